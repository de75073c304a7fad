package com.bririrex.app.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.fennera.volvo.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The logon screen: its button asks WeChat to log the user on; WeChat answers through
 * WXEntryActivity, which logs the user on. Back in front with a user logged on, it runs the
 * caller's waiting action (ServerUiUtils.onLogonDo) and closes; closed without a logon, it drops
 * the action.
 */
public class LogonActivity extends AppCompatActivity {
    /** The logon state that the request carries; not ThirdPartyType.WECHAT, the bind state. */
    public static final String LOGON_STATE = "wechat_logon";

    private String callbackKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        callbackKey = getIntent().getStringExtra("extras_login_call_back_key");
        findViewById(R.id.logon_wechat).setOnClickListener(v -> sendWeChatLogon());
    }

    private void sendWeChatLogon() {
        String appId = getString(R.string.vyou_wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = LOGON_STATE;
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppLib.getInstance().userMgr.isLogon()) {
            ServerUiUtils.onLogonDo(callbackKey);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            // After a logon onLogonDo has taken the action already; otherwise it goes here.
            ServerUiUtils.onLogonCancel(callbackKey);
        }
    }
}
