/*
 * Displays one order's details in a single pass at startup. onCreate binds the views, takes the
 * serialized OrderDetailEntity from the intent and fills in the brand title, the VIN line and the
 * result text. The navigation button only closes the screen.
 */
package com.h9c.wukong.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.utils.ValueUtil;

/**
 * An order whose query found no record (state 5): its car and the reason, from the "ORDER_ITEM"
 * extra.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    TextView titleTextView;
    TextView vinTextView;
    TextView resDesTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        navButton = (Button) findViewById(R.id.nav_btn);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        vinTextView = (TextView) findViewById(R.id.vinTextView);
        resDesTextView = (TextView) findViewById(R.id.resDesTextView);
        navButton.setOnClickListener(this);

        // The intent must carry extras with an OrderDetailEntity under "ORDER_ITEM"; the cast and
        // the getters below rely on it.
        OrderDetailEntity item = (OrderDetailEntity) getIntent().getExtras().getSerializable("ORDER_ITEM");
        titleTextView.setText(item.getCAR_BRAND());
        vinTextView.setText("VIN:" + item.getCAR_IDENTIFIER());
        // An empty description falls back to a fixed text saying that no maintenance record was
        // found and the fee was refunded.
        if (ValueUtil.isStrNotEmpty(item.getRESULT_DESCRIPT())) {
            resDesTextView.setText(item.getRESULT_DESCRIPT());
        } else {
            resDesTextView.setText("未查询到此车的维修保养记录，查询费用已退还");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
