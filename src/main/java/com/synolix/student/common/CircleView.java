/*
 * Draws a gold ring, 4 px wide, centred in the view and as large as its shorter side allows.
 */
package com.synolix.student.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形视图
 */
public class CircleView extends View {

	private Paint mPaint;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
		mPaint.setColor(Color.rgb(244, 196, 99));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the circle, so taking off the full stroke width leaves half a
		// stroke of margin; for a 100x80 view, r = 40 - 4 = 36.
		float r = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
	}
}
