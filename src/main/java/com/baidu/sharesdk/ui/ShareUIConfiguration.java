/*
 * Keeps one shared, lazily built set of UI page configs in an array indexed by page constant, and
 * fills the slots for the five named indices when it is built. addConfigPage replaces a whole
 * slot, and clearPages empties the elements of every page while keeping the page objects. The
 * lookup methods scan the array for the first page whose own index matches, then scan that page's
 * elements for the first match, and return null when nothing matches.
 */
package com.baidu.sharesdk.ui;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareUIConfiguration {

    /**
     * ShareUIPage Config Array<br>
     * PAGE_INDEX_MENU_DIALOG - 0<br>
     * PAGE_INDEX_MENU_IMAGE_DIALOG - 1<br>
     * PAGE_INDEX_MENU_LINE_DIALOG - 2<br>
     * PAGE_INDEX_SHARE_DIALOG - 3<br>
     * PAGE_INDEX_AUTH_DIALOG - 4
     */
    private ShareUIPage[] mConfigPages;

    /**
     * The class-level lock in getInstance ensures that concurrent first calls create only one
     * instance.
     */
    private static ShareUIConfiguration mUIConfiguration = null;

    public static ShareUIConfiguration getInstance() {
        synchronized (ShareUIConfiguration.class) {
            if (mUIConfiguration == null) {
                mUIConfiguration = new ShareUIConfiguration();
            }
        }
        return mUIConfiguration;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ShareUIConfiguration() {
        mConfigPages = new ShareUIPage[ShareUIPage.PAGE_INDEX_TOTAL_PAGES];

        mConfigPages[ShareUIPage.PAGE_INDEX_MENU_DIALOG] = new ShareUIPage(ShareUIPage.PAGE_INDEX_MENU_DIALOG);
        mConfigPages[ShareUIPage.PAGE_INDEX_MENU_IMAGE_DIALOG] = new ShareUIPage(
                ShareUIPage.PAGE_INDEX_MENU_IMAGE_DIALOG);
        mConfigPages[ShareUIPage.PAGE_INDEX_MENU_LINE_DIALOG] = new ShareUIPage(ShareUIPage.PAGE_INDEX_MENU_LINE_DIALOG);
        mConfigPages[ShareUIPage.PAGE_INDEX_SHARE_DIALOG] = new ShareUIPage(ShareUIPage.PAGE_INDEX_SHARE_DIALOG);
        mConfigPages[ShareUIPage.PAGE_INDEX_AUTH_DIALOG] = new ShareUIPage(ShareUIPage.PAGE_INDEX_AUTH_DIALOG);
    }

    /**
     * Add a page's config to mConfigPages
     * 
     * @param uiPage
     */
    public void addConfigPage(ShareUIPage uiPage) {
        int pageIndex = uiPage.getPageIndex();

        // An out-of-range index, such as -1 or PAGE_INDEX_TOTAL_PAGES, leaves the array unchanged
        // without any error.
        if (pageIndex < ShareUIPage.PAGE_INDEX_TOTAL_PAGES && pageIndex >= 0) {
            mConfigPages[pageIndex] = uiPage;
        }
    }

    public void clearPages() {
        for (ShareUIPage page : mConfigPages) {
            page.clearUIElements();
        }
    }

    /**
     * Matches the page by getPageIndex rather than by array slot, then needs both element type and
     * resource id to match. For example, type 2 with id 7 skips an element of type 2 with id 8.
     */
    public ShareUIElement getElementConfigByElementId(int pageIndex, int elementType, int elementId) {
        ShareUIElement elementConfig = null;
        ShareUIPage pageConfig = null;
        ArrayList<ShareUIElement> elementArray = null;

        for (ShareUIPage onePageConfig : mConfigPages) {
            if (onePageConfig.getPageIndex() == pageIndex) {
                pageConfig = onePageConfig;
                break;
            }
        }
        if (pageConfig != null) {
            elementArray = pageConfig.getUIElements();
            if (elementArray != null) {
                Iterator<ShareUIElement> iter = elementArray.iterator();
                while (iter.hasNext()) {
                    elementConfig = iter.next();
                    if (elementConfig.getElementType() == elementType && elementConfig.getResourceId() == elementId) {
                        break;
                    } else {
                        // Resetting to null means a loop that ends without a match returns null
                        // instead of the last element it visited.
                        elementConfig = null;
                    }
                }
            }
        }
        return elementConfig;
    }

    /**
     * Like the lookup by id, but only the element type has to match, so the first element of that
     * type in list order wins.
     */
    public ShareUIElement getElementConfigByElementType(int pageIndex, int elementType) {
        ShareUIElement elementConfig = null;
        ShareUIPage pageConfig = null;
        ArrayList<ShareUIElement> elementArray = null;

        for (ShareUIPage onePageConfig : mConfigPages) {
            if (onePageConfig.getPageIndex() == pageIndex) {
                pageConfig = onePageConfig;
                break;
            }
        }
        if (pageConfig != null) {
            elementArray = pageConfig.getUIElements();
            if (elementArray != null) {
                Iterator<ShareUIElement> iter = elementArray.iterator();
                while (iter.hasNext()) {
                    elementConfig = iter.next();
                    if (elementConfig.getElementType() == elementType) {
                        break;
                    } else {
                        elementConfig = null;
                    }
                }
            }
        }
        return elementConfig;
    }

    /**
     * Scans by each page's own index and returns null when no page matches.
     */
    public ShareUIPage getPageConfigByIndex(int pageIndex) {
        for (ShareUIPage onePageConfig : mConfigPages) {
            if (onePageConfig.getPageIndex() == pageIndex) {
                return onePageConfig;
            }
        }
        return null;
    }

    public void initUIPage(String pageName) {
    }

}
