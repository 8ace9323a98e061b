/*
 * A custom Android view that draws a dial bitmap with a thumb bitmap riding a 270-degree arc that
 * starts at 135 degrees (screen angles, clockwise from the positive x axis). It maps touches
 * inside a ring to an integer progress from 0 to the max value. The constructors read two scale
 * attributes, then init loads and scales both bitmaps, sizes everything from the dial's half size,
 * and places the thumb at progress 0. Dragging (only when sliding is enabled) and setProgress both
 * end in calculateXY, which updates the sweep angle and thumb offset for onDraw. A registered
 * listener gets start, progress and stop callbacks. Static helpers at the end scale and convert
 * bitmaps and drawables.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.valsarix.R;

public class NewCircleSeekBar extends View
{
	private Drawable mThumBarR, mBigCircleR;
	private Bitmap mThumBar, mBigCircle;
	private Context context;
	private TypedArray array;
	/** ************************ 计算值 *********************************************** */
	// 仪表盘背景图的半径、中心、直径
	/** ****************************第一个参数********************************** */
	// View中心 x
	private float centerX;
	// View中心 y
	private float centerY;
	/**
	 * Half the scaled dial width; it also serves as centerX and as the horizontal radius of the
	 * thumb path.
	 */
	private int mBigCircleRWidth;
	// 仪表盘背景图的高度的一半
	private int mBigCircleRheight;
	// 进度最大刻度值
	private int mMaxValue = 31;
	// 滑动条背景矩形
	RectF mRunRectF = new RectF();
	// 滑动条在仪表盘上的背景矩形
	RectF mCenterRectF = new RectF();
	RectF mSmallRectF = new RectF();
	// 背景旋转弧
	RectF mArcRecF = new RectF();
	RectF mOutsideRecF = new RectF();
	RectF mLastOutsideRecF = new RectF();
	RectF mWithinRecF = new RectF();
	/** ****************************第二个参数********************************** */
	// 进度条的半径
	private float mThumBarRadius;
	// 仪表盘背景图的半径
	private float mArcRecFRadius;
	// View的外部半径
	private float mOutRadius;
	// View的内部半径
	private float mInRadius;
	// 进度条的宽度和进度条的高度的一半
	private int thumbHalfWidth, thumbHalfheight;
	/** ****************************第三个参数********************************** */
	// 进度条在View中的XY坐标
	private int mThumbXPos, mThumbYPos;
	/** ****************************第四个参数********************************** */
	// 圆弧
	private float mProgressDegrees = 0;
	/** ****************************第五个参数********************************** */
	// 设置初始的开始角度
	private float startAngle = 135;
	/** ****************************条件变量 ********************************** */
	// 判断是否可以滑动
	private boolean isSlide = false;
	// 判断是否显示背景颜色
	private boolean isColor = false;
	/** ****************************Drawable******************************* */
	// 扫描渲染变量
	private SweepGradient mSweepGradient;

	/**
	 * Set when a DOWN or MOVE lands inside the ring. It is passed to the listener as fromUser and
	 * decides whether UP reports a stop.
	 */
	private boolean press;

	/** ****************************监听器******************************* */
	// 拖动进度条的监听事件
	private OnCircularSeekBarChangeListener mOnCircularSeekBarChangeListener;

	public NewCircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		array = context.obtainStyledAttributes(attrs, R.styleable.NewCircleSeekbar);
		// The scale fields are declared further down, but their initializers run right after
		// super(), so SCALEVALE is already 1 here and a missing attribute yields scale 1.
		thumTscale =array.getFloat(R.styleable.NewCircleSeekbar_thumbScale, SCALEVALE);
		bgTscale = array.getFloat(R.styleable.NewCircleSeekbar_bgScale, BGSCALEVALE);
		array.recycle();
		init();
	}

	public NewCircleSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		array = context.obtainStyledAttributes(attrs, R.styleable.NewCircleSeekbar);
		thumTscale =array.getFloat(R.styleable.NewCircleSeekbar_thumbScale, SCALEVALE);
		bgTscale = array.getFloat(R.styleable.NewCircleSeekbar_bgScale, BGSCALEVALE);
		array.recycle();
		init();
	}

	public NewCircleSeekBar(Context context)
	{
		// With null attrs, both scales fall back to 1. The delegated constructor already runs
		// init, so the next line reloads and rescales both bitmaps a second time.
		this(context, null);
		init();
	}

	// 图片的缩放比例，默认1
	private float thumTscale,bgTscale,SCALEVALE = 1, BGSCALEVALE = 1;

	@SuppressWarnings("deprecation")
	private void init()
	{
		// Bounds are centred on the origin so that drawing after translating to the view centre
		// puts the dial centre there; a 300x300 bitmap gives halves of 150 and bounds -150..150.
		mBigCircle = readBitMap(context, R.drawable.afancirclebig);
		mBigCircle = zoomBitmap(mBigCircle, bgTscale, bgTscale);
		mBigCircleR = bitmap2Drawable(getResources(), mBigCircle);
		mBigCircleRheight = mBigCircleR.getIntrinsicHeight() / 2;
		mBigCircleRWidth = mBigCircleR.getIntrinsicWidth() / 2;
		mBigCircleR.setBounds(-mBigCircleRWidth, -mBigCircleRheight,
				mBigCircleRWidth, mBigCircleRheight);
		mThumBar = readBitMap(context, R.drawable.afanthumbar);
		mThumBar = zoomBitmap(mThumBar, thumTscale, thumTscale);
		mThumBarR = bitmap2Drawable(getResources(), mThumBar);
		thumbHalfheight = mThumBarR.getIntrinsicHeight() / 2;
		thumbHalfWidth = mThumBarR.getIntrinsicWidth() / 2;
		mThumBarR.setBounds(-thumbHalfWidth, -thumbHalfheight, thumbHalfWidth,
				thumbHalfheight);
		// The view is measured to exactly the dial size, so its centre sits at the half sizes.
		centerX = mBigCircleRWidth;
		centerY = mBigCircleRheight;
		// The progress wedge uses 0.82 of the half size; with halves of 150 the radius is 123 and
		// the rectangle spans 27..273.
		mArcRecF.set((float) (centerX - mBigCircleRWidth * 0.82),
				(float) (centerY - mBigCircleRheight * 0.82),
				(float) (centerX + mBigCircleRWidth * 0.82),
				(float) (centerY + mBigCircleRheight * 0.82));
		// Only touches between these radii count; with a half height of 150 that is 97.5 to 135
		// pixels from the centre.
		mOutRadius = (float) (0.9 * mBigCircleRheight);
		mInRadius = (float) (0.65 * mBigCircleRheight);
		// The thumb starts at progress 0, 0.76 of the half size out at 135 degrees: 114 *
		// cos(135°) ≈ -80 and 114 * sin(135°) ≈ 80, lower-left of the centre because y grows
		// downward.
		mThumbXPos = (int) (mBigCircleRWidth * 0.76 * Math.cos(Math
				.toRadians(135)));
		mThumbYPos = (int) (mBigCircleRheight * 0.76 * Math.sin(Math
				.toRadians(135)));
		mSweepGradient = new SweepGradient(centerX, centerY, new int[] {
				0xFF00A4D5, 0xFF00A4DF, 0xFF00A4D5 }, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored; the size is always the scaled dial bitmap.
		setMeasuredDimension(mBigCircleRWidth * 2, mBigCircleRheight * 2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setColor(0xFF33CCFF);
		paint.setDither(true);
		// The pie wedge (useCenter true) is drawn in untranslated view coordinates from startAngle
		// over mProgressDegrees. When colour is off, it is drawn with a transparent paint.
		if (isColor)
		{
			canvas.drawArc(mArcRecF, startAngle, mProgressDegrees, true, paint);
		}
		else
		{
			paint.setColor(Color.TRANSPARENT);
			canvas.drawArc(mArcRecF, startAngle, mProgressDegrees, true, paint);
		}
		// Translations accumulate: first to the dial centre for the dial, then by the thumb offset
		// for the thumb.
		canvas.translate(centerX, centerY);
		mBigCircleR.draw(canvas);
		canvas.translate(mThumbXPos, mThumbYPos);
		mThumBarR.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (isSlide == true)
		{
			int action = event.getAction();
			action = event.getAction() & MotionEvent.ACTION_MASK;
			float touchEvent_X = event.getX();
			float touchEvent_Y = event.getY();
			// 触点相对于起始角度(135度)转过的角度
			float angle = (float) (135 - Math.toDegrees(Math.atan2(
					centerY - touchEvent_X, centerX - touchEvent_Y)));
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Every accepted DOWN or MOVE fires onStartListener and then onProgressChanged, so
				// the start callback repeats throughout a drag.
				if (isOuttouchEvent(touchEvent_X, touchEvent_Y, angle) == true)
				{
					press = true;
					int progress = setProgressBasedOnAngle(angle);
					// Both fields get the dragged value, and getProgress reads oldprogress.
					newprogress = progress;
					oldprogress = progress;
					calculateXY(progress);
					if (mOnCircularSeekBarChangeListener != null)
					{
						mOnCircularSeekBarChangeListener.onStartListener(this, press);
						mOnCircularSeekBarChangeListener.onProgressChanged(this, progress, press);
					}
				}
				break;
			// A MOVE outside the ring does not clear press, so a drag that started inside still
			// reports a stop on UP.
			case MotionEvent.ACTION_UP:
				if (press)
				{
					press = false;
					if (mOnCircularSeekBarChangeListener != null)
					{
						mOnCircularSeekBarChangeListener.onStopListener(this, press);
					}
				}
				break;
			}
		}
		// Returns true even when sliding is disabled, so this view consumes every touch sequence
		// it receives.
		return true;
	}

	// 判断落点是否在指定的圆环内
	private boolean isOuttouchEvent(float touchEvent_X, float touchEvent_Y,
			float angle)
	{
		boolean isOuttouchEvent = false;
		float distanceX = centerX - touchEvent_X;
		float distanceY = centerY - touchEvent_Y;
		float touchEventRadius = (float) Math.sqrt(Math.pow(distanceX, 2)
				+ Math.pow(distanceY, 2));
		if (mInRadius <= touchEventRadius && touchEventRadius <= mOutRadius)
		{
			// For a positive max this amounts to 0 <= angle <= 270. That rejects the gap below the
			// centre between the arc's ends, where angle falls in -45..0 or 270..315.
			if (mMaxValue * angle / 270.0 >= 0
					&& mMaxValue * angle / 270.0 <= mMaxValue)
			{
				isOuttouchEvent = true;
				Log.i("isSlide", "angle=" + angle);
			}
		}
		return isOuttouchEvent;
	}

	// 计算 A-B 与 C-B 两个向量之间的角度，结果为 (0, 360]
	private double getAngleABC(Point A, Point B, Point C)
	{
		// BC is taken as B minus C, so the angle is between the vectors A→B and C→B. The degrees
		// are truncated to an int before being returned as a double.
		Point AB = new Point(B.x - A.x, B.y - A.y);
		Point BC = new Point(B.x - C.x, B.y - C.y);
		float dot = (AB.x * BC.x + AB.y * BC.y);
		float cross = (AB.x * BC.y - AB.y * BC.x);
		float alpha = (float) Math.atan2(cross, dot);
		return (int) Math.toDegrees(alpha) <= 0 ? (int) Math.toDegrees(alpha)
				+ 360 : (int) Math.toDegrees(alpha);
	}

	// 把角度值转化为进度值
	private int setProgressBasedOnAngle(float angle)
	{
		// Rounds to the nearest step; angle 100 with max 31 gives 3100/270 ≈ 11.48, so progress is
		// 11.
		int mProgress = Math.round(mMaxValue * angle / 270);
		return mProgress;
	}

	// 为仪表盘设置滑动值
	private int oldprogress;

	public void setProgress(int progress)
	{
		// Out-of-range values are ignored without redrawing. In range, the listener hears the
		// value before the thumb moves, with fromUser set to whatever press currently holds.
		if (progress >= 0 && progress <= mMaxValue)
		{
			if (mOnCircularSeekBarChangeListener != null)
			{
				mOnCircularSeekBarChangeListener.onProgressChanged(this, progress, press);
			}
			oldprogress = progress;
			calculateXY(progress);
		}
	}
	
	// 最近一次拖动得到的进度值
	private int newprogress = 0;

	public int getProgress()
	{
		return oldprogress;
	}

	private void calculateXY(int progress)
	{
		if (progress >= 0 && progress <= mMaxValue)
		{
			// Progress 11 of 31 gives about 95.8 degrees of sweep, which puts the thumb at 230.8
			// degrees: about (-72, -88) from the centre with halves of 150.
			float calculateDegrees = (float) progress * 270 / mMaxValue;
			mProgressDegrees = calculateDegrees;
			mThumbXPos = (int) (mBigCircleRWidth * 0.76 * Math.cos(Math
					.toRadians(mProgressDegrees + 135)));
			mThumbYPos = (int) (mBigCircleRheight * 0.76 * Math.sin(Math
					.toRadians(mProgressDegrees + 135)));
		}
		// Redraws even when the progress was out of range and nothing changed.
		invalidate();
	}

	/**
	 * Only gates touch input; setProgress still moves the thumb while sliding is off.
	 */
	public void isSlide(boolean isSlide)
	{
		this.isSlide = isSlide;
	}

	public void isColor(boolean isColor)
	{
		this.isColor = isColor;
		invalidate();
	}

	/**
	 * The thumb and wedge keep their current angles until the next setProgress or drag recomputes
	 * them with the new max.
	 */
	public void setMaxValue(int mMaxValue)
	{
		this.mMaxValue = mMaxValue;
		invalidate();
	}

	public void setOnCircularSeekBarChangeListener(OnCircularSeekBarChangeListener onCircularSeekBarChangeListener)
	{
		this.mOnCircularSeekBarChangeListener = onCircularSeekBarChangeListener;
	}

	/**
	 * In all three callbacks, fromUser carries the view's press flag at the time of the call.
	 */
	public interface OnCircularSeekBarChangeListener
	{
		// 刻度改变
		public void onProgressChanged(NewCircleSeekBar circularSeekBar,
				int progress, boolean fromUser);

		public void onStartListener(NewCircleSeekBar circularSeekBar,
				boolean fromUser);

		public void onStopListener(NewCircleSeekBar circularSeekBar,
				boolean fromUser);
	}

	/**
	 * 以下是对图片进行处理的所有工具函数
	 */

	
	/**
	 * 把Bitmap转化成Drawable
	 */
	public static Drawable bitmap2Drawable(Resources res, Bitmap bm)
	{
		return new BitmapDrawable(res, bm);
	}

	/**
	 * 对Bitmap进行缩放，缩放的比列是按照图片的宽高进行比列缩放的，如果想对图片进行固定大小要对图片的宽高进行修改
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float pw, float ph)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(pw, ph); // 长和宽放大缩小的比例
		Bitmap newbmp = null;
		try {
			// Filtering smooths the scaled result. On OutOfMemoryError it asks for collection and
			// finalization, then retries without filtering; the source bitmap is left unrecycled.
			newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		} catch (OutOfMemoryError e) {
			while (newbmp == null) {
				System.gc();
				System.runFinalization();
				newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
			}
		}
		return newbmp;
	}

	public static Drawable zoomDrawable(Drawable drawable, float w, float h)
	{
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
		Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
		matrix.postScale(w, h); // 长和宽放大缩小的比例
		Bitmap newbmp = null;
		try {
			newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix,
					false);
			// The intermediate bitmap is recycled only when scaling succeeds on the first try.
			oldbmp.recycle();
		} catch (OutOfMemoryError e) {
			while (newbmp == null) {
				System.gc();
				System.runFinalization();
				newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
						matrix, false);
			}
		}
		return new BitmapDrawable(newbmp);
	}
	

	public static Bitmap drawableToBitmap(Drawable drawable) // drawable转换成bitmap
	{
		int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables get the alpha-free RGB_565 config; anything else keeps an alpha channel
		// with ARGB_8888.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {
			while (bitmap==null) {
				System.gc();
				System.runFinalization();
				bitmap = Bitmap.createBitmap(width, height, config);
			}
		} // 建立对应bitmap
		Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
		// This overwrites the drawable's own bounds, so a caller that had set other bounds must
		// restore them.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas); // 把drawable内容画到画布中
		return bitmap;
	}

	public static Bitmap readBitMap(Context context, int resId)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			// The stream is closed once decoding finishes, and a failure to close is ignored.
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
}
