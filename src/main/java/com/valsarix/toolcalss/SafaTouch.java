/*
 * Detects a pinch-in and, while enabled through isAllow, notifies the registered listener once the
 * pinch shrinks below half its starting span. Every detector from getGDetector shares the one
 * scale listener, so the flag and listener set here apply to all of them.
 */
package com.valsarix.toolcalss;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

/**
 * 类说明：缩放手势检测，允许时缩小到一定比例回调监听
 */
public class SafaTouch {

    protected boolean isallow = false;

    private OnSafeTouchListener onSafeTouchListener;
    private Context context;
    public SafaTouch(Context context) {
        this.context = context;
    }
    private GestureDetector detector;

    private ScaleGestureDetector.SimpleOnScaleGestureListener onGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // The flag is tested first, so the listener only ever receives true.
            if(isallow){
            Log.i("onGestureListener","onGestureListener=:"+ detector.getScaleFactor());
            // Returning false below lets the factor build up from the gesture start, so fingers
            // moving from 400 to 180 pixels apart give 0.45 and fire the callback.
            if (detector.getScaleFactor()<0.5) {
                if (onSafeTouchListener!=null) {
                    onSafeTouchListener.OnSafeTouchChangeListener(isallow);
                }
            }

            }
            return super.onScale(detector);
        }
    };


    public ScaleGestureDetector getGDetector(){

        return new ScaleGestureDetector(context,onGestureListener);
    }


    public void isAllow(boolean isok){
        Log.i("onGestureListener","onGestureListener=:"+ isok);
            this.isallow = isok;
    }

    public boolean getIsallow(){
        return isallow;
    }

    public void setOnSafeTouchListener(OnSafeTouchListener onSafeTouchListener) {
        Log.i("setOnSafeTouchListener",""+onSafeTouchListener);
        this.onSafeTouchListener = onSafeTouchListener;
    }
}
