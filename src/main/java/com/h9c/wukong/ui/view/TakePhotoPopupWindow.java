/*
 * Shows a full-screen, dimmed bottom sheet that offers to take a photo or pick one, and sends the
 * tap to the subclass's takePic or pickPic. init inflates and measures the sheet, can hide the
 * take-photo button, and binds the three buttons to one listener. show slides the sheet up by its
 * measured height, and the inner PicPopupWindow slides it back down before the window really
 * closes. The context must be an Activity, because show casts it to find the decor view.
 */
package com.h9c.wukong.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.h9c.wukong.R;

public abstract class TakePhotoPopupWindow {

    private PopupWindow popWindow;
    private View popView;
    private Context context;

    private boolean hide1;

    public TakePhotoPopupWindow(Context context) {
        this.context = context;
        init();
    }

    public TakePhotoPopupWindow(Context context, boolean hide1) {
        this.context = context;
        // hide1 must be set before init, because init reads it only once; changing it later has no
        // effect.
        this.hide1 = hide1;
        init();
    }

    private Button btn_take_photo, btn_pick_photo, btn_cancel;

    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.take_pop_dialog, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);

        popWindow = new PicPopupWindow(context);
        popWindow.setContentView(popView);

        btn_take_photo = (Button) popView.findViewById(R.id.btn_take_photo);
        // The button is hidden before measure, so a GONE button takes no space and the measured
        // height used for the slide matches the shorter sheet.
        if (hide1) {
            btn_take_photo.setVisibility(View.GONE);
        }

        popView.measure(0, 0);
        btn_pick_photo = (Button) popView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // The listener is still attached to a hidden button, but a GONE view gets no taps, so
        // takePic can't fire when hide1 is set.
        btn_take_photo.setOnClickListener(itemsOnClick);

        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        // Black at alpha 100 of 255, about 39% opaque, dims the activity behind the full-screen
        // window.
        popWindow.getBackground().setAlpha(100);

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // dismiss only starts the 400 ms slide-out, so the callback runs while the sheet is
            // still visible; cancel reaches default and only closes the sheet.
            popWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePic();
                    break;
                case R.id.btn_pick_photo:
                    pickPic();
                    break;
                default:
                    break;
            }
        }
    };

    public void show() {
        // The cast throws ClassCastException if the context is not an Activity.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // Starts one measured height below the final place and rises to 0 over 400 ms.
        TranslateAnimation enterAnimation = new TranslateAnimation(0, 0, popView.getMeasuredHeight(), 0);
        enterAnimation.setDuration(400);
        popView.startAnimation(enterAnimation);
    }

    public abstract void pickPic();

    public abstract void takePic();

    /**
     * dismiss plays the reverse slide, and PopupWindow.dismiss runs only in onAnimationEnd.
     */
    class PicPopupWindow extends PopupWindow {

        public PicPopupWindow(Context mContext) {
            super(mContext);
        }

        public void dismiss() {
            TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0, popView.getMeasuredHeight());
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
                    // The qualified super call closes the window; a plain dismiss here would start
                    // the animation again.
                    PicPopupWindow.super.dismiss();
                }
            });
            popView.startAnimation(outAnimation);
        }
    }
}
