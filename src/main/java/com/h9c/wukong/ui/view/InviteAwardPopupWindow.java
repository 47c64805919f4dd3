/*
 * Shows a full-screen share popup with four target buttons and a cancel button, and reports the
 * chosen target to the subclass as an int through viewClick. init() inflates the layout, sets up
 * the translucent full-screen PopupWindow, and sends all five buttons to one shared click
 * listener. show() attaches the popup to the activity's window and slides the content up over 400
 * ms. dismiss() goes through PicPopupWindow, which slides the content down before the window
 * really closes.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.h9c.wukong.R;

public abstract class InviteAwardPopupWindow {

    private Context context;

    private PopupWindow popWindow;

    private View popView;

    private ImageButton weixinBtn;

    private ImageButton friendBtn;

    private ImageButton qqBtn;

    private ImageButton smsBtn;

    private Button cancelBtn;

    public InviteAwardPopupWindow(Context context) {
        this.context = context;
        init();
    }

    public InviteAwardPopupWindow(Context context, boolean click) {
        this.context = context;
        init();
    }

    /**
     * Every findViewById result is used without a null check, so the layout must contain all five
     * button ids.
     */
    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.view_invite_award, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);
        popWindow = new PicPopupWindow(context);
        popWindow.setContentView(popView);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        popWindow.setBackgroundDrawable(dw);
        // An alpha of 100 out of 255 gives a black backdrop about 39% opaque.
        popWindow.getBackground().setAlpha(100);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        weixinBtn = (ImageButton) popView.findViewById(R.id.weixinBtn);
        friendBtn = (ImageButton) popView.findViewById(R.id.friendBtn);
        qqBtn = (ImageButton) popView.findViewById(R.id.qqBtn);
        smsBtn = (ImageButton) popView.findViewById(R.id.smsBtn);
        cancelBtn = (Button) popView.findViewById(R.id.cancelBtn);

        weixinBtn.setOnClickListener(itemsOnClick);
        friendBtn.setOnClickListener(itemsOnClick);
        qqBtn.setOnClickListener(itemsOnClick);
        smsBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(itemsOnClick);
    }

    /**
     * Although this field is declared after init(), field initializers run before the constructor
     * body, so it is already set when init() registers it on the buttons.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every click closes the popup. The cancel button matches no branch, so it only
            // closes; the others map weixinBtn to 1, friendBtn to 2, qqBtn to 3 and smsBtn to 4.
            // viewClick runs while the slide-out is still playing.
            popWindow.dismiss();
            if (v.getId() == R.id.weixinBtn) {
                viewClick(1);
            } else if (v.getId() == R.id.friendBtn) {
                viewClick(2);
            } else if (v.getId() == R.id.qqBtn) {
                viewClick(3);
            } else if (v.getId() == R.id.smsBtn) {
                viewClick(4);
            }
        }
    };

    public void show() {
        // context must be an Activity, or this cast throws ClassCastException.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // Starts the content one measured height below its rest position, so it rises into place
        // over 400 ms.
        TranslateAnimation ta = new TranslateAnimation(0, 0, popView.getMeasuredHeight(), 0);
        ta.setDuration(400);
        popView.startAnimation(ta);
    }

    public void dismiss() {
        popWindow.dismiss();
    }


    class PicPopupWindow extends PopupWindow {
        public PicPopupWindow(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            // Moves the content from rest down by its measured height; the window stays shown
            // until onAnimationEnd.
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, popView.getMeasuredHeight());
            ta.setDuration(400);
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the superclass dismiss directly, because calling this dismiss() again
                    // would restart the slide-down.
                    PicPopupWindow.super.dismiss();
                }
            });
            popView.startAnimation(ta);
        }
    }

    /**
     * Receives 1 to 4 from the four share buttons; the cancel button never calls it.
     */
    public abstract void viewClick(int type);
}
