/*
 * Shows a dimmed, full-screen popup with two option buttons and a cancel button, and slides it up
 * from the bottom of the activity. Subclasses supply the actions: tapping the first or second
 * button closes the popup and calls setStr1 or setStr2, while cancel only closes it. Every close
 * goes through the nested PicPopupWindow, which plays a 400 ms slide-down before actually
 * dismissing.
 */
package com.h9c.wukong.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.h9c.wukong.R;

public abstract class ProvincePopupWindow {

    private PopupWindow popWindow;
    private Button btn1, btn2, btn_cancel;
    private View popView;
    private Context context;
    private boolean hide1;

    public ProvincePopupWindow(Context context) {
        this.context = context;
        init();
    }

    public ProvincePopupWindow(Context context, boolean hide1) {
        this.context = context;
        this.hide1 = hide1;
        init();
    }

    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.province_pop_dialog, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);
        popWindow = new PicPopupWindow(context);

        popWindow.setContentView(popView);

        btn1 = (Button) popView.findViewById(R.id.btn1);

        // measure(0, 0) gives popView a measured height before layout; show and dismiss slide the
        // panel by that many pixels.
        popView.measure(0, 0);
        btn2 = (Button) popView.findViewById(R.id.btn2);
        btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(itemsOnClick);
        btn1.setOnClickListener(itemsOnClick);
        btn2.setOnClickListener(itemsOnClick);

        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        // Alpha 100 of 255 turns the black background into a translucent dim over the whole
        // screen.
        popWindow.getBackground().setAlpha(100);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
    }

    public void show() {
        // The context must be an Activity, since it is cast to one to anchor the popup on its
        // decor view; otherwise a ClassCastException is thrown here.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        popWindow.update();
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
            // The popup is closed before any callback runs, for every button, including cancel,
            // which reaches the default branch.
            popWindow.dismiss();

            switch (v.getId()) {
                case R.id.btn1:
                    setStr1();
                    break;
                case R.id.btn2:
                    setStr2();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Called after the first button is tapped, once the slide-out has started.
     */
    public abstract void setStr1();

    /**
     * Called for the second button in the same way.
     */
    public abstract void setStr2();


    /**
     * Delays the real dismiss until the slide-down animation ends, so closing animates out instead
     * of vanishing at once.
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
                    // Calls PopupWindow.dismiss directly; calling this.dismiss() here would start
                    // another animation instead of closing the window.
                    PicPopupWindow.super.dismiss();
                }
            });

            popView.startAnimation(outAnimation);

        }
    }

}
