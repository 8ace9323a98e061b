/*
 * Receives the callback intent from Weixin and passes it to the shared IWXAPI, with a handler
 * built from the stored app key and the last shared page url, then closes at once.
 */
package com.baidu.sharesdk.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WXEventHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIWrapper.getIWXAPI();
        String appKey = WXAPIWrapper.getAppKey();
        String url = WXSendReq.getUrl();
        // These values live in static fields that getInstance, setAppKey and sendWebPageMessage
        // set, so when any is missing the callback is only logged and dropped.
        if (api == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            Log.e(Constants.LOG_TAG,
                    "the weixin api is null ,the previous activity is killed "
                            + "appKey=" + appKey + " url=" + url);
        } else {
            WXEventHanlder hanlder = new WXEventHanlder(this, appKey, url);
            api.handleIntent(getIntent(), hanlder);
        }
        // Reached on both paths, so this activity never stays on screen.
        finish();
    }

}
