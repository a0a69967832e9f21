/*
 * Base logic for drawing an image through a bitmap shader scaled to cover the view area inside a
 * border. Settings come from styled attributes or setters and are mirrored into the border paint
 * g. The image paint h gets a shader built lazily from the BitmapDrawable in j on the first draw.
 * c() computes a center-crop matrix in k and passes the numbers on to subclasses. a(Canvas) hands
 * drawing to the abstract a(Canvas, Paint, Paint) only when a shader exists and both sizes are
 * positive.
 */
package com.github.siyamed.shapeimageview.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.R;

public abstract class b {

	protected final Matrix k;
	protected final Paint g;
	protected final Paint h;

	protected int d = 0;
	protected int a_4;
	protected int b;
	protected float e = 1;
	protected int c = Color.BLACK;
	protected Drawable j;
	protected BitmapShader i;
	protected boolean f = false;

	public b() {
		this.k = new Matrix();

		this.g = new Paint();
		// g strokes the border, while h fills with the image shader.
		g.setStyle(Paint.Style.STROKE);
		g.setAntiAlias(true);

		this.h = new Paint();
		h.setAntiAlias(true);
	}

	/**
	 * Called by c() when there is no usable drawable bitmap.
	 */
	public abstract void a();

	protected void d() {
		Bitmap bitmap = c();

		// No shader is made for a missing or empty bitmap, so i stays null and drawing is skipped.
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return;
		}

		this.i = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
		this.h.setShader(i);
	}

	protected Bitmap e() {
		Bitmap bmp = null;
		if (j != null && j instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) j).getBitmap();
		}
		return bmp;
	}

	public Bitmap c() {
		Bitmap bitmap = e();

		if (bitmap == null) {
			a();
			return null;
		}

		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();

		if (bitmapWidth <= 0 || bitmapHeight <= 0) {
			a();
			return null;
		}

		// Removes the border width from each side, for example a 200x100 view with d = 5 gives
		// 190x90.
		final float drawableWidth = Math.round(a_4 - 2f * d);
		final float drawableHeight = Math.round(b - 2f * d);

		final float scale;
		final float dx;
		final float dy;

		// Compares aspect ratios by cross-multiplying. For a 400x100 bitmap into 190x90, 36000 >
		// 19000, so the height is fitted: scale = 0.9, and dx = round((211.1 - 400) / 2) = -94,
		// which centers the overflowing width.
		if (bitmapWidth * drawableHeight > drawableWidth * bitmapHeight) {
			scale = drawableHeight / (float) bitmapHeight;
			dx = Math.round((drawableWidth / scale - (float) bitmapWidth) / 2.0F);
			dy = 0f;
		} else {
			scale = drawableWidth / (float) bitmapWidth;
			dx = 0f;
			dy = Math.round((drawableHeight / scale - (float) bitmapHeight) / 2.0F);
		}

		// preTranslate applies dx and dy in bitmap coordinates before scaling, and postTranslate
		// then shifts by the border width in view coordinates.
		k.setScale(scale, scale);
		k.preTranslate(dx, dy);
		k.postTranslate(d, d);

		a(bitmapWidth, bitmapHeight, drawableWidth, drawableHeight, scale, dx, dy);

		return bitmap;
	}

	/**
	 * In this step, the shader matrix can be tuned according to bitmap and view sizes.
	 */
	public abstract void a(final int bitmapWidth, final int bitmapHeight,
						   final float drawableWidth, final float drawableHeight,
						   final float scale, final float dx, final float dy);


	public void a(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
			c = a.getColor(R.styleable.ShaderImageView_siBorderColor, c);
			d = a.getDimensionPixelSize(R.styleable.ShaderImageView_siBorderWidth, d);
			e = a.getFloat(R.styleable.ShaderImageView_siBorderAlpha, e);
			f = a.getBoolean(R.styleable.ShaderImageView_siSquare, f);
			a.recycle();
		}

		g.setColor(c);
		// Maps alpha from the 0 to 1 range onto 0 to 255, for example 0.5 gives 127 after
		// truncation.
		g.setAlpha(Float.valueOf(e * 255).intValue());
		g.setStrokeWidth(d);
	}

	public void a(final int width, final int height) {
		if (this.a_4 == width && this.b == height) {
			return;
		}

		this.a_4 = width;
		this.b = height;

		// In square mode both sides become the smaller one, for example 300x200 gives 200x200.
		if (h()) {
			int smallSize = Math.min(width, height);
			this.a_4 = smallSize;
			this.b = smallSize;
		}

		// The matrix is recomputed here only once a shader exists. Otherwise the first draw builds
		// it through d().
		if (i != null) {
			c();
		}
	}

	public abstract void a(Canvas canvas, final Paint imagePaint,
						   final Paint borderPaint);

	public boolean a(Canvas canvas) {
		if (i == null) {
			d();
		}

		// Draws nothing and returns false when no shader could be built or the size is not yet
		// positive.
		if (i == null || a_4 <= 0 || b <= 0) {
			return false;
		}

		a(canvas, h, g);
		return true;
	}

	public final float g() {
		return e;
	}

	public final void a(float borderAlpha) {
		this.e = borderAlpha;

		if (this.g != null) {
			g.setAlpha(Float.valueOf(borderAlpha * 255).intValue());
		}
	}

	public final int f() {
		return d;
	}

	public final void c(int borderWidth) {
		this.d = borderWidth;

		if (this.g != null) {
			g.setStrokeWidth(borderWidth);
		}
	}

	public final void a(Drawable drawable) {
		this.j = drawable;
		// Clearing the shader makes the next a(Canvas) rebuild it from the new drawable.
		this.i = null;
		h.setShader(null);
	}

	public final void b(int color) {
		this.c = color;

		if (this.g != null) {
			g.setColor(color);
		}
	}

	public final boolean h() {
		return f;
	}

	public final void a(boolean square) {
		this.f = square;
	}
}
