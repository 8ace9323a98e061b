package com.baidu.sharesdk.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXAPIWrapper {

    /*
     * the synchronize object
     */
    private static final Object syncObject = new Object();

    /*
     * the singleton instance
     */
    private static IWXAPI singleton = null;

    /*
     * the singleton instance related client id
     */
    private static String appKey = null;


    static String getAppKey() {
        return appKey == null ? "" : appKey;
    }

    static IWXAPI getIWXAPI() {
        return singleton;
    }

    /**
     * get the singleton instance IWXAPI instance.
     *
     * @param context
     *            the activity context
     * @return the singleton IWXAPI instance
     */
    public static IWXAPI getInstance(Context context, String wxAppId) {
        if (context == null || TextUtils.isEmpty(wxAppId)) {
            throw new IllegalArgumentException(
                    "the argument context can not be null!");
        }
        synchronized (syncObject) {
            if (singleton == null) {
                singleton = WXAPIFactory.createWXAPI(context, wxAppId, true);
                singleton.registerApp(wxAppId);
            }
        }
        return singleton;
    }

    /**
     * the weixin APP client id,it will be used to back url request.
     *
     * @param clientId
     *            the client id
     */
    public static void setAppKey(String clientId) {
        appKey = clientId;
    }

}
