/*
 * Gives the content URI for the vvideo path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.albummgr.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class VVideoDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("vvideo").build();
}
