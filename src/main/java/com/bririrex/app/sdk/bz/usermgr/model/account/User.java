package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A user of the app's account server.
 */
public class User {
    /** 1 is a WeChat user. */
    public int authType;
    /** The account's id: for a WeChat user, the union id. */
    public String uid;
    public String nickName;
    public int sex;
    /** The avatar's address. */
    public String coverPath;
}
