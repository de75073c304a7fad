package com.bririrex.app.sdk.bz.usermgr.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.provider.VYDdpContract;

/**
 * The user table, one row for each user, keyed by uid.
 */
public class UserDao {
    public static final Uri CONTENT_URI = VYDdpContract.BASE_CONTENT_URI.buildUpon().appendPath("user").build();

    private final Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    public int update(User user) {
        return context.getContentResolver().update(CONTENT_URI, toValues(user), "_id=?", new String[]{user.uid});
    }

    private static ContentValues toValues(User user) {
        ContentValues values = new ContentValues();
        values.put("_id", user.uid);
        values.put("authtype", user.authType);
        values.put("nickname", user.nickName);
        values.put("sex", user.sex);
        values.put("coverpath", user.coverPath);
        return values;
    }
}
