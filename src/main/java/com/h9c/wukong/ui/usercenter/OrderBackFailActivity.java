/*
 * Shows the result description and car brand of one OrderDetailEntity taken from the launching
 * intent's ORDER_ITEM extra. onCreate has to inflate the layout and inject views before wiring
 * listeners or setting text, because the fields stay null until injection. The nav button closes
 * the screen. The see button sends two broadcasts and then closes the screen.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;

public class OrderBackFailActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.seeBtn)
    Button seeButton;

    @InjectView(R.id.reasonTextView)
    TextView resultTextView;

    @InjectView(R.id.titleTextView)
    TextView titleTextView;

    OrderDetailEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_back);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        seeButton.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extras bundle throws NullPointerException here, and a missing entity throws it
        // at the first setText below.
        entity = (OrderDetailEntity)intent.getExtras().getSerializable("ORDER_ITEM");

        this.resultTextView.setText(entity.getRESULT_DESCRIPT());
        this.titleTextView.setText(entity.getCAR_BRAND());

    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.nav_btn) {
            finish();
        }else if(v.getId() == R.id.seeBtn){

            // The CHANGE_TAB broadcast, with source 0, goes out before the modify_order one, which
            // carries back the same entity this screen received.
            Intent intent = new Intent("CHANGE_TAB");
            intent.putExtra("source",0);
            sendBroadcast(intent);

            Intent intent1 =  new Intent();
            intent1.setAction("modify_order");
            Bundle arguments = new Bundle();
            arguments.putSerializable("ORDER_ITEM",entity);
            intent1.putExtras(arguments);

            sendBroadcast(intent1);

            finishActivity();

        }
    }
}
