/*
 * An ImageView that clips its drawing to a circle centered in the view, with a radius of half the
 * smaller side. A 200 by 100 px view, for example, gets a 50 px circle at (100, 50).
 */
package com.example.copytencenlol.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成View内最大的圆
 */
public class CircularImage extends ImageView {

	private final Path mPath = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The path is reused on every draw, so it must be reset or the circles would pile up.
		mPath.reset();
		mPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
		// Saving and restoring the canvas keeps the clip from affecting later drawing on the same
		// canvas.
		int save = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
