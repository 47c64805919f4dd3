/*
 * Edits a single text remark passed in through the "remark" intent extra and hands it back to the
 * caller. onCreate fills the field, picks the add or edit title by whether the incoming remark is
 * empty, and toggles the soft keyboard 100 ms later. Confirm returns the text with result code 3,
 * while cancel closes with no result set.
 */
package com.h9c.wukong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.utils.ValueUtil;

/**
 * 备注输入
 * 
 * 
 */
public class RemarkInputActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.remarkEditText)
	EditText remarkEditText;

	@InjectView(R.id.cancelBtn)
	Button cancelBtn;

	@InjectView(R.id.titleTextView)
	TextView titleTextView;

	@InjectView(R.id.confirmBtn)
	Button confirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remark_input);
		ButterKnife.inject(this);
		// getStringExtra gives null when the caller sent no remark, and the same value drives both
		// the text and the title choice.
		String remark = this.getIntent().getStringExtra("remark");
		remarkEditText.setText(remark);
		if (ValueUtil.isStrEmpty(remark)) {
			titleTextView.setText("添加备注");
		} else {
			titleTextView.setText("修改备注");
		}

		// 显示软键盘
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) remarkEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancelBtn) {
			finish();
		} else if (v.getId() == R.id.confirmBtn) {
			// Whatever ValueUtil.isHasEmptyView reports as empty is rejected, and the screen stays
			// open.
			if (ValueUtil.isHasEmptyView(remarkEditText)) {
				showMessage("VIN码不能少于17位");
			} else {
				Intent i = new Intent(this, SearchMainActivity.class);
				Bundle b = new Bundle();
				b.putString("remark", remarkEditText.getText().toString());
				i.putExtras(b);
				// The caller must match result code 3 in its result handler. Only the intent's
				// extras matter to it, since setResult delivers the intent to the starter
				// regardless of the class named here.
				setResult(3, i);
				finish();
			}
		}
	}

}
