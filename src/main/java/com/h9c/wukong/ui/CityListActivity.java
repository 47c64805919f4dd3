/*
 * Lists areas fetched from the server and closes when one is tapped. onCreate binds the list,
 * attaches a CityAdapter to the shared list and calls loadData. loadData runs a SafeAsyncTask
 * whose call posts to the wukong.search_area endpoint and parses the body into a CityRootEntity.
 * onPreExecute and onFinally show and hide progress, and onSuccess either appends the returned
 * cities or shows a message.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.city.CityEntity;
import com.h9c.wukong.model.city.CityRootEntity;
import com.h9c.wukong.ui.adapter.CityAdapter;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

    private String TAG = "CityListActivity";

    @InjectView(R.id.cityListView)
    ListView listView;

    private CityAdapter cityAdapter;
    /**
     * Shared with cityAdapter and only ever appended to, so a second loadData would add the cities
     * again after the first set.
     */
    private List<CityEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity);
        ButterKnife.inject(this);
        cityAdapter = new CityAdapter(this, list);
        listView.setAdapter(cityAdapter);

        // A tap on any row closes the screen with finish().
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityEntity entity = list.get(position);
                finish();
            }
        });

        loadData();
    }
    public void loadData() {
        SafeAsyncTask task = new SafeAsyncTask() {
            @Override
            public Object call() throws Exception {

                String url = "http://api.server.example/index.php?/api/YOUR_API_KEY/wukong.search_area";
                HttpRequest httpPost = HttpRequest.post(url);
                // Both the connect and read timeouts are 8000 ms, that is 8 seconds.
                httpPost.connectTimeout(8000);
                httpPost.readTimeout(8000);
                CityRootEntity rootEntity = null;
                // A non-OK status skips reading and parsing, so call returns null.
                if (httpPost.ok()) {
                    String result = Strings.toString(httpPost.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + result + "----");
                    CommonInPacket<CityRootEntity> commonInPacket = new CommonInPacket<>(result);
                    rootEntity = commonInPacket.parseData(CityRootEntity.class);
                }
                return rootEntity;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgress("请稍候…");
            }

            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                if(ValueUtil.isNotEmpty(result)){
                    CityRootEntity rootEntity = (CityRootEntity)result;
                    // Only RESPCODE "0" counts as success here; any other code shows the server's
                    // RESPMSG and adds nothing to the list.
                    if("0".equals(rootEntity.getRESPCODE())) {
                        List<CityEntity> cityList = rootEntity.getRESULT();
                        for (CityEntity city : cityList) {
                            list.add(city);
                        }
                        // Hands the updated list to the adapter once, after all cities are
                        // appended.
                        cityAdapter.notifyDataSetChanged(list);
                    } else {
                        showMessage(rootEntity.getRESPMSG());
                    }
                } else {
                    showMessage("查询失败，请重试");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Any exception reported to the task is shown to the user as a server connection
                // failure.
                showMessage("连接服务器失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Hiding progress in onFinally pairs it with the showProgress call in
                // onPreExecute.
                hideProgress();
            }
        };
        task.execute();
    }
}
