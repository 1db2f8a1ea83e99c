package com.obribex.hymf.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import com.blankj.utilcode.util.SPStaticUtils;
import com.obribex.hymf.mi.wxapi.WXEntryActivity;
import com.obribex.hymf.mi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** WeChat itself is the host's part: its reply is the response handed to the entry activity's onResp. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends MainScreenTestBase {
    @Before
    public void forgetTheInviteCode() {
        MainActivity.inviteCode = null;
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("30820122")};
        shadowOf(main.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void loginRepliesReachThePageOnlyWhenGranted() throws Exception {
        installWeChat();
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        page.wxLogin("INV42");
        assertEquals("INV42", MainActivity.inviteCode);

        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp refusal = new SendAuth.Resp();
        refusal.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        String before = lastScript();
        denied.onResp(refusal);
        idleFor(0);
        assertTrue(denied.isFinishing());
        assertEquals(before, lastScript());

        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "081xYz";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(granted);
        waitUntil(() -> "javascript:wxLoginAndroidCallBack(\"081xYz\", \"a1b2c3\", \"INV42\")".equals(lastScript()));
    }

    @Test
    public void payRepliesReachThePageAndClearTheOrder() throws Exception {
        installWeChat();
        page.wxOpenMmbershipPayment("W20261217", "token-1");
        assertEquals("W20261217", SPStaticUtils.getString("orderNo"));
        waitUntil(() -> ShadowLog.getLogsForTag("TTAdManagerHolder").toString().contains("wxPay sendReq"));

        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(paid);
        idleFor(0);
        assertEquals("javascript:alipayOpenMmbershipPaymentAndroidCallBack('1',\"W20261217\")", lastScript());
        assertEquals("", SPStaticUtils.getString("orderNo"));
        assertTrue(entry.isFinishing());

        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        idleFor(0);
        assertEquals("javascript:alipayOpenMmbershipPaymentAndroidCallBack('0','用户取消')", lastScript());
    }

    @Test
    public void aTransferReceiptReplyTellsThePage() throws Exception {
        installWeChat();
        page.wxConfirmReceipt("1651234567", "wx5c2e8a17b3d90f64", "ABBQO+oYAAABAAAAAAB");
        WXOpenBusinessView.Resp receipt = new WXOpenBusinessView.Resp();
        receipt.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(receipt);
        waitUntil(() -> "javascript:wxConfirmReceiptCallBack()".equals(lastScript()));
    }

    @Test
    public void withoutWeChatTheUserIsToldAndNothingIsSent() {
        page.wxLogin("INV42");
        idleFor(0);
        assertEquals("请先安装微信", latestToast());
        assertNull(MainActivity.inviteCode);
    }
}
