/*
 * Runs the recharge flow as validate, choose, pay, record, then show the result. onClick checks
 * the typed amount and opens a popup to choose the payment type. The popup's choice calls pay,
 * which posts wukong.recharge only when PayAgent.pay returns true. showResult replaces the whole
 * content view, so from then on only the result layout's buttons exist, and onClick handles both
 * layouts.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.ui.view.RechargeTypePopupWindow;

import paystub.PayAgent;

/**
 * Tops up the balance: the amount is paid through the chosen channel, then wukong.recharge credits
 * it, "blance.refresh" reloads BlanceActivity and pay_result is shown. An unpaid answer credits
 * nothing.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    EditText moneyEditText;
    Button rechargeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        navButton = (Button) findViewById(R.id.nav_btn);
        moneyEditText = (EditText) findViewById(R.id.moneyEditText);
        rechargeButton = (Button) findViewById(R.id.rechargeBtn);
        navButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // nav_btn exists in both layouts; finish_btn only exists after showResult.
        if (v.getId() == R.id.nav_btn || v.getId() == R.id.finish_btn) {
            finish();
        } else if (v.getId() == R.id.rechargeBtn) {
            final String money = moneyEditText.getText().toString().trim();
            if (money.length() == 0) {
                showMessage("请输入充值金额");
            } else if (!money.matches("[1-9][0-9]{0,5}")) {
                showMessage("请输入正确的充值金额");
            } else {
                new RechargeTypePopupWindow(this, money) {
                    @Override
                    public void changeState(int index) {
                        // The popup's selected index is passed straight on as the payment type.
                        pay(money, index);
                    }
                }.show();
            }
        }
    }

    private void pay(final String money, int payType) {
        // When the payment call returns false, a failure message is shown and the server is never
        // told.
        if (!PayAgent.pay(money, payType)) {
            showMessage("支付失败");
            return;
        }
        MapParams mapParams = new MapParams();
        mapParams.put("USER_ID", MainApplication.getInstance().userId)
                .put("MONEY", money)
                .put("PAY_TYPE", payType);
        new NetworkRequest(this).mapRequest("wukong.recharge", mapParams.toMap(), BaseEntity.class,
                new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        // The balance screen is told to reload before this screen switches to the
                        // result layout.
                        sendBroadcast(new Intent("blance.refresh"));
                        showResult(money);
                    }

                    @Override
                    public void onFail(Object error) {
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    private void showResult(String money) {
        // The new layout has its own nav_btn, so the field is re-bound and the listener
        // re-attached; the old button is gone with the old layout.
        setContentView(R.layout.pay_result);
        navButton = (Button) findViewById(R.id.nav_btn);
        navButton.setOnClickListener(this);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.detailResultTextView)).setText("充值成功，" + money + "元已存入钱包");
    }
}
