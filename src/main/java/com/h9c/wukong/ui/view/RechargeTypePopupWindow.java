/*
 * Shows a bottom sheet for choosing one of three rows and paying a given price, then reports the
 * chosen row's number to the subclass through changeState. init inflates the layout, writes the
 * price into two views, wires all four clickable views to one shared listener and configures the
 * window; show then anchors it at the bottom of the activity and slides it up. Tapping a row
 * stores 1, 2 or 3 in index and moves the check image to that row, while the pay button passes
 * index to changeState and then closes the sheet with a slide-down.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h9c.wukong.R;

public abstract class RechargeTypePopupWindow {
	/**
	 * PopupWindow whose dismiss delays the real close until a slide-out animation finishes, so
	 * every dismiss call, including the one from the pay button, animates the sheet off screen
	 * first.
	 */
	class PicPopupWindow extends PopupWindow {

		public PicPopupWindow(Context context) {
			super(context);
		}

		@Override
		public void dismiss() {
			// Moves the content from its resting place down by its own measured height from the
			// measure(0, 0) pass in init; a 500 px sheet, for example, ends 500 px lower, fully
			// below the bottom edge.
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
					// The superclass dismiss is reached only here, after the 400 ms slide ends,
					// which keeps the window on screen while the sheet moves.
					PicPopupWindow.super.dismiss();
				}
			});
			popView.startAnimation(outAnimation);
		}
	}

	private Context context;
	private PopupWindow popWindow;
	private View popView;
	private Button btn_pay;

	private String price;
	private TextView priceTextView;
	private RelativeLayout aliLayout;
	private RelativeLayout uionLayout;
	private ImageView aliImage;
	private ImageView uionImage;
	private RelativeLayout wxLayout;
	private ImageView wxImage;

	// 1银联 2支付宝 3微信

	public abstract void changeState(int index);

	/**
	 * Selected row number; it starts at 3, the same value the wxLayout row sets, so pressing pay
	 * before touching any row reports 3.
	 */
	private int index = 3;

	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_pay:
				// changeState runs before the sheet starts closing and receives whichever of 1, 2
				// or 3 was tapped last.
				changeState(index);
				popWindow.dismiss();
				break;

			case R.id.wxLayout:
				// Each row case sets its own number, puts pay_check on its image and none on the
				// other two, so only one row shows the check at a time.
				index = 3;
				aliImage.setImageResource(R.drawable.none);
				wxImage.setImageResource(R.drawable.pay_check);
				uionImage.setImageResource(R.drawable.none);

				break;

			case R.id.aliLayout:
				index = 2;
				aliImage.setImageResource(R.drawable.pay_check);
				wxImage.setImageResource(R.drawable.none);
				uionImage.setImageResource(R.drawable.none);
				break;

			case R.id.uionLayout:
				index = 1;
				aliImage.setImageResource(R.drawable.none);
				wxImage.setImageResource(R.drawable.none);
				uionImage.setImageResource(R.drawable.pay_check);
				break;

			default:
				break;
			}

		}

	};

	public RechargeTypePopupWindow(Context context) {
		this.context = context;
		init();
	}

	/**
	 * The price given here appears in both the pay button label and the price text once init runs.
	 */
	public RechargeTypePopupWindow(Context context, String price) {
		this.context = context;
		this.price = price;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Inflated with a null parent, so the layout params are set by hand on the next lines.
		popView = LayoutInflater.from(context).inflate(
				R.layout.recharge_pop_dialog, null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popView.setLayoutParams(lp);

		popWindow = new PicPopupWindow(context);
		popWindow.setContentView(popView);

		btn_pay = (Button) popView.findViewById(R.id.btn_pay);
		btn_pay.setText("支付" + price + "元");
		// measure(0, 0) uses unspecified specs and yields the sheet's natural height, which show
		// and dismiss read as the slide distance; it runs only once here, so later content changes
		// do not alter that distance.
		popView.measure(0, 0);
		priceTextView = (TextView) popView.findViewById(R.id.priceText);
		priceTextView.setText(price + "元");

		aliLayout = (RelativeLayout) popView.findViewById(R.id.aliLayout);
		wxLayout = (RelativeLayout) popView.findViewById(R.id.wxLayout);
		uionLayout = (RelativeLayout) popView.findViewById(R.id.uionLayout);
		aliImage = (ImageView) popView.findViewById(R.id.aliCheck);
		wxImage = (ImageView) popView.findViewById(R.id.wxCheck);
		uionImage = (ImageView) popView.findViewById(R.id.uionCheck);

		btn_pay.setOnClickListener(itemsOnClick);
		aliLayout.setOnClickListener(itemsOnClick);
		wxLayout.setOnClickListener(itemsOnClick);
		uionLayout.setOnClickListener(itemsOnClick);

		// Width fills the screen but height wraps the content, so the translucent background
		// covers only the sheet's own area.
		popWindow.setWidth(LayoutParams.FILL_PARENT);
		popWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#000000")));
		// Alpha 100 out of 255 leaves the black background partly see-through.
		popWindow.getBackground().setAlpha(100);
		popWindow.setOutsideTouchable(true);

	}

	public void show() {
		// The context must be an Activity for this cast to reach its decor view; the window is
		// anchored to the bottom edge with no offset.
		popWindow.showAtLocation(
				((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		popWindow.update();

		// The slide-in mirrors dismiss: it starts one measured height below the final position and
		// rises to 0 over 400 ms.
		TranslateAnimation enterAnimation = new TranslateAnimation(0, 0,
				popView.getMeasuredHeight(), 0);
		enterAnimation.setDuration(400);
		popView.startAnimation(enterAnimation);
	}

}
