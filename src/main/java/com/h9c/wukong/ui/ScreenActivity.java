/*
 * Order-status picker: all six buttons share one click handler, which reads the clicked view's tag
 * rather than its id. A tag of "-1" closes the screen, and any other tag is returned to the caller
 * as the chosen status.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.ui.usercenter.OrderListActivity;

public class ScreenActivity extends Activity implements View.OnClickListener {

	@InjectView(R.id.allTypeButton)
	Button allButton;

	@InjectView(R.id.orSuccessButton)
	Button successButton;

	@InjectView(R.id.failBackButton)
	Button backButton;

	@InjectView(R.id.noTypeButton)
	Button noButton;

	@InjectView(R.id.failTypeButton)
	Button failButton;

	@InjectView(R.id.cancelButton)
	Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_screen);
		ButterKnife.inject(this);

		allButton.setOnClickListener(this);
		successButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		failButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Every button needs a tag in the layout, because a view without one throws
		// NullPointerException at toString.
		String tag = v.getTag().toString();
		// "-1" closes without setting a result. Tag "0" is sent as the empty status "", and any
		// other tag, for example "2", passes through unchanged.
		if ("-1".equals(tag)) {
			finish();
		} else {
			Intent i = new Intent(this, OrderListActivity.class);
			Bundle b = new Bundle();
			if(tag.equals("0")){
				tag = "";
			}
			b.putString("status", tag);
			i.putExtras(b);
			// RESULT_OK with the "status" extra goes back to the activity that started this one.
			setResult(RESULT_OK, i);
			finish();
		}
	}

}
