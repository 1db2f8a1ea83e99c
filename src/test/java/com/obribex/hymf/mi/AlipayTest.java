/*
 * Drives MainActivity's Alipay flows through the bridge the page calls and through mAliPayHandler,
 * then checks the script that reaches the page or the toast shown. sdkAnswers posts a result map
 * to the handler as the SDK would.
 */
package com.obribex.hymf.mi;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest extends MainScreenTestBase {
    /** Sends the handler what the Alipay SDK answers after a payment or login. */
    private void sdkAnswers(int what, String orderNo, String... entries) {
        // Entries alternate key and value, so "resultStatus","9000" becomes one map entry. An odd
        // count throws at entries[i + 1].
        Map<String, String> result = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            result.put(entries[i], entries[i + 1]);
        }
        Message message = main.mAliPayHandler.obtainMessage(what, result);
        // The order number travels in the message's data Bundle. Login passes null.
        message.getData().putString("orderNo", orderNo);
        message.sendToTarget();
        // Idling the main looper for zero time runs the handler before the caller asserts.
        idleFor(0);
    }

    @Test
    public void aMembershipPaymentWithoutAlipayEndsInTheFailureCallback() throws Exception {
        page.alipayOpenMmbershipPayment("M20261217001", "token-1");
        waitUntil(() -> "javascript:alipayOpenMmbershipPaymentAndroidCallBack('0','支付失败')".equals(lastScript()));
    }

    @Test
    public void aFailedOrderRequestShowsAToast() throws Exception {
        // With an empty order number the backend answers status 400, which ApiException turns into
        // 网络错误(400).
        page.alipayBuyDramaPayment("", "token-1");
        waitUntil(() -> "网络错误(400)".equals(latestToast()));
    }

    @Test
    public void paidOrdersReachThePageWithTheirOrderNo() {
        // Codes 1 and 3 route to the membership and drama callbacks. resultStatus 9000 passes the
        // order number, and 6001 sends '0' with 支付失败.
        sdkAnswers(1, "M1", "resultStatus", "9000", "result", "{}");
        assertEquals("javascript:alipayOpenMmbershipPaymentAndroidCallBack('1','M1')", lastScript());
        sdkAnswers(3, "D7", "resultStatus", "9000", "result", "{}");
        assertEquals("javascript:alipayBuyDramaPaymentAndroidCallBack('1','D7')", lastScript());
        sdkAnswers(3, "D8", "resultStatus", "6001");
        assertEquals("javascript:alipayBuyDramaPaymentAndroidCallBack('0','支付失败')", lastScript());
    }

    @Test
    public void loginReachesThePageOnlyWith9000And200() throws Exception {
        String before = lastScript();
        page.alipayLogin("token-1");
        // The real login flow only logs its auth code, so the page script stays the same.
        waitUntil(() -> ShadowLog.getLogsForTag("TTAdManagerHolder").toString().contains("handleMessage: authCode="));
        assertEquals(before, lastScript());
        // Code 2 is login. With resultStatus 9000, result_code 1005 is ignored, and only
        // result_code 200 passes auth_code A2 to the page.
        sdkAnswers(2, null, "resultStatus", "9000", "result", "success=\"true\"&result_code=\"1005\"&auth_code=\"A1\"");
        assertEquals(before, lastScript());
        sdkAnswers(2, null, "resultStatus", "9000", "result", "success=\"true\"&result_code=\"200\"&auth_code=\"A2\"");
        assertEquals("javascript:alipayLoginAndroidCallBack('A2')", lastScript());
    }
}
