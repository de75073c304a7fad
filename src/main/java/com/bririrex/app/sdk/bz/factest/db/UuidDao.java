/*
 * Gives the content URI for the devuuid path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.factest.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class UuidDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("devuuid").build();
}
