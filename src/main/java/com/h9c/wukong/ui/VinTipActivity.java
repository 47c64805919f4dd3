/*
 * Shows the VIN passed in the "vin" extra in a popup-style layout and closes when either of its
 * two buttons is tapped.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;

public class VinTipActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.noNeedButton)
    Button noNeedButton;
    @InjectView(R.id.vinTextView)
    TextView vinTextView;
    @InjectView(R.id.confirmButton)
    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vin_popwindow_view);
        ButterKnife.inject(this);

        noNeedButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // If the launching intent carries no "vin" extra, this is null and the text view shows
        // nothing.
        String vin = getIntent().getStringExtra("vin");
        vinTextView.setText(vin);
    }
    @Override
    public void onClick(View v) {

        // Both buttons reach this one handler and no result is set, so confirm and no-need both
        // just close the screen.
        this.finish();
    }
}
