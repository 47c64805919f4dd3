/*
 * Shows one OrderDetailEntity read from the ORDER_ITEM extra. It fills a title built from the
 * car's identifiers, a card image loaded with Picasso when a URL exists, and a result text with a
 * fixed fallback. onCreate inflates the layout and injects views before using them. It stores the
 * entity in item, which onClick reads again to either close the screen or open
 * PhotoPreviewActivity on the card image.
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
import com.h9c.wukong.ui.RoundImageView;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderDetailFailActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.reasonTextView)
    TextView resultTextView;

    @InjectView(R.id.titleTextView)
    TextView titleTextView;

    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.cardImageView)
    RoundImageView cardImageView;

    OrderDetailEntity item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_fail);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        cardImageView.setOnClickListener(this);

        Intent intent = this.getIntent();
        // get is used instead of getSerializable, so the cast applies to whatever object sits
        // under ORDER_ITEM. A missing bundle throws NullPointerException here, and a null entity
        // throws it at the next check.
        item = (OrderDetailEntity)intent.getExtras().get("ORDER_ITEM");
        // With identifier X1 and engine number E2 the title becomes "VIN:X1 | E2", and with X1
        // alone it is "VIN:X1". When isStrNotEmpty rejects the identifier, the title shows the
        // brand even if an engine number exists.
        if(ValueUtil.isStrNotEmpty(item.getCAR_IDENTIFIER())){
            titleTextView.setText("VIN:"+item.getCAR_IDENTIFIER());
            if(ValueUtil.isStrNotEmpty(item.getCAR_ENGINE_NUMBER())){
                titleTextView.setText("VIN:"+item.getCAR_IDENTIFIER() + " | "+item.getCAR_ENGINE_NUMBER());
            }
        }else{
            titleTextView.setText(item.getCAR_BRAND());
        }
        if (ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())) {
            Picasso.with(this).load(item.getCARD_IMAGE()).into(cardImageView);
        }
        if (ValueUtil.isStrNotEmpty(item.getRESULT_DESCRIPT())) {
            resultTextView.setText(item.getRESULT_DESCRIPT());
        } else {
            resultTextView.setText("\u7531\u4e8e\u7cfb\u7edf\u6545\u969c\uff0c\u6b64\u8f66\u65e0\u6cd5\u67e5\u8be2");
        }
    }

    public void onClick(View v){
        if(v.getId() == R.id.nav_btn){
            finish();
        }else if(v.getId() == R.id.cardImageView ){
            // Tapping the image without a URL does nothing. Otherwise the single URL is wrapped in
            // a list and the preview opens at index 0.
            if(ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())){
                ArrayList<String> urls = new ArrayList<>();
                urls.add(item.getCARD_IMAGE());
                Intent intent = new Intent(this, PhotoPreviewActivity.class);
                intent.putExtra("currentIndex", 0);
                intent.putExtra("imageUrls", urls);
                startActivity(intent);
            }
        }
    }
}
