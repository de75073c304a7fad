/*
 * Gives the content URI for the vconfig path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.confmgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class VConfigDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("vconfig").build();
}
