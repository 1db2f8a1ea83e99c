/*
 * Turns payment and login results delivered as Messages into calls to the page's JavaScript
 * callbacks on the activity's WebView. A what of 1 is a membership payment, 2 an auth login and 3
 * a drama purchase. The result map in message.obj is wrapped in PayResult or AuthResult, and the
 * order number is read from the message's data bundle under "orderNo". Each branch runs
 * evaluateJavascript through runOnUiThread with its own reply logger, and other what values are
 * ignored.
 */
package com.obribex.hymf.mi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

class AliPayHandler extends Handler {

    final MainActivity activity;

    AliPayHandler(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        int what = message.what;
        // Code 1, the membership payment, is handled in the final else branch; codes 2 and 3 are
        // handled here.
        if (what != 1) {
            if (what == 2) {
                AuthResult result = new AuthResult((Map) message.obj, true);
                // A login counts only when resultStatus is "9000" and resultCode is "200"; any
                // other result is logged and the page is not called.
                if (TextUtils.equals(result.getResultStatus(), "9000") && TextUtils.equals(result.getResultCode(), "200")) {
                    Log.d("TTAdManagerHolder", "handleMessage: " + result);
                    // The auth code is placed inside a single-quoted JavaScript string literal.
                    this.activity.runOnUiThread(() -> MainActivity.webView.evaluateJavascript("javascript:alipayLoginAndroidCallBack('" + result.getAuthCode() + "')",
                            new AlipayLoginReplyLogger(this)));
                } else {
                    Log.d("TTAdManagerHolder", "handleMessage: " + result);
                }
            } else if (what == 3) {
                PayResult payResult = new PayResult((Map) message.obj);
                String resultString = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                String orderNo = message.getData().getString("orderNo");
                // Only status "9000" counts as paid; any other status, including null, sends '0'
                // with fixed failure text instead of the order number.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d("TTAdManagerHolder", "handleMessageSuccess DRAMA: " + resultString);
                    this.activity.runOnUiThread(() -> MainActivity.webView.evaluateJavascript("javascript:alipayBuyDramaPaymentAndroidCallBack('1','" + orderNo + "')",
                            new DramaPaySuccessReplyLogger(this)));
                } else {
                    Log.d("TTAdManagerHolder", "handleMessageErr DRAMA: " + resultString);
                    this.activity.runOnUiThread(() -> MainActivity.webView.evaluateJavascript("javascript:alipayBuyDramaPaymentAndroidCallBack('0','支付失败')",
                            new DramaPayFailReplyLogger(this)));
                }
            }
        } else {
            PayResult payResult = new PayResult((Map) message.obj);
            String resultString = payResult.getResult();
            // Same rule as the drama branch: only "9000" sends '1' with the order number, anything
            // else sends '0'.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                Log.d("TTAdManagerHolder", "handleMessageSuccess MEMBER: " + resultString);
                String orderNo = message.getData().getString("orderNo");
                this.activity.runOnUiThread(() -> {
                    MainActivity.webView.evaluateJavascript("javascript:alipayOpenMmbershipPaymentAndroidCallBack('1','" + orderNo + "')",
                            new MembershipPaySuccessReplyLogger(this));
                });
            } else {
                Log.d("TTAdManagerHolder", "handleMessageErr MEMBER: " + resultString);
                this.activity.runOnUiThread(() -> MainActivity.webView.evaluateJavascript("javascript:alipayOpenMmbershipPaymentAndroidCallBack('0','支付失败')",
                        new MembershipPayFailReplyLogger(this)));
            }
        }
    }
}
