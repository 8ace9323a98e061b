/*
 * Dialog base paired with a separate non-cancelable ProgressDialog used as a loading spinner. The
 * spinner is created hidden at construction and shown or hidden through startShowingProgress and
 * stopShowingProgress. onStop dismisses and releases it, and the next startShowingProgress
 * rebuilds it. Pressing back on the spinner dismisses this outer dialog.
 */
package com.baidu.sharesdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class BaiduCommonProgressDialog extends Dialog {

    private WaitingProgressDialog mProgressDialog = null;

    public BaiduCommonProgressDialog(Context context) {
        super(context);
        init(context);
    }

    public BaiduCommonProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void dismissDialog() {
        dismiss();
    }

    private void init(Context context) {
        mProgressDialog = new WaitingProgressDialog(context);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setMessage("Loading...");
        // Not cancelable, so back does not close the spinner by itself.
        // WaitingProgressDialog.onKeyUp closes the outer dialog instead.
        mProgressDialog.setCancelable(false);
        mProgressDialog.hide();
        // The window pans rather than resizes when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected void onStop() {
        super.onStop();

        // The spinner is a separate window, so it is closed along with this dialog and the field
        // is nulled to mark it for rebuilding.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void startShowingProgress() {
        if (mProgressDialog == null) {// 关掉后再显示时重建
            init(getContext());
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    public void stopShowingProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    class WaitingProgressDialog extends ProgressDialog {

        public WaitingProgressDialog(Context context) {
            super(context);
        }

        public WaitingProgressDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * A back key release dismisses the outer dialog, whose onStop then dismisses this spinner.
         */
        public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                dismissDialog();
            }

            return super.onKeyUp(keyCode, event);
        };
    }
}
