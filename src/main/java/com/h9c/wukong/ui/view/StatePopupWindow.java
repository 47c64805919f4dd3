/*
 * Shows a full-screen, dimmed sheet of state filter buttons that slides up from the bottom of the
 * activity, and reports the chosen filter to the subclass as a code string through changeState.
 * init inflates the layout, binds six buttons to one shared click listener and measures the
 * content once, so show and dismiss can slide it by its measured height. Any button tap starts the
 * slide-out through PicPopupWindow.dismiss. The context must be an Activity, because show casts it
 * to reach the decor view.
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

public abstract class StatePopupWindow {

    private PopupWindow popWindow;
    private View popView;
    private Context context;
    private boolean hide1;
    private Button allBtn,successBtn,backBtn,noRecordBtn,failBtn,cancelBtn;

    public StatePopupWindow(Context context) {
        this.context = context;
        init();
    }

    public StatePopupWindow(Context context, boolean hide1) {
        this.context = context;
        this.hide1 = hide1;
        init();
    }

    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.state_pop_dialog, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);

        popWindow = new PicPopupWindow(context);
        popWindow.setContentView(popView);

        allBtn = (Button) popView.findViewById(R.id.allState);
        // Measured once, with unspecified specs; show and dismiss both read
        // popView.getMeasuredHeight as the slide distance, so this must come before either of
        // them.
        popView.measure(0, 0);
        successBtn = (Button) popView.findViewById(R.id.successState);
        backBtn = (Button) popView.findViewById(R.id.backState);
        noRecordBtn = (Button) popView.findViewById(R.id.noRecordState);
        failBtn = (Button) popView.findViewById(R.id.failState);
        cancelBtn = (Button) popView.findViewById(R.id.btn_cancel);

        // All six buttons share one listener, which tells them apart by view id.
        allBtn.setOnClickListener(itemsOnClick);
        successBtn.setOnClickListener(itemsOnClick);
        backBtn.setOnClickListener(itemsOnClick);
        noRecordBtn.setOnClickListener(itemsOnClick);
        failBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(itemsOnClick);

        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        // Black at alpha 100 of 255, about 39% opaque, dims the screen behind the sheet, because
        // the window itself fills the screen.
        popWindow.getBackground().setAlpha(100);

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // dismiss only starts the 400 ms slide-out, so changeState runs while the sheet is
            // still visible; the window really closes when the animation ends.
            popWindow.dismiss();
            switch (v.getId()) {
                // Each filter id maps to a fixed string: allState gives the empty string, success
                // "3", back "2", noRecord "5", fail "4". Cancel falls to default and only closes
                // the sheet.
                case R.id.allState:
                    changeState("");
                    break;
                case R.id.successState:
                    changeState("3");
                    break;
                case R.id.backState:
                    changeState("2");
                    break;
                case R.id.noRecordState:
                    changeState("5");
                    break;
                case R.id.failState:
                    changeState("4");
                    break;
                default:
                    break;
            }
        }
    };

    public void show() {
        // Sits at the bottom edge of the activity's decor view with no offset; the cast throws
        // ClassCastException if the context is not an Activity.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // Slides the content up from its measured height below its final place to 0; for example,
        // a 600 px sheet starts 600 px lower and rises over 400 ms.
        TranslateAnimation enterAnimation = new TranslateAnimation(0, 0, popView.getMeasuredHeight(), 0);
        enterAnimation.setDuration(400);
        popView.startAnimation(enterAnimation);
    }

    public abstract void changeState(String state);

    /**
     * Replaces dismiss so the reverse slide plays first, and PopupWindow.dismiss runs only when
     * that slide ends.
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
                    // The qualified super call reaches PopupWindow.dismiss from inside the
                    // anonymous listener; a plain dismiss here would start the slide-out again
                    // instead of closing the window.
                    PicPopupWindow.super.dismiss();
                }
            });
            popView.startAnimation(outAnimation);
        }
    }
}
