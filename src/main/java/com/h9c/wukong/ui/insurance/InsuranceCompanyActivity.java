/*
 * Lets the user pick an insurance company from a server list grouped under letter headings, with a
 * side bar to jump between letters. onCreate binds the views, sets up the adapter on
 * companyEntities and starts loadData, which fetches the companies on a SafeAsyncTask. On success
 * it rebuilds companyEntities as heading rows, each followed by its companies. Picking a
 * non-heading row sends that company to InsuranceSearchActivity and closes this screen.
 */
package com.h9c.wukong.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.insurance.InsuranceCompanyEntity;
import com.h9c.wukong.model.insurance.InsuranceCompanyRootEntity;
import com.h9c.wukong.ui.adapter.InsuranceCompanyAdapter;
import com.h9c.wukong.ui.view.SideBar;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.CompareLetter;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InsuranceCompanyActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.dialogTextView)
    TextView dialogTextView;
    @InjectView(R.id.sideBar)
    SideBar sideBar;
    @InjectView(R.id.insurance_company_listview)
    ListView listView;
    private InsuranceCompanyAdapter companyAdapter;
    private final String TAG = "InsuranceRecordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_company_list);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        // companyEntities is declared further down, but field initializers run before onCreate, so
        // the adapter gets the same list that loadData later fills.
        companyAdapter = new InsuranceCompanyAdapter(this, companyEntities);
        listView.setAdapter(companyAdapter);
        // The load is asynchronous; the listeners below are attached before any data arrives.
        loadData();

        sideBar.setTextView(dialogTextView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no row matches the touched letter, so the list stays where it is.
                int position = companyAdapter.getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into companyEntities; heading rows
                // are ignored.
                InsuranceCompanyEntity entity = companyEntities.get(position);
                if (!entity.getIsTitle()) {
                    InsuranceSearchActivity.getInstance().setCompany(entity);
                    finish();
                }
            }
        });
    }

    /**
     * Flat list of heading and company rows, shared with companyAdapter and filled only in
     * onSuccess.
     */
    private List<InsuranceCompanyEntity> companyEntities = new ArrayList<>();

    public void loadData() {
        SafeAsyncTask getCodeTask = new SafeAsyncTask() {
            @Override
            public Object call() throws Exception {

                InsuranceCompanyRootEntity result;
                // POST with no body; connect and read each time out after 8000 ms.
                HttpRequest request = HttpRequest.post("http://api.app-backend.example/index.php?/api/API_KEY_PLACEHOLDER/policy.insurance_company");
                request.connectTimeout(8000);
                request.readTimeout(8000);
                // ok() is true only for HTTP 200; any other status returns null, which onSuccess
                // checks with ValueUtil.isNotEmpty.
                if (request.ok()) {
                    String customData = Strings.toString(request.bufferedReader());

                    LogFactory.i(TAG, "showMsgs--result:" + customData + "----");

                    CommonInPacket<InsuranceCompanyRootEntity> inPacket =
                            new CommonInPacket<InsuranceCompanyRootEntity>(customData);

                    //json对象
                    result = inPacket.parseData(InsuranceCompanyRootEntity.class);
                } else {
                    result = null;

                }
                return result;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // Runs before call(); onFinally hides the progress dialog again.
                showProgress("请稍候…");
            }

            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                if (ValueUtil.isNotEmpty(result)) {
                    InsuranceCompanyRootEntity rootEntity = (InsuranceCompanyRootEntity) result;
                    //请求成功
                    if ("0".equals(rootEntity.getRESPCODE())) {
                        List<InsuranceCompanyEntity> tempList = new ArrayList<>();
                        tempList.addAll(rootEntity.getRESULT());
                        List<String> letters = new ArrayList<>();
                        // Collects each distinct letter once, in the order it first appears.
                        for (InsuranceCompanyEntity entity : tempList) {
                            if (letters.indexOf(entity.getLETTER()) == -1) {
                                letters.add(entity.getLETTER());
                            }
                        }
                        CompareLetter comparator = new CompareLetter();

                        Collections.sort(letters, comparator);
                        // indexOf greater than 0 means "常用" is present but not first; absent (-1)
                        // or already first (0) leaves the order unchanged. Example: sorted [A, B,
                        // 常用] becomes [常用, A, B].
                        if (letters.indexOf("常用")>0){
                            letters.remove("常用");
                            letters.add(0,"常用");
                        }
                        // Builds the flat list: a heading row per letter, then every company with
                        // that letter. Example: letters [常用, A] with X under A and Y under 常用 give
                        // [heading 常用, Y, heading A, X].
                        for (int i = 0; i < letters.size(); i++) {
                            String letter = letters.get(i);
                            InsuranceCompanyEntity titleEntity = new InsuranceCompanyEntity();
                            titleEntity.setIsTitle(true);
                            titleEntity.setNAME(letter);
                            companyEntities.add(titleEntity);
                            for (InsuranceCompanyEntity entity : tempList) {
                                if (letter.equals(entity.getLETTER())) {
                                    entity.setIsTitle(false);
                                    companyEntities.add(entity);
                                }
                            }
                        }
                        companyAdapter.notifyDataSetChanged(companyEntities);
                    } else {
                        showMessage(rootEntity.getRESPMSG());

                    }
                } else {
                    showMessage("出错");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Reached on network or parsing failure in call().
                showMessage("连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs after success and after an exception, so the progress dialog never stays on
                // screen.
                hideProgress();
            }
        };
        // With no network the task is never executed and no progress dialog is shown, only the
        // message.
        if (CommonUtils.hasAvailNetwork(InsuranceCompanyActivity.this)) {
            getCodeTask.execute();
        } else {
            showMessage("请检查网络连接是否正常");

        }
    }


    @Override
    public void onClick(View view) {
        // Only the nav button has this activity as its click listener; it closes the screen
        // without choosing a company.
        if (view.getId() == R.id.nav_btn) {
            finish();
        }

    }
}
