/*
 * Keeps one Matrix and a scale relative to the fitted size. fitImage resets the matrix to a
 * centred fit whenever the drawable or view size changes. The pinch listener multiplies saveScale
 * within 1..maxZoom and scales about the pinch focus, and one-finger moves pan only while zoomed.
 * fixTranslation runs after each change to keep the image centred on any axis where it is smaller
 * than the view and its edges flush with the view otherwise. onTouchEvent then applies the matrix
 * and tells the parent whether it may intercept.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and lets it be pinched up to maxZoom times that size
 * and dragged while zoomed. While zoomed the parent (a ViewPager) may not take the touch.
 */
public class ZoomImageView extends ImageView {

    private float maxZoom = 3f;
    /**
     * 1 means the fitted size; maxZoom is measured against the same base.
     */
    private float saveScale = 1f;
    private float lastX;
    private float lastY;
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float origScale = saveScale;
                // For example saveScale 2.5 and a factor of 1.5 give 3.75, clamped to 3.
                saveScale = Math.max(1f, Math.min(maxZoom, saveScale * detector.getScaleFactor()));
                // Only the ratio actually allowed is applied, 3 / 2.5 = 1.2 in the example, so the
                // matrix stays in step with saveScale.
                float factor = saveScale / origScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout or with no image there is nothing to fit; onSizeChanged calls again once
        // the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // For example a 2000 x 1000 image in a 1080 x 1920 view gives min(0.54, 1.92) = 0.54, so
        // it shows at 1080 x 540 and is moved down (1920 - 540) / 2 = 690.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        saveScale = 1f;
        setImageMatrix(matrix);
    }

    private void fixTranslation() {
        Drawable drawable = getDrawable();
        // Maps the image bounds through the matrix to find where the image lies on screen now.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(fixDelta(rect.left, rect.right, getWidth()),
                fixDelta(rect.top, rect.bottom, getHeight()));
    }

    /**
     * Returns the shift needed on one axis. An image narrower than the view is centred, e.g. start
     * 100, end 600 in 1000 gives 250 - 100 = 150. A wider one with a gap at the start moves back
     * by start, and one with a gap at the end moves forward to the edge.
     */
    private float fixDelta(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // Every event goes to the detector first, so isInProgress below reflects this gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning runs only when zoomed and not pinching; lastX and lastY are still
                // updated so a later pan starts from the current point.
                if (!scaleDetector.isInProgress() && saveScale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a pointer lifts, tracking moves to the other of the first two pointers so
                // the next move does not jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        setImageMatrix(matrix);
        // While zoomed the parent is asked not to intercept, so horizontal drags pan the image; at
        // the fitted size the parent may take them.
        getParent().requestDisallowInterceptTouchEvent(saveScale > 1f);
        return true;
    }
}
