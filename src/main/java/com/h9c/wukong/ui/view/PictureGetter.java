/*
 * Shows a bottom sheet offering to take a photo or pick one from the gallery, then turns the
 * result into a compressed, EXIF-rotated image file and hands its path to the subclass through
 * onSuccess. The constructor inflates and configures the popup once. show() slides it in, and a
 * button tap dismisses it with a slide-out and launches the camera or picker through the host
 * activity's startActivityForResult. The host must forward its onActivityResult arguments to
 * doOnPath on this same instance, because the camera branch relies on the mTempImageName that
 * goTakePic remembered. Both successful branches of doOnPath end in compressImage, which calls
 * onSuccess only when no IOException occurs.
 */
package com.h9c.wukong.ui.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.FBConstants;
import com.h9c.wukong.app.Global;
import com.h9c.wukong.utils.FileUtil;
import com.h9c.wukong.utils.ImageUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.ValueUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PictureGetter {

    private final String TAG = getClass().getSimpleName();

    /**
     * Request codes passed to startActivityForResult; doOnPath compares against them to tell a
     * camera result (1) from a gallery result (2), so other codes the host activity forwards must
     * not reuse these values.
     */
    private final int REQUEST_CODE_TAKE_PIC = 1;
    private final int REQUEST_CODE_PICK_PIC = 2;
    private PopupWindow popWindow;
    private TextView btn_take_photo, btn_pick_photo, btn_cancel;
    private View popView;
    private Activity mActivity;
    private File fileTemp;
    /**
     * Set by goTakePic just before the camera starts; doOnPath rebuilds the camera's output path
     * from mTempImageName, so that call must reach the same instance.
     */
    private String mTempImageName;
    /**
     * When true, init hides the take-photo button so only gallery picking and cancel remain; it is
     * read only during construction.
     */
    private boolean hide1;
    /**
     * Camera photos are written here, and goTakePic creates the directory on demand; the value is
     * computed once when the class loads.
     */
    public static final String SAVEDIR = Environment.getExternalStorageDirectory()
            .getPath() +
            "/Wokong" +
            "/image/cache";

    public PictureGetter(Activity activity) {
        this.mActivity = activity;
        init();
    }

    public PictureGetter(Activity activity, boolean hide1) {
        this.mActivity = activity;
        this.hide1 = hide1;
        init();
    }

    private void init() {
        popView = LayoutInflater.from(mActivity).inflate(R.layout.take_pop_dialog, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);
        // PicPopupWindow overrides dismiss, so every close that goes through dismiss() plays the
        // slide-out animation first.
        popWindow = new PicPopupWindow(mActivity);

        popWindow.setContentView(popView);

        btn_take_photo = (TextView) popView.findViewById(R.id.btn_take_photo);
        if (hide1) {
            btn_take_photo.setVisibility(View.GONE);
        }
        // measure(0, 0) uses UNSPECIFIED specs so getMeasuredHeight is known before the popup is
        // laid out; show and dismiss use it as the slide distance. It runs after the take-photo
        // button may be set GONE, so a hidden button adds no height.
        popView.measure(0, 0);
        btn_pick_photo = (TextView) popView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);

        // Matching the parent in both directions makes the window, and its dim background, cover
        // the whole screen.
        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        // Alpha 100 out of 255 makes the black background a translucent dim, about 39% opaque.
        popWindow.getBackground().setAlpha(100);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
    }

    public void show() {
        popWindow.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // Starts the sheet its own measured height lower and moves it up into place over 400 ms,
        // the reverse of the slide-out in PicPopupWindow.dismiss.
        TranslateAnimation enterAnimation = new TranslateAnimation(0, 0,
                popView
                        .getMeasuredHeight(),
                0);

        enterAnimation.setDuration(400);

        popView.startAnimation(enterAnimation);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Every button, including cancel, first closes the popup; the switch then only
            // launches the camera or picker, and cancel reaches the default branch.
            popWindow.dismiss();

            switch (v.getId()) {

                case R.id.btn_take_photo:
                    goTakePic();
                    break;
                case R.id.btn_pick_photo:
                    goPickPic();
                    break;
                default:
                    break;
            }
        }

    };

    private void goPickPic() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_PIC);
    }

    public static String getDate(String DateType) {
        SimpleDateFormat formatBuilder = new SimpleDateFormat(DateType);
        return formatBuilder.format(new Date());
    }

    /**
     * The pattern yields month, day, 12-hour hour, minute and second as ten digits, followed by
     * .jpg.
     */
    public static String getImageName() {
        return getDate("MMddhhmmss") + ".jpg";
    }

    private void goTakePic() {
        // 创建存放图片的文件夹
        mTempImageName = "";
        File saveDirFile = new File(SAVEDIR);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        }

        // The name comes from Global.getImageUploadName and is kept in mTempImageName so doOnPath
        // can rebuild the same path after the camera returns.
        mTempImageName = Global.getImageUploadName();
        fileTemp = new File(SAVEDIR
                + "/" + mTempImageName);
        Log.e(TAG, "fileTemp:" + fileTemp.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera to write the photo to fileTemp, so doOnPath reads the
        // photo from that file rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileTemp));
        mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PIC);
    }


    public void doOnPath(int requestCode, int resultCode, Intent data) {

        // Any other request code, or a result other than RESULT_OK such as the user cancelling,
        // matches neither branch and nothing happens.
        if (requestCode == REQUEST_CODE_TAKE_PIC
                && resultCode == Activity.RESULT_OK) {
            String tokenPath = SAVEDIR
                    + "/" + mTempImageName;
            compressImage(tokenPath);
        } else if (requestCode == REQUEST_CODE_PICK_PIC
                && resultCode == Activity.RESULT_OK) {
            // Gallery images are first copied into FBConstants.TEMP_SAVEDIR, which is created here
            // if needed; the mkdirs result is only logged.
            File dir = new File(FBConstants.TEMP_SAVEDIR);
            if (!dir.exists()) {
                boolean cc = dir.mkdirs();
                LogFactory.e("SearchIndex", cc + "");
            }
            String tempPath = FBConstants.TEMP_SAVEDIR + "/" + Global.getImageUploadName();
            // When the picker returns a URI, the full bitmap is loaded through the
            // ContentResolver; this branch expects data to be non-null.
            if (ValueUtil.isNotEmpty(data.getData())) {
                ContentResolver resolver = mActivity.getContentResolver();
                Uri originalUri = data.getData();
                Bitmap photo;
                try {
                    photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                    // Saving the bitmap to tempPath gives compressImage a file path to work from,
                    // as it has for camera photos.
                    ImageUtils.saveBitmapAsFile(tempPath, photo);
                    compressImage(tempPath);
                } catch (FileNotFoundException e) {
                    // A failed load or save is only printed, so onSuccess is not called.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {

                // Without a URI, the image is taken from a Bitmap in the extras under the key
                // "data"; with no extras nothing is saved and onSuccess is not called.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    ImageUtils.saveBitmapAsFile(tempPath, bitmap);
                    compressImage(tempPath);
                }
            }

        }
    }

    /**
     * Writes a compressed copy under a new name in FBConstants.SAVEDIR and rotates it by the EXIF
     * angle read from the source. The angle is read before compressing because the compressed copy
     * may not keep EXIF data. An IOException ends it without onSuccess.
     */
    public void compressImage(String path) {

        String savePath = FBConstants.SAVEDIR + "/" + Global.getImageUploadName();

        int degree = ImageUtils.readPictureDegree(path);
        try {
            FileUtil.compressSaveImage(savePath, new File(path), mActivity);

            // The rotation is applied to the compressed file and written back over the same
            // savePath, so onSuccess receives a single final file.
            Bitmap newbitmap = ImageUtils.rotateImage(new File(savePath), degree);
            ImageUtils.saveBitmapAsFile(savePath, newbitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        onSuccess(savePath);
    }

    /**
     * Receives the path of the compressed, rotated image; it is called synchronously from
     * compressImage on the thread that called doOnPath or compressImage.
     */
    public abstract void onSuccess(String savePath);

    /**
     * Its dismiss() plays a 400 ms slide-down before really closing. It reads popView from the
     * outer instance, so it animates the sheet built in init.
     */
    class PicPopupWindow extends PopupWindow {

        public PicPopupWindow(Context mContext) {
            super(mContext);

        }

        @Override
        public void dismiss() {
            TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0,
                    popView
                            .getMeasuredHeight());
            outAnimation.setDuration(400);

            outAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The real PopupWindow.dismiss runs only when the animation ends, so the
                    // window stays on screen while the sheet slides away.
                    PicPopupWindow.super.dismiss();
                }
            });

            popView.startAnimation(outAnimation);

        }
    }

}
