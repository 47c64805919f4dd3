/*
 * Runs the insurance query screen as a fragment, with shared state read by several paths.
 * onCreateView binds every view, wires all buttons to onClick and stores itself in the static
 * instance, through which setCompany can be called from elsewhere. onClick dispatches by view id:
 * to the tab switch, to company selection, to the picture-code refresh, or to one of two validated
 * searches that both end in search. setCompany stores companyEntity, which the policy search
 * checks and loadCode sends. search needs a login before it posts anything.
 */
package com.h9c.wukong.ui.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.code.CodeRootEntity;
import com.h9c.wukong.model.insurance.InsuranceCompanyEntity;
import com.h9c.wukong.ui.CardImageActivity;
import com.h9c.wukong.ui.LoginActivity;
import com.h9c.wukong.ui.view.CarNoProvincePopupWindow;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;

/**
 * Insurance query: a policy query (company, VIN, and the picture code when the company asks for one) or, when
 * claimSwitch is "1", a claims query (car number, VIN). The record appears in InsuranceRecordActivity, which
 * REFRESH_INSURANCE reloads.
 */
public class InsuranceSearchActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Set by the one-argument constructor, or filled from the host activity in onCreateView when
     * the fragment was built without one.
     */
    private Context context;
    /**
     * Overwritten each time any instance creates its view, so it points at the most recently
     * inflated screen.
     */
    private static InsuranceSearchActivity instance;

    View topSwitchLayout;
    Button btn1;
    Button btn2;
    View orderLayout;
    View yearLayout;
    TextView companyTextView;
    EditText insuranceEditText;
    EditText remarkEditText;
    View codeLayout;
    EditText codeEditText;
    ImageView codeImageView;
    TextView searchTipTextView;
    Button dropImageBtn;
    EditText carNoEditText;
    EditText vinEditText;
    EditText clremarkEditText;

    /**
     * Null until setCompany is called; the policy search refuses to run while it is null.
     */
    private InsuranceCompanyEntity companyEntity;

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
        if (context == null) { // recreated by the system through the no-argument constructor
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.insurance_search_activity, container, false);
        // Registered here rather than in a constructor, so getInstance returns null until a view
        // has been created.
        instance = this;
        topSwitchLayout = view.findViewById(R.id.topSwitchLayout);
        btn1 = (Button) view.findViewById(R.id.btn1);
        btn2 = (Button) view.findViewById(R.id.btn2);
        orderLayout = view.findViewById(R.id.orderLayout);
        yearLayout = view.findViewById(R.id.yearLayout);
        companyTextView = (TextView) view.findViewById(R.id.company);
        insuranceEditText = (EditText) view.findViewById(R.id.insuranceEditText);
        remarkEditText = (EditText) view.findViewById(R.id.remarkEditText);
        codeLayout = view.findViewById(R.id.codeLayout);
        codeEditText = (EditText) view.findViewById(R.id.codeEditText);
        codeImageView = (ImageView) view.findViewById(R.id.codeImageView);
        searchTipTextView = (TextView) view.findViewById(R.id.searchTipTextView);
        dropImageBtn = (Button) view.findViewById(R.id.dropImageBtn);
        carNoEditText = (EditText) view.findViewById(R.id.carNoEditText);
        vinEditText = (EditText) view.findViewById(R.id.vinEditText);
        clremarkEditText = (EditText) view.findViewById(R.id.clremarkEditText);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        view.findViewById(R.id.selCompanyBtn).setOnClickListener(this);
        view.findViewById(R.id.refreshButton).setOnClickListener(this);
        view.findViewById(R.id.searchButton).setOnClickListener(this);
        dropImageBtn.setOnClickListener(this);
        view.findViewById(R.id.cardImageBtn).setOnClickListener(this);
        view.findViewById(R.id.climsearchButton).setOnClickListener(this);

        // The two-tab switch is only made visible here when the flag is exactly "1"; any other
        // value leaves the layout's own visibility.
        if ("1".equals(MainApplication.getInstance().claimSwitch)) {
            topSwitchLayout.setVisibility(View.VISIBLE);
        }
        if (ValueUtil.isNotEmpty(MainApplication.getInstance().insuranceTipEntity)) {
            searchTipTextView.setText(MainApplication.getInstance().insuranceTipEntity.getCONTENT());
        }
        // The policy tab starts selected; the order/year layouts keep whatever visibility the
        // layout file gives them until a tab is clicked.
        btn1.setSelected(true);
        return view;
    }

    /**
     * Uses view fields, so it must only be called after onCreateView. The old code text is cleared
     * because a code belongs to the previously chosen company. A new picture is fetched only when
     * IS_NEED_CODE is "1".
     */
    public void setCompany(InsuranceCompanyEntity entity) {
        companyEntity = entity;
        companyTextView.setText(entity.getNAME());
        codeEditText.setText("");
        if ("1".equals(entity.getIS_NEED_CODE())) {
            codeLayout.setVisibility(View.VISIBLE);
            loadCode();
        } else {
            codeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1 || v.getId() == R.id.btn2) {
            // One branch serves both tabs: comparing v with each button selects exactly one tab
            // and shows only its layout.
            btn1.setSelected(v == btn1);
            btn2.setSelected(v == btn2);
            orderLayout.setVisibility(v == btn1 ? View.VISIBLE : View.GONE);
            yearLayout.setVisibility(v == btn2 ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.selCompanyBtn) {
            startActivity(new Intent(context, InsuranceCompanyActivity.class));
        } else if (v.getId() == R.id.refreshButton) {
            loadCode();
        } else if (v.getId() == R.id.dropImageBtn) {
            // The chosen province replaces the button text, and that text later becomes the prefix
            // of the car number in the claims search.
            new CarNoProvincePopupWindow(context) {
                @Override
                public void setProvince(String province) {
                    dropImageBtn.setText(province);
                }
            }.show();
        } else if (v.getId() == R.id.cardImageBtn) {
            startActivity(new Intent(context, CardImageActivity.class));
        } else if (v.getId() == R.id.searchButton) {
            // The VIN is trimmed and upper-cased first, so " lsv…  " of 17 real characters passes
            // the length check below.
            String vin = insuranceEditText.getText().toString().trim().toUpperCase();
            // Checks run in order: company, then VIN length, then the picture code, which is only
            // required when the company demands one.
            if (companyEntity == null) {
                showMessage("请选择保险公司");
            } else if (vin.length() != 17) {
                showMessage("请输入17位VIN码");
            } else if ("1".equals(companyEntity.getIS_NEED_CODE())
                    && codeEditText.getText().toString().trim().length() == 0) {
                showMessage("请输入验证码");
            } else {
                // A policy search sends an empty car number, the company id and the trimmed code;
                // the remark is sent untrimmed.
                search(vin, "", companyEntity.getID(), codeEditText.getText().toString().trim(),
                        remarkEditText.getText().toString());
            }
        } else if (v.getId() == R.id.climsearchButton) {
            String carNo = carNoEditText.getText().toString().trim().toUpperCase();
            String vin = vinEditText.getText().toString().trim().toUpperCase();
            if (carNo.length() == 0) {
                showMessage("请输入车牌号");
            } else if (vin.length() != 17) {
                showMessage("请输入17位VIN码");
            } else {
                // A claims search sends no company or code. The car number is the button text plus
                // the typed number, e.g. "X" and "AB123" give "XAB123".
                search(vin, dropImageBtn.getText() + carNo, "", "", clremarkEditText.getText().toString());
            }
        }
    }

    /**
     * call() posts the user and company ids and parses the reply; onSuccess loads the returned
     * picture URL into codeImageView. The company id comes from companyEntity, so the fetch relies
     * on setCompany having run.
     */
    private void loadCode() {
        new SafeAsyncTask<CodeRootEntity>() {
            @Override
            public CodeRootEntity call() throws Exception {
                HttpRequest httpRequest = HttpRequest
                        .post("http://api.insure-service.example/index.php?/api/YOUR_API_KEY/policy.insurance_code");
                // Connecting and reading each give up after 8000 ms.
                httpRequest.connectTimeout(8000);
                httpRequest.readTimeout(8000);
                httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
                httpRequest.form("COMPANY_ID", companyEntity.getID(), "UTF-8");
                CodeRootEntity codeRootEntity = null;
                // A non-OK status skips parsing and returns null, which onSuccess reports as a
                // failed code fetch.
                if (httpRequest.ok()) {
                    CommonInPacket<CodeRootEntity> inPacket =
                            new CommonInPacket<CodeRootEntity>(Strings.toString(httpRequest.bufferedReader()));
                    codeRootEntity = inPacket.parseData(CodeRootEntity.class);
                }
                return codeRootEntity;
            }

            @Override
            protected void onSuccess(CodeRootEntity result) throws Exception {
                super.onSuccess(result);
                // Both the parsed root and its RESULT must be present; either one missing shows
                // the failure message instead of an image.
                if (ValueUtil.isNotEmpty(result) && ValueUtil.isNotEmpty(result.getRESULT())) {
                    Picasso.with(context).load(result.getRESULT().getCODE_URL()).into(codeImageView);
                } else {
                    showMessage("验证码获取失败");
                }
            }
        }.execute();
    }

    private void search(String vin, String carNo, String companyId, String code, String remark) {
        // A logged-out user is sent to the login screen and no request is made; the typed input
        // stays in place.
        if (!MainApplication.getInstance().isLogin) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        MapParams mapParams = new MapParams();
        // Both search kinds send all six keys, using empty strings for the fields that their mode
        // does not use.
        mapParams.put("USER_ID", MainApplication.getInstance().userId)
                .put("VIN", vin)
                .put("CAR_NO", carNo)
                .put("COMPANY_ID", companyId)
                .put("CODE", code)
                .put("REMARK", remark);
        new NetworkRequest(context).mapRequest("policy.insurance_search", mapParams.toMap(),
                BaseEntity.class, new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        showMessage("查询已提交，结果请在记录中查看");
                        context.sendBroadcast(new Intent("REFRESH_INSURANCE"));
                    }

                    // Failures and completion add nothing here beyond what NetworkRequest itself
                    // does.
                    @Override
                    public void onFail(Object error) {
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }
}
