package common;

import android.text.TextUtils;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

/**
 * Fills what a freshly logged-on user lacks from the user who was logged on before, when both are
 * the same account (another person's name or avatar must not pass on).
 */
public class UserMerger {
    public static void merge(User into, User from) {
        if (into == null || from == null || !TextUtils.equals(into.uid, from.uid)) {
            return;
        }
        if (TextUtils.isEmpty(into.nickName)) {
            into.nickName = from.nickName;
        }
        if (TextUtils.isEmpty(into.coverPath)) {
            into.coverPath = from.coverPath;
        }
        if (into.sex == 0) {
            into.sex = from.sex;
        }
    }
}
