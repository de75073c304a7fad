/*
 * Gives the content URI for the track path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.paiyouq.dao;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class LocTrackDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("track").build();
}
