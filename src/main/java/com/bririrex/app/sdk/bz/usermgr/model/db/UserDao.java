/*
 * Reads and writes the logged-on user as a row of the provider's user path, keyed by uid in the
 * _id column. UserMgr loads the row at start and on refresh, and save keeps one row only: it
 * deletes every other uid's row, then updates or inserts this one. toValues gives update and
 * insert the same five columns that load reads back.
 */
package com.bririrex.app.sdk.bz.usermgr.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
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
        // Returns the count of rows changed, which is 0 when no row has this uid yet.
        return context.getContentResolver().update(CONTENT_URI, toValues(user), "_id=?", new String[]{user.uid});
    }

    /** Makes the user the table's only row: the row of any other user goes. */
    public void save(User user) {
        context.getContentResolver().delete(CONTENT_URI, "_id<>?", new String[]{user.uid});
        // An update that matches no row means the uid is new, so it is inserted, while a second
        // save of the same uid updates in place.
        if (update(user) == 0) {
            context.getContentResolver().insert(CONTENT_URI, toValues(user));
        }
    }

    /** The user of the table's row, or null when there is none. */
    public User load() {
        try (Cursor c = context.getContentResolver().query(CONTENT_URI,
                new String[]{"_id", "authtype", "nickname", "sex", "coverpath"}, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            User user = new User();
            // These indexes follow the order of the projection above.
            user.uid = c.getString(0);
            user.authType = c.getInt(1);
            user.nickName = c.getString(2);
            user.sex = c.getInt(3);
            user.coverPath = c.getString(4);
            return user;
        }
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
