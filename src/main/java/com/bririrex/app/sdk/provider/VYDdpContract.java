package com.bririrex.app.sdk.provider;

import android.net.Uri;

/**
 * The provider's authority and the base of every table's Uri.
 */
public class VYDdpContract {
    public static final String CONTENT_AUTHORITY = "com.volvo.apps.camera.c05";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
