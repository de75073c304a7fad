/*
 * Gives the content URI for the push path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.push.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class VPushMsgDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("push").build();
}
