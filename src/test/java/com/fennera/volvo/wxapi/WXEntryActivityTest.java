/*
 * Drives the app's WXEntryActivity with answers from WeChatAppStub and checks what those answers
 * leave behind: the logged-on user and the fields stored for them, the account lookup made for a
 * bind, and the toasts and dialogs of failed answers. Before each test, WeChatApiStub and
 * AccountServerStub start on loopback ports and the app is pointed at them. The answer helper
 * waits for the entry screen to finish before anything is checked.
 */
package com.fennera.volvo.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.UserMgr;
import com.bririrex.app.sdk.bz.usermgr.model.db.UserDao;
import com.fennera.volvo.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.StringReader;
import java.util.Collections;
import java.util.Properties;

import account.AccountServerStub;
import common.ThirdPartyType;
import wechat.WeChatApiStub;
import wechat.WeChatAppStub;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private WeChatApiStub weChat;
    private AccountServerStub account;
    private final UserMgr userMgr = AppLib.getInstance().userMgr;

    private static Properties data(String text) throws Exception {
        Properties p = new Properties();
        p.load(new StringReader(text));
        return p;
    }

    @Before
    public void startStubs() throws Exception {
        // c1 has a full profile, and c2 belongs to u2, which already has an account. c3 has no
        // union id, and c4 belongs to u4, which the account server refuses with its logon-limit
        // code. Any other code, such as refused, has no openid and gets WeChat's invalid-code
        // error.
        weChat = new WeChatApiStub(data("c1.openid=o1\nc1.unionid=u1\nc1.nickname=Li\nc1.sex=2\n"
                + "c1.headimgurl=http://wx.qlogo.cn/li\nc2.openid=o2\nc2.unionid=u2\nc3.openid=o3\n"
                + "c4.openid=o4\nc4.unionid=u4\n"));
        account = new AccountServerStub(data("accounts=u2\nlimited=u4\n"));
        System.setProperty("vyou.http.redirect.api.weixin.qq.com", "http://127.0.0.1:" + weChat.start());
        System.setProperty(UserMgr.SERVER_SETTING, "http://127.0.0.1:" + account.start());
    }

    @After
    public void stopStubs() {
        weChat.stop();
        account.stop();
    }

    /** WeChat answers with the code; returns the entry screen once it has finished. */
    static Activity answer(int errCode, String code, String state) throws Exception {
        Activity a = WeChatAppStub.answer(errCode, code, state);
        // Polls the main looper every 20 ms for at most five seconds; where the finish matters,
        // the caller checks isFinishing itself.
        for (long end = System.currentTimeMillis() + 5000; !a.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return a;
    }

    @Test
    public void weChatAnswerLogsTheUserOn() throws Exception {
        assertTrue(answer(0, "c1", "logon").isFinishing());
        assertTrue(userMgr.isLogon());
        // c1's WeChat nickname, sex and headimgurl end up in the row under union id u1, with the
        // head image stored as coverpath.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(UserDao.CONTENT_URI,
                new String[]{"nickname", "sex", "coverpath"}, "_id=?", new String[]{"u1"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Li", c.getString(0));
            assertEquals(2, c.getInt(1));
            assertEquals("http://wx.qlogo.cn/li", c.getString(2));
        }
    }

    @Test
    public void bindStateOnlyChecksTheUnionId() throws Exception {
        answer(0, "c1", "logon");
        // With u1 logged on, a WECHAT-state answer asks the account server once whether u2 has an
        // account and leaves u1 as the current user; the earlier logon made no such check.
        assertTrue(answer(0, "c2", ThirdPartyType.WECHAT).isFinishing());
        assertEquals("u1", userMgr.getCurrentUser().uid);
        assertEquals(Collections.singletonList("u2"), account.checked);
    }

    @Test
    public void failedAnswersLogNobodyOn() throws Exception {
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, null, null).isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // Neither the refused code nor c3, which lacks a union id, shows a toast; only c4's
        // limited account does.
        answer(0, "refused", "logon");
        answer(0, "c3", "logon");
        assertNull(ShadowToast.getLatestToast());
        answer(0, "c4", "logon");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_logon_limt_error),
                ShadowToast.getTextOfLatestToast());
        assertFalse(userMgr.isLogon());
    }
}
