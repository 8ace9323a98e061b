/*
 * Shows a popup at full width that holds a grid of share targets and a cancel button; it slides up
 * when built, and finish() slides it down and then dismisses it. A tap on a grid cell turns the
 * cell's position into a type string and picks one of three paths. The "tieba" type builds a query
 * and opens a TiebaShareDialog without closing the menu. Types that Utility.isBaiduPlatformSupport
 * accepts go through startShare, and all other types go to the social-share object; both of these
 * then dismiss the menu. startShare sets tokenHelper, and startAuth reads it, so startAuth must
 * run only after startShare.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
public class ShareMenuDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Supplies the app key for the back URL and for AuthDialog, and is passed to ShareDialog and
     * used for third-party sends.
     */
    private BaiduSocialShare mSocialShare;

    protected GridView gridview;
    protected Button button_cancel;
    protected ImageView buttonimg;
    protected TextView textview;
    protected LinearLayout layout;

    protected ProgressDialog progress;

    // Anim
    private Animation animShow;
    /**
     * Played only by finish(), whose end listener performs the real dismiss.
     */
    private Animation animHide;

    private final static int ID_GRIDVIEW = 4;

    /**
     * Null until startShare runs; a fresh helper is made on each startShare call.
     */
    private AccessTokenHelper tokenHelper;

    public ShareMenuDialog(BaiduSocialShare socialShare, Activity context, final ShareContent content,
            final ShareListener listener) {
        super(context);
        this.mSocialShare = socialShare;

        // Must run before startAnimation below, which would otherwise get a null animShow.
        initAnim();

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(DrawableUtils.getDrawable(context, "tray_background"));

        // Sizes are given in dp and converted to pixels so the layout scales with screen density.
        int dp_5 = Utility.dip2px(context, 5);
        int dp_10 = Utility.dip2px(context, 10);
        int dp_46 = Utility.dip2px(context, 46);
        int dp_74 = Utility.dip2px(context, 74);

        // gridview
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp_5, 0, 0);
        gridview = new GridView(context);
        gridview.setColumnWidth(dp_74);
        gridview.setGravity(Gravity.CENTER);
        gridview.setHorizontalSpacing(dp_10);
        gridview.setVerticalSpacing(dp_10);
        gridview.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        // With AUTO_FIT, the column count comes from the width: on a 360dp-wide screen, (360 + 10)
        // / (74 + 10) gives 4 columns, and uniform spacing stretch shares out the remaining space.
        gridview.setNumColumns(GridView.AUTO_FIT);
        gridview.setId(ID_GRIDVIEW);
        layout.addView(gridview, params);

        // cancel button
        button_cancel = new Button(context);
        button_cancel.setTextColor(Color.WHITE);
        button_cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        button_cancel.setText(DrawableUtils.getString(context, "cancel"));
        button_cancel.setBackgroundDrawable(DrawableUtils.getDrawable(context, "cancel_btn"));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp_46);
        // Leaves 20dp on each side, 5dp above and 10dp below the button.
        btnParams.setMargins(dp_10 * 2, dp_5, dp_10 * 2, dp_10);
        layout.addView(button_cancel, btnParams);
        button_cancel.setOnClickListener(this);
        // The state-list background set here replaces the single drawable applied a few lines
        // above.
        addCancelButtonBackground(context, button_cancel);

        // Pop window
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(layout);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        // Clears any animation still running on the layout so the slide-in starts from its first
        // frame.
        layout.clearAnimation();
        layout.startAnimation(animShow);

        // set gridview adapter
        gridview.setAdapter(new MenuImageAdapter(context));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String type = Utility.getTypeByPos(position);

                // This branch returns without dismiss(), so the menu stays open under the
                // TiebaShareDialog.
                if (type.equals("tieba")) { // for tieba
                    Bundle paramsTieba = new Bundle();
                    paramsTieba.putString("ti", content.getTitle());
                    paramsTieba.putString("tx", content.getContent());
                    String backURL = Utility.getBackUrl(context, content.getUrl(), mSocialShare.getApp_key());
                    paramsTieba.putString("url", backURL);
                    paramsTieba.putString("imgurl", content.getImageUrl());
                    // The bundle's four values are URL-encoded into the query string that the
                    // dialog loads.
                    String requestUrl = "http://tieba.baidu.com/mo/q/openshare?" + Utility.encodeUrl(paramsTieba);
                    new TiebaShareDialog().startTiebaDialog(context, requestUrl);
                } else {
                    if (Utility.isBaiduPlatformSupport(type)) { // for baidu
                        startShare(context, content, listener, type);
                    } else { // for third platform
                        socialShare.sendShareContent(type, content, listener);
                    }

                    // Dismisses at once with no slide-out, while the share or auth dialog just
                    // started carries on.
                    dismiss();
                }
            }
        });
    }

    /**
     * StateListDrawable uses the first state set that matches, so pressed is added first: a
     * pressed button shows share_btn_click, and an enabled button that is not pressed falls
     * through to cancel_btn.
     */
    private void addCancelButtonBackground(Activity activity, Button button) {
        Drawable normal = DrawableUtils.getDrawable(activity, "cancel_btn");
        Drawable focus = DrawableUtils.getDrawable(activity, "share_btn_click");
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, focus);
        drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
        button.setBackgroundDrawable(drawable);
    }

    private void initAnim() {
        // The Y offset goes from 1.0 to 0.0 of the layout's own height over 300 ms, so the menu
        // slides up from just below its final position; animHide runs the opposite path.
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
        // Opens the auth dialog for the given type, with a URL built from the API key that
        // tokenHelper holds.
        progress = new ProgressDialog(context);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setMessage("Loading...");

        // launch auth dialog
        AuthDialog dialog = new AuthDialog(mSocialShare.getApp_key(), listener);
        String api_key = tokenHelper.getApi_key();
        String url = Utility.getAuthUrlWithShareType(api_key, type);
        // When auth completes, this re-enters startShare, which checks the token again; errors and
        // API responses are ignored by this inner listener.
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

    /**
     * Without a network connection it shows only an alert. Otherwise a valid token for the type
     * opens ShareDialog at once, and a missing or expired token first goes through startAuth.
     */
    private void startShare(Activity activity, ShareContent content, ShareListener listener, String type) {
        if (!Utility.isNetworkConnected(activity)) {
            Utility.showAlert(activity, DrawableUtils.getString(activity, "tishi"),
                    DrawableUtils.getString(activity, "Error_No_Network_Support"));
        } else {
            // A new helper on each call lets the check after auth see a newly stored token.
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
     * The listener is attached before the animation starts, so dismiss() runs only after the 300
     * ms slide-down; dismissing directly would hide the window before the animation is seen.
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
        // The cancel button is the only view that registers this listener.
        if (v.equals(button_cancel)) {
            finish();
        }
    }

}
