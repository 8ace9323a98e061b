package com.baidu.sharesdk.ui;

import android.graphics.drawable.Drawable;

public class ShareUIElement {

    /** ElementType:head */
    public static final int ELEMENT_TYPE_HEADER = 1;

    /** ElementType:btn */
    public static final int ELEMENT_TYPE_BUTTON = 2;

    /** ElementType:editor */
    public static final int ELEMENT_TYPE_EDITOR = 3;

    private int mElementType;

    private int mResourceId;

    private int mTextColor;

    private Drawable mBackgroundDrawable;

    /**
     * Constructor
     * 
     * @param elementType
     */
    public ShareUIElement(int elementType) {
        mElementType = elementType;
        mResourceId = 0;
        mTextColor = 0;
        mBackgroundDrawable = null;
    }

    /**
     * Constructor
     * 
     * @param elementType
     * @param textColor
     * @param backgroundDrawable
     */
    public ShareUIElement(int elementType, int textColor, Drawable backgroundDrawable) {
        mElementType = elementType;
        mTextColor = textColor;
        mBackgroundDrawable = backgroundDrawable;
        mResourceId = 0;
    }

    /**
     * Get Element's BackgroundDrawable
     * 
     * @return
     */
    public Drawable getBackgroundDrawable() {
        return mBackgroundDrawable;
    }

    /**
     * Get Element's Type
     * 
     * @return
     */
    public int getElementType() {
        return mElementType;
    }

    /**
     * Get Element's Resource Id
     * 
     * @return
     */
    public int getResourceId() {
        return mResourceId;
    }

    /**
     * Get Element's TextColor
     * 
     * @return
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Set Element's BackgroundDrawable
     * 
     * @param drawable
     */
    public void setBackgroundDrawable(Drawable drawable) {
        mBackgroundDrawable = drawable;
    }

    /**
     * Set Element's Resource Id
     * 
     * @param resourceId
     */
    public void setResourceId(int resourceId) {
        mResourceId = resourceId;
    }

    /**
     * Set Element's TextColor
     * 
     * @param textColor
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

}
