package com.h9c.wukong.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get SMS code" button: disabled and showing the seconds left while it runs,
 * enabled again when it finishes (callers also call onFinish() to reset it early).
 */
public class TimeCount extends CountDownTimer {
	private Button	button;

	public TimeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Disabled on every tick, since the constructor and start() leave the button alone.
		button.setEnabled(false);
		// Integer division floors: 4999 ms left shows 4.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setEnabled(true);
	}
}
