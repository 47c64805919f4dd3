/*
 * Screen that only inflates the cardimage_activity layout when created; it binds no views and
 * loads no data.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;

public class CardImageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardimage_activity);

    }
}
