/*
 * Draws an image inside a circle on each onDraw call, using the attribute values read once in the
 * constructor. The constructor stores the thickness and the two colours, with 0 as the default for
 * each. onDraw turns the current drawable into a bitmap with toBitmap, draws the outer ring and
 * then the inner ring, and shrinks the radius after each one. It then fills the remaining circle
 * with a shader that scales and centres the bitmap. toBitmap is public and static, so other views
 * can use it.
 */
package com.h9c.wukong.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.h9c.wukong.R;

/**
 * Round avatar: the image is centre-cropped into a circle, with an optional inner and outer ring
 * of border_thickness each (a ring is drawn only when its colour is set).
 */
public class CircleImageView extends ImageView {

    private int borderThickness;
    /**
     * A colour value of 0 means "no ring", so a fully transparent colour can never be drawn as a
     * ring.
     */
    private int insideColor;
    private int outsideColor;
    /**
     * One paint serves both the rings and the image fill, so each use sets the style and shader it
     * needs.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderThickness = a.getDimensionPixelSize(R.styleable.CircleImageView_border_thickness, 0);
        insideColor = a.getColor(R.styleable.CircleImageView_border_inside_color, 0);
        outsideColor = a.getColor(R.styleable.CircleImageView_border_outside_color, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The shorter side sets the circle, e.g. a 100×80 view gives centre (50,40) and radius 40.
        float radius = Math.min(cx, cy);
        if (outsideColor != 0) {
            drawRing(canvas, cx, cy, radius, outsideColor);
            // With thickness 4 and both colours set, the outer ring covers radius 36–40 and the
            // inner ring 32–36, leaving a radius of 32 for the image.
            radius -= borderThickness;
        }
        if (insideColor != 0) {
            drawRing(canvas, cx, cy, radius, insideColor);
            radius -= borderThickness;
        }
        // The bitmap's shorter side is scaled to the circle's diameter. For example, a 200×100
        // bitmap and radius 32 give a scale of 0.64, so the bitmap becomes 128×64 and its wider
        // sides fall outside the circle.
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // After scaling, the bitmap is shifted so that its centre lands on (cx, cy); with the
        // example, the shift is cx−64 and cy−32.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
        // The shader is cleared so that the paint does not keep a reference to this frame's
        // bitmap.
        paint.setShader(null);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float radius, int color) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderThickness);
        paint.setColor(color);
        // A stroke is centred on its path, so the radius is pulled in by half the thickness to
        // keep the ring inside the given radius.
        canvas.drawCircle(cx, cy, radius - borderThickness / 2f, paint);
    }

    /**
     * Also used by ui.RoundImageView.
     */
    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // A BitmapDrawable's own bitmap is returned as is, without being redrawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size (reported as −1, as a ColorDrawable does) are rendered
        // at the size passed in, which is the view size in onDraw.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The drawable's bounds are saved and restored around the draw, so rendering at (0,0,w,h)
        // does not change where the drawable draws elsewhere.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
