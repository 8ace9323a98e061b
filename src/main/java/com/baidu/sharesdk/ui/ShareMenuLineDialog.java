/*
 * Shows a bottom popup with one full-width text button per supported share platform and a cancel
 * button below them, all inside a scroll view. The popup slides in when it is built and slides out
 * before it is dismissed. A platform tap goes to startShare. With no network it shows an alert;
 * tieba builds a query URL and opens a web dialog; other non-Baidu platforms go to
 * sendShareContent; Baidu platforms open ShareDialog if the stored token is valid, otherwise the
 * auth dialog, whose completion calls startShare again. The tokenHelper field is set in
 * startShare's Baidu branch and read by startAuth, so startAuth relies on that order.
 */
package com.baidu.sharesdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.sharesdk.AccessTokenHelper;
import com.baidu.sharesdk.AuthDialog;
import com.baidu.sharesdk.BaiduShareException;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

@SuppressLint("ViewConstructor")
public class ShareMenuLineDialog extends PopupWindow implements View.OnClickListener {

    private BaiduSocialShare mSocialShare;

    protected Button button_cancel;
    protected GridView gridview;
    protected ImageView buttonimg;
    protected TextView textview;
    protected LinearLayout layout;
    protected LinearLayout shareLayout;

    protected ProgressDialog progress;

    // Anim
    private Animation animShow;
    private Animation animHide;

    /**
     * Stays null until startShare reaches its Baidu branch; startAuth calls getApi_key on it, so
     * startAuth must only run after that assignment.
     */
    private AccessTokenHelper tokenHelper;

    // dp
    private int dp_46;
    private int dp_4;
    private int dp_21;

    public ShareMenuLineDialog(BaiduSocialShare socialShare, Activity activity, final ShareContent content,
            final ShareListener listener) {
        super(activity);
        this.mSocialShare = socialShare;

        // Must run before startAnimation below and before any finish call, since both animation
        // fields start out null.
        initAnim();

        ScrollView scrollView = new ScrollView(activity);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(DrawableUtils.getDrawable(activity, "tray_background"));

        // Computed before the platform loop because addButtonBytype reads these fields; set any
        // later, the share buttons would get zero height and margins.
        dp_21 = Utility.dip2px(activity, 21);
        dp_4 = Utility.dip2px(activity, 4);
        dp_46 = Utility.dip2px(activity, 46);

        // addButton
        shareLayout = new LinearLayout(activity);
        shareLayout.setOrientation(LinearLayout.VERTICAL);
        // Buttons are stacked top to bottom in the order getSupportPlatforms returns.
        for (String type : Utility.getSupportPlatforms()) {
            addButtonBytype(activity, content, listener, type);
        }
        LinearLayout.LayoutParams btnsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Leaves 8dp (dp_4 * 2) between the platform list and the cancel button.
        btnsParams.setMargins(0, 0, 0, dp_4 * 2);
        layout.addView(shareLayout, btnsParams);

        // cancel button
        button_cancel = new Button(activity);
        button_cancel.setTextColor(Color.WHITE);
        button_cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        button_cancel.setText(DrawableUtils.getString(activity, "cancel"));
        addCancelButtonBackground(activity, button_cancel);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp_46);
        btnParams.setMargins(dp_21, 0, dp_21, dp_4 * 2);
        layout.addView(button_cancel, btnParams);
        button_cancel.setOnClickListener(this);

        // Gives the popup an empty BitmapDrawable background, so the window itself shows no image
        // and the tray drawable on layout is what is seen.
        setBackgroundDrawable(new BitmapDrawable());
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        scrollView.addView(layout, scrollLp);
        setContentView(scrollView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Clears any pending animation on layout so the slide-in starts from a clean state.
        layout.clearAnimation();
        layout.startAnimation(animShow);
    }

    /**
     * Add button by type
     * 
     * @param activity
     * @param content
     * @param listener
     * @param type
     */
    private void addButtonBytype(final Activity activity, final ShareContent content, final ShareListener listener,
            final String type) {
        final Button btn = new Button(activity);
        btn.setTextColor(Color.BLACK);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        // For a type such as "weixin_a" the label key is "weixin_a_fullname"; any other type uses
        // the type string itself as the key.
        if (type.startsWith("weixin_")) {
            btn.setText(DrawableUtils.getString(activity, type + "_fullname"));
        } else {
            btn.setText(DrawableUtils.getString(activity, type));
        }
        addShareButtonBackgroud(activity, btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startShare(activity, content, listener, type);
            }
        });

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp_46);
        // Each button gets a 4dp top margin, so stacked buttons are 4dp apart, with 21dp on both
        // sides to match the cancel button.
        btnParams.setMargins(dp_21, dp_4, dp_21, 0);
        shareLayout.addView(btn, btnParams);
    }

    /**
     * StateListDrawable uses the first state set that matches. A pressed button is also enabled,
     * so the pressed entry must come first or the click image would never show.
     */
    private void addCancelButtonBackground(Activity activity, Button button) {
        Drawable normal = DrawableUtils.getDrawable(activity, "cancel_btn");
        Drawable focus = DrawableUtils.getDrawable(activity, "share_btn_click");
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, focus);
        drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        button.setBackgroundDrawable(drawable);
    }

    private void addShareButtonBackgroud(Activity activity, Button button) {
        Drawable normal = DrawableUtils.getDrawable(activity, "share_btn");
        Drawable focus = DrawableUtils.getDrawable(activity, "share_btn_click");
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, focus);
        drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        button.setBackgroundDrawable(drawable);
    }

    private void initAnim() {
        // Starts one full own height below its place (Y 1.0) and moves to 0 over 300 ms, sliding
        // the tray up; animHide runs the reverse from 0 to 1.0.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animShow.setDuration(300);
        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animHide.setDuration(300);
    }

    /**
     * Launch auth dialog
     */
    private void startAuth(final Activity context, final String type, final ShareContent content, ShareListener listener) {
        progress = new ProgressDialog(context);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setMessage("Loading...");

        // launch auth dialog
        AuthDialog dialog = new AuthDialog(mSocialShare.getApp_key(), listener);
        String api_key = tokenHelper.getApi_key();
        String url = Utility.getAuthUrlWithShareType(api_key, type);
        dialog.startAuthDialog(context, url, type, new ShareListener() {
            @Override
            public void onError(BaiduShareException e) {
            }

            @Override
            public void onAuthComplete(Bundle values) {
                startShare(context, content, listener, type);
            }

            @Override
            public void onApiComplete(String response) {
            }
        });
    }

    private void startShare(Activity activity, ShareContent content, ShareListener listener, String type) {
        // Checked first, so when offline no share path runs and only the alert appears.
        if (!Utility.isNetworkConnected(activity)) {
            Utility.showAlert(activity, DrawableUtils.getString(activity, "tishi"),
                    DrawableUtils.getString(activity, "Error_No_Network_Support"));
        } else if (type.equals("tieba")) { // for tieba
            Bundle paramsTieba = new Bundle();
            paramsTieba.putString("ti", content.getTitle());
            paramsTieba.putString("tx", content.getContent());
            // The content URL is wrapped with the app key into a back URL; the four values are
            // then URL-encoded as the ti, tx, url and imgurl query parameters.
            String backURL = Utility.getBackUrl(activity, content.getUrl(), mSocialShare.getApp_key());
            paramsTieba.putString("url", backURL);
            paramsTieba.putString("imgurl", content.getImageUrl());
            String requestUrl = "http://tieba.baidu.com/mo/q/openshare?" + Utility.encodeUrl(paramsTieba);
            new TiebaShareDialog().startTiebaDialog(activity, requestUrl);
        } else if (!Utility.isBaiduPlatformSupport(type)) {// for third platform
            mSocialShare.sendShareContent(type, content, listener);
        } else { // for baidu
            // A new helper is made for each Baidu share and kept in the field so startAuth can
            // read the API key from it.
            tokenHelper = new AccessTokenHelper(activity);
            if (tokenHelper.isAccessTokenValid(type)) {
                ShareDialog dialog = new ShareDialog(mSocialShare);
                dialog.startDialog(activity, content, type, listener);
            } else {
                progress = new ProgressDialog(activity);
                progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progress.setMessage("Loading...");
                startAuth(activity, type, content, listener);
            }
        }
    }

    /**
     * Slides the tray down and calls dismiss only when animHide ends, so the popup stays visible
     * for the 300 ms of the slide.
     */
    public void finish() {
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        layout.clearAnimation();
        layout.startAnimation(animHide);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener; each share button has its own anonymous
        // listener that calls startShare.
        if (v.equals(button_cancel)) {
            finish();
        }
    }

}
