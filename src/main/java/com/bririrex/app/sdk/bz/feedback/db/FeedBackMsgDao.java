/*
 * Gives the content URI for the feedbackmsg path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.feedback.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class FeedBackMsgDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("feedbackmsg").build();
}
