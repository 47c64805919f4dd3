/*
 * Shows a bottom sheet of five image buttons and a cancel button, and turns a tap into a numbered
 * callback to the subclass through viewClick. init builds and configures the window and points all
 * six buttons at one listener. show anchors the sheet at the bottom of the activity, measures it
 * and slides it up, and dismiss lets callers close it. The listener first starts the animated
 * close and then maps the button id to a position from 0 to 4; cancel matches none of them, so it
 * only closes the sheet.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.h9c.wukong.R;

public abstract class ReportMorePopupWindow {
	/**
	 * dismiss is overridden so the window is removed only after the sheet slides down.
	 */
	class PicPopupWindow extends PopupWindow {

		public PicPopupWindow(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			// Uses the height from the measure call in show; before the first show the measured
			// height is 0, so there is no visible slide.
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
					// Actual removal of the window, deferred until the slide-down ends.
					PicPopupWindow.super.dismiss();
				}
			});
			popView.startAnimation(outAnimation);
		}
	}

	private Context context;
	private PopupWindow popWindow;
	private View popView;
	private ImageButton weixinBtn;
	private ImageButton friendBtn;
	private ImageButton qqBtn;
	private ImageButton smsBtn;
	private ImageButton feedbackBtn;
	private Button cancelBtn;

	public abstract void viewClick(int position);

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// dismiss runs before viewClick, so the callback fires while the slide-out is still
			// playing.
			popWindow.dismiss();
			if (v.getId() == R.id.feedbackBtn) {
				// Positions passed to viewClick: feedbackBtn 0, weixinBtn 1, friendBtn 2, qqBtn 3,
				// smsBtn 4.
				viewClick(0);
			} else if (v.getId() == R.id.weixinBtn) {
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

	public ReportMorePopupWindow(Context context) {
		this.context = context;
		init();
	}

	public ReportMorePopupWindow(Context context, boolean hide1) {
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Inflated without a parent, so the layout params are applied by hand below.
		popView = LayoutInflater.from(context).inflate(R.layout.view_report_more,
				null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popView.setLayoutParams(lp);

		popWindow = new PicPopupWindow(context);
		popWindow.setContentView(popView);
		popWindow.setWidth(LayoutParams.FILL_PARENT);
		// The window fills the screen, so the black background at alpha 100 of 255 dims the whole
		// activity behind the sheet.
		popWindow.setHeight(LayoutParams.FILL_PARENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#000000")));
		popWindow.getBackground().setAlpha(100);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);

		weixinBtn = (ImageButton) popView.findViewById(R.id.weixinBtn);
		friendBtn = (ImageButton) popView.findViewById(R.id.friendBtn);
		qqBtn = (ImageButton) popView.findViewById(R.id.qqBtn);
		smsBtn = (ImageButton) popView.findViewById(R.id.smsBtn);
		feedbackBtn = (ImageButton) popView.findViewById(R.id.feedbackBtn);
		cancelBtn = (Button) popView.findViewById(R.id.cancelBtn);

		weixinBtn.setOnClickListener(itemsOnClick);
		friendBtn.setOnClickListener(itemsOnClick);
		qqBtn.setOnClickListener(itemsOnClick);
		smsBtn.setOnClickListener(itemsOnClick);
		feedbackBtn.setOnClickListener(itemsOnClick);
		// cancelBtn shares the listener but matches no id branch, so it only triggers the animated
		// dismiss.
		cancelBtn.setOnClickListener(itemsOnClick);

	}

	public void show() {
		// The context must be an Activity for this cast to succeed.
		popWindow.showAtLocation(
				((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		popWindow.update();

		// measured with unspecified specs first, so the slide travels the sheet's natural height
		popView.measure(0, 0);
		TranslateAnimation enterAnimation = new TranslateAnimation(0, 0,
				popView.getMeasuredHeight(), 0);
		enterAnimation.setDuration(400);
		popView.startAnimation(enterAnimation);
	}

	/**
	 * Public close for callers; it goes through the overridden dismiss, so it animates too.
	 */
	public void dismiss() {
		popWindow.dismiss();
	}

}
