/*
 * Holds the content Uri of the provider's LocalSaveUserOptBean path, for queries through the
 * resolver.
 */
package com.bririrex.app.sdk.bz.vod.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class LocalSaveUserOptBeanDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("LocalSaveUserOptBean").build();
}
