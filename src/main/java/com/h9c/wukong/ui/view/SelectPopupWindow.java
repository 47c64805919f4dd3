/*
 * Shows a bottom sheet with take-photo, pick-photo, VIN and cancel buttons, and calls the matching
 * abstract method on the subclass. init inflates pop_dialog, optionally hides the take-photo
 * button, measures the sheet and wires all four buttons to one listener. show(vin) picks the VIN
 * button label, anchors the window at the bottom of the activity and slides the content up. Every
 * click starts the animated close first, and cancel does nothing more.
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
import com.h9c.wukong.utils.ValueUtil;

public abstract class SelectPopupWindow {
	/**
	 * PopupWindow whose dismiss waits for the slide-down animation before removing the window.
	 */
	class PicPopupWindow extends PopupWindow {

		public PicPopupWindow(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			// The slide distance is the height measured in init, which leaves out the take-photo
			// button when it was hidden.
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
					// Actual removal, reached only after the 400 ms animation.
					PicPopupWindow.super.dismiss();
				}
			});
			popView.startAnimation(outAnimation);
		}
	}

	private Context context;
	private PopupWindow popWindow;
	private View popView;
	private Button btn_take_photo;
	private Button btn_pick_photo;
	private Button btn_cancel;
	private Button vin_pick;

	public abstract void takePic();

	public abstract void pickPic();

	public abstract void takeVin();

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			// The close begins before the callback, so takePic, pickPic or takeVin run while the
			// sheet slides away.
			popWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_cancel:
				break;
			case R.id.btn_take_photo:
				takePic();
				break;
			case R.id.btn_pick_photo:
				pickPic();
				break;
			// takeVin is called for btn_pick_vin, and control then continues into default, which
			// only breaks.
			case R.id.btn_pick_vin:
				takeVin();
			default:
				break;
			}
		}
	};

	/**
	 * Set only by the two-argument constructor; when true, init hides btn_take_photo, so that
	 * button cannot be clicked.
	 */
	private boolean hide1;

	public SelectPopupWindow(Context context) {
		this.context = context;
		init();
	}

	public SelectPopupWindow(Context context, boolean hide1) {
		this.context = context;
		this.hide1 = hide1;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		popView = LayoutInflater.from(context).inflate(R.layout.pop_dialog,
				null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popView.setLayoutParams(lp);

		popWindow = new PicPopupWindow(context);
		popWindow.setContentView(popView);
		btn_take_photo = (Button) popView.findViewById(R.id.btn_take_photo);
		// Hiding happens before measure(0, 0), so the measured height, and with it both slide
		// distances, leaves out the gone button.
		if (hide1) {
			btn_take_photo.setVisibility(View.GONE);
		}
		popView.measure(0, 0);
		btn_pick_photo = (Button) popView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);
		vin_pick = (Button) popView.findViewById(R.id.btn_pick_vin);

		btn_cancel.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		vin_pick.setOnClickListener(itemsOnClick);

		popWindow.setWidth(LayoutParams.FILL_PARENT);
		// A full-screen window height makes the black background at alpha 100 of 255 dim
		// everything behind the sheet.
		popWindow.setHeight(LayoutParams.FILL_PARENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#000000")));
		popWindow.getBackground().setAlpha(100);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);

	}

	public void show(String vin) {
		// The VIN button gets one of two fixed labels depending on whether ValueUtil counts vin as
		// non-empty, and the choice is made again on every show.
		if (ValueUtil.isStrNotEmpty(vin)) {
			vin_pick.setText("修改VIN码 ");

		} else {
			vin_pick.setText("手动输入VIN码");

		}
		// Requires an Activity context for the decor view cast.
		popWindow.showAtLocation(
				((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		popWindow.update();

		// Rises from one measured height below to 0 over 400 ms, mirroring dismiss.
		TranslateAnimation enterAnimation = new TranslateAnimation(0, 0,
				popView.getMeasuredHeight(), 0);
		enterAnimation.setDuration(400);
		popView.startAnimation(enterAnimation);
	}
}
