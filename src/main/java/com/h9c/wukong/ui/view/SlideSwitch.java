/*
 * Holds a two-state int, draws it and flips it on each completed tap. onTouchEvent acts only on
 * ACTION_UP, which goes through performClick; performClick toggles the state, redraws and notifies
 * the listener. setStatus sets and redraws but never notifies, so code can restore a saved state
 * without a callback.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it and reports
 * 1 (on) or 0 (off); setStatus changes it silently.
 */
public class SlideSwitch extends View {

    /**
     * These values are the status passed to the listener.
     */
    private static final int SWITCH_OFF = 0;
    private static final int SWITCH_ON = 1;

    private int mSwitchStatus = SWITCH_OFF;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private OnSwitchChangedListener mOnSwitchChangedListener;

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50 x 28 dp, e.g. 100 x 56 px at density 2; resolveSize lets an exact or
        // smaller parent limit override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Half the height as radius makes the track ends semicircles and lets the thumb fill the
        // height.
        float radius = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(mSwitchStatus == SWITCH_ON ? Color.parseColor("#ff5a5a") : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the right end when on and from the left end
        // when off.
        float cx = mSwitchStatus == SWITCH_ON ? w - radius : radius;
        // Two pixels less than the radius leave a thin ring of track colour around the thumb.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move are consumed but ignored, so dragging never moves the thumb; the toggle
        // happens on release wherever the finger ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // State flips before the listener runs, so the listener receives the new value.
        mSwitchStatus = mSwitchStatus == SWITCH_ON ? SWITCH_OFF : SWITCH_ON;
        invalidate();
        if (mOnSwitchChangedListener != null) {
            mOnSwitchChangedListener.onSwitchChanged(this, mSwitchStatus);
        }
        // The super call runs any click listener and the accessibility click event.
        return super.performClick();
    }

    public void setStatus(boolean on) {
        mSwitchStatus = on ? SWITCH_ON : SWITCH_OFF;
        invalidate();
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        mOnSwitchChangedListener = listener;
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(SlideSwitch switchView, int status);
    }
}
