/*
 * Checks ServerUiUtils.checkLogonAndDoSomething. For a saved user it runs the action at once.
 * Otherwise it opens LogonActivity and holds the action under a key until ServerUiUtils.onLogonDo
 * is called with that key. For each test, WeChatApiStub and AccountServerStub serve the sign-in on
 * loopback ports, and WeChatAppStub gives the WeChat app's answer. The callback records the flag
 * of every call in runs, so a test sees both how often the action ran and with which flag.
 */
package com.bririrex.app.ui.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.UserMgr;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.ui.activity.LogonActivity;
import com.fennera.volvo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import account.AccountServerStub;
import wechat.WeChatApiStub;
import wechat.WeChatAppStub;

@RunWith(RobolectricTestRunner.class)
public class ServerUiUtilsTest {
    private final List<Boolean> runs = new ArrayList<>();
    private final ServerUiUtils.OnLogonCallback action = new ServerUiUtils.OnLogonCallback() {
        @Override
        public void onLogon(boolean onlyNow) {
            runs.add(onlyNow);
        }
    };
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    private WeChatApiStub weChat;
    private AccountServerStub account;
    private String key;

    @Before
    public void startStubs() throws Exception {
        Properties user = new Properties();
        user.setProperty("c1.openid", "o1");
        user.setProperty("c1.unionid", "u1");
        // Code c1 is the only code WeChatApiStub accepts, as openid o1 and union id u1.
        // AccountServerStub starts with no accounts and no limits, so that union id gets a new
        // account on its first logon.
        weChat = new WeChatApiStub(user);
        account = new AccountServerStub(new Properties());
        // Each server listens on a free port, and these two settings send the app's WeChat API and
        // account requests to those ports.
        System.setProperty("vyou.http.redirect.api.weixin.qq.com", "http://127.0.0.1:" + weChat.start());
        System.setProperty(UserMgr.SERVER_SETTING, "http://127.0.0.1:" + account.start());
    }

    @After
    public void stopStubs() {
        weChat.stop();
        account.stop();
    }

    private ActivityController<LogonActivity> openLogon() {
        assertFalse(ServerUiUtils.checkLogonAndDoSomething(caller, action));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), intent.getComponent().getClassName());
        // The action waits under this key; onLogonDo(key) later runs it, or runs nothing once the
        // logon screen was left.
        key = intent.getStringExtra("extras_login_call_back_key");
        assertNotNull(key);
        // Runs pending main-looper work so that the logon toast has been shown before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(caller.getString(R.string.user_need_logon), ShadowToast.getTextOfLatestToast());
        return Robolectric.buildActivity(LogonActivity.class, intent).setup();
    }

    @Test
    public void loggedOnRunsAtOnce() {
        User user = new User();
        user.uid = "u1";
        AppLib.getInstance().userMgr.saveUser(user);
        assertTrue(ServerUiUtils.checkLogonAndDoSomething(caller, action));
        assertEquals(List.of(false), runs);
    }

    @Test
    public void logonThereRunsOnce() throws Exception {
        ActivityController<LogonActivity> logon = openLogon();
        assertFalse(logon.get().isFinishing());
        // The request can't reach WeChat here (no WeChat app); its stand-in answers as WeChat would.
        logon.get().findViewById(R.id.logon_wechat).performClick();
        // Pausing puts the logon screen in the background, as the WeChat app coming to the front
        // would. WeChatAppStub then starts the app's WXEntryActivity with code c1 and the logon
        // state.
        logon.pause();
        Activity entry = WeChatAppStub.answer(0, "c1", LogonActivity.LOGON_STATE);
        // Runs main-looper work every 20 ms, for at most five seconds, until the entry activity
        // finishes. The sleep gives the loopback servers time to answer on their own threads.
        for (long end = System.currentTimeMillis() + 5000; !entry.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        logon.resume();
        assertTrue(logon.get().isFinishing());
        ServerUiUtils.onLogonDo(key);
        // The flag is true here, whereas loggedOnRunsAtOnce, which never opens the logon screen,
        // records false.
        assertEquals(List.of(true), runs);
    }

    @Test
    public void cancelDropsTheAction() {
        ActivityController<LogonActivity> logon = openLogon();
        logon.get().onBackPressed();
        logon.pause().stop().destroy();
        ServerUiUtils.onLogonDo(key);
        assertTrue(runs.isEmpty());
    }
}
