/*
 * On each draw, turns the drawable into a bitmap the size of the view and picks the target
 * rectangle: the whole view, or the centred square for a circle. It scales the bitmap so it covers
 * that rectangle, centres it, and paints it through a BitmapShader as a rounded rectangle or a
 * circle. type and borderRadius are read once from the XML attributes in the constructor.
 */
package com.h9c.wukong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.view.CircleImageView;

/**
 * ImageView drawn centre-cropped into a rectangle with rounded corners of borderRadius (type
 * round, the default; radius default 10dp) or into a circle (type circle).
 */
public class RoundImageView extends ImageView {

    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;

    /**
     * TYPE_CIRCLE (0) or TYPE_ROUND (1), from the type attribute. Any value other than 0 draws as
     * a rounded rectangle.
     */
    private int type;
    private int borderRadius;
    /**
     * The paint and rect are reused across draws; only the shader and bounds change.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics()));
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_ROUND);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Nothing is drawn before layout gives the view a size, or while it has no image.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = CircleImageView.toBitmap(drawable, getWidth(), getHeight());
        if (type == TYPE_CIRCLE) {
            // For a 200×120 view, size is 120 and the square spans x 40–160 and y 0–120.
            float size = Math.min(getWidth(), getHeight());
            rect.set((getWidth() - size) / 2, (getHeight() - size) / 2,
                    (getWidth() + size) / 2, (getHeight() + size) / 2);
        } else {
            rect.set(0, 0, getWidth(), getHeight());
        }
        // Taking the max makes the bitmap cover the rectangle and crops the excess. A 100×50
        // bitmap in a 120×120 square scales by max(1.2, 2.4) = 2.4 to 240×120, and the translate
        // moves its centre onto the square's centre.
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2,
                rect.centerY() - bitmap.getHeight() * scale / 2);
        // CLAMP repeats the edge pixels beyond the bitmap, but after the cover scale the drawn
        // shape lies inside it.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        if (type == TYPE_CIRCLE) {
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint);
        } else {
            // borderRadius is in pixels and serves as both the x and y corner radius.
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        }
    }
}
