/*
 * onCreate decodes the image at "path" into a bitmap and shows it in an ImageView that
 * PhotoViewAttacher lets the user pan and zoom, up to 8×. After layout, frameView becomes a square
 * four fifths of the layout's shorter side. On OK, clip turns the frame's screen position into
 * bitmap pixels using the attacher's current display rectangle, cuts that square, writes it as a
 * JPEG to the temp folder and returns the file's path. The bitmap field links onCreate and clip,
 * which needs the bitmap's pixel size for the scale.
 */
package com.h9c.wukong.ui.clipimageview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.FBConstants;
import com.h9c.wukong.app.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Crops a square out of the image at the "path" extra: the user moves and zooms the image under a
 * centred square frame. Returns RESULT_OK with the saved crop's path in "crop_image".
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    Button okButton;
    FrameLayout clipImageLayout;
    ImageView imageView;
    View frameView;
    private PhotoViewAttacher attacher;
    private Bitmap bitmap;

    /**
     * Helper for callers: puts the path extra and starts this screen for a result under
     * requestCode.
     */
    public static void startActivity(Activity activity, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("path", imagePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        navButton = (Button) findViewById(R.id.nav_btn);
        okButton = (Button) findViewById(R.id.okBtn);
        clipImageLayout = (FrameLayout) findViewById(R.id.clipImageLayout);
        imageView = (ImageView) findViewById(R.id.image);
        frameView = findViewById(R.id.layout);
        navButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        imageView.setImageBitmap(bitmap);
        attacher = new PhotoViewAttacher(imageView);
        attacher.setMaximumScale(8f);
        // Posted so it runs after layout, when the container's size is known; during onCreate it
        // is still 0. For a 1080×1600 layout the frame is 1080*4/5 = 864 px square.
        clipImageLayout.post(new Runnable() {
            @Override
            public void run() {
                int side = Math.min(clipImageLayout.getWidth(), clipImageLayout.getHeight()) * 4 / 5;
                frameView.setLayoutParams(new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        } else if (v.getId() == R.id.okBtn) {
            clip();
        }
    }

    /**
     * Maps the frame from screen to bitmap coordinates through the image's displayed rectangle,
     * centring the square on the frame and keeping it inside the bitmap.
     */
    private void clip() {
        // The rectangle the image covers on screen at its current zoom and pan.
        RectF rect = attacher.getDisplayRect();
        // Screen pixels per bitmap pixel. One value serves both axes because the zoom keeps the
        // aspect ratio.
        float scale = rect.width() / bitmap.getWidth();
        // The frame's side in bitmap pixels, capped at the bitmap's shorter side so the square
        // fits. For example, an 864 px frame at scale 0.5 covers 1728 bitmap pixels: on a
        // 3000×2000 bitmap side stays 1728, and on a 1500×1000 bitmap it drops to 1000.
        int side = Math.min(Math.round(frameView.getWidth() / scale),
                Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // The frame's centre relative to the image's left edge, converted to bitmap pixels, minus
        // half the side, gives the square's left edge. With centre 540, rect.left 40, scale 0.5
        // and side 1728: (540−40)/0.5 − 864 = 136.
        int x = Math.round((frameView.getLeft() + frameView.getWidth() / 2f - rect.left) / scale - side / 2f);
        int y = Math.round((frameView.getTop() + frameView.getHeight() / 2f - rect.top) / scale - side / 2f);
        // Clamped to 0..size−side so createBitmap stays inside the bitmap when the frame hangs
        // over the image's edge.
        x = Math.max(0, Math.min(x, bitmap.getWidth() - side));
        y = Math.max(0, Math.min(y, bitmap.getHeight() - side));
        Bitmap clipped = Bitmap.createBitmap(bitmap, x, y, side, side);

        File dir = new File(FBConstants.TEMP_SAVEDIR);
        // Creates the temp folder if needed. If it cannot be made, opening the file below throws
        // an IOException.
        dir.mkdirs();
        String path = FBConstants.TEMP_SAVEDIR + "/" + Global.getImageUploadName();
        try {
            // An IOException from opening or closing the file shows the message and keeps the
            // screen open with no result set.
            FileOutputStream out = new FileOutputStream(path);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            showMessage("图片保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("crop_image", path);
        setResult(RESULT_OK, data);
        finish();
    }
}
