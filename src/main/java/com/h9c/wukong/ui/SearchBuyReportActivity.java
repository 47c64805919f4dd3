/*
 * Lets a user buy a report for a VIN. It reads vin, keyword and brand from the intent, lists
 * car-style attributes fetched for the VIN, shows the brand price less any chosen coupon, and
 * submits a signed search order. onCreate first shows the full price via setCoupon(null), then
 * starts two independent requests: loadData for the attributes and searchCoupon for the first
 * usable coupon. The buy button runs buy, then checkTime, then submit, and each step waits on a
 * dialog or a server reply. currentTicketEntity is the coupon state read by buy and submit. The
 * static instance lets other code reach setCoupon on the live screen.
 */
package com.h9c.wukong.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.brand.BrandEntity;
import com.h9c.wukong.model.carnewstyle.CarNewStyleRootEntity;
import com.h9c.wukong.model.checktime.ChecktimeEntity;
import com.h9c.wukong.model.checktime.ChecktimeRootEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.model.result.SearchResult;
import com.h9c.wukong.model.ticket.TicketEntity;
import com.h9c.wukong.model.ticket.TicketResultEntity;
import com.h9c.wukong.model.ticket.TicketRootEntity;
import com.h9c.wukong.ui.usercenter.OrderDetailReportNewActivity;
import com.h9c.wukong.ui.usercenter.RechargeActivity;
import com.h9c.wukong.ui.view.VinErrorAlertDialog;
import com.h9c.wukong.utils.ValueUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchBuyReportActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.carLayout)
    LinearLayout carLayout;
    @InjectView(R.id.seeReportButton)
    Button seeReportButton;
    @InjectView(R.id.vinTextView)
    TextView vinTextView;
    @InjectView(R.id.buyButton)
    Button buyButton;
    @InjectView(R.id.remarkEditText)
    EditText remarkEditText;
    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.couponTextView)
    TextView couponTextView;
    @InjectView(R.id.couponLayout)
    RelativeLayout couponLayout;
    @InjectView(R.id.reportPriceTextView)
    TextView reportPriceTextView;
    /**
     * Stored upper-cased in onCreate. It is shown in vinTextView and sent as CAR_IDENTIFIER, where
     * it is upper-cased again.
     */
    private String vin;
    /**
     * Read from the "brand" extra. Its BRAND_PRICE string is parsed with Integer.parseInt in
     * setCoupon and buy, so it must hold plain integer text or those calls throw
     * NumberFormatException.
     */
    private BrandEntity brandEntity;
    /**
     * Null means no coupon. Only setCoupon writes it. buy subtracts its MONEY from the price, and
     * submit sends its CODE as COUPON_CODE, reading whatever value it holds at send time.
     */
    private TicketEntity currentTicketEntity;
    /**
     * Set in each onCreate, so it points at the most recently created screen. getInstance returns
     * null until the first onCreate.
     */
    private static SearchBuyReportActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.search_buy_report_activity);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        seeReportButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        // getStringExtra returns null when "vin" is absent, so this screen requires that extra.
        // toUpperCase uses the default locale.
        vin = getIntent().getStringExtra("vin").toUpperCase();
        String remark = getIntent().getStringExtra("keyword");
        remarkEditText.setText(remark);
        brandEntity = (BrandEntity) getIntent().getExtras().get("brand");
        vinTextView.setText(vin);
        // loadData and searchCoupon both return before their replies arrive. setCoupon(null) runs
        // in between, so the full brand price shows until a coupon reply may replace it.
        loadData(vin);
        setCoupon(null);
        searchCoupon();
    }
    
    public static SearchBuyReportActivity getInstance(){
        return instance;
    }
    
    /**
     * Updates both labels from the coupon, or resets them when ValueUtil.isNotEmpty rejects it.
     * Example: BRAND_PRICE "100" with MONEY "30" gives the label TITLE(-30) and a price of 70.
     * With MONEY "120", 100-120=-20, which Math.max raises to 0.
     */
    public void setCoupon(TicketEntity couponModel){
        if (ValueUtil.isNotEmpty(couponModel)){
            currentTicketEntity = couponModel;
            couponTextView.setText(couponModel.getTITLE() + "(-" + couponModel.getMONEY() + ")");
            reportPriceTextView.setText("获取完整历史报告 ￥" + Math.max(0, Integer.parseInt(brandEntity.getBRAND_PRICE()) - Integer.parseInt(couponModel.getMONEY())));
        }else{
            currentTicketEntity = null;
            couponTextView.setText("请选择优惠券");
            reportPriceTextView.setText("获取完整历史报告 ￥" + brandEntity.getBRAND_PRICE());
        }
    }
    
    /**
     * Runs only when MainApplication reports a login; otherwise the label keeps the text set by
     * setCoupon(null). It asks wukong.get_can_use_coupon for page 1 with page size 1, at the full
     * brand price and TYPE "1", and applies only the first entry of the returned list.
     */
    private void searchCoupon(){
        if (MainApplication.getInstance().isLogin){
            MapParams mapParams = new MapParams();
            mapParams.put("USER_ID", MainApplication.getInstance().userId).put("MONEY", brandEntity.getBRAND_PRICE()).put("TYPE", "1").put("CURRENT_PAGE", "1").put("PAGE_SIZE", String.valueOf(1));
            new NetworkRequest(this).mapRequest("wukong.get_can_use_coupon", mapParams.toMap(),TicketRootEntity.class ,
                    0, 0, new ResultListener() {
                        @Override
                        public void onSucess(Object o) {
                            TicketRootEntity root = (TicketRootEntity)o;
                            TicketResultEntity result = root.getRESULT();
                            // An empty list changes only the label text. currentTicketEntity stays
                            // null from the earlier setCoupon(null), and the full price stays
                            // shown.
                            if (result.getLIST().size() > 0){
                                TicketEntity model = result.getLIST().get(0);
                                setCoupon(model);
                            }else{
                                couponTextView.setText("暂无可用优惠券");
                            }
                        }
                        // Failures are silent: the price and coupon labels keep their earlier
                        // text.
                        @Override
                        public void onFail(Object error) {
                        }

                        @Override
                        public void onFinally() {
                        }
                    });
        }
    }

    /**
     * Asks wukong.search_new_carstyle for the VIN's style data. On RESPCODE "0" it takes the first
     * element of RESULT, a list of string maps. It adds one view_carstyle row per map entry to
     * carLayout, with the key as title and the value as content. Row order follows each map's key
     * iteration. Any other code, or an empty result, adds nothing and shows nothing. A failed
     * request opens a VinErrorAlertDialog instead.
     */
    public void loadData(final String vin) {
        MapParams mapParams = new MapParams();
        mapParams.put("VIN", vin).put("TYPE", "1");
        new NetworkRequest(this)
                .mapRequest("wukong.search_new_carstyle",
                        mapParams.toMap(), CarNewStyleRootEntity.class, 0,
                        0, new ResultListener() {

                            @Override
                            public void onSucess(Object o) {
                                CarNewStyleRootEntity rootEntity = (CarNewStyleRootEntity) o;
                                if ("0".equals(rootEntity.getRESPCODE())
                                        && rootEntity.getRESULT().size() > 0) {
                                    List<Map<String, String>> entity = rootEntity.getRESULT().get(0);
                                    if (ValueUtil.isNotEmpty(entity)
                                            && entity.size() > 0) {
                                        for (Map<String, String> styleEntity : entity) {
                                            Iterator<String> it = styleEntity.keySet().iterator();
                                            while (it.hasNext()) {
                                                String styleName = it.next();
                                                String styleValue = styleEntity.get(styleName);
                                                // Inflated with no parent, so the row root's layout
                                                // attributes are not applied, and carLayout gives it
                                                // default layout params when adding it.
                                                View view = LayoutInflater.from(
                                                        SearchBuyReportActivity.this)
                                                        .inflate(
                                                                R.layout.view_carstyle,
                                                                null);
                                                TextView titleTextView = (TextView) view
                                                        .findViewById(R.id.titleTextView);
                                                TextView contentTextView = (TextView) view
                                                        .findViewById(R.id.contentTextView);
                                                titleTextView.setText(styleName);
                                                contentTextView.setText(styleValue);
                                                carLayout.addView(view);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFail(Object error) {
                                // The dialog's positive button reports a type. "1" closes this
                                // screen; any other value goes on to buy(), which still checks
                                // login and shows the price dialog.
                                VinErrorAlertDialog dialog = new VinErrorAlertDialog(SearchBuyReportActivity.this, vin);
                                VinErrorAlertDialog.DialogBuilder builder = new VinErrorAlertDialog.DialogBuilder(SearchBuyReportActivity.this, dialog);
                                builder.setOnPositiveButtonclickListener(new VinErrorAlertDialog.OnPositiveButtonClickListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog,
                                            String type) {
                                        if ("1".equals(type)){
                                            finish();
                                        }else {
                                            buy();
                                        }
                                    }
                                });
                                builder.create();
                                builder.build().show();
                            }

                            @Override
                            public void onFinally() {

                            }
                        });
    }

    @Override
    public void onClick(View v) {
        // Four views share this listener, all registered in onCreate; any other id is ignored.
        if (v.getId() == R.id.nav_btn) {
            finish();
        } else if (v.getId() == R.id.buyButton) {
            buy();
        } else if (v.getId() == R.id.seeReportButton) {
            seeExampleOrder();
        }else if (v.getId() == R.id.couponLayout) {
            // The coupon list gets the full BRAND_PRICE as a "money" string extra.
            Intent intent = new Intent(this,CouponCanListActivity.class);
            intent.putExtra("money", brandEntity.getBRAND_PRICE());
            startActivity(intent);
        }
    }
    
    /**
     * When not logged in, it opens LoginActivity and stops, so the user must press buy again after
     * signing in. When logged in, it computes the charged amount as setCoupon does, e.g. 100 - 30
     * = 70, or 0 when the coupon is worth more, then asks for confirmation.
     */
    private void buy() {
        if (MainApplication.getInstance().isLogin) {
            int price = Integer.parseInt(brandEntity.getBRAND_PRICE());
            if (ValueUtil.isNotEmpty(currentTicketEntity)){
                price -= Integer.parseInt(currentTicketEntity.getMONEY());
            }
            if (price < 0){
                price = 0;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("本次消费￥" + price + "，是否确认查询");
            builder.setTitle("提示");
            // The confirm action sits in the negative button slot and the cancel action in the
            // positive slot. Only the confirm path proceeds to checkTime.
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkTime();
                        }
                    });
            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Asks wukong.check_time whether the brand can be searched now. RESPCODE "0" with CAN_SEARCH
     * "1" submits at once. Any other CAN_SEARCH shows REASON but still lets the user submit on
     * confirm. Any other RESPCODE does nothing, and a failed request shows a network-check
     * message. CAN_SEARCH must be non-null for the equals call.
     */
    public void checkTime() {
        MapParams params = new MapParams();
        params.put("BRAND_ID", brandEntity.getBRAND_ID());
        new NetworkRequest(this).mapRequest("wukong.check_time",
                params.toMap(), ChecktimeRootEntity.class,
                new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        ChecktimeRootEntity rootEntity = (ChecktimeRootEntity) o;
                        if ("0".equals(rootEntity.getRESPCODE())) {
                            ChecktimeEntity checktimeEntity = rootEntity
                                    .getRESULT();
                            if (checktimeEntity.getCAN_SEARCH().equals("1")) {
                                submit("");
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        SearchBuyReportActivity.this);
                                builder.setMessage(checktimeEntity.getREASON());
                                builder.setTitle("提示");
                                builder.setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                submit("");
                                            }
                                        });
                                builder.setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        showMessage("请检查网络连接是否正常");
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    /**
     * Builds the order request from current state: user id, brand id, upper-cased VIN, the
     * editable remark text, and the coupon code only when a coupon is chosen.
     */
    public void submit(String imageUrl) {
        MapParams mapParams = new MapParams();
        mapParams
                .put("USER_ID", MainApplication.getInstance().userId)
                .put("BRAND_ID", brandEntity.getBRAND_ID())
                .put("CAR_IDENTIFIER", vin.toUpperCase())
                .put("KEYWORD",
                        remarkEditText.getText().toString());
        if (ValueUtil.isNotEmpty(currentTicketEntity)){
            mapParams.put("COUPON_CODE", currentTicketEntity.getCODE());
        }
        // SIGN is computed by ValueUtil.sign over the map as built so far, with the user id as
        // second argument, so it must be put last. Any parameter added after this line would not
        // be covered by the signature.
        mapParams
                .put("SIGN",
                        ValueUtil.sign(mapParams.toMap(), MainApplication
                                .getInstance().userId));
        new NetworkRequest(this).mapRequest("wukong.search_order_submit",
                mapParams.toMap(), SearchResult.class,
                new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        SearchResult rootEntity = (SearchResult) o;
                        // Code "0" opens SearchResultActivity, passing the order's CREATE_TIME and
                        // FINISH_TIME as START_TIME and END_TIME. It then finishes this screen, so
                        // back does not return to the purchase form.
                        if ("0".equals(rootEntity.getRESPCODE())) {
                            Intent intent = new Intent(
                                    SearchBuyReportActivity.this,
                                    SearchResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("START_TIME", rootEntity
                                    .getRESULT().getCREATE_TIME());
                            bundle.putString("END_TIME", rootEntity
                                    .getRESULT().getFINISH_TIME());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                        else if ("6005".equals(rootEntity
                                .getRESPCODE())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    SearchBuyReportActivity.this);
                            builder.setMessage(rootEntity.getRESPMSG());
                            builder.setTitle("提示");
                            builder.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(
                                                    SearchBuyReportActivity.this,
                                                    RechargeActivity.class);
                                            intent.putExtra("source", "1");
                                            startActivity(intent);
                                        }
                                    });
                            builder.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }else if ("6007".equals(rootEntity
                                .getRESPCODE())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    SearchBuyReportActivity.this);
                            builder.setMessage(rootEntity.getRESPMSG());
                            builder.setTitle("提示");
                            builder.setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            submit("");
                                        }
                                    });
                            builder.setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    /**
     * Takes the example order from the CONTENT of MainApplication's reportExampleEntity when
     * present, else from the built-in pair. The string must hold at least two comma-separated
     * parts: "a,b" sends ORDER_ID a and USER_ID b. A string without a comma throws
     * ArrayIndexOutOfBoundsException at orders[1].
     */
    public void seeExampleOrder() {
        String orderId = "258,3565";
        if (ValueUtil.isNotEmpty(MainApplication
                .getInstance().reportExampleEntity)){
            orderId = MainApplication
                    .getInstance().reportExampleEntity.getCONTENT();
        }
        String[] orders = orderId.split(",");
        MapParams mParams = new MapParams();
        mParams.put("ORDER_ID", orders[0]).put("USER_ID", orders[1]);
        new NetworkRequest(this).mapRequest("wukong.order_detail",
                mParams.toMap(), OrderDetailRootEntity.class,
                new ResultListener() {

                    @Override
                    public void onSucess(Object o) {
                        // RESULT is forwarded as the ORDER_ITEM extra without checking RESPCODE;
                        // failed requests are silent.
                        OrderDetailRootEntity rootEntity = (OrderDetailRootEntity) o;
                        OrderDetailEntity item = rootEntity.getRESULT();
                        Intent intent = new Intent(
                                SearchBuyReportActivity.this,
                                OrderDetailReportNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ORDER_ITEM", item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(Object error) {
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }
}
