package com.baidu.sharesdk.weixin;

public class Constants {

    public static final String LOG_TAG = "WX_SHARE";
    public static final String NO_WX_APP = "该手机还没有安装微信，请您进行确认";
    public static final String NO_WX_TIMELINE = "微信版本过低，无法分享到朋友圈，请您进行确认";

    /**
     * The type control the weixin share content type
     *
     */
    public static enum WeiXinShareType {
        WEB_PAGE, // share content as a website link
        IMAGE_PAGE // share content as image content
    }

}
