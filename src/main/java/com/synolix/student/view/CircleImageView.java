/*
 * The view draws its drawable as a disc. On every onDraw the drawable becomes a bitmap, which is
 * scaled to cover the circle and painted through a BitmapShader, and then an optional ring is
 * stroked around it. The border width, colour and overlay flag are read from XML attributes once,
 * in the constructor, and the paints and matrix are reused from one draw to the next.
 */
package com.synolix.student.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.synolix.student.R;

/**
 * 圆形头像：图片按 centerCrop 画在圆内，可带一圈边框（border_width、border_color、border_overlay）。
 */
public class CircleImageView extends ImageView {

	private int mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;
	private boolean mBorderOverlay = false;

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The TypedArray is recycled as soon as the three attributes are read. The border paint is set
	 * to STROKE here so that drawCircle outlines a ring instead of filling a disc.
	 */
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(
				R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color,
				Color.BLACK);
		mBorderOverlay = a.getBoolean(
				R.styleable.CircleImageView_border_overlay, false);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmapFromDrawable(getDrawable());
		if (bitmap == null) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// This is the radius of the ring's centre line, set so the whole stroke fits inside the
		// padded box. For example, a 100 px box with a 10 px border gives (100 - 10) / 2 = 45, so
		// the ring covers 40 to 50.
		float borderRadius = (Math.min(width, height) - mBorderWidth) / 2f;
		// Without overlay, the picture stops at the ring's inner edge, which is 45 - 5 = 40 in
		// that example. With overlay, the picture fills the full 50 and the ring is drawn over its
		// edge.
		float radius = mBorderOverlay ? Math.min(width, height) / 2f
				: borderRadius - mBorderWidth / 2f;
		// A border as wide as the box, or a box with no size, leaves no room for the picture, so
		// the method returns before drawing either the picture or the ring.
		if (radius <= 0) {
			return;
		}

		// centerCrop：图片缩放到盖住整个圆，再居中
		float scale = Math.max(2 * radius / bitmap.getWidth(),
				2 * radius / bitmap.getHeight());
		// Worked example: a 200x100 bitmap in a circle of radius 40 gets scale max(80/200, 80/100)
		// = 0.8. It becomes 160x80, and its left and right ends are cut off.
		mShaderMatrix.reset();
		mShaderMatrix.setScale(scale, scale);
		// The translate is applied after the scale so the scaled bitmap's centre lands on (cx,
		// cy). Each offset is the centre minus half the scaled size.
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
				cy - bitmap.getHeight() * scale / 2f);
		// Because the scale makes the bitmap at least 2 * radius on both sides and the bitmap is
		// centred, it always covers the circle, and CLAMP's edge pixels never show.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);

		// The ring is drawn after the picture so that it stays on top, which the overlay mode
		// depends on.
		if (mBorderWidth > 0) {
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			canvas.drawCircle(cx, cy, borderRadius, mBorderPaint);
		}
	}

	/**
	 * A BitmapDrawable hands over its own bitmap. Any other drawable is drawn into a new ARGB_8888
	 * bitmap on each call, at its intrinsic size, or at 2 px on a side that has no intrinsic size
	 * (as with a colour drawable).
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 2;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 2;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
