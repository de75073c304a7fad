/*
 * Gives the content URI for the statisticcount path under the provider's base URI.
 */
package com.bririrex.app.sdk.bz.statistic.db;

import android.net.Uri;

import com.bririrex.app.sdk.provider.VYDdpContract;

public class StatisticCountDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("statisticcount").build();
}
