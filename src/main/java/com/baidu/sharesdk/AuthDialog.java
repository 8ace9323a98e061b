/*
 * Runs a platform's OAuth login and reports the result to a ShareListener. startAuthDialog first
 * sends "sinaweibo" and "qqdenglu" to PlatformSsoCallBackActivity when Utility reports SSO
 * support. Otherwise it shows a full-screen progress dialog, and after a short delay on a Handler,
 * setupAuthDialog builds a title bar with a cancel button above a WebView that loads the
 * authorization URL. The WebView client checks each page start: an error URL becomes onError with
 * a mapped exception, and a success URL carrying access_token is saved through AccessTokenHelper
 * and passed to onAuthComplete; both close the dialog. authDialog must exist before
 * setupAuthDialog runs, since it and the callbacks use it.
 */
package com.baidu.sharesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ui.ShareUIConfiguration;
import com.baidu.sharesdk.ui.ShareUIElement;
import com.baidu.sharesdk.ui.ShareUIPage;

@SuppressLint("SetJavaScriptEnabled")
public class AuthDialog implements View.OnClickListener {

    private static final int BACKBUTTON_PADDING = 12;
    private static final int CANCEL_BUTTON_DP_HEIGHT = 17;
    private static final int CANCEL_BUTTON_DP_WIDTH = 19;
    private static final int ID_CANCELIMAGE = 2;
    private static final int ID_TITLELAYOUT = 1;
    /**
     * Delay in milliseconds before setupAuthDialog runs, so the empty dialog and its spinner
     * appear before the view tree is built.
     */
    private static final int INTERVAL_TO_SETUPUI = 100;
    /**
     * Title bar height in dp, also used as the height of the cancel button's touch area.
     */
    private static final int TITLEBAR_HEIGHT = 47;
    /**
     * Created in startAuthDialog and used by onClick, setupAuthDialog and every WebView callback,
     * so all of them need startAuthDialog to have run first.
     */
    protected BaiduCommonProgressDialog authDialog;
    protected LinearLayout layout;
    protected WebView mWebView;
    protected AccessTokenHelper tokenHelper = null;
    private Animation animShow;
    private String mAppKey;
    private Handler mHandler = null;
    protected ShareListener mListener;
    protected ImageView cancelimg;
    protected TextView textview;
    /**
     * Pending setup task. OAuthDialog.onStop removes it, so a dialog closed within the delay is
     * not filled in afterwards.
     */
    private Runnable mSetupListener = null;
    private ScrollView scrView;
    protected LinearLayout webLayout;
    protected RelativeLayout titleLayout;

    /**
     * new Handler() binds to the looper of the calling thread, so construct this on the UI thread
     * for the delayed setup to touch views.
     */
    public AuthDialog(String mAppKey, ShareListener mListener) {
        this.mAppKey = mAppKey;
        this.mListener = mListener;
        this.mHandler = new Handler();
    }

    /**
     * Removes session cookies only, so a previous login session does not carry into this
     * authorization page; persistent cookies stay.
     */
    private void cleanCookies(Activity mContext) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    private void initAnim() {
        // Slides the content up from one full own height below its place to its final position,
        // over 300 ms.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animShow.setDuration(300);
    }

    /**
     * Maps error_code to a localized message from string resources. A code not listed leaves the
     * message empty but still yields an exception carrying that code.
     */
    public BaiduShareException getErrorException(Activity mContext, int error_code) {
        String errorMsg = "";
        switch (error_code) {
            case 100:
                errorMsg = DrawableUtils.getString(mContext, "Error_Miss_Parameter");
                break;
            case 2:
                errorMsg = DrawableUtils.getString(mContext, "Error_Service_Not_Available");
                break;
            case 3:
                errorMsg = DrawableUtils.getString(mContext, "Error_More_Frequent_Invoke_API");
                break;
            case 4:
                errorMsg = DrawableUtils.getString(mContext, "Error_Thirdparty_Platform_Error");
                break;
            case 112:
                errorMsg = DrawableUtils.getString(mContext, "Error_No_Active_Platform");
                break;
            case 111:
                errorMsg = DrawableUtils.getString(mContext, "Error_Session_Experid");
                break;
        }

        return new BaiduShareException(error_code, errorMsg);
    }

    public void onClick(View v) {
        // Only the cancel image uses this listener. Dismissing triggers OAuthDialog.onStop, which
        // stops the WebView and drops any pending setup.
        if (v.equals(cancelimg)) {
            authDialog.dismiss();
        }
    }

    public void setupAuthDialog(final Activity mContext, String url, final String platform,
            final ShareListener listener) {
        // Cookies are cleared before the WebView is created, so the login page starts without an
        // old session.
        cleanCookies(mContext);
        tokenHelper = new AccessTokenHelper(mContext);
        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrView = new ScrollView(mContext);
        titleLayout = new RelativeLayout(mContext);
        titleLayout.setBackgroundDrawable(DrawableUtils.getDrawable(mContext, "title_background"));
        titleLayout.setId(ID_TITLELAYOUT);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgParam.addRule(RelativeLayout.ALIGN_LEFT);
        imgParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A 20 dp left inset widens the image area to that inset plus a square of the title
        // height, e.g. 20 + 47 = 67 dp wide and 47 dp tall.
        int idleft = Utility.dip2px(mContext, 20f);
        imgParam.height = Utility.dip2px(mContext, TITLEBAR_HEIGHT);
        imgParam.width = idleft + imgParam.height;
        cancelimg = new ImageView(mContext);
        cancelimg.setId(ID_CANCELIMAGE);
        // A configured button drawable is used when present; otherwise the bundled "returnbutton"
        // image is scaled to 19 x 17 dp.
        ShareUIElement imgElement = ShareUIConfiguration.getInstance().getElementConfigByElementType(
                ShareUIPage.PAGE_INDEX_AUTH_DIALOG, ShareUIElement.ELEMENT_TYPE_BUTTON);
        if (imgElement != null && imgElement.getBackgroundDrawable() != null) {
            cancelimg.setImageDrawable(imgElement.getBackgroundDrawable());
        } else {
            int second = Utility.dip2px(mContext, CANCEL_BUTTON_DP_WIDTH);
            int first = Utility.dip2px(mContext, CANCEL_BUTTON_DP_HEIGHT);
            Drawable drawable = DrawableUtils.resizeImage(mContext, "returnbutton", second, first);
            cancelimg.setImageDrawable(drawable);
        }
        int padding = Utility.dip2px(mContext, BACKBUTTON_PADDING);
        // The extra left padding pushes the icon past the 20 dp inset, so it sits at the right of
        // the widened touch area.
        cancelimg.setPadding(idleft + padding, padding, padding, padding);
        titleLayout.addView(cancelimg, imgParam);
        cancelimg.setOnClickListener(this);
        RelativeLayout.LayoutParams txtPramas = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtPramas.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        txtPramas.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textview = new TextView(mContext);
        textview.setText(DrawableUtils.getString(mContext, "auth_account"));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        ShareUIElement txtElement = ShareUIConfiguration.getInstance().getElementConfigByElementType(
                ShareUIPage.PAGE_INDEX_AUTH_DIALOG, ShareUIElement.ELEMENT_TYPE_HEADER);
        // A text color of 0 counts as unset and keeps the TextView's default color.
        if (txtElement != null && txtElement.getTextColor() != 0) {
            textview.setTextColor(txtElement.getTextColor());
        }
        // A configured header background replaces the default title background set earlier.
        if (txtElement != null && txtElement.getBackgroundDrawable() != null) {
            titleLayout.setBackgroundDrawable(txtElement.getBackgroundDrawable());
        }
        titleLayout.addView(textview, txtPramas);
        LinearLayout.LayoutParams titlePramas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utility.dip2px(mContext, TITLEBAR_HEIGHT));
        titleLayout.setLayoutParams(titlePramas);
        mWebView = new WebView(mContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The check runs when a page starts, so a result URL is caught and its load
                // stopped before it renders. error_code is parsed with Integer.valueOf, so a
                // missing or non-numeric value throws here.
                if (url.startsWith("http://openapi.baidu.com/social/oauth/2.0/error")) {
                    Bundle value = Utility.parseUrl(url);
                    listener.onError(getErrorException(mContext,
                            Integer.valueOf(value.getString("error_code"))));
                    authDialog.dismiss();
                    view.stopLoading();
                } else if (url.indexOf("login_success") >= 0
                        && url.indexOf("access_token=") >= 0) {
                    // A success URL must contain both "login_success" and "access_token=".
                    // saveToken reads access_token, expires_in and media_type from this parsed
                    // query Bundle.
                    Bundle values = Utility.parseUrl(url);
                    tokenHelper.saveToken(values);
                    listener.onAuthComplete(values);
                    authDialog.dismiss();
                    view.stopLoading();
                } else {
                    super.onPageStarted(view, url, favicon);
                    // Any other page shows the spinner until onPageFinished hides it.
                    authDialog.startShowingProgress();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                authDialog.stopShowingProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than continuing.
                handler.cancel();
            }
        });
        mWebView.loadUrl(url);
        mWebView.requestFocus();
        LinearLayout.LayoutParams webPramas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webPramas.gravity = Gravity.CENTER_HORIZONTAL;
        mWebView.setLayoutParams(webPramas);
        webLayout = new LinearLayout(mContext);
        webLayout.setOrientation(LinearLayout.VERTICAL);
        webLayout.addView(mWebView);
        // The WebView sits inside a ScrollView below the title bar.
        scrView.addView(webLayout);
        layout.addView(titleLayout);
        layout.addView(scrView);
        initAnim();
        // Replaces the spinner-only dialog that startAuthDialog showed with the built layout, then
        // slides it in.
        authDialog.setContentView(layout);
        layout.clearAnimation();
        layout.startAnimation(animShow);
        authDialog.show();
    }

    /**
     * Platform names are compared ignoring case. On the SSO path the listener is stored in the
     * static PlatformSsoCallBackActivity.authLisenter, so a later call overwrites an earlier one,
     * and no dialog is created.
     */
    public void startAuthDialog(final Activity mContext, final String url, final String platform,
            final ShareListener listener) {

        if (platform.equalsIgnoreCase("sinaweibo")) {
            if (Utility.checkSinaSSOSupport(mContext)) {
                PlatformSsoCallBackActivity.authLisenter = listener;
                Intent intent = new Intent(mContext, PlatformSsoCallBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("platform", platform);
                bundle.putString("client_id", mAppKey);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return;
            }
        } else if (platform.equalsIgnoreCase("qqdenglu")) {
            if (Utility.checkTencentSSOSupport(mContext)) {
                PlatformSsoCallBackActivity.authLisenter = listener;
                Intent intent = new Intent(mContext, PlatformSsoCallBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("platform", platform);
                bundle.putString("client_id", mAppKey);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return;
            }
        }

        // A full-screen light theme with no title bar. The spinner shows at once while the setup
        // waits on the Handler.
        authDialog = new OAuthDialog(mContext, android.R.style.Theme_Light_NoTitleBar);
        authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        authDialog.show();
        authDialog.startShowingProgress();

        mSetupListener = new Runnable() {

            @Override
            public void run() {
                setupAuthDialog(mContext, url, platform, listener);
            }
        };
        // 使用Handler将setup加入隊列
        mHandler.postDelayed(mSetupListener, INTERVAL_TO_SETUPUI);
    }

    /**
     * onStop runs when the dialog closes, whether through the cancel button or a result URL. It
     * stops page loads and drops a pending setup before the base class releases the spinner.
     */
    private class OAuthDialog extends BaiduCommonProgressDialog {

        public OAuthDialog(Context context) {
            super(context);
        }

        public OAuthDialog(Context context, int theme) {
            super(context, theme);
        }

        protected void onStop() {
            if (mWebView != null) {
                mWebView.stopLoading();
            }

            if (mSetupListener != null) {
                mHandler.removeCallbacks(mSetupListener);
            }
            super.onStop();
        }

    }

}
