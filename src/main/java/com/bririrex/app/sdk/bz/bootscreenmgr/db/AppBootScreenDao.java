/*
 * Gives the content URI for the appbootscreen path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.bootscreenmgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class AppBootScreenDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("appbootscreen").build();
}
