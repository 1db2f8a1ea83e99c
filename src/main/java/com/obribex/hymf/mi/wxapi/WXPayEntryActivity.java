/*
 * Takes WeChat payment results, delivered through MainActivity.mWXapi, and reports them to the web
 * page through alipayOpenMmbershipPaymentAndroidCallBack. Success sends '1' with the stored order
 * number, and a failure or cancel sends '0' with a reason text. The order number is read from the
 * SharedPreferences key "orderNo", which must be saved before payment begins, and the key is
 * removed once a payment response arrives. A static helper also checks whether the WeChat package
 * is installed.
 */
package com.obribex.hymf.mi.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.obribex.hymf.mi.MainActivity;

import java.util.List;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent decodes the launching intent and dispatches to onReq or onResp on this
        // instance; it needs mWXapi to be initialised by MainActivity first.
        MainActivity.mWXapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are ignored; the type value is discarded.
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp---> " + resp.errCode);
        Log.e(TAG, "onResp---> " + resp.getType());
        // Only payment responses are handled, and finish is called only inside this block.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // If no order was saved this is "", which Gson turns into the literal "".
            String orderNo = SPStaticUtils.getString("orderNo","");
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.e(TAG, "onResp---> 支付成功" + resp.errCode);
                runOnUiThread(() -> {
                    // For order ORD1 the script becomes
                    // javascript:alipayOpenMmbershipPaymentAndroidCallBack('1',"ORD1"), with Gson
                    // quoting and escaping the order number.
                    MainActivity.webView.evaluateJavascript("javascript:alipayOpenMmbershipPaymentAndroidCallBack('1',"+new Gson().toJson(orderNo)+")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d(TAG, "value：" + value);
                        }
                    });
                });
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Log.e(TAG, "onResp---> 支付失败" + resp.errCode);
                runOnUiThread(() -> {
                    MainActivity.webView.evaluateJavascript("javascript:alipayOpenMmbershipPaymentAndroidCallBack('0','支付失败')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d(TAG, "value：" + value);
                        }
                    });
                });
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Log.e(TAG, "onResp---> 用户取消" + resp.errCode);
                runOnUiThread(() -> {
                    MainActivity.webView.evaluateJavascript("javascript:alipayOpenMmbershipPaymentAndroidCallBack('0','用户取消')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d(TAG, "value：" + value);
                        }
                    });
                });
            }
            // This runs for every payment response, including codes no branch above matched, which
            // send nothing to the page; clearing the key keeps a later payment from reporting this
            // order.
            SPStaticUtils.remove("orderNo");
            finish();
        }
    }

    /**
     * 是否安装微信
     */
    public static boolean isWxAvilible(Context context) {

        // getInstalledPackages(0) lists packages without extra detail flags, and the loop scans
        // them for the WeChat package name com.tencent.mm, returning false when the list is null
        // or has no match.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }
}
