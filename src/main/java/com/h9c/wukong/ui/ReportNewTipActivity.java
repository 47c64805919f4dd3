/*
 * Single-button screen: onCreate inflates the tip layout and wires confirmButton, and any click
 * this listener receives closes the screen.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;

/**
 * Explains the new report once, over the report itself; OrderDetailReportNewActivity decides when.
 */
public class ReportNewTipActivity extends BaseActivity implements View.OnClickListener {

    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_tip_popwindow_view);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no id check because confirmButton is the only view given this listener.
        finish();
    }
}
