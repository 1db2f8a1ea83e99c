/*
 * Receives WeChat open SDK callbacks, which are routed through the shared MainActivity.mWXapi, and
 * passes results to the page in MainActivity.webView by running JavaScript functions. A successful
 * login sends the auth code, the Android ID and the invite code to wxLoginAndroidCallBack. A
 * successful business-view response calls wxConfirmReceiptCallBack. Denials, cancels, shares and
 * unmatched results send nothing to the page, and every response path ends by closing this
 * activity.
 */
package com.obribex.hymf.mi.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.obribex.hymf.mi.MainActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Reads the platform ANDROID_ID string from secure settings through the content resolver; it
     * is sent to the page as the device identifier after a login.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and calls back onReq or onResp on this object,
        // so MainActivity must have set up mWXapi before this activity starts.
        MainActivity.mWXapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.v("******", "onResp AS 微信回复应用: " + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.v("******", "onResp AS 微信回复应用: " + resp.errStr);
        Log.v("******", "onResp: 错误码" + resp.errCode);
        // Denied and cancelled auth share one branch, and any error code not listed skips to the
        // final finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.v("******", "onResp: type" + resp.getType());
                // The response type says which kind of request this answers: login, share or
                // business view.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // 微信登录
                        String code = ((SendAuth.Resp) resp).code;
                        String deviceId = getAndroidId();
                        // A null invite code is replaced with "" so the page always gets a string.
                        String inviteCode = (MainActivity.inviteCode!=null)?MainActivity.inviteCode:"";
                        Log.v("授权成功:", "code: ***");
                        Log.v("设备ID:", "deviceId: " + deviceId);
                        Log.v("邀请码:", "inviteCode: " + inviteCode);
                        // WebView calls are made on the UI thread, which owns the WebView, so the
                        // script is posted there through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(()->{
                                    // 创建Gson对象
                                    Gson gson = new Gson();
                                    // 使用Gson将字符串转换为JSON表示形式
                                    String codeJson = gson.toJson(code);
                                    String deviceIdJson = gson.toJson(deviceId);
                                    String inviteCodeJson = gson.toJson(inviteCode);
                                    // Gson quotes and escapes each value, so quotes inside them
                                    // cannot break the call; for example code abc, device 123 and
                                    // no invite code give javascript:wxLoginAndroidCallBack("abc",
                                    // "123", "").
                                    String javaScriptCode = "javascript:wxLoginAndroidCallBack(" + codeJson + ", " + deviceIdJson + ", " + inviteCodeJson + ")";
                                    MainActivity.webView.evaluateJavascript(javaScriptCode, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            //此处为 js 返回的结果
                                            Log.d("TTAdManagerHolder", "微信登录回调结果：" + value);
                                        }
                                    });
                                });
                            }
                        }).start();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // 分享
                        Log.v("分享成功:", "分享成功: ");
                        // A share result is only logged; nothing goes to the page.
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW:
                        // 提现成功
                        Log.v("提现成功:", "提现成功: ");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(()->{
                                    // This callback takes no arguments; the page only learns that
                                    // the business view finished with ERR_OK.
                                    String javaScriptCode = "javascript:wxConfirmReceiptCallBack()";
                                    MainActivity.webView.evaluateJavascript(javaScriptCode, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            //此处为 js 返回的结果
                                            Log.d("TTAdManagerHolder", "微信code：" + value);
                                        }
                                    });
                                });
                            }
                        }).start();
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Every branch reaches this point, so the activity closes after any response, while the
        // posted script still runs against MainActivity's WebView.
        finish();
    }

}
