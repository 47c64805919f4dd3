/*
 * Shows a full-screen dimmed bottom sheet for picking between two states and reports the pick to
 * the subclass as a string through changeState. init inflates report_state_pop_dialog, measures it
 * once, attaches one listener to three buttons and configures the window. show anchors the window
 * to the bottom of the activity and slides the content up. Every click first starts the animated
 * close; the exceptionState button then reports "1", the allState button reports "0", and the
 * cancel button only closes.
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

public abstract class ReportStatePopupWindow {
	/**
	 * dismiss here slides the content down and removes the window only when that animation ends.
	 */
	class PicPopupWindow extends PopupWindow {

		public PicPopupWindow(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			// The slide distance comes from the measure call in init.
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
					// Deferred real dismiss; the window stays for the full 400 ms slide.
					PicPopupWindow.super.dismiss();
				}
			});
			popView.startAnimation(outAnimation);
		}
	}

	private Context context;
	private PopupWindow popWindow;
	private View popView;

	private Button allBtn;
	private Button exceptionBtn;
	private Button cancelBtn;

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// Closing starts before changeState, so the callback runs while the sheet is still
			// animating out.
			popWindow.dismiss();
			switch (v.getId()) {

			case R.id.exceptionState:
				changeState("1");
				break;
			case R.id.allState:
				changeState("0");
				break;
			// btn_cancel and any other id land here and do nothing beyond the close above.
			default:
				break;
			}
		}
	};

	public abstract void changeState(String pre);

	public ReportStatePopupWindow(Context context) {
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		popView = LayoutInflater.from(context).inflate(
				R.layout.report_state_pop_dialog, null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popView.setLayoutParams(lp);

		popWindow = new PicPopupWindow(context);
		popWindow.setContentView(popView);

		// Unspecified measure specs give the natural height, which both slides use as their
		// distance.
		popView.measure(0, 0);
		allBtn = (Button) popView.findViewById(R.id.allState);
		exceptionBtn = (Button) popView.findViewById(R.id.exceptionState);
		cancelBtn = (Button) popView.findViewById(R.id.btn_cancel);
		allBtn.setOnClickListener(itemsOnClick);
		exceptionBtn.setOnClickListener(itemsOnClick);
		cancelBtn.setOnClickListener(itemsOnClick);
		cancelBtn.setOnClickListener(itemsOnClick);
		popWindow.setWidth(LayoutParams.FILL_PARENT);
		// A full-screen height lets the translucent background dim the whole activity.
		popWindow.setHeight(LayoutParams.FILL_PARENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#000000")));
		popWindow.getBackground().setAlpha(100);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);

	}

	public void show() {
		// Requires an Activity context for the decor view cast.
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
