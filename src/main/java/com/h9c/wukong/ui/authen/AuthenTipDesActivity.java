/*
 * Reads the three extras once in onCreate. Title and content are shown as text, and the image, if
 * any, is loaded by Picasso into tipImageView. The nav button closes the screen.
 */
package com.h9c.wukong.ui.authen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;

/**
 * Describes one authentication right: the "title", "content" and "image" extras.
 */
public class AuthenTipDesActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    TextView titleTextView;
    TextView contentTextView;
    ImageView tipImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authen_right_des_activity);
        navButton = (Button) findViewById(R.id.nav_btn);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
        tipImageView = (ImageView) findViewById(R.id.tipImageView);
        navButton.setOnClickListener(this);

        // A missing extra gives null, which TextView.setText shows as empty text.
        titleTextView.setText(getIntent().getStringExtra("title"));
        contentTextView.setText(getIntent().getStringExtra("content"));
        String image = getIntent().getStringExtra("image");
        // The image loads only when ValueUtil.isStrNotEmpty accepts the extra; otherwise
        // tipImageView keeps what the layout gives it.
        if (ValueUtil.isStrNotEmpty(image)) {
            Picasso.with(this).load(image).into(tipImageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
