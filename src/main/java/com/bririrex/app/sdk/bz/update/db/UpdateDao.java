/*
 * Holds the content Uri of the provider's vupdateinfo path, which UpdateMgr queries by _id.
 */
package com.bririrex.app.sdk.bz.update.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class UpdateDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("vupdateinfo").build();
}
