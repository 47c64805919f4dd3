/*
 * Shows a full-screen popup with a grid of province characters and passes the one tapped to the
 * subclass through setProvince. The constructor builds everything once: the grid, its adapter and
 * tap handler, and a PopupWindow with a translucent black backdrop. show() attaches the popup to
 * the activity's window and slides the content up over 400 ms. Closing by a tap or by dismiss()
 * goes through PicPopupWindow, which slides the content down first and only then closes the
 * window.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.h9c.wukong.R;

public abstract class CarNoProvincePopupWindow {

    private Context context;

    private PopupWindow popWindow;

    private View popView;

    public CarNoProvincePopupWindow(Context context) {
        this.context = context;
        init();
    }

    public CarNoProvincePopupWindow(Context context, boolean click) {
        this.context = context;
        init();
    }

    /**
     * The grid listener reads popWindow, which is assigned later in this method; this works
     * because the listener only runs on a tap, after init has finished.
     */
    private void init() {
        popView = LayoutInflater.from(context).inflate(R.layout.view_province, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popView.setLayoutParams(lp);
        // Holds 31 single-character entries; a grid position indexes straight into this array, so
        // its order is the display order.
        final String[] provinces = "京 津 沪 渝 冀 豫 云 辽 黑 湘 皖 鲁 新 苏 浙 赣 鄂 桂 甘 晋 蒙 陕 吉 闽 贵 粤 青 藏 川 宁 琼"
                .split(" ");
        GridView gridView = (GridView) popView.findViewById(R.id.gridView);
        gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, provinces));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss only starts the slide-out and returns, so setProvince runs while the
                // popup is still animating away.
                popWindow.dismiss();
                setProvince(provinces[position]);
            }
        });
        popWindow = new PicPopupWindow(context);
        popWindow.setContentView(popView);
        // Both sizes are full-screen, so the translucent background covers everything behind the
        // content at the bottom.
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        popWindow.setBackgroundDrawable(dw);
        // An alpha of 100 out of 255 makes the black backdrop about 39% opaque.
        popWindow.getBackground().setAlpha(100);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
    }

    public void show() {
        // context must be an Activity, or this cast throws ClassCastException.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popWindow.update();
        // Starts the content offset down by its own measured height and moves it to rest, so it
        // slides up from below.
        TranslateAnimation ta = new TranslateAnimation(0, 0, popView.getMeasuredHeight(), 0);
        ta.setDuration(400);
        popView.startAnimation(ta);
    }

    public void dismiss() {
        popWindow.dismiss();
    }

    public abstract void setProvince(String province);


    /**
     * Replaces the immediate close with a 400 ms slide-down; the window stays shown until the
     * animation ends.
     */
    class PicPopupWindow extends PopupWindow {
        public PicPopupWindow(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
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
                    // Calls the superclass dismiss directly; calling this dismiss() here would
                    // start the animation again.
                    PicPopupWindow.super.dismiss();
                }
            });
            popView.startAnimation(ta);
        }
    }


}
