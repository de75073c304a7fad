package com.bririrex.app.sdk.bz.usermgr;

import android.content.Context;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.bririrex.app.sdk.utils.VLog;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpUtil;

/**
 * The user who is logged on: kept in memory and in the user table (its only row, loaded at start),
 * and the account server's calls for what only the server knows.
 * <p>
 * Setting: the system property "vyou.account.server" is the account server's address
 * (default "http://localhost:8080"). Each call posts a JSON object and gets one back, whose "code"
 * is 0 when it went well:
 * <ul>
 * <li>/user/logonThird {uid, authtype, nickname} -> {code, user: {uid, authtype, nickname, sex,
 * coverpath}}; code 65538: the account's logon limit</li>
 * <li>/user/hasThirdAccount {unionid, type} -> {code, exists}</li>
 * <li>/user/fields {uid, authtype, nickname, sex, coverpath} -> {code}</li>
 * </ul>
 */
public class UserMgr {
    private static final String TAG = "UserMgr";
    public static final String SERVER_SETTING = "vyou.account.server";
    /** Any failure of a call that has no code of the server's. */
    public static final int CODE_FAILED = -1;

    public final UserDao userDao;
    private volatile User currentUser;

    public UserMgr(Context context) {
        userDao = new UserDao(context);
        currentUser = userDao.load();
    }

    public boolean isLogon() {
        return currentUser != null;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /** Whether the union id has an account of the given third-party type (1: WeChat). */
    public boolean hasThirdAccount(String unionid, int type) {
        JSONObject answer = call("/user/hasThirdAccount", "unionid", unionid, "type", type);
        return answer != null && answer.optInt("code", CODE_FAILED) == 0 && answer.optBoolean("exists");
    }

    /** Reads the user table's row again as the current user; whether a user is logged on. */
    public boolean refreshLogon() {
        currentUser = userDao.load();
        return currentUser != null;
    }

    /**
     * Logs the third-party user on; on success the server's user becomes the current one.
     * Returns 0, the server's code (65538: logon limit) or CODE_FAILED.
     */
    public int logonThird(User user) {
        JSONObject answer = call("/user/logonThird", "uid", user.uid, "authtype", user.authType, "nickname", user.nickName);
        int code = answer == null ? CODE_FAILED : answer.optInt("code", CODE_FAILED);
        JSONObject ju = answer == null ? null : answer.optJSONObject("user");
        if (code != 0 || ju == null) {
            return code == 0 ? CODE_FAILED : code;
        }
        User logged = new User();
        logged.uid = ju.optString("uid", user.uid);
        logged.authType = ju.optInt("authtype", user.authType);
        logged.nickName = ju.optString("nickname");
        logged.sex = ju.optInt("sex");
        logged.coverPath = ju.optString("coverpath");
        saveUser(logged);
        return 0;
    }

    /** Uploads the user's fields to the server; true when it took them. */
    public boolean saveUserFields(User user) {
        JSONObject answer = call("/user/fields", "uid", user.uid, "authtype", user.authType,
                "nickname", user.nickName, "sex", user.sex, "coverpath", user.coverPath);
        return answer != null && answer.optInt("code", CODE_FAILED) == 0;
    }

    /** Keeps the user in memory and as the user table's row. */
    public void saveUser(User user) {
        currentUser = user;
        userDao.save(user);
    }

    /** Writes the user's row, and uploads the fields to the server too when toServer is set. */
    public void updateUser(User user, boolean toServer) {
        userDao.update(user);
        if (toServer) {
            saveUserFields(user);
        }
    }

    /** Posts the name/value pairs as a JSON object; the answer, or null when none came. */
    private static JSONObject call(String path, Object... pairs) {
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
            HttpUtil req = HttpUtil.post(System.getProperty(SERVER_SETTING, "http://localhost:8080") + path, body.toString());
            return req.body() == null ? null : new JSONObject(req.body());
        } catch (JSONException e) {
            VLog.e(TAG, e);
            return null;
        }
    }
}
