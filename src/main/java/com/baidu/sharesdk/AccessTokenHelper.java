/*
 * Stores per-platform OAuth access tokens and an API key in a private SharedPreferences file, so
 * authorization lasts between runs. saveToken turns an authorization Bundle into a JSON string
 * keyed by the platform name. It also converts the relative lifetime in seconds into an absolute
 * expiry in epoch milliseconds. getAccessToken parses that string back into an Access2Token, and
 * isAccessTokenValid and getTokenList are built on it. Each write is committed synchronously.
 */
package com.baidu.sharesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenHelper {

    private static final String EXPIRES = "expires_in";
    /**
     * Store shared by every method: each platform name is a key whose value is a JSON object, and
     * the API key sits in the same file under "apikey".
     */
    private SharedPreferences sp;

    public AccessTokenHelper(Context context) {
        sp = context.getSharedPreferences("baidu_share_sdk", Context.MODE_PRIVATE);
    }
    /**
     * 清理Access Token方法
     * 
     * @param media_type 分享内容分享平台
     */
    public void cleanAccessToken(String media_type) {
        sp.edit().remove(media_type).commit();
    }

    /**
     * 获取access token方法
     * 
     * @param media_type Access Token获取对应的分享平台
     * @return 分享平台Access token， null:未授权
     */
    public Access2Token getAccessToken(String media_type) {
        Access2Token atoken = null;
        // A missing key returns null, meaning not authorized. If the stored string fails to parse,
        // the empty catch leaves an Access2Token with a null token and expiry 0, which
        // isAccessTokenValid treats as expired.
        if (sp.getString(media_type, null) != null) {
            atoken = new Access2Token();
            try {
                JSONObject jsontoken = new JSONObject(sp.getString(media_type, null));
                atoken.setAccess_token(jsontoken.getString("access_token"));
                // The stored value is already an absolute epoch-millisecond deadline, written that
                // way by saveToken.
                atoken.setExpires_time(jsontoken.getLong(EXPIRES));
            } catch (JSONException e) {
            }
        }
        return atoken;
    }

    public String getApi_key() {
        return sp.getString("apikey", null);
    }

    /**
     * 获取多个Share Platform名称对应的Access token，以逗号分隔。
     * 
     * @param platform 分享的平台(sinaweibo、qqweibo、qqdenglu、bdbar、bdhi、renren、kaixin、douban、)
     */
    public String getTokenList(String[] platform) {
        String tokenList = "";
        // Joins the tokens of authorized platforms in input order and skips the rest. An empty
        // array or no authorized platform gives an empty string.
        if (platform.length > 0) {
            for (String string : platform) {
                Access2Token atoken = getAccessToken(string);
                if (atoken != null) {
                    tokenList = tokenList.concat(atoken.getAccess_token()).concat(",");
                }
            }
            if (!"".equals(tokenList)) {
                // Drops the comma appended after the last token, e.g. tokens "a" and "b" build
                // "a,b," and become "a,b".
                tokenList = tokenList.substring(0, tokenList.length() - 1);
            }
        }
        return tokenList;
    }

    /**
     * accessTokenId 不为空并且有效方法
     * 
     * @param access_type 分享平台
     * @return true：Access Token有效
     */
    public boolean isAccessTokenValid(String access_type) {
        Access2Token atoken = getAccessToken(access_type);
        // Compares the clock with the absolute expiry, e.g. a token saved at time T with
        // expires_in "3600" is valid until T + 3,600,000 ms.
        return atoken != null && System.currentTimeMillis() < atoken.getExpires_time();
    }

    public void putApi_Key(String api_key) {
        sp.edit().putString("apikey", api_key).commit();
    }

    /**
     * 保存分享平台授权接口返回的Access Token以及Token的有效时间
     * 
     * @param values 包括公共参数和平台相关参数的bundle（Access Token ID，媒体类型 ，相关过期时间）
     */
    public void saveToken(Bundle values) {
        JSONObject atocken = null;
        // A null or empty bundle writes nothing, so any earlier token for that platform stays.
        if (values != null && !values.isEmpty()) {
            atocken = new JSONObject();
            try {
                atocken.put("access_token", values.getString("access_token"));
                // expires_in arrives as a string of seconds, e.g. "7200" saved at time T is stored
                // as T + 7,200,000. A non-numeric value throws NumberFormatException, which this
                // catch does not handle.
                atocken.put(EXPIRES,
                        System.currentTimeMillis()
                                + (Long.parseLong(values.getString(EXPIRES)) * 1000L));
            } catch (JSONException e) {

            }
            // The bundle's "media_type" value becomes the key that getAccessToken and
            // cleanAccessToken later look up.
            sp.edit().putString(values.getString("media_type"), atocken.toString()).commit();
        }
    }

    /**
     * Plain holder. getAccessToken fills only access_token and expires_time, so media_type stays
     * null there.
     */
    public class Access2Token {

        private String access_token;

        private long expires_time;

        private String media_type;

        public String getAccess_token() {
            return access_token;
        }

        public long getExpires_time() {
            return expires_time;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setExpires_time(long expires_time) {
            this.expires_time = expires_time;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }
    }

}
