/*
 * A pie-shaped progress view: a white disc with a wedge in the configured colour that starts at
 * the top. In determinate mode the wedge spans progress as a share of Max. In indeterminate mode a
 * Timer task changes the wedge's start and sweep every 4 ms on a background thread and posts
 * invalidate through a Handler. The timer is stopped on detach and restarted on attach if the view
 * is still indeterminate.
 */
package com.hp.pregnancy.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class PieProgress extends View {

	private boolean mIndeterminate;
	private float progress;
	private float startAngle = 0;
	/**
	 * The sweep in degrees of the indeterminate wedge; the timer task moves it between 0 and 360.
	 */
	private float drawTo = 12;
	Timer timer = null;
	TimerTask task = null;

	int color = Color.parseColor("#FFECECEC");
	private int Max = 100;

	public PieProgress(Context context) {
		super(context);
		// The Handler is bound to the thread that builds the view, so invalidate runs there rather
		// than on the timer thread.
		handler = new Handler();
	}

	public PieProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler();
	}

	public PieProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public boolean getIndeterminate() {
		return mIndeterminate;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int value) {
		this.color = value;
	}

	public int getMax() {
		return Max;
	}

	public void setMax(int value) {
		this.Max = value;
	}

	boolean sweeping = false;

	public void setIndeterminate(boolean value) {
		mIndeterminate = value;
		startAngle = 0;
		drawTo = 0;

		if (mIndeterminate) {
			if (timer != null)
				timer.cancel();
			// Any running timer was cancelled just above, so only one task changes the angles.
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					// Grow the arc to a full circle, then shrink it by advancing its start
					if (drawTo < 360 && !sweeping) {
						drawTo++;
					} else if (drawTo == 360 || sweeping) {
						sweeping = true;
						if (startAngle < 360) {
							drawTo--;
							startAngle++;
						} else if (startAngle == 360) {
							startAngle = 0;
							drawTo = 0;
							sweeping = false;
						}
					}

					handler.post(new Runnable() {

						@Override
						public void run() {
							invalidate();
						}
					});
				}
			};
			timer.scheduleAtFixedRate(task, 0, 4);
		} else {
			if (task != null)
				task.cancel();

			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			startAngle = 0;
			drawTo = 0;
		}
	}

	/**
	 * The start angle is reset so the determinate wedge always begins at the top.
	 */
	public void setProgress(Float value) {
		startAngle = 0;
		progress = value;
		invalidate();
	}

	private Handler handler;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the animation that onDetachedFromWindow stopped by clearing timer.
		if (mIndeterminate && timer == null)
			setIndeterminate(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius;
		if (getHeight() < getWidth()) {
			// The radius is the shorter side divided by 2.4. For example, a 120 by 200 view gets
			// 50, leaving a margin around the disc.
			radius = getHeight() / 2.4f;
		} else {
			radius = getWidth() / 2.4f;
		}
		float center_x = getWidth() / 2;
		float center_y = getHeight() / 2;
		RectF rect = new RectF();
		rect.set(center_x - radius, center_y - radius, center_x + radius,
				center_y + radius);
		// Rotating by -90 degrees moves angle 0 to twelve o'clock, so arcs start at the top and
		// run clockwise.
		canvas.rotate(-90, rect.centerX(), rect.centerY());
		// Paint
		Paint p = new Paint();
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(-1);
		p.setAntiAlias(true);

		Paint cp = new Paint();
		cp.setColor(Color.parseColor("#FFFFFF"));
		cp.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		canvas.drawCircle(rect.centerX(), rect.centerY(), radius, cp);

		Paint p1 = new Paint();
		p1.setColor(color);
		if (mIndeterminate) {

			// With useCenter true, drawArc fills a wedge reaching the centre instead of a chord
			// segment.
			canvas.drawArc(rect, startAngle, drawTo, true, p1);
		} else {
			// Progress is scaled to degrees and rounded. For example, Max 100 and progress 25 give
			// 90.
			float mdrawTo = (int) Math.round(360.0 / Max * progress);
			canvas.drawArc(rect, startAngle, mdrawTo, true, p1);
		}
	}
}
