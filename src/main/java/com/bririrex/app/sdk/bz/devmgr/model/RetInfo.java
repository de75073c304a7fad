package com.bririrex.app.sdk.bz.devmgr.model;

/**
 * The result of a request to a camera: faultNo 0 is success, else the camera's error code, or
 * FAULT_UNREACHABLE when the camera could not be asked.
 */
public class RetInfo {
    public static final int FAULT_UNREACHABLE = -1;

    public final int faultNo;

    public RetInfo(int faultNo) {
        this.faultNo = faultNo;
    }
}
