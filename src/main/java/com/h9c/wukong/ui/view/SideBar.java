/*
 * Draws 27 index labels stacked in equal-height slots and maps the vertical touch position back to
 * a slot. dispatchTouchEvent takes every event itself, keeps the chosen slot in choose, updates
 * the overlay TextView and calls the listener only when the slot changes; onDraw reads choose to
 * colour that label differently. The touch path uses both the TextView and the listener unchecked,
 * so setTextView and setOnTouchingLetterChangedListener must be called before the first touch.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar: touching or sliding over a letter reports it and shows it in the overlay
 * TextView, which hides again when the finger is lifted.
 */
public class SideBar extends View {

    /**
     * The array length sets both the slot height in onDraw and the touch-to-slot mapping, so
     * adding a label changes both at once.
     */
    private static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted slot, or -1 when no finger is down; comparing against it keeps the
     * listener from firing again while the finger stays in one slot.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 550 px view gives 20 px slots, and the last 10 px below "#" belong
        // to no label when drawing.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text fills at most 70% of a slot's height and 80% of the bar's width, whichever is
            // smaller.
            paint.setTextSize(Math.min(singleHeight * 0.7f, width * 0.8f));
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of slot i, so the label is drawn inside that slot.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // For example y = 300 on a 540 px bar gives 300 / 540 * 27 = 15, which is "P"; dragging
        // above or below the bar gives an index outside 0..26, rejected below.
        int c = (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            mTextDialog.setVisibility(View.INVISIBLE);
        } else {
            setBackgroundColor(Color.parseColor("#22000000"));
            // The range check ignores positions off the bar, and the choose check stops repeat
            // reports while the finger stays in one slot.
            if (choose != c && c >= 0 && c < letters.length) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                mTextDialog.setText(letters[c]);
                mTextDialog.setVisibility(View.VISIBLE);
                choose = c;
                invalidate();
            }
        }
        // Returning true keeps the whole gesture on this view, so moves and the final up always
        // arrive here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
