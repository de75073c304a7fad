/*
 * A callback that is told, through one boolean, whether an operation succeeded.
 */
package com.bririrex.app.sdk.utils;

public interface VCallBack {
    void callBack(boolean succ);
}
