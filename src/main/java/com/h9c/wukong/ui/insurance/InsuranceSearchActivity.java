package com.h9c.wukong.ui.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.insurance.InsuranceCompanyEntity;
import com.h9c.wukong.ui.LoginActivity;
import com.h9c.wukong.utils.ValueUtil;

/**
 * Starts an insurance query for a car (VIN and plate number). A policy query needs the company from
 * InsuranceCompanyActivity, plus a code when that company asks for one; when the claim switch is
 * on, a claim-record query (no company) can be chosen instead. The result shows up in
 * InsuranceRecordActivity, which REFRESH_INSURANCE reloads.
 */
public class InsuranceSearchActivity extends BaseFragment implements View.OnClickListener {

    private Context context;
    private static InsuranceSearchActivity instance;

    LinearLayout topSwitchLayout;
    Button btn1;
    Button btn2;
    TextView searchTipTextView;
    RelativeLayout selCompanyBtn;
    TextView companyTextView;
    EditText carNoEditText;
    EditText vinEditText;
    LinearLayout codeLayout;
    EditText codeEditText;
    EditText remarkEditText;
    Button searchButton;

    private InsuranceCompanyEntity companyEntity;
    private boolean claim;

    public InsuranceSearchActivity() {

    }

    public InsuranceSearchActivity(Context context) {
        this.context = context;
    }

    public static InsuranceSearchActivity getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.insurance_search_activity, container, false);
        instance = this;
        topSwitchLayout = (LinearLayout) view.findViewById(R.id.topSwitchLayout);
        btn1 = (Button) view.findViewById(R.id.btn1);
        btn2 = (Button) view.findViewById(R.id.btn2);
        searchTipTextView = (TextView) view.findViewById(R.id.searchTipTextView);
        selCompanyBtn = (RelativeLayout) view.findViewById(R.id.selCompanyBtn);
        companyTextView = (TextView) view.findViewById(R.id.company);
        carNoEditText = (EditText) view.findViewById(R.id.carNoEditText);
        vinEditText = (EditText) view.findViewById(R.id.vinEditText);
        codeLayout = (LinearLayout) view.findViewById(R.id.codeLayout);
        codeEditText = (EditText) view.findViewById(R.id.codeEditText);
        remarkEditText = (EditText) view.findViewById(R.id.remarkEditText);
        searchButton = (Button) view.findViewById(R.id.searchButton);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        selCompanyBtn.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        if ("1".equals(MainApplication.getInstance().claimSwitch)) {
            topSwitchLayout.setVisibility(View.VISIBLE);
        }
        if (ValueUtil.isNotEmpty(MainApplication.getInstance().insuranceTipEntity)) {
            searchTipTextView.setText(MainApplication.getInstance().insuranceTipEntity.getCONTENT());
        }
        changeType(false);
        return view;
    }

    public void setCompany(InsuranceCompanyEntity entity) {
        companyEntity = entity;
        companyTextView.setText(entity.getNAME());
        codeEditText.setText("");
        codeLayout.setVisibility(needCode() ? View.VISIBLE : View.GONE);
    }

    private boolean needCode() {
        return !claim && companyEntity != null && "1".equals(companyEntity.getIS_NEED_CODE());
    }

    private void changeType(boolean claim) {
        this.claim = claim;
        btn1.setSelected(!claim);
        btn2.setSelected(claim);
        selCompanyBtn.setVisibility(claim ? View.GONE : View.VISIBLE);
        codeLayout.setVisibility(needCode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            changeType(false);
        } else if (v.getId() == R.id.btn2) {
            changeType(true);
        } else if (v.getId() == R.id.selCompanyBtn) {
            startActivity(new Intent(context, InsuranceCompanyActivity.class));
        } else if (v.getId() == R.id.searchButton) {
            search();
        }
    }

    private void search() {
        if (!MainApplication.getInstance().isLogin) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        String vin = vinEditText.getText().toString().trim().toUpperCase();
        String carNo = carNoEditText.getText().toString().trim().toUpperCase();
        String code = codeEditText.getText().toString().trim();
        if (!claim && companyEntity == null) {
            showMessage("请选择保险公司");
        } else if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            showMessage("请输入正确的17位VIN码");
        } else if (carNo.length() == 0) {
            showMessage("请输入车牌号");
        } else if (needCode() && code.length() == 0) {
            showMessage("请输入验证码");
        } else {
            MapParams mapParams = new MapParams();
            mapParams.put("USER_ID", MainApplication.getInstance().userId)
                    .put("VIN", vin)
                    .put("CAR_NO", carNo)
                    .put("COMPANY_ID", claim ? "" : companyEntity.getID())
                    .put("REMARK", remarkEditText.getText().toString());
            if (needCode()) {
                mapParams.put("CODE", code);
            }
            new NetworkRequest(context).mapRequest("policy.insurance_search", mapParams.toMap(),
                    BaseEntity.class, new ResultListener() {
                        @Override
                        public void onSucess(Object o) {
                            showMessage("查询已提交，结果请在记录中查看");
                            context.sendBroadcast(new Intent("REFRESH_INSURANCE"));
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
}
