package com.bririrex.app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.bririrex.app.sdk.bz.devmgr.model.Device;

/**
 * A screen that belongs to one device.
 */
public abstract class DeviceAssociationActivity extends AppCompatActivity {

    public abstract Device getAssociationDevice();

    protected abstract boolean isEtcDevice();

    /** What the screen does when the user goes back. */
    public void backAction() {
    }
}
