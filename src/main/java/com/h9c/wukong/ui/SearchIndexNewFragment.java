/*
 * submit validates the VIN and the brand before starting SearchBuyReportActivity. The brand comes
 * back through onActivityResult from a CarSelBrandActivity started through the root fragment with
 * request code 1. A receiver registered in onCreateView and unregistered in onDestroyView handles
 * "modify_order" and "REFRESH_NOTICE". brandEntity is the state shared by the picker result,
 * submit and that receiver.
 */
package com.h9c.wukong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.model.brand.BrandEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.ticket.TicketEntity;
import com.squareup.picasso.Picasso;

/**
 * The query page: a VIN, a brand from CarSelBrandActivity and a remark go on to
 * SearchBuyReportActivity. A rejected order sent back with "modify_order" refills the VIN; the
 * banner TabMainActivity loads (query_page_banner_new) is shown once "REFRESH_NOTICE" tells of it.
 */
public class SearchIndexNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the one-argument constructor, or from getActivity in onCreateView. It is used for the
     * receiver, Picasso and intents.
     */
    private Context context;
    /**
     * The page whose view was created last; CouponCanListActivity reaches it through getInstance.
     */
    private static SearchIndexNewFragment instance;

    ImageView adImageView;
    EditText vinEditText;
    TextView vinTipTextView;
    RelativeLayout brandLayout;
    TextView brandTextView;
    EditText remarkEditText;
    Button submitButton;

    private BrandEntity brandEntity;
    private ModifyOrderReceiver modifyOrderReceiver;

    /**
     * The system recreates the fragment through this constructor; context is then filled in
     * onCreateView.
     */
    public SearchIndexNewFragment() {

    }

    public SearchIndexNewFragment(Context context) {
        this.context = context;
    }

    public static SearchIndexNewFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (context == null) { // recreated by the system through the no-argument constructor
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.search_index_new_fragment, container, false);
        instance = this;
        adImageView = (ImageView) view.findViewById(R.id.ad_imageView);
        vinEditText = (EditText) view.findViewById(R.id.vinEditText);
        vinTipTextView = (TextView) view.findViewById(R.id.vinTipTextView);
        brandLayout = (RelativeLayout) view.findViewById(R.id.brandLayout);
        brandTextView = (TextView) view.findViewById(R.id.brandTextView);
        remarkEditText = (EditText) view.findViewById(R.id.remarkEditText);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        vinTipTextView.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Shows the banner at once if it is already loaded; otherwise a later "REFRESH_NOTICE"
        // shows it.
        showBanner();

        modifyOrderReceiver = new ModifyOrderReceiver();
        IntentFilter filter = new IntentFilter("modify_order");
        filter.addAction("REFRESH_NOTICE");
        // The export flag exists from TIRAMISU on. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(modifyOrderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(modifyOrderReceiver, filter);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView and uses the same context, so the receiver
        // is found.
        context.unregisterReceiver(modifyOrderReceiver);
        super.onDestroyView();
    }

    private void showBanner() {
        // Skipped while no banner is loaded. fit() scales the image to the ImageView's size.
        if (MainApplication.getInstance().bannerEntity != null) {
            Picasso.with(context).load(MainApplication.getInstance().bannerEntity.getCONTENT()).fit()
                    .into(adImageView);
        }
    }

    /**
     * Coupons are applied on the purchase screen, so the choice is handed on to it.
     */
    public void setCoupon(TicketEntity coupon) {
        if (SearchBuyReportActivity.getInstance() != null) {
            SearchBuyReportActivity.getInstance().setCoupon(coupon);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vinTipTextView) {
            startActivity(new Intent(context, CardImageActivity.class));
        } else if (v.getId() == R.id.brandLayout) {
            Intent intent = new Intent(context, CarSelBrandActivity.class);
            // The all-brands row is hidden because a query needs a real brand.
            intent.putExtra("showAll", false);
            // Request code 1 is what onActivityResult matches.
            getRootFragment().startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.submitButton) {
            submit();
        }
    }

    /**
     * A VIN has 17 letters and digits, never I, O or Q.
     */
    private void submit() {
        // The VIN is trimmed and upper-cased first, so " abc… " is checked as "ABC…". The checks
        // run in order and only the first failure is reported; for example, a 17-character VIN
        // containing O passes the length check and then fails the pattern.
        String vin = vinEditText.getText().toString().trim().toUpperCase();
        if (vin.length() == 0) {
            showMessage("请输入VIN码");
        } else if (vin.length() != 17) {
            showMessage("VIN码须为17位");
        } else if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            showMessage("VIN码只能包含数字和字母（不含I、O、Q）");
        } else if (brandEntity == null) {
            showMessage("请选择品牌");
        } else {
            Intent intent = new Intent(context, SearchBuyReportActivity.class);
            intent.putExtra("vin", vin);
            // The remark is sent untrimmed and may be empty.
            intent.putExtra("keyword", remarkEditText.getText().toString());
            intent.putExtra("brand", brandEntity);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CarSelBrandActivity sets code 4 only when a brand is picked. Leaving it with the nav
        // button sets no result, so the previous brand is kept.
        if (requestCode == 1 && resultCode == 4) {
            brandEntity = (BrandEntity) data.getExtras().get("brandEntity");
            brandTextView.setText(brandEntity.getBRAND_NAME());
        }
    }

    /**
     * Brings a rejected order back for correction: its VIN is refilled and the brand must be picked
     * again. Also shows the banner on "REFRESH_NOTICE".
     */
    public class ModifyOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("REFRESH_NOTICE".equals(intent.getAction())) {
                showBanner();
                return;
            }
            // Only "modify_order" gets this far, and it must carry a Serializable
            // OrderDetailEntity under "ORDER_ITEM".
            OrderDetailEntity entity = (OrderDetailEntity) intent.getExtras().getSerializable("ORDER_ITEM");
            vinEditText.setText(entity.getCAR_IDENTIFIER());
            // Cleared so that submit refuses the order until a brand is picked again.
            brandEntity = null;
            brandTextView.setText("");
            // Switches SearchMainActivity's pager to page 0.
            SearchMainActivity.getInstance().viewPager.setCurrentItem(0);
        }
    }
}
