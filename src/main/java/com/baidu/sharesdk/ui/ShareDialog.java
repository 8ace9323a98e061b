/*
 * Builds and shows a full-screen share editor dialog: a header with cancel and send buttons, a
 * text box capped at 140 units, an optional preview image, and a row of platform icons the user
 * toggles. startDialog shows an empty progress dialog at once and posts initialize 50 ms later.
 * initialize builds the whole view tree, resizes the window and shows it again. The icons fill
 * chooseShareSite and authorize a platform first through AuthDialog when its stored token is not
 * valid, while hasImage and isDelPic track the preview. On send, sendShareContent copies the
 * edited text back into the ShareContent, drops the image if the user removed it, and hands the
 * chosen platforms to BaiduSocialShare.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.sharesdk.AccessTokenHelper;
import com.baidu.sharesdk.AuthDialog;
import com.baidu.sharesdk.BaiduCommonProgressDialog;
import com.baidu.sharesdk.BaiduShareException;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.R.ImageTool;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

import java.io.File;
import java.util.ArrayList;

public class ShareDialog implements View.OnClickListener
{
	
	/**
	 * View ids used by RelativeLayout rules below. The code also hard-codes 5 for the text box, 6
	 * for the icon row, 8 for the content panel, 12 for the image indicator, 16 for the image
	 * switcher and 100 upward for platform icons, so new ids must avoid all of these.
	 */
	public static final int ID_TEXTVIEWLAYOUT = 1;
	public static final int ID_CANCEL_BUTTON = ID_TEXTVIEWLAYOUT + 1;
	public static final int ID_SEND_BUTTON = 4;
	
	/**
	 * Id of the first platform icon. addCommunityView treats this id as the leftmost icon and
	 * places every later id to the right of id - 1, so the icons must get consecutive ids.
	 */
	private static final int BEGIN_CHOICE_VIEW_ID = 100;
	/**
	 * Delay in milliseconds between showing the bare dialog and building its contents in
	 * initialize.
	 */
	private static final int INTERVAL_TO_SETUPUI = 50;
	
	private static final int CONTENT_DP_TOP_MARGIN = 12;
	private static final int BUTTON_DP_WIDTH = 61;
	private static final int BUTTON_DP_HEIGHT = 32;
	private static final int HEADER_DP_HEIGHT = 43;
	private static final int BOTTOM_ICON_DP_HEIGHT = 43;
	
	/**
	 * Bounds in dp for decoding and displaying the preview image; they are converted to pixels
	 * with Utility.dip2px before use.
	 */
	private static final int SHARING_IMAGE_WIDTH = 75;
	private static final int SHARING_IMAGE_HEIGHT = 95;
	private static final int SHARING_IMAGE_PADDING = 4;
	private static final int BUTTON_DELETE_SIZE = 20;
	/**
	 * Folder and file name under the app's private directory that make up the cache path handed to
	 * LoadImageTask for a remote preview; the path is the same for every dialog.
	 */
	private final static String TEMPLE_CACHE_FOLDER = "tmp_cache";
	private final static String TEMPLE_SHARING_IMAGE = "remotesharingimage.jpg";
	
	private TextView titleView = null;
	private Button cancelView = null;
	private TextView shareView = null;
	
	private RelativeLayout allLayout = null;
	private EditText contextEditText = null;
	private RelativeLayout textViewLayout = null;
	private RelativeLayout selectLayout = null;
	
	private RelativeLayout shareContextLayout = null;
	private ImageView picIndicator = null;
	private ImageView backgroudlineView = null;
	private TextView countView = null;
	private TextView urlView = null;
	private ImageButton delPicButton = null;
	
	private ImageView shareImageView = null;
	private ViewSwitcher shareImageViewSwitcher = null;
	
	/**
	 * The dialog window itself. It is created in startDialog, so initialize, the cancel button and
	 * sendShareContent all depend on startDialog having run first.
	 */
	private BaiduCommonProgressDialog shareDialog = null;
	/**
	 * True when no preview image exists or the user hid it; sendShareContent then strips the image
	 * from the content before sharing.
	 */
	private boolean isDelPic = false;
	private AccessTokenHelper tokenHelper = null;
	/**
	 * Set as soon as any image source is found, even before a remote image has arrived, and never
	 * cleared afterwards.
	 */
	private boolean hasImage = false;
	/**
	 * Platforms the share goes to. The list starts with the type passed to startDialog and is
	 * toggled by the platform icons, which add an entry only when it is absent.
	 */
	protected ArrayList<String> chooseShareSite = new ArrayList<String>();
	
	private BaiduSocialShare mSocialShare = null;
	
	/**
	 * Handler created on the constructing thread. It runs mSetupListener, which SharingView.onStop
	 * removes if the dialog stops before setup.
	 */
	private Handler mHandler = null;
	private Runnable mSetupListener = null;
	
	public ShareDialog(BaiduSocialShare baiduSocialShare)
	{
		mSocialShare = baiduSocialShare;
		mHandler = new Handler();
	}
	
	/**
	 * Keeps the text within 140 units as measured by Utility.calculateLength, trimming characters
	 * that sit before the cursor.
	 */
	private TextWatcher mTextWatcher = new TextWatcher()
	{

		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s)
		{
			editStart = contextEditText.getSelectionStart();
			editEnd = contextEditText.getSelectionEnd();
			// The listener is detached while the text is trimmed and set back, because setText
			// would otherwise call afterTextChanged again from inside itself.
			contextEditText.removeTextChangedListener(mTextWatcher);
			// Cut characters before the cursor until the text fits into 140, or none is left before it
			while (Utility.calculateLength(s.toString()) > 140L && editStart > 0)
			{
				// With a plain cursor (start equals end) each pass deletes the one character just
				// before it. If each character counts one unit, a 141-unit text with the cursor at
				// 141 loses character 140 and stops at 140. With the cursor at 0 nothing is cut.
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			contextEditText.setText(s);
			// Puts the cursor back where the trimming left it, since setText moves the selection.
			contextEditText.setSelection(editStart);
			contextEditText.addTextChangedListener(mTextWatcher);

			// Refreshes the counter with the length after trimming.
			setLeftCount();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{

		}

	};
	
	/**
	 * Builds the full view tree inside shareDialog, which must already exist from startDialog; it
	 * runs on the handler 50 ms after the dialog is first shown. The nested blocks build, in
	 * order, the header, the content panel with text, image, link and counter, the image
	 * indicator, the platform icons, the icon row and a shadow line.
	 */
	private void initialize(final Activity activity, final ShareContent content, final String shareType, final
	ShareListener authListener)
	{
		// Token store consulted when the user taps a platform that is not selected yet.
		tokenHelper = new AccessTokenHelper(activity);
		chooseShareSite.add(shareType);

		allLayout = new RelativeLayout(activity);
		allLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		{
			{
				textViewLayout = new RelativeLayout(activity);
				
				// Header styling comes from the shared ShareUIConfiguration. Any element that is
				// missing or has no drawable falls back to a bundled drawable looked up by name,
				// and a text color of 0 is treated as not configured.
				ShareUIElement common = ShareUIConfiguration.getInstance().getElementConfigByElementType(
						ShareUIPage.PAGE_INDEX_MENU_DIALOG, ShareUIElement.ELEMENT_TYPE_HEADER);
				if (common != null && common.getBackgroundDrawable() != null)
				{
					textViewLayout.setBackgroundDrawable(common.getBackgroundDrawable());
				}
				else
				{
					textViewLayout.setBackgroundDrawable(DrawableUtils.getDrawable(activity,
							"title_background"));
				}

				textViewLayout.setGravity(Gravity.CENTER);
				textViewLayout.setId(ID_TEXTVIEWLAYOUT);

				RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
						Utility.dip2px(activity, BUTTON_DP_WIDTH), Utility.dip2px(activity,
								BUTTON_DP_HEIGHT));
				textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ID_TEXTVIEWLAYOUT);
				textViewLayoutParams.leftMargin = 20;

				cancelView = new Button(activity);
				cancelView.setGravity(Gravity.CENTER);
				cancelView.setId(ID_CANCEL_BUTTON);
				
				ShareUIElement cancelUI = ShareUIConfiguration.getInstance().getElementConfigByElementId(
						ShareUIPage.PAGE_INDEX_SHARE_DIALOG, ShareUIElement.ELEMENT_TYPE_BUTTON,
						ID_CANCEL_BUTTON);
				if ((cancelUI != null) && (cancelUI.getBackgroundDrawable() != null))
				{
					cancelView.setBackgroundDrawable(cancelUI.getBackgroundDrawable());
				}
				else
				{
					cancelView.setBackgroundDrawable(DrawableUtils.getDrawable(activity, "button_background"));
				}

				if ((cancelUI != null) && (cancelUI.getTextColor() != 0))
				{
					cancelView.setTextColor(cancelUI.getTextColor());
				}

				cancelView.setText(DrawableUtils.getString(activity, "cancel"));
				cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);

				// This header color is applied after the button's own color, so when both are set
				// the cancel button shows the header color.
				ShareUIElement buttonUI = ShareUIConfiguration.getInstance().getElementConfigByElementType(
						ShareUIPage.PAGE_INDEX_SHARE_DIALOG, ShareUIElement.ELEMENT_TYPE_HEADER);
				if ((buttonUI != null) && (buttonUI.getTextColor() != 0))
				{
					cancelView.setTextColor(buttonUI.getTextColor());
				}
				textViewLayout.addView(cancelView, textViewLayoutParams);
				
				cancelView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Cancel only dismisses the dialog; nothing is sent and no listener is
						// told.
						shareDialog.dismiss();
					}
				});

				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				titleParams.topMargin = Utility.dip2px(activity, 3);
				titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

				titleView = new TextView(activity);
				titleView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);

				titleView.setText(DrawableUtils.getString(activity, "share_to_plateform"));
				if ((common != null) && (common.getTextColor() != 0))
				{
					titleView.setTextColor(common.getTextColor());
				}

				textViewLayout.addView(titleView, titleParams);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						Utility.dip2px(activity, BUTTON_DP_WIDTH), Utility.dip2px(activity,
								BUTTON_DP_HEIGHT));
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ID_TEXTVIEWLAYOUT);
				params.rightMargin = 20;
				shareView = new TextView(activity);
				shareView.setGravity(Gravity.CENTER);
				shareView.setBackgroundDrawable(DrawableUtils.getDrawable(activity,
						"button_background"));

				shareView.setText(DrawableUtils.getString(activity, "share"));
				shareView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
				
				ShareUIElement shareUI = ShareUIConfiguration.getInstance().getElementConfigByElementId(
						ShareUIPage.PAGE_INDEX_SHARE_DIALOG, ShareUIElement.ELEMENT_TYPE_BUTTON,
						ID_SEND_BUTTON);
				if ((shareUI != null) && (shareUI.getBackgroundDrawable() != null))
				{
					shareView.setBackgroundDrawable(shareUI.getBackgroundDrawable());
				}
				else
				{
					shareView.setBackgroundDrawable(DrawableUtils.getDrawable(activity, "button_background"));
				}
				
				if ((shareUI != null) && (shareUI.getTextColor() != 0))
				{
					shareView.setTextColor(shareUI.getTextColor());
				}
				shareView.setId(ID_SEND_BUTTON);
				textViewLayout.addView(shareView, params);

				// Send reads the edit box and the chosen platforms at tap time, not at build time.
				shareView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						sendShareContent(activity, content, authListener);
					}
				});

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, Utility.dip2px(activity, HEADER_DP_HEIGHT));
				allLayout.addView(textViewLayout, layoutParams);
			}

			{
				shareContextLayout = new RelativeLayout(activity);
				shareContextLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				shareContextLayout.setBackgroundDrawable(DrawableUtils.getDrawable(activity,
						"text_bg"));

				// Id 8 is what the icon row and its first icon refer to with BELOW and
				// ALIGN_PARENT_LEFT.
				shareContextLayout.setId(8);
				shareContextLayout.setPadding(0, 0, 0, 0);
				RelativeLayout.LayoutParams contentEditTextParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				contentEditTextParams.addRule(RelativeLayout.BELOW, ID_TEXTVIEWLAYOUT);
				contentEditTextParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXTVIEWLAYOUT);
				// Id 16 is the image switcher created by createSharingImageView, so the text stops
				// to the left of the preview. When the switcher is hidden its zero size lets the
				// text widen.
				contentEditTextParams.addRule(RelativeLayout.LEFT_OF, 16);

				contextEditText = new EditText(activity);
				contextEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
				contextEditText.setGravity(Gravity.TOP);
				contextEditText.setLines(5);
				contextEditText.setText(content.getContent());
				// Id 5 anchors the link and counter rows below the text.
				contextEditText.setId(5);
				contextEditText.setBackgroundDrawable(null);

				contextEditText.addTextChangedListener(mTextWatcher);
				// The prefilled text is set before the watcher is attached, so it is not trimmed
				// until the first edit.
				contextEditText.setSelection(contextEditText.length());
				shareContextLayout.addView(contextEditText, contentEditTextParams);

				int iWidthLimit = Utility.dip2px(activity, SHARING_IMAGE_WIDTH);
				int iHeightLimit = Utility.dip2px(activity, SHARING_IMAGE_HEIGHT);

				// Image sources are tried in order: local file, then raw image bytes, then a
				// remote URL. The first that yields a bitmap wins, or, for the URL, any nonempty
				// URL. Decoding is bounded by the width and height limits in pixels.
				String sLocalSharingImage = content.getLocalUri();
				Bitmap bmImage = null;
				if (sLocalSharingImage != null && sLocalSharingImage.length() > 0)
				{
					try
					{
						bmImage = ImageTool.decodeFromFile(sLocalSharingImage, iWidthLimit, iHeightLimit);
					}
					catch (Exception e)
					{
						// A decode failure is logged and leaves bmImage null, so the next source
						// is tried.
						e.printStackTrace();
					}

					if (bmImage != null)
					{
						createSharingImageView(activity);
						hasImage = true;
						shareImageView.setImageBitmap(bmImage);
					}
				}

				if (!hasImage)
				{
					byte[] cSharePic = content.getImageData();
					if (cSharePic != null && cSharePic.length > 0)
					{
						try
						{
							bmImage = ImageTool.decodeFromByteArray(cSharePic, iWidthLimit, iHeightLimit);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						if (bmImage != null)
						{
							createSharingImageView(activity);
							hasImage = true;
							shareImageView.setImageBitmap(bmImage);
						}
					}
				}

				String sSharingImageUrl = null;
				if (!hasImage)
				{					
					sSharingImageUrl = content.getImageUrl();
					if (sSharingImageUrl != null && sSharingImageUrl.length() > 0)
					{
						// For a URL the switcher is created with its progress bar showing.
						// LoadImageTask is started with the target view, cache path and size
						// limits, and hasImage is set at once, so the delete button exists before
						// any image is shown.
						createSharingImageView(activity);

						File tempImageDir = activity.getDir(TEMPLE_CACHE_FOLDER,
								Context.MODE_PRIVATE);
						String sCacheFilePath = tempImageDir.getAbsolutePath() + File.separator
								+ TEMPLE_SHARING_IMAGE;

						LoadImageTask loadTask = new LoadImageTask(shareImageView,
								sCacheFilePath, iWidthLimit, iHeightLimit);
						loadTask.execute(sSharingImageUrl);
						hasImage = true;
					}
				}

				if (hasImage)
				{
					// The delete button's tappable area is the icon plus 30 dp, padded on the left
					// and bottom, so the icon sits in the top-right corner over the preview.
					delPicButton = new ImageButton(activity);
					int iDeleteButtonSize = Utility.dip2px(activity, BUTTON_DELETE_SIZE);
					Drawable delete_pic_icon = DrawableUtils.resizeImage(activity,
							"icon_deletepic", iDeleteButtonSize, iDeleteButtonSize);
					delPicButton.setImageDrawable(delete_pic_icon);

					RelativeLayout.LayoutParams delPicButtonParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					delPicButtonParams.addRule(RelativeLayout.ALIGN_TOP, 0);
					int iPadding = Utility.dip2px(activity, 30);
					delPicButtonParams.width = iDeleteButtonSize + iPadding;
					delPicButtonParams.height = iDeleteButtonSize + iPadding;
					delPicButton.setPadding(iPadding, 5, 5, iPadding);
					delPicButton.setBackgroundColor(Color.TRANSPARENT);
					delPicButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					shareContextLayout.addView(delPicButton, delPicButtonParams);

					delPicButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Hides the preview and switches the indicator to its colored icon,
							// which the user can tap to bring the image back.
							hideSharingImage();
							updatePicIndicator(activity, isDelPic);
						}
					});
				}
				else
				{
					// With no image, the content is marked as having its image removed, so
					// sendShareContent clears any image data.
					isDelPic = true;
				}

				urlView = new TextView(activity);
				urlView.setText(content.getUrl());
				urlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0F);
				urlView.setSingleLine(true);
				
				// Long links are cut to one line of at most 220 dp with an ellipsis at the end.
				urlView.setMaxWidth(Utility.dip2px(activity, 220));

				urlView.setEllipsize(TextUtils.TruncateAt.END);
				urlView.setTextColor(Color.GRAY);
				RelativeLayout.LayoutParams urlViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				urlViewParams.addRule(RelativeLayout.BELOW, 5);
				urlViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				urlViewParams.leftMargin = 8;
				urlViewParams.topMargin = 3;
				shareContextLayout.addView(urlView, urlViewParams);

				countView = new TextView(activity);
				// The starting counter uses the plain character count of the original content,
				// while later updates use Utility.calculateLength through setLeftCount.
				int curLength = 0;
				if (0 < content.getContent().length())
				{
					curLength = content.getContent().length();
				}
				String lengthInfo = curLength + "/140";
				countView.setText(lengthInfo);
				countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);

				RelativeLayout.LayoutParams countViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				countViewParams.addRule(RelativeLayout.BELOW, 5);
				countViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				countViewParams.rightMargin = Utility.dip2px(activity, 7);

				shareContextLayout.addView(countView, countViewParams);

				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				contentParams.addRule(RelativeLayout.BELOW, ID_TEXTVIEWLAYOUT);
				contentParams.leftMargin = 20;
				contentParams.rightMargin = 20;
				contentParams.topMargin = Utility.dip2px(activity, CONTENT_DP_TOP_MARGIN);
				allLayout.addView(shareContextLayout, contentParams);
			}

			{
				selectLayout = new RelativeLayout(activity);
				selectLayout.setId(6);
				picIndicator = new ImageView(activity);
				picIndicator.setId(12);
				RelativeLayout.LayoutParams picIndicatorParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// The indicator hugs the right of the icon row. Its left margin is also added to
				// its width and left padding, keeping a 43 dp tall icon area.
				picIndicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 6);
				picIndicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
				int iPicLeftMargin = Utility.dip2px(activity, SHARING_IMAGE_PADDING);
				picIndicatorParams.rightMargin = iPicLeftMargin;
				int iPadding = Utility.dip2px(activity, SHARING_IMAGE_PADDING);
				picIndicatorParams.width = Utility.dip2px(activity, BOTTOM_ICON_DP_HEIGHT)
						+ iPicLeftMargin;
				picIndicatorParams.height = Utility.dip2px(activity, BOTTOM_ICON_DP_HEIGHT);
				picIndicator.setPadding(iPadding + iPicLeftMargin, iPadding, iPadding, iPadding);

				// Starts gray and turns colored only after the user deletes the preview.
				updatePicIndicator(activity, false);
				picIndicator.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Only restores a preview that exists and is currently hidden; taps in any
						// other state do nothing.
						if (hasImage)
						{
							if (isDelPic)
							{
								showSharingImage();
								isDelPic = false;
								updatePicIndicator(activity, isDelPic);
							}
						}
					}
				});

				selectLayout.addView(picIndicator, picIndicatorParams);
			}

			{
				// Platform icons get consecutive ids from 100 in the order
				// Utility.getSupportPlatforms returns them, skipping those for which
				// isBaiduPlatformSupport is false, so addCommunityView can chain each to the
				// previous id.
				int viewId = ShareDialog.BEGIN_CHOICE_VIEW_ID;
				
				for (String platform : Utility.getSupportPlatforms())
				{
					if (Utility.isBaiduPlatformSupport(platform))
					{
						addCommunityView(activity, viewId, platform, authListener);
						viewId++;
					}
				}
			}

			{
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				layoutParams.addRule(RelativeLayout.BELOW, 8);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 8);
				layoutParams.height = Utility.dip2px(activity, BOTTOM_ICON_DP_HEIGHT);
				allLayout.addView(selectLayout, layoutParams);
			}

			{
				backgroudlineView = new ImageView(activity);
				backgroudlineView.setBackgroundDrawable(DrawableUtils.getDrawable(activity,
						"middle_shadow"));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				layoutParams.addRule(RelativeLayout.BELOW, 6);
				allLayout.addView(backgroudlineView, layoutParams);
			}

		}

		// The view tree becomes the dialog's content only now, after the delay, so the dialog is
		// first seen without it.
		shareDialog.setContentView(allLayout);

		WindowManager.LayoutParams params = shareDialog.getWindow()
				.getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		Rect rect = new Rect();
		View view = activity.getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);

		// Height is the screen height minus the top of the activity's visible frame, so the dialog
		// fills the screen below that point. For example, a 1920 px tall screen with the frame
		// starting at 75 px gives 1845 px.
		params.height = dm.heightPixels - rect.top;
		params.width = dm.widthPixels;
		shareDialog.getWindow().setAttributes(params);

		shareDialog.show();
	}
	
	/**
	 * Required by View.OnClickListener. No view in this class registers this object; each view
	 * uses its own anonymous listener instead.
	 */
	@Override
	public void onClick(View v)
	{

	}
	
	/**
	 * Adds one platform icon to the icon row. Its look reflects whether the platform is in
	 * chooseShareSite, and tapping it toggles that membership.
	 */
	private void addCommunityView(final Activity activity, int id, final
	String shareType, final ShareListener authListener)
	{
		final ImageView imageView = new ImageView(activity);
		int iIconSize = Utility.dip2px(activity, BOTTOM_ICON_DP_HEIGHT);

		updateButtonIcon(imageView, activity, shareType);
		
		imageView.setId(id);
		RelativeLayout.LayoutParams baiduHaoIconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		baiduHaoIconParams.height = iIconSize;
		int padding = Utility.dip2px(activity, SHARING_IMAGE_PADDING);
		int baiduHaopedding = Utility.dip2px(activity, 15);

		// The first icon is pinned to the row's left with a 15 dp gap, and each later one sits
		// right of the previous id with a 10 dp gap. For ids 100, 101 and 102 the chain is: left
		// edge, right of 100, right of 101.
		if (id == BEGIN_CHOICE_VIEW_ID)
		{
			baiduHaoIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 8);
			baiduHaoIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		else
		{
			
			baiduHaoIconParams.addRule(RelativeLayout.RIGHT_OF, id - 1);
			baiduHaoIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

			baiduHaopedding = Utility.dip2px(activity, 10);
		}

		// The gap is part of the view as extra left padding rather than a margin. For example, a
		// 43 dp icon with a 15 dp gap gives a 58 dp wide view.
		baiduHaoIconParams.width = iIconSize + baiduHaopedding;
		imageView.setPadding(padding + baiduHaopedding, padding, padding, padding);
		selectLayout.addView(imageView, baiduHaoIconParams);

		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Deselecting never asks for authorization. Selecting asks only when the stored
				// token for this platform is not valid.
				if (chooseShareSite.contains(shareType))
				{
					chooseShareSite.remove(shareType);
					updateButtonIcon(imageView, activity, shareType);
				}
				else
				{
					if (tokenHelper.isAccessTokenValid(shareType))
					{
						chooseShareSite.add(shareType);
						updateButtonIcon(imageView, activity, shareType);
					}
					else
					{
						// The constructor receives the caller's listener, while startAuthDialog
						// receives a local one that only selects the platform once authorization
						// completes. Errors leave the platform unselected.
						AuthDialog authDialog = new AuthDialog(mSocialShare.getApp_key(), authListener);
						ShareListener localAuthListener = new ShareListener()
						{
							
							@Override
							public void onAuthComplete(Bundle values)
							{
								chooseShareSite.add(shareType);
								updateButtonIcon(imageView, activity, shareType);
							}

							@Override
							public void onError(BaiduShareException e)
							{
								
							}

							@Override
							public void onApiComplete(String response)
							{
								
							}
						};
						String url = Utility.getAuthUrlWithShareType(tokenHelper.getApi_key(), shareType);
						authDialog.startAuthDialog(activity, url, shareType, localAuthListener);
					}
				}

			}
		});
	}

	/**
	 * Creates the preview switcher once; later calls do nothing, so the calls for each image
	 * source in initialize add only one switcher.
	 */
	private void createSharingImageView(Activity activity)
	{
		if (shareImageViewSwitcher == null)
		{
			shareImageViewSwitcher = new SharingImageSwitcher(activity);
			shareImageViewSwitcher.setId(16);

			// Half the delete button size is used as top and right padding on both children,
			// leaving room for the delete button over the preview's corner.
			int iPadding = Utility.dip2px(activity, BUTTON_DELETE_SIZE) / 2;
			ProgressBar progressBar = new ProgressBar(activity);
			progressBar.setPadding(0, iPadding, iPadding, 0);

			int iWidthLimit = Utility.dip2px(activity, SHARING_IMAGE_WIDTH);
			int iHeightLimit = Utility.dip2px(activity, SHARING_IMAGE_HEIGHT);

			shareImageView = new SharingImageView(activity);
			shareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			shareImageView.setAdjustViewBounds(true);
			shareImageView.setMaxHeight(iHeightLimit + iPadding);
			shareImageView.setMaxWidth(iWidthLimit + iPadding);
			shareImageView.setPadding(0, iPadding, iPadding, 0);

			// Child order matters: the progress bar shows first, and
			// SharingImageView.setImageBitmap calls showNext to flip to the image once a bitmap
			// arrives.
			shareImageViewSwitcher.addView(progressBar);
			shareImageViewSwitcher.addView(shareImageView);

			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			shareContextLayout.addView(shareImageViewSwitcher, imageParams);
			shareImageViewSwitcher.setPadding(0, 0, 0, 0);
		}
	}
	

	/**
	 * Switcher that shrinks to zero size when made invisible, so the text box beside it takes the
	 * freed width. It also shows or hides the delete button along with itself.
	 */
	private class SharingImageSwitcher extends ViewSwitcher
	{
		public SharingImageSwitcher(Context context)
		{
			super(context);
		}

		public SharingImageSwitcher(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		protected void onVisibilityChanged(View changedView, int visibility)
		{
			super.onVisibilityChanged(changedView, visibility);

			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			// Only INVISIBLE collapses the size; any other visibility restores wrap-content sizing
			// with the same right-top alignment.
			if (View.INVISIBLE == visibility)
			{
				imageParams.width = 0;
				imageParams.height = 0;
			}

			shareContextLayout.updateViewLayout(shareImageViewSwitcher, imageParams);

			if (delPicButton != null)
			{
				delPicButton.setVisibility(visibility);
			}
		}
	}

	/**
	 * ImageView that ignores null bitmaps and, for a real one, flips the switcher from its
	 * progress bar to the image.
	 */
	private class SharingImageView extends ImageView
	{
		public SharingImageView(Context context)
		{
			super(context);
		}

		public SharingImageView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public SharingImageView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}

		@Override
		public void setImageBitmap(Bitmap bm)
		{
			if (bm != null)
			{
				super.setImageBitmap(bm);
				// showNext cycles through the switcher's two children, so each non-null bitmap
				// moves the display one step, starting with progress bar to image.
				shareImageViewSwitcher.showNext();
			}
		}
	}

	/**
	 * Counter text is the calculated length over the fixed limit of 140; for example, 37 units
	 * shows "37/140".
	 */
	private void setLeftCount()
	{
		long iInputCount = getInputCount();
		String sCount = iInputCount + "/140";
		countView.setText(sCount);
	}
	
	/**
	 * The icon name comes from the platform and whether it is enabled. If the named bitmap is not
	 * found, the old icon is kept.
	 */
	private void updateButtonIcon(ImageView imageView, Activity activity, String shareType,
			boolean isEnable)
	{
		String drawableName = Utility.getShareChoiceIconByType(shareType, isEnable);
		
		Bitmap bitmap = DrawableUtils.getOriBitmap(activity, drawableName);
		if (bitmap != null && imageView != null)
		{
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Enabled means the platform is currently in chooseShareSite, so call this after changing that
	 * list.
	 */
	private void updateButtonIcon(ImageView imageView, Activity activity, String shareType)
	{
		updateButtonIcon(imageView, activity, shareType, chooseShareSite.contains(shareType));
	}
	
	private long getInputCount()
	{
		return Utility.calculateLength((contextEditText.getText().toString()));
	}
	
	/**
	 * True shows the colored icon and false the gray one. A missing bitmap or an indicator not yet
	 * created leaves it unchanged.
	 */
	private void updatePicIndicator(Activity activity, boolean isPicEnable)
	{
		Bitmap bitmap = null;
		
		String drawableName = isPicEnable ? "icon_image" : "icon_image_gray";
		bitmap = DrawableUtils.getOriBitmap(activity, drawableName);
		
		if (bitmap != null && picIndicator != null)
		{
			picIndicator.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Also clears isDelPic, so the image is sent again. The switcher's visibility handler restores
	 * its size and shows the delete button.
	 */
	private void showSharingImage()
	{
		if (shareImageViewSwitcher != null)
		{
			shareImageViewSwitcher.setVisibility(View.VISIBLE);
		}
		isDelPic = false;
	}

	/**
	 * Also sets isDelPic, so the image is stripped on send. The switcher's visibility handler
	 * collapses it and hides the delete button.
	 */
	private void hideSharingImage()
	{
		if (shareImageViewSwitcher != null)
		{
			shareImageViewSwitcher.setVisibility(View.INVISIBLE);
		}
		isDelPic = true;
	}
	
	/**
	 * Entry point. The dialog is created with a light no-title theme and shown before its content
	 * exists. initialize is posted 50 ms later through mHandler, and the runnable is kept so it
	 * can be cancelled.
	 */
	public void startDialog(final Activity activity, final ShareContent content, final String shareType,
			final ShareListener authListener)
	{
		shareDialog = new SharingView(activity, android.R.style.Theme_Light_NoTitleBar);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.show();
		mSetupListener = new Runnable()
		{
			
			@Override
			public void run()
			{
				initialize(activity, content, shareType, authListener);
			}
		};
		
		mHandler.postDelayed(mSetupListener, INTERVAL_TO_SETUPUI);
	}
	
	/**
	 * Dialog subclass whose stop cancels the pending setup and drops the BaiduSocialShare
	 * reference.
	 */
	private class SharingView extends BaiduCommonProgressDialog
	{

		public SharingView(Context context)
		{
			super(context);
		}

		public SharingView(Context context, int theme)
		{
			super(context, theme);
		}

		@Override
		protected void onStop()
		{
			super.onStop();
			if (mSetupListener != null)
			{
				// If the dialog stops within 50 ms of startDialog, initialize never runs.
				mHandler.removeCallbacks(mSetupListener);
			}
			
			// After this, mSocialShare is null, so sending and authorizing a platform both require
			// the dialog not to have stopped.
			mSocialShare = null;
		}

	}
	
	/**
	 * Checks run in order: empty text, then no platform. Each failure shows an alert and leaves
	 * the dialog open; only when both pass does it show progress and share.
	 */
	public void sendShareContent(Activity activity, ShareContent content,
			ShareListener listener)
	{
		String sTitle = DrawableUtils.getString(activity, "tishi");
		String sShareContent = contextEditText.getText().toString();

		// Only the exact empty string is rejected; whitespace-only text passes.
		if ("".equals(sShareContent))
		{
			Utility.showAlert(activity, sTitle,
					DrawableUtils.getString(activity, "content_null"));
		}
		else if ((chooseShareSite.size() == 0))
		{
			Utility.showAlert(activity, sTitle,
					DrawableUtils.getString(activity, "choose_plateform"));
		}
		else
		{
			shareDialog.startShowingProgress();
			
			// The image is cleared on the caller's ShareContent object itself, as is the text set
			// below, so both changes remain on it after this call.
			if (isDelPic)
			{
				content.clearImage();
			}
						
			content.setContent(contextEditText.getText().toString());
			
			// Platforms are passed in the order they were chosen, starting with the one given to
			// startDialog.
			String shareTypes[] = new String[chooseShareSite.size()];
			chooseShareSite.toArray(shareTypes);
			
			// Receives the same dialog whose progress display was started above, together with the
			// caller's listener.
			mSocialShare.shareToCommunities(activity, shareTypes, content, listener, shareDialog);
		}
		
	}
}
