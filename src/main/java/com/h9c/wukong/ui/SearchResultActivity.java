/*
 * Fills two labels from the starting intent's extras, and the nav button closes the screen.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;

/**
 * Confirms a submitted report order with its START_TIME and expected END_TIME.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    TextView startTimeTextView;
    TextView finishTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        navButton = (Button) findViewById(R.id.nav_btn);
        startTimeTextView = (TextView) findViewById(R.id.startTime);
        finishTextView = (TextView) findViewById(R.id.finishTextView);
        navButton.setOnClickListener(this);

        // getExtras returns null when the intent carries no extras, so both times must be passed.
        Bundle bundle = getIntent().getExtras();
        // A missing key shows as the label followed by "null", because string concatenation turns
        // null into that text.
        startTimeTextView.setText("提交时间：" + bundle.getString("START_TIME"));
        finishTextView.setText("预计完成时间：" + bundle.getString("END_TIME"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
