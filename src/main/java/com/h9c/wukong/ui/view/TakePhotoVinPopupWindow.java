/*
 * Shows a full-screen, dimmed bottom sheet with take-photo, pick-photo, VIN and cancel buttons,
 * and sends the tap to takePic, pickPic or takeVin in the subclass. init inflates the sheet, can
 * hide the take-photo button, measures the content once and binds all four buttons to one
 * listener. show slides the sheet up by that measured height, and the inner PicPopupWindow slides
 * it down before the window really closes. The context must be an Activity, because show casts it
 * to find the decor view.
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

public abstract class TakePhotoVinPopupWindow {

    private PopupWindow popWindow;
    private View popView;
    private Context context;
    private Button btn_vin, btn_take_photo, btn_pick_photo, btn_cancel;

    private boolean hide1;

    public TakePhotoVinPopupWindow(Context context) {
        this.context = context;
        init();
    }

    public TakePhotoVinPopupWindow(Context context, boolean hide1) {
        this.context = context;
        // Set before init, because init reads hide1 only once.
        this.hide1 = hide1;
        init();
    }


    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.take_pop_vin_dialog, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);

        popWindow = new PicPopupWindow(context);
        popWindow.setContentView(popView);
        btn_take_photo = (Button) popView.findViewById(R.id.btn_take_photo);
        btn_vin = (Button) popView.findViewById(R.id.btn_vin);
        // Only the take-photo button can be hidden; btn_vin stays visible either way.
        if (hide1) {
            btn_take_photo.setVisibility(View.GONE);
        }
        // Measured after the optional hide, so the slide distance matches the visible buttons;
        // show and dismiss both depend on this height.
        popView.measure(0, 0);
        btn_pick_photo = (Button) popView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);
        // One listener serves all four buttons and tells them apart by id; a GONE take-photo
        // button gets no taps.
        btn_vin.setOnClickListener(itemsOnClick);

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
            // dismiss only starts the 400 ms slide-out, so the chosen callback runs while the
            // sheet is still visible; cancel reaches default and only closes.
            popWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePic();
                    break;
                case R.id.btn_pick_photo:
                    pickPic();
                    break;
                case R.id.btn_vin:
                    takeVin();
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

    public abstract void takeVin();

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
