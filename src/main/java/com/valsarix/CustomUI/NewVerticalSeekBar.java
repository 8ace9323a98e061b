/*
 * Draws a line chart of seven vertical sliders and lets the user drag the top of each one with a
 * finger. Touch X selects a column through fixed touch bands. Touch Y is clamped to the track,
 * converted to an integer progress from 0 to maxValue, then turned back into a snapped Y offset
 * that onDraw reads. Points 1 to 6 are stored separately, and point 7 always mirrors point 1 in
 * drawing, value text and touch handling. A listener hears press start, release, and every
 * accepted progress change.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valsarix.R;

/**
 *  竖直滑动杆，一根折线由7个点调节
 *
 */

public class NewVerticalSeekBar extends View {
	private Paint bgcolorPaint;
	private Paint shadowcolorPaint;
	
	/**
	 * Defaults for the styled attributes that init reads. setSeekBarWidth may overwrite the text
	 * size and scale defaults before init runs again.
	 */
	private	float SEEKBAR_LINEWIDTH=2;
	private float SEEKBARHEIGHT = 320;
	private float SEEKBARWIDTH = 360;
	private int SEEKBAR_BGCOLOR =Color.LTGRAY;
	private int SeekBar_shadowcolor =0xff33ccff;
	private float SEEKBAR_TEXTSIZ = 20;
	private float SCALEVALE=1.0f;

	/**
	 * Values resolved from XML attributes, or from the defaults above, on each init call.
	 */
	float linewidth;
	private float rangeWidth;
	private float seekbarwidth, seekbarheight;
	private int bgcolor;
	private int shadowcolor;
	private float textsize;
	private float scale;
	/**
	 * limitRectF is the whole view inset by half a thumb width on each side. rangeRectF is the
	 * part of it the points travel in, with 1.5 thumb heights left free at the top and bottom for
	 * the value text and labels.
	 */
	RectF limitRectF = new RectF();
	RectF rangeRectF = new RectF();

	/**
	 * Touch bands, one thumb wide and as tall as the track, centred on columns 1 to 7.
	 * getPillarPosX tests them.
	 */
	RectF idRectF1 = new RectF();
	RectF idRectF2 = new RectF();
	RectF idRectF3 = new RectF();
	RectF idRectF4 = new RectF();
	RectF idRectF5 = new RectF();
	RectF idRectF6 = new RectF();

	RectF idRectF7 = new RectF();


	private float currentPos;
	/**
	 * Progress of points 1 to 6, from 0 to maxValue. drawText shows each one plus one, and point 7
	 * shows progressvalue1.
	 */
	private int progressvalue1;
	private int progressvalue2;
	private int progressvalue3;
	private int progressvalue4;
	private int progressvalue5;
	private int progressvalue6;
	private int progressvalue7;
	/**
	 * Y offset of each point from rangeRectF.top. 0 is the top (maxValue) and progressLeght is the
	 * bottom (0). Drawing adds 1.5 thumb heights, which matches rangeRectF.top when limitRectF.top
	 * is 0.
	 */
	private float currentPos1;
	private float currentPos2;
	private float currentPos3;
	private float currentPos4;
	private float currentPos5;
	private float currentPos6;
	private float currentPos7;
	private int idNum;
	/**
	 * X offsets from rangeRectF.left that split the track width into eighths. Entries 0 and 8 are
	 * the edges and are never drawn, so columns 1 to 7 keep an eighth of margin on each side.
	 */
	private int[] startWidth=new int[9];
	private int maxValue;
	/**
	 * True from ACTION_DOWN until ACTION_UP, and passed to the start and stop callbacks.
	 */
	private boolean pree;
	private float progressLeght;
	private Bitmap mThum;
	private float radius;
	private String[] string;

	private Paint TextPaint;
	private Typeface font;
	private onNewVerticalSeekBarListener onNewVerticalSeekBarListener;
	private Context context;
	private Typeface vfont;

	TypedArray array;
	private AttributeSet attrs;

	/**
	 * Sets the default max of 31 and the seven bottom labels, label i-1 under column i. It keeps
	 * attrs and context because setSeekBarWidth has to obtain the typed array again.
	 */
	public NewVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		scale=1.0f;
		maxValue=31;
		pree=false;
		string = new String[] { "0", "5S", "10S", "15S", "20S", "25S", "30S" };
		array = context.obtainStyledAttributes(attrs,R.styleable.NewVerticalSeekBar);
		this.attrs = attrs;
		this.context = context;
		init();
	}

	/**
	 * Builds all geometry, paints and the scaled thumb from the typed array, and recycles the
	 * array at the end. Each call needs a freshly obtained array. Every point is reset to the
	 * bottom, but progressvalue1 to 6 keep their old values.
	 */
	private void init() {
	    linewidth=array.getDimension(R.styleable.NewVerticalSeekBar_lineWidth, SEEKBAR_LINEWIDTH);
	    seekbarwidth = array.getDimension(R.styleable.NewVerticalSeekBar_seekbarWidth, SEEKBARWIDTH);
	    seekbarheight=array.getDimension(R.styleable.NewVerticalSeekBar_seekbarHeight, SEEKBARHEIGHT);
	    bgcolor =array.getColor(R.styleable.NewVerticalSeekBar_bgColor, SEEKBAR_BGCOLOR);
	    shadowcolor =array.getColor(R.styleable.NewVerticalSeekBar_shadowColor, SeekBar_shadowcolor);
	    textsize = array.getDimension(R.styleable.NewVerticalSeekBar_textSize, SEEKBAR_TEXTSIZ);
	    scale=array.getFloat(R.styleable.NewVerticalSeekBar_scale, SCALEVALE);
	    Log.i("scalehhh", "="+scale);
		array.recycle();
		font = Typeface.createFromAsset(context.getAssets(),"fonts/afanfzytzch.jpg");
		
		// The thumb bitmap is scaled by the scale attribute. Its width and height then size every
		// margin, touch band and text offset, so changing scale moves the whole layout.
		BitmapFactory.Options options = new BitmapFactory.Options();     
        options.inJustDecodeBounds = false;   
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.amthandler_on, options);
        int bmpWidth = mBitmap.getWidth();   
        int bmpHeight = mBitmap.getHeight();   
        Matrix matrix = new Matrix();      
        matrix.postScale(scale, scale);                           
        mThum = Bitmap.createBitmap(mBitmap, 0, 0, bmpWidth, bmpHeight, matrix, false); 
		
		limitRectF.set(mThum.getWidth()/2, 0, seekbarwidth-mThum.getWidth()/2, seekbarheight);
		// With a thumb 20 high and a view 320 high, the track runs from y 30 to y 290, so
		// progressLeght is 260.
		rangeRectF.set(limitRectF.left, limitRectF.top + mThum.getHeight()*3/2, limitRectF.right, limitRectF.bottom - mThum.getHeight()*3/2);
		rangeWidth = rangeRectF.right - rangeRectF.left;
		// For a track 320 wide: 0, 40, 80, ... 320. The values are truncated to int, so fractional
		// spacing is dropped.
		for (int i = 0; i < 9; i++) {
			startWidth[i]=(int) (i*rangeWidth/8);
		}
		//各点的触摸选择区域
		idRectF1.set(rangeRectF.left+startWidth[1] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[1] + mThum.getWidth()/2, rangeRectF.bottom);
		idRectF2.set(rangeRectF.left+startWidth[2] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[2] + mThum.getWidth()/2, rangeRectF.bottom);
		idRectF3.set(rangeRectF.left+startWidth[3] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[3] + mThum.getWidth()/2, rangeRectF.bottom);
		idRectF4.set(rangeRectF.left+startWidth[4] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[4] + mThum.getWidth()/2, rangeRectF.bottom);
		idRectF5.set(rangeRectF.left+startWidth[5] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[5] + mThum.getWidth()/2, rangeRectF.bottom);
		idRectF6.set(rangeRectF.left+startWidth[6] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[6] + mThum.getWidth()/2, rangeRectF.bottom);
		idRectF7.set(rangeRectF.left+startWidth[7] - mThum.getWidth()/2, rangeRectF.top, rangeRectF.left+startWidth[7] + mThum.getWidth()/2, rangeRectF.bottom);
		
		progressLeght=rangeRectF.bottom-rangeRectF.top;
		
		currentPos = progressLeght;
		// Every point starts at the bottom of the track, which is progress 0.
		currentPos1 = progressLeght;
		currentPos2 = progressLeght;
		currentPos3 = progressLeght;
		currentPos4 = progressLeght;
		currentPos5 = progressLeght;
		currentPos6 = progressLeght;
		currentPos7 = progressLeght;
	
		shadowcolorPaint = new Paint();
		shadowcolorPaint.setColor(shadowcolor);
		shadowcolorPaint.setStrokeCap(Paint.Cap.ROUND);
		shadowcolorPaint.setStrokeWidth(linewidth);
		shadowcolorPaint.setAntiAlias(true);
		shadowcolorPaint.setDither(true);
		
		bgcolorPaint = new Paint();
		bgcolorPaint.setColor(bgcolor);
		bgcolorPaint.setStrokeCap(Paint.Cap.ROUND);
		bgcolorPaint.setStrokeWidth(linewidth);
		bgcolorPaint.setAntiAlias(true);
		bgcolorPaint.setDither(true);
		
		// One paint is shared by the value text and the bottom labels. onDraw and drawText each
		// set its colour before drawing.
		TextPaint = new Paint();
		TextPaint.setTypeface(font);
		TextPaint.setTextSize(textsize);
		TextPaint.setColor(SEEKBAR_BGCOLOR);
		TextPaint.setAntiAlias(true);
		TextPaint.setDither(true);

	}

	/**
	 * Ignores the parent's measure specs and always reports the attribute width and height, so
	 * layout_width and layout_height cannot resize the view.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension((int)seekbarwidth, (int)seekbarheight);
		Log.i("scalehhh", "="+scale);
	}

	/**
	 * Order of drawing: value text, polyline, grey tracks, coloured fills from the bottom up to
	 * each point, thumbs, baseline, labels. Later layers cover earlier ones, so the fills hide the
	 * grey tracks below each point and the thumbs sit on top of the lines.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawText(canvas);
		//相邻点之间的连线，第七个点与第一个点共用位置
		canvas.drawLine(rangeRectF.left+startWidth[1], currentPos1 + mThum.getHeight()*3/2, rangeRectF.left+startWidth[2], currentPos2 + mThum.getHeight()*3/2, bgcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[2], currentPos2 + mThum.getHeight()*3/2, rangeRectF.left+startWidth[3], currentPos3 + mThum.getHeight()*3/2, bgcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[3], currentPos3 + mThum.getHeight()*3/2, rangeRectF.left+startWidth[4], currentPos4 + mThum.getHeight()*3/2, bgcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[4], currentPos4 + mThum.getHeight()*3/2, rangeRectF.left+startWidth[5], currentPos5 + mThum.getHeight()*3/2, bgcolorPaint);;
		canvas.drawLine(rangeRectF.left+startWidth[5], currentPos5 + mThum.getHeight()*3/2, rangeRectF.left+startWidth[6], currentPos6 + mThum.getHeight()*3/2, bgcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[6], currentPos6 + mThum.getHeight()*3/2, rangeRectF.left+startWidth[7], currentPos1 + mThum.getHeight()*3/2, bgcolorPaint);
		
		// Full-height grey track for columns 1 to 7.
		for(int i=1;i<8;i++){
			canvas.drawLine(rangeRectF.left+startWidth[i], rangeRectF.bottom, rangeRectF.left+startWidth[i], rangeRectF.top, bgcolorPaint);
		}
		
		canvas.drawLine(rangeRectF.left+startWidth[1], rangeRectF.bottom, rangeRectF.left+startWidth[1], currentPos1 + mThum.getHeight()*3/2, shadowcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[2], rangeRectF.bottom, rangeRectF.left+startWidth[2], currentPos2 + mThum.getHeight()*3/2, shadowcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[3], rangeRectF.bottom, rangeRectF.left+startWidth[3], currentPos3 + mThum.getHeight()*3/2, shadowcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[4], rangeRectF.bottom, rangeRectF.left+startWidth[4], currentPos4 + mThum.getHeight()*3/2, shadowcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[5], rangeRectF.bottom, rangeRectF.left+startWidth[5], currentPos5 + mThum.getHeight()*3/2, shadowcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[6], rangeRectF.bottom, rangeRectF.left+startWidth[6], currentPos6 + mThum.getHeight()*3/2, shadowcolorPaint);
		canvas.drawLine(rangeRectF.left+startWidth[7], rangeRectF.bottom, rangeRectF.left+startWidth[7], currentPos1 + mThum.getHeight()*3/2, shadowcolorPaint);	
		
		// The thumb's top is at currentPos plus one thumb height, so the thumb is centred on the
		// line end at currentPos plus 1.5 thumb heights.
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[1]- mThum.getWidth()/2, currentPos1 + mThum.getHeight(), null);
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[2]- mThum.getWidth()/2, currentPos2 + mThum.getHeight(), null);
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[3]- mThum.getWidth()/2, currentPos3 + mThum.getHeight(), null);
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[4]- mThum.getWidth()/2, currentPos4 + mThum.getHeight(), null);
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[5]- mThum.getWidth()/2, currentPos5 + mThum.getHeight(), null);
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[6]- mThum.getWidth()/2, currentPos6 + mThum.getHeight(), null);
		canvas.drawBitmap(mThum, rangeRectF.left+startWidth[7]- mThum.getWidth()/2, currentPos1 + mThum.getHeight(), null);

		// A horizontal baseline one thumb height above the view bottom, spanning columns 1 to 7.
		canvas.drawLine(rangeRectF.left+startWidth[1], limitRectF.bottom - mThum.getHeight(), rangeRectF.left+startWidth[7], limitRectF.bottom - mThum.getHeight(), bgcolorPaint);
		
		// drawText left the shared paint in the highlight colour, so it is switched back to grey
		// for the labels.
		TextPaint.setColor(Color.LTGRAY);
		float textWidthDay;
		for (int i = 1; i < 8; i++) {
			// The width is estimated, not measured: (length - 1) × textSize. "0" gives 0, so it
			// starts on the column line. "5S" gives textSize, so it shifts left by half a text
			// size.
			textWidthDay = (string[i - 1].length() - 1) * TextPaint.getTextSize();
			canvas.drawText(string[i - 1], rangeRectF.left+startWidth[i] - textWidthDay / 2, limitRectF.bottom - mThum.getHeight()/4, TextPaint);
		}
	}
	
	/**
	 * Writes each point's 1-based value above its column, at limitRectF.top plus half a thumb
	 * width.
	 */
	private void drawText(Canvas canvas) {
		TextPaint.setColor(0xff33ccff);
		String string1, string2, string3, string4, string5, string6, string7;

		// Pads to two digits: progress 0 shows "01", progress 8 shows "09", progress 9 shows "10".
		if (progressvalue1 < 9) {
			string1 = "0" + (progressvalue1+1);
		} else {
			string1 = "" + (progressvalue1+1);
			Log.i("progressvalue1", "progressvalue1="+progressvalue1);
		}

		if (progressvalue2 < 9) {
			string2 = "0" + (progressvalue2+1);
		} else {
			string2 = "" + (progressvalue2+1);
		}

		if (progressvalue3 < 9) {
			string3 = "0" + (progressvalue3+1);
		} else {
			string3 = "" + (progressvalue3+1);
		}

		if (progressvalue4 < 9) {
			string4 = "0" + (progressvalue4+1);
		} else {
			string4 = "" + (progressvalue4+1);
		}

		if (progressvalue5 < 9) {
			string5 = "0" + (progressvalue5+1);
		} else {
			string5 = "" + (progressvalue5+1);
		}

		if (progressvalue6 < 9) {
			string6 = "0" + (progressvalue6+1);
		} else {
			string6 = "" + (progressvalue6+1);
		}

		// Column 7 shows point 1's value.
		if (progressvalue1 < 9) {
			string7 = "0" + (progressvalue1+1);
		} else {
			string7 = "" + (progressvalue1+1);
		}

		// Every string here has two or more characters, so the estimate is at least one text size,
		// and a two-digit value is shifted left by half a text size.
		float textWidth1 = (string1.length() - 1) * TextPaint.getTextSize();
		float textWidth2 = (string2.length() - 1) * TextPaint.getTextSize();
		float textWidth3 = (string3.length() - 1) * TextPaint.getTextSize();
		float textWidth4 = (string4.length() - 1) * TextPaint.getTextSize();
		float textWidth5 = (string5.length() - 1) * TextPaint.getTextSize();
		float textWidth6 = (string6.length() - 1) * TextPaint.getTextSize();
		float textWidth7 = (string7.length() - 1) * TextPaint.getTextSize();

		canvas.drawText(string1, rangeRectF.left+startWidth[1] - textWidth1 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
		canvas.drawText(string2, rangeRectF.left+startWidth[2] - textWidth2 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
		canvas.drawText(string3, rangeRectF.left+startWidth[3] - textWidth3 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
		canvas.drawText(string4, rangeRectF.left+startWidth[4] - textWidth4 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
		canvas.drawText(string5, rangeRectF.left+startWidth[5] - textWidth5 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
		canvas.drawText(string6, rangeRectF.left+startWidth[6] - textWidth6 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
		canvas.drawText(string7, rangeRectF.left+startWidth[7] - textWidth7 / 2,
				limitRectF.top + mThum.getWidth()/2, TextPaint);
	}

	/**
	 * Always returns true so the view keeps getting the rest of the gesture. Only DOWN, UP and
	 * MOVE are handled. Any other action, including ACTION_CANCEL, is ignored, so the stop
	 * callback fires only on ACTION_UP.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pree = true;
			// The start callback runs before the progress update, so the listener hears the press
			// before the first change event.
			idNum = getPillarPosX(event);
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onStartNewVerticalSeekBarListener(
						this, idNum, pree);
			}
			float pos = getPillarPosY(event);
			int Progress = calculateProgress(pos);
			idprogress(Progress, idNum);

			break;
		// The column is taken from where the finger lifts, which may differ from the column it
		// pressed.
		case MotionEvent.ACTION_UP:
			idNum = getPillarPosX(event);
			pree = false;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onStopNewVerticalSeekBarListener(
						this, idNum, pree);
			}

			break;
		case MotionEvent.ACTION_MOVE:
			// The column is worked out again on each move, so dragging sideways into another band
			// starts editing that point. Outside every band the result is 0, and idprogress
			// ignores it.
			idNum = getPillarPosX(event);
			pos = getPillarPosY(event);
			Progress = calculateProgress(pos);
			idprogress(Progress, idNum);
			break;
		}

		return true;
	}

	/**
	 * Passes only ids 1 to 6 to setProgress. 0, meaning no band was hit, does nothing.
	 */
	private void idprogress(int Progress, int idNum) {
		switch (idNum) {
		case 1:
			setProgress(Progress, idNum);
			break;
		case 2:
			setProgress(Progress, idNum);
			break;
		case 3:
			setProgress(Progress, idNum);
			break;
		case 4:
			setProgress(Progress, idNum);
			break;
		case 5:
			setProgress(Progress, idNum);
			break;
		case 6:
			setProgress(Progress, idNum);
			break;
		default:
			break;
		}

	}

	/**
	 * Values outside 0 to maxValue are silently ignored. Ids other than 1 to 6 reach
	 * incalculateProgressPos, which changes nothing but still redraws.
	 */
	public void setProgress(int calculateProgress, int idNum) {
		if (calculateProgress >= 0 && calculateProgress <= maxValue) {
			incalculateProgressPos(calculateProgress, idNum);
		}
	}

	/**
	 * Returns the column id 1 to 6 whose band contains the touch X, with band 7 mapped to 1, or 0
	 * if none does. The bounds are strict, so a touch exactly on a band edge misses it. If bands
	 * overlap, the later check wins.
	 */
	private int getPillarPosX(MotionEvent event) {
		int posX = 0;
		// The X is truncated to a whole pixel before testing.
		float eventX = (int) event.getX();

		// 第七个点与第一个点联动，触摸时都按第一个点处理
		if (((eventX > (idRectF1.left)) && (eventX < (idRectF1.right)))||((eventX > (idRectF7.left)) && (eventX < (idRectF7.right)))) {
			posX = 1;
		}
		if ((eventX > (idRectF2.left)) && (eventX < (idRectF2.right))) {
			posX = 2;
		}

		if ((eventX > (idRectF3.left)) && (eventX < (idRectF3.right))) {
			posX = 3;
		}

		if ((eventX > (idRectF4.left)) && (eventX < (idRectF4.right))) {
			posX = 4;
		}

		if ((eventX > (idRectF5.left)) && (eventX < (idRectF5.right))) {
			posX = 5;
		}

		if ((eventX > (idRectF6.left)) && (eventX < (idRectF6.right))) {
			posX = 6;
		}

		return posX;
	}

	/**
	 * Clamps the touch Y into rangeRectF, so a drag above or below the track pins the point at
	 * maxValue or 0.
	 */
	private float getPillarPosY(MotionEvent event) {

		float posY = event.getY();
		if (posY < rangeRectF.top) {
			posY = rangeRectF.top;
		} else if (posY > rangeRectF.bottom) {
			posY = rangeRectF.bottom;
		}

		return posY;
	}

	/**
	 * Stores the progress for point idNum, converts it back to a Y offset, notifies the change
	 * listener, and redraws. The offset is recomputed from the integer progress, so points snap to
	 * steps of progressLeght / maxValue.
	 */
	public void incalculateProgressPos(int Progress, int idNum) {
		int valueRange = maxValue;
		// With maxValue 31 and progressLeght 260, perValue is about 0.119. Progress 15 gives 260 -
		// 15 / 0.119, about 134.2.
		float perValue = valueRange / progressLeght;
		switch (idNum) {
		case 1:
			progressvalue1 = Progress;
			currentPos1 = progressLeght - Progress / perValue;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onNewVerticalSeekBarChangeListener(
						idNum, Progress);
			}
			break;
		case 2:
			progressvalue2 = Progress;
			currentPos2 = progressLeght - Progress / perValue;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onNewVerticalSeekBarChangeListener(
						idNum, Progress);
			}
			break;
		case 3:
			progressvalue3 = Progress;
			currentPos3 = progressLeght - Progress / perValue;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onNewVerticalSeekBarChangeListener(
						idNum, Progress);
			}
			break;
		case 4:
			progressvalue4 = Progress;
			currentPos4 = progressLeght - Progress / perValue;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onNewVerticalSeekBarChangeListener(
						idNum, Progress);
			}
			break;
		case 5:
			progressvalue5 = Progress;
			currentPos5 = progressLeght - Progress / perValue;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onNewVerticalSeekBarChangeListener(
						idNum, Progress);
			}
			break;
		case 6:
			progressvalue6 = Progress;
			currentPos6 = progressLeght - Progress / perValue;
			if (null != onNewVerticalSeekBarListener) {
				onNewVerticalSeekBarListener.onNewVerticalSeekBarChangeListener(
						idNum, Progress);
			}
			break;
		default:
			break;
		}

		invalidate();
	}

	/**
	 * Turns a clamped view Y into progress. It subtracts 1.5 thumb heights to get the offset from
	 * the track top, then scales it by maxValue / progressLeght. With track top 30, length 260 and
	 * max 31, Y 160 gives (260 - 130) × 31 / 260 = 15.5, truncated to 15. Y 30 gives 31 and Y 290
	 * gives 0.
	 */
	private int calculateProgress(float pos) {
		float value = maxValue / progressLeght;
		int Val;
		Val=(int) ((progressLeght - (pos - mThum.getHeight()*3/2)) * value);
		Log.i("calculateProgress", "calculateProgress="+Val);
		return Val;
	}

	public void setonNewVerticalSeekBarListener(
			onNewVerticalSeekBarListener onNewVerticalSeekBarListener) {
		this.onNewVerticalSeekBarListener = onNewVerticalSeekBarListener;
	}

	/**
	 * Changes only the range. Points already placed are not repositioned, while later touches and
	 * setProgress use the new max.
	 */
	public void setMaxValue(int Max) {
		maxValue = Max;
	}

	/**
	 * Picks default text size and scale for the heights 480, 800, 854 and 1920. Any other height
	 * keeps the current defaults. The defaults only apply where the XML leaves textSize or scale
	 * unset. init then rebuilds the geometry, which puts every point back at the bottom.
	 */
	public void setSeekBarWidth(int width, int height) {
		switch (height) {
			case 480:
				SEEKBAR_TEXTSIZ = 14;
				SCALEVALE=0.8f;
				break;
			case 800:
				SEEKBAR_TEXTSIZ = 18;
				SCALEVALE=0.9f;
				break;
			case 854:
				SEEKBAR_TEXTSIZ = 22;
				SCALEVALE=1.0f;
				
				break;
			case 1920:
				SEEKBAR_TEXTSIZ = 32;
				SCALEVALE=0.4f;
				
				break;
			}
		// init recycles the typed array at its end, so a new one must be obtained before calling
		// it again.
		array = context.obtainStyledAttributes(attrs, R.styleable.NewVerticalSeekBar);// init用完就回收了
		init();
		invalidate();
	}

}
