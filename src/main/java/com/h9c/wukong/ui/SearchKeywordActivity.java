/*
 * Shows a full-screen keyword entry screen that hands the typed text back to the screen that
 * started it. onCreate sets the layout, binds the views, then wires the cancel button, a delayed
 * keyboard toggle, a focus listener and a key listener. Pressing Enter returns the text under the
 * "keyword" extra with RESULT_OK and finishes; Cancel finishes with no result set.
 */
package com.h9c.wukong.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.ui.usercenter.OrderListActivity;

public class SearchKeywordActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.searchEditText)
	EditText keywordEditText;
	@InjectView(R.id.cancelButton)
	Button cancalButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_search);
		// Must follow setContentView, since binding looks the views up in the inflated layout, and
		// every listener call below uses the bound fields.
		ButterKnife.inject(this);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cancalButton.setOnClickListener(this);

		// Posted 100 ms later instead of being run directly in onCreate, while the window is not
		// yet on screen, so the soft keyboard toggle reaches a visible window.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				InputMethodManager imm = (InputMethodManager) keywordEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);

			}

		}, 100);

		
		keywordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on every focus change, gaining or losing focus alike, so the field is
				// emptied either way.
				keywordEditText.setText("");
			}
		});
		
		keywordEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Returning true consumes Enter, so the field does not also insert a line break;
				// any other key returns false and is handled as usual.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					// 返回搜索关键字
					String keyword = keywordEditText.getText().toString();
					// The class set here starts nothing: setResult only passes the intent's extras
					// back to the caller's result callback.
					Intent intent = new Intent(SearchKeywordActivity.this, OrderListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("keyword", keyword);
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancelButton) {
			// Finishing without setResult leaves the caller with RESULT_CANCELED and no keyword.
			finish();
		}

	}

}
