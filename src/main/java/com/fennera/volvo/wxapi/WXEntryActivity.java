/*
 * Handles the WeChat OpenSDK callback after an authorization request. onCreate shows an invisible
 * full-screen layout, builds the IWXAPI from the app id resource and passes the launching intent
 * to handleIntent, which calls back onReq or onResp. A successful SendAuth response starts
 * LogonTask with the auth code and state; any other response finishes the activity at once.
 * LogonTask exchanges the code for an access token, fetches the user profile, and then either only
 * checks whether the unionid is already bound or logs in as a third-party account and fills in
 * profile fields. When it is done it dismisses its dialog, refreshes the logon state and finishes
 * the activity if it still holds one.
 */
package com.fennera.volvo.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fennera.volvo.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.bz.usermgr.model.account.ThridAuthInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import android.text.TextUtils;

import common.ThirdPartyType;
import com.bririrex.app.ui.util.VToast;
import common.UserMerger;

import com.bririrex.app.sdk.AppLib;

import task.ActivityTask;
import task.AuthCallback;
import task.AuthEvent;
import task.RespListener;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import text.NameUtil;

import http.HttpUtil;

/**
 * 第三方登录：微信回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, AuthCallback {

    private static final String TAG = "WXEntryActivity";

    private IWXAPI wxApi;

    /**
     * Static so the nested static LogonTask can read the values; they are set only in onCreate, so
     * they stay null until an instance has been created.
     */
    private static String appId;
    private static String appSecret;
    private WaitingDialog waitDialog;
    
    /**
     * Set by onResp on a successful auth response and read by onResume to decide whether a waiting
     * dialog is needed.
     */
    private boolean authSent = false;
    private String authState = "";
    /**
     * Created lazily by the first onAuthResult; onAuthError forwards only when it already exists,
     * and onDestroy releases it.
     */
    private RespListener respListener;
    
    static String getAppId() {
        return appId;
    }

    @Override
    public void onAuthResult(AuthEvent event) {
        if(respListener == null) {
            respListener = new RespListener();
        }
        respListener.onAuthResult(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(this);
        layout.setAlpha(0f);
        layout.setLayoutParams(params);
        setContentView(layout);
        // Must run before createWXAPI below and before any LogonTask reads appId or appSecret.
        appId = getString(R.string.vyou_wechat_app_id);
        appSecret = getString(R.string.vyou_wechat_app_secret);
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(waitDialog != null) {
            waitDialog.dismiss();
        }
        if(respListener != null) {
            respListener.release(true);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        VLog.i(TAG, "BaseReq:" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Both checks are required: a failed or cancelled auth, or a response of another type,
        // closes this screen without any network work.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
            this.authSent = true;
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            authState = resp.state;
            VLog.i(TAG, "action=" + authState);
            // The code from the response is short-lived, so it is exchanged in the background task
            // right away.
            SystemUtils.asyncTaskExec(new LogonTask(this, resp.code, authState));
        } else {
            finish();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (authSent && waitDialog == null) {
            waitDialog = new WaitingDialog(VApplication.getApp().curActivity);
            waitDialog.setTimeout(20000);
        }
    }

    @Override
    public void onAuthError(AuthEvent event) {
        if(respListener != null) {
            respListener.onAuthError(event);
        }
    }

    static class LogonTask extends ActivityTask<WXEntryActivity> {
        private boolean hasAccount = false;
        private String authCode;
        private WaitingDialog waitDialog;
        private String authState;

        public LogonTask(WXEntryActivity activity, String code, String state) {
            // If the activity is already finishing, the task holds no activity, so onTaskResult
            // has nothing to finish.
            super(activity.isFinishing() ? null : activity);
            authCode = code;
            authState = state;
        }

        /**
         * Returns true only when the profile JSON has a non-empty unionid and userMgr reports a
         * third-party account for it with type 1, the same authType that logonWithUserInfo
         * assigns. It also records the answer in hasAccount.
         */
        private boolean isUnionBound(String rbody) {
            try {
                JSONObject userInfoJson = new JSONObject(rbody);
                String unionid = userInfoJson.optString("unionid");
                if (TextUtils.isEmpty(unionid)) {
                    return false; // 如果unionid为空，不准许登录
                }
                if (AppLib.getInstance().userMgr.hasThirdAccount(unionid, 1)) {
                    hasAccount = true;
                } else {
                    hasAccount = false;
                }
                return hasAccount;
            } catch (JSONException e) {
                VLog.e(TAG, e);
                return false;
            }
        }

        /**
         * Sends a GET with appid, secret, code and grant_type=authorization_code. A non-2xx
         * status, an empty body or bad JSON ends the chain silently; the task still completes and
         * finishes the activity.
         */
        private void requestAccessToken(String code)
        {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("appid", WXEntryActivity.getAppId());
            paramsMap.put("secret", appSecret);
            paramsMap.put("code", code);
            paramsMap.put("grant_type", "authorization_code");
            String url = HttpUtil.buildUrl("https://api.weixin.qq.com/sns/oauth2/access_token", paramsMap);
            HttpUtil req = HttpUtil.get(url);
            int rcode = req.code();
            // Accepts only 200 through 299, because HTTP_MULT_CHOICE is 300.
            if (rcode >= HttpURLConnection.HTTP_OK
                    &&  rcode < HttpURLConnection.HTTP_MULT_CHOICE) {
                String rbody = req.body();
                // the body carries the access token, so only the status is logged
                VLog.i(TAG, "rcode:" + rcode);
                if (!TextUtils.isEmpty(rbody)) {
                    try {
    			        JSONObject jo = new JSONObject(rbody);
                        // optString yields an empty string for a missing key, which fetchUserInfo
                        // then rejects before making a second request.
                        String access_token = jo.optString("access_token");
                        String openid = jo.optString("openid"); // appid唯一的用户标识id
                        boolean result = fetchUserInfo(access_token, openid);
                        if(!result) {
                            VLog.i(TAG, "logon wx failed.");
                        }
                    } catch (JSONException e) {
                        VLog.e(TAG, e);
                    }
                }
            }
        }

        private boolean fetchUserInfo(String access_token, String openid)
        {
            if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(openid)) {
                VLog.i(TAG, "accessToken or openid is empty.");
                return false;
            }
            boolean result = false;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("access_token", access_token);
            paramsMap.put("openid", openid);
            String url = HttpUtil.buildUrl("https://api.weixin.qq.com/sns/userinfo", paramsMap);
            HttpUtil req = HttpUtil.get(url);
            int rcode = req.code();
            if (rcode >= HttpURLConnection.HTTP_OK
                    &&  rcode < HttpURLConnection.HTTP_MULT_CHOICE) {
                String rbody = req.body();
                VLog.i(TAG, "rcode:" + rcode + ",rbody:" + rbody);
                if (!TextUtils.isEmpty(rbody)) {
                    // When the state equals ThirdPartyType.WECHAT and refreshLogon succeeds, the
                    // method only checks binding and returns without logging in. If refreshLogon
                    // fails, it falls through to a full logon.
                    if (ThirdPartyType.WECHAT.equals(authState)) {
                        if (AppLib.getInstance().userMgr.refreshLogon()) {
                            return isUnionBound(rbody);
                        }
                    }
                    result = logonWithUserInfo(rbody);
                }
            }
            return result;
        }

        //是否应该修改头像URL地址，如果原有URL地址不是微信的URL地址则不替换，根据格式判断的
        private boolean shouldUpdateAvatar(String newSrc, String oldSrc) {
            return (!TextUtils.isEmpty(newSrc) && !TextUtils.isEmpty(oldSrc)
                    && !newSrc.equalsIgnoreCase(oldSrc) && oldSrc.startsWith("http://wx.qlogo.cn"));
        }

        private boolean logonWithUserInfo(String rbody)
        {
            try {
                JSONObject userInfoJson = new JSONObject(rbody);
                ThridAuthInfo authInfo = new ThridAuthInfo();
                authInfo.nickName = userInfoJson.optString("nickname");
                authInfo.sex = userInfoJson.optInt("sex");
                authInfo.headImgUrl = userInfoJson.optString("headimgurl");
                // The unionid becomes the account uid; without it no logon is attempted.
                authInfo.uid = userInfoJson.optString("unionid");
                if (TextUtils.isEmpty(authInfo.uid)) {
                    return false;
                }
                User user = new User();
                user.authType = 1;
                user.uid = authInfo.uid;
                user.nickName = NameUtil.filterNickname(VApplication.getContext(), authInfo.nickName);
                // Captured before logonThird replaces the current user, so its data can be merged
                // into the newly logged-in user.
                User currUser = AppLib.getInstance().userMgr.getCurrentUser();
                int result = AppLib.getInstance().userMgr.logonThird(user);
                // 0 means success, 65538 shows the logon-limit message, and any other value shows
                // the generic failure toast; only success returns true.
                if (result == 0) {
                    User logonUser = AppLib.getInstance().userMgr.getCurrentUser();
                    VLog.i(TAG, "third logon success.");
                    UserMerger.merge(logonUser, currUser);
                    // If either the nickname or the cover is missing, all profile fields are
                    // overwritten from WeChat and persisted through saveUserFields, userDao.update
                    // and saveUser. Otherwise only the avatar may change.
                    if (TextUtils.isEmpty(logonUser.nickName) || TextUtils.isEmpty(logonUser.coverPath)) {
                        logonUser.authType = 1;
                        logonUser.uid = authInfo.uid;
                        logonUser.nickName = NameUtil.filterNickname(VApplication.getContext(), authInfo.nickName);
                        logonUser.sex = authInfo.sex;
                        logonUser.coverPath = authInfo.headImgUrl;
                        AppLib.getInstance().userMgr.saveUserFields(logonUser);
                        AppLib.getInstance().userMgr.userDao.update(logonUser);
                        AppLib.getInstance().userMgr.saveUser(logonUser);
                    } else {
                        if (shouldUpdateAvatar(authInfo.headImgUrl, logonUser.coverPath)) {
                            logonUser.coverPath = authInfo.headImgUrl;
                            AppLib.getInstance().userMgr.updateUser(logonUser, true);
                            AppLib.getInstance().userMgr.saveUser(logonUser);
                        }
                    }
                    return true;
                } else if (result == 65538) {
                    VToast.makeShort(R.string.account_logon_limt_error);
                } else {
                    VLog.i(TAG, "third logon failed.");
                    VToast.makeShort(R.string.account_logon_failed);
                }
            } catch (JSONException e) {
                VLog.e(TAG, e);
            } catch (Exception e) {
                VLog.e(TAG, e);
            }
            return false;
        }

        @Override
        protected void onTaskResult(Object result) {
            if(waitDialog != null) {
                waitDialog.dismiss();
            }
            AppLib.getInstance().userMgr.refreshLogon();
            // getActivity may be null when the activity was already finishing at task creation.
            Activity activity = getActivity();
            if(activity != null) {
                activity.finish();
            }
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // Runs the whole chain from token request through user info to logon.
            requestAccessToken(authCode);
            return 0;
        }

        @Override
        protected void onPreExecute() {
            VLog.d("onResp.onPreExecute", "WaitingFullDialog");
            // Attached to the application's current activity, with a timeout of 20000, and
            // dismissed in onTaskResult.
            waitDialog = new WaitingDialog(VApplication.getApp().curActivity);
            waitDialog.setTimeout(20000);
        }
    }
}
