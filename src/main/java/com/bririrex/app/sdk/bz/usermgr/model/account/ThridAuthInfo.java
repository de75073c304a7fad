package com.bririrex.app.sdk.bz.usermgr.model.account;

/**
 * A user as a third party (WeChat) describes them.
 */
public class ThridAuthInfo {
    public String uid;
    public String nickName;
    public int sex;
    public String headImgUrl;
}
