package com.baidu.sharesdk.ui;

import java.util.ArrayList;

public class ShareUIPage {

    /**
     * The index of MenuDialog's ConfigArray Index
     */
    public static final int PAGE_INDEX_MENU_DIALOG = 0;

    /**
     * The index of MenuImageDialog's ConfigArray Index
     */
    public static final int PAGE_INDEX_MENU_IMAGE_DIALOG = 1;

    /**
     * The index of MenuLineDialog's ConfigArray Index
     */
    public static final int PAGE_INDEX_MENU_LINE_DIALOG = 2;

    /**
     * The index of ShareDialog's ConfigArray Index
     */
    public static final int PAGE_INDEX_SHARE_DIALOG = 3;

    /**
     * The index of AuthDialog's ConfigArray Index
     */
    public static final int PAGE_INDEX_AUTH_DIALOG = 4;

    /**
     * Total UIPages' Number
     */
    public static final int PAGE_INDEX_TOTAL_PAGES = 5;

    private int mPageIndex;

    private int mBackgroundColor;

    private ArrayList<ShareUIElement> mElementArray;

    /**
     * Constructor
     * 
     * @param pageIndex
     */
    public ShareUIPage(int pageIndex) {
        mPageIndex = pageIndex;
        mElementArray = new ArrayList<ShareUIElement>();
    }

    /**
     * Constructor
     * 
     * @param pageIndex
     * @param backgroundColor
     */
    public ShareUIPage(int pageIndex, int backgroundColor) {
        mPageIndex = pageIndex;
        mBackgroundColor = backgroundColor;
        mElementArray = new ArrayList<ShareUIElement>();
    }

    /**
     * Add a ShareUIElement to the page
     * 
     * @param uiElement
     */
    public void addUIElement(ShareUIElement uiElement) {
        mElementArray.add(uiElement);
    }

    /**
     * Set the page's ElementArray
     * 
     * @param elementArray
     */
    public void addUIElements(ArrayList<ShareUIElement> elementArray) {
        mElementArray = elementArray;
    }

    /**
     * Clear the mElementArray
     */
    public void clearUIElements() {
        mElementArray.clear();
    }

    /**
     * Get Page's BackgroundColor
     * 
     * @return
     */
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Get Page's Index
     * 
     * @return
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Get Page's mElementArray
     * 
     * @return
     */
    public ArrayList<ShareUIElement> getUIElements() {
        return mElementArray;
    }

    /**
     * Set Page's BackgroundColor
     * 
     * @param backgroundColor
     */
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

}
