/*
 * Receives callbacks from the WeChat SDK and, when a send succeeds, reports the share to a
 * statistics endpoint. onResp dispatches on the response error code, and a success code calls
 * onComplete. That method builds GET parameters from the key, media type and shared URL and sends
 * them from a new background thread. Failures are only logged.
 */
package com.baidu.sharesdk.weixin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.baidu.sharesdk.Utility;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEventHanlder implements IWXAPIEventHandler {

    private String appKey;
    private Context context;
    private String url;

    public WXEventHanlder(Context cx, String key, String fullUrl) {
        appKey = key;
        context = cx;
        url = fullUrl;
    }

    public void onComplete() {
        // Reporting is skipped when the key or URL is empty, the context is null, or there is no
        // network connection.
        if (appKey.length() == 0 || url.length() == 0 || context == null
                || !Utility.isNetworkConnected(context)) {
            return;
        }
        final Bundle params = new Bundle();
        params.putString("client_id", appKey);
        params.putString("client_type", "android");
        params.putString("media_type", "weixin");
        params.putString("url", url);
        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    Utility.openUrl("https://openapi.baidu.com/social/api/2.0/"
                            + "share/statistics", "GET", params);
                } catch (Exception e) {
                    Log.e(Constants.LOG_TAG, e.getMessage());
                }
            }
        };
        // The request runs off the calling thread, and run catches and logs its own exceptions, so
        // nothing reaches the caller.
        new Thread(task).start();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXCallBack", "call back" + resp.errCode + resp.errStr);
        // Only ERR_OK triggers the statistics report; every other code is logged as a failed send.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            onComplete();
            break;
        default:
            Log.e(Constants.LOG_TAG, "send to wx msg failed!");
            break;
        }
    }

}
