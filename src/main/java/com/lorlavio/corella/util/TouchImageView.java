/*
 * Shows an image through a matrix that first fits the drawable inside the view, centred and
 * keeping its aspect ratio, then scales it by a zoom factor held between 1 and 4. A pinch
 * multiplies the current zoom around the fingers' focus point. setZoom, a new drawable or a size
 * change instead rebuild the matrix around the view's centre. Each call starts from a fresh
 * matrix, so the fit is recomputed every time rather than piled onto the previous transform.
 */
package com.lorlavio.corella.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms: zoom 1 fits the whole image to the view, centred; setZoom sets the
 * scale from there, and a pinch changes it.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so multiplying it into
                // zoom accumulates the pinch: zoom 2 with a factor of 1.1 gives 2.2.
                setZoom(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float scale) {
        setZoom(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void setZoom(float scale, float focusX, float focusY) {
        // Clamped to the allowed range: a request of 5 becomes 4, and one of 0.5 becomes 1.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        Matrix matrix = new Matrix();
        Drawable drawable = getDrawable();
        // With no drawable there is nothing to fit, so the matrix holds only the zoom scale.
        if (drawable != null) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postScale(zoom, zoom, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Re-applies the current zoom so the new image is fitted to the view at that zoom instead
        // of being drawn at its own size.
        setZoom(zoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's width and height, so it must be rebuilt whenever they
        // change.
        setZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consumes the touch so the detector keeps receiving every event of the gesture.
        return true;
    }
}
