/*
 * Lets the user pan an ImageView with one finger and pinch-zoom with two, once enable has been
 * called. Touch down snapshots the image matrix; each move rebuilds the shown matrix from that
 * snapshot plus the offset or scale since the gesture began; the result is applied to the view on
 * every event.
 */
package com.bralaza.gamesdk.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ImageMatrixTouchListener implements View.OnTouchListener {
    /**
     * savedMatrix is what the view shows; matrix holds the state at the start of the current drag
     * or pinch.
     */
    private Matrix savedMatrix = new Matrix();
    private Matrix matrix = new Matrix();
    private final int modeNone = 0;
    private final int modeDrag = 1;
	private final int modeZoom = 2;
	private int mode = modeNone;

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();

	/**
	 * Finger distance when the pinch began; the zoom scale is measured against it.
	 */
	private float oldDist = 1f;
	private ImageView imageView;
	private boolean enabled = false;

	public ImageMatrixTouchListener(ImageView imageView) {
		this.imageView = imageView;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public final void enable() {
		enabled = true;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (enabled) {
			// The image matrix only takes effect with the MATRIX scale type.
			this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
			ImageView view = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(view.getImageMatrix());
				matrix.set(savedMatrix);
				startPoint.set(event.getX(), event.getY());
				mode = modeDrag;
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = modeNone;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w("FLAG", "ACTION_MOVE");
				if (mode == modeDrag) {
					// Each move restarts from the snapshot, so the offset is the total since touch
					// down and is not added again on every event.
					savedMatrix.set(matrix);
					savedMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (mode == modeZoom) {
					final float newDist = spacing(event);
					// Spreads of 10 pixels or less are skipped. For example, oldDist 100 and
					// newDist 150 give scale 1.5 around midPoint.
					if (newDist > 10f) {
						savedMatrix.set(matrix);
						final float scale = newDist / oldDist;
						savedMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// Fingers must be more than 10 pixels apart, which keeps oldDist large enough to
				// divide by; otherwise the mode stays unchanged.
				if (oldDist > 10f) {
					matrix.set(savedMatrix);
					midPoint.set((event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
					mode = modeZoom;
				}
				break;
			}
			view.setImageMatrix(savedMatrix);
			// Consumes every event while enabled; before enable it returns false, so the view
			// handles touches as usual.
			return true;
		}
		return false;
	}
}
