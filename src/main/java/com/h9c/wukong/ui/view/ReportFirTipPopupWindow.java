/*
 * Shows a full-screen dimmed popup whose single button just closes it with a slide-down animation.
 * init inflates state_pop_dialog, finds the button by the allState id, measures the content once
 * and configures the window. show then anchors the window to the bottom of the activity and slides
 * the content up. The button's listener only calls dismiss, and the nested window turns that call
 * into an animated close.
 */
package com.h9c.wukong.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.h9c.wukong.R;

public abstract class ReportFirTipPopupWindow {
	/**
	 * Overrides dismiss so the real close waits for the slide-out to finish.
	 */
	class PicPopupWindow extends PopupWindow {

		public PicPopupWindow(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			// Slides down by the height measured in init; with a 300 px measured height the
			// content ends 300 px lower.
			TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0,
					popView.getMeasuredHeight());
			outAnimation.setDuration(400);
			outAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Reached only when the animation ends, so the window stays visible for the
					// full 400 ms.
					PicPopupWindow.super.dismiss();
				}
			});
			popView.startAnimation(outAnimation);
		}
	}

	private Context context;
	private PopupWindow popWindow;
	private View popView;

	private Button confirmButton;

	public abstract void changeState(String index);

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// Clicking the button only starts the animated close.
			popWindow.dismiss();
		}

	};

	public ReportFirTipPopupWindow(Context context) {
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		popView = LayoutInflater.from(context).inflate(
				R.layout.state_pop_dialog, null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popView.setLayoutParams(lp);

		popWindow = new PicPopupWindow(context);
		popWindow.setContentView(popView);

		confirmButton = (Button) popView.findViewById(R.id.allState);
		// Unspecified measure specs give the content's natural height, which is used as the slide
		// distance in both directions.
		popView.measure(0, 0);

		confirmButton.setOnClickListener(itemsOnClick);

		popWindow.setWidth(LayoutParams.FILL_PARENT);
		// The window fills the screen although the content view wraps its height, so the
		// translucent black background dims everything behind the popup.
		popWindow.setHeight(LayoutParams.FILL_PARENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#000000")));
		popWindow.getBackground().setAlpha(100);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);

	}

	public void show() {
		// The cast requires the context to be an Activity.
		popWindow.showAtLocation(
				((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		popWindow.update();

		TranslateAnimation enterAnimation = new TranslateAnimation(0, 0,
				popView.getMeasuredHeight(), 0);
		enterAnimation.setDuration(400);
		popView.startAnimation(enterAnimation);
	}
}
