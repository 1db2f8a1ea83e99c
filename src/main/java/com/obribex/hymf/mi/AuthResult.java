/*
 * Wraps an Alipay auth result. The constructor reads three fields straight from the SDK's map,
 * then splits the result string into key=value pairs to pull out result_code and auth_code; other
 * keys are ignored. The getters return null for anything absent.
 */
package com.obribex.hymf.mi;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's auth result: resultStatus, result and memo from the SDK's map, and result_code and
 * auth_code read out of the result string (quotes stripped when removeBrackets).
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result string, resultCode and authCode stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: result_code=200&auth_code="ab1" with removeBrackets gives resultCode 200 and
        // authCode ab1. If a key repeats, the later pair wins.
        for (String pair : result.split("&")) {
            // The split happens at the first '=' only, so a value may itself contain '='.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // The length check matters: a lone quote both starts and ends with a quote, and
            // substring(1, 0) would throw.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}; resultCode={" + resultCode + "}";
    }
}
