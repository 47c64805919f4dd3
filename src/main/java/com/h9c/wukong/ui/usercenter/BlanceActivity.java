/*
 * Shows the user's balance and a paged history of records loaded from the server into an
 * NxListView. loadData posts the user id, the page in currentPage and the page size from a
 * SafeAsyncTask, then parses the reply into a BlanceRootEntity. On success it updates the balance
 * text and either replaces or extends the blanceEntities list that the adapter shows. The first
 * load, pull to refresh and the "blance.refresh" broadcast all reset currentPage to 1 and replace
 * the list. Load more first increments the page and then appends, and undoLoadMore rolls that
 * increment back when the page fails.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.blance.BlanceEntity;
import com.h9c.wukong.model.blance.BlanceItem;
import com.h9c.wukong.model.blance.BlanceList;
import com.h9c.wukong.model.blance.BlanceRootEntity;
import com.h9c.wukong.ui.adapter.BlanceAdapter;
import com.h9c.wukong.ui.view.NxListView;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class BlanceActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = BlanceActivity.class.getSimpleName();

    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.finish_btn)
    Button finishButton;

    @InjectView(R.id.moneyText)
    TextView moneyText;

    @InjectView(R.id.listView)
    NxListView listView;

    private BlanceAdapter blanceAdapter;

    private int totalPage;

    /**
     * The adapter holds this same list, so loadData clears and refills it in place rather than
     * assigning a new list.
     */
    private List<BlanceItem> blanceEntities = new ArrayList<BlanceItem>();

    /**
     * A 1-based page number; it is changed before each load, because call() reads it when the
     * request is built.
     */
    private int currentPage = 1;

    /**
     * Sent as the page size and also used to work out the scroll position after a load.
     */
    private int SIZE_PER_PAGE = 15;

    private MyBroadcastReciver broad = new MyBroadcastReciver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // Built over blanceEntities, so later changes to that list reach the adapter through
        // notifyDataSetChanged.
        blanceAdapter = new BlanceAdapter(this, blanceEntities);
        listView.setAdapter(blanceAdapter);
        listView.setCanLoadMore(true);
        listView.setCanRefresh(true);
        listView.setAutoLoadMore(true);
        listView.setNoDataMsg("暂无消费记录");
        listView.setDoRefreshOnUIChanged(false);
        listView.setOnRefreshListener(new NxListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                currentPage = 1;
                loadData(0);
            }
        });
        listView.setOnLoadListener(new NxListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Incremented before the load because call() reads currentPage when it runs; if
                // that page fails, undoLoadMore puts it back.
                currentPage++;
                loadData(1);
            }
        });
        // Paired with unregisterReceiver in onDestroy, which needs this same receiver instance.
        registerMessageReceiver();
        loadData(0);
    }

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("blance.refresh");
        registerReceiver(broad, filter);
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with the action "blance.refresh" from any sender makes the screen reload
            // from page 1.
            if (intent.getAction().equals("blance.refresh")) {
                currentPage = 1;
                loadData(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broad);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        } else if (v.getId() == R.id.finish_btn) {
            Intent intent = new Intent();
            intent.setClass(this, RechargeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * @param type 1 appends the loaded page, anything else replaces the list
     */
    public void loadData(final int type) {
        SafeAsyncTask<Object> loadTask = new SafeAsyncTask<Object>() {

            @Override
            public Object call() throws Exception {
                BlanceRootEntity rootEntity = null;
                // A non-OK HTTP status skips parsing and returns null, which onSuccess then
                // reports as an error.
                HttpRequest httpRequest = HttpRequest.post("http://api.sample-site.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.recharge_record");
                httpRequest.connectTimeout(8000);
                httpRequest.readTimeout(8000);
                httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
                // currentPage is read here, when the task runs, and not at the moment loadData was
                // called.
                httpRequest.form("CURRENT_PAGE", currentPage, "UTF-8");
                httpRequest.form("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE), "UTF-8");
                httpRequest.form("APP_TYPE", "1", "UTF-8");
                if (httpRequest.ok()) {
                    String result = Strings.toString(httpRequest.bufferedReader());
                    LogFactory.i(TAG, "showMsgs--result:" + result + "----");
                    CommonInPacket<BlanceRootEntity> inPacket = new CommonInPacket<BlanceRootEntity>(result);
                    rootEntity = inPacket.parseData(BlanceRootEntity.class);
                }
                return rootEntity;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgress("请稍候…");
            }

            @Override
            protected void onSuccess(Object data) throws Exception {
                super.onSuccess(data);
                if (ValueUtil.isNotEmpty(data)) {
                    BlanceRootEntity rootEntity = (BlanceRootEntity) data;
                    if ("0".equals(rootEntity.getRESPCODE())) {
                        BlanceEntity blanceEntity = rootEntity.getRESULT();
                        BlanceList blanceList = blanceEntity.getLIST();
                        moneyText.setText(blanceList.getUSER_BALANCE());
                        // type 1 appends the new page; type 0, used for the first load and for
                        // refresh, clears the list first so the old pages are dropped.
                        if (type == 1) {
                            blanceEntities.addAll(blanceList.getARRAY());
                        } else {
                            blanceEntities.clear();
                            blanceEntities.addAll(blanceList.getARRAY());
                        }
                        blanceAdapter.notifyDataSetChanged(blanceEntities);
                        // TOTAL_PAGE arrives as a string, and a value that is not numeric makes
                        // parseInt throw.
                        totalPage = Integer.parseInt(blanceEntity.getTOTAL_PAGE());
                        listView.setTotalPage(totalPage);
                        listView.setCurrentPage(currentPage);
                        // Scrolls to the first row of the current page: for page 3 with 15 rows
                        // per page, the selection is (3-1)*15 = 30.
                        listView.setSelection((currentPage - 1) * SIZE_PER_PAGE);
                    } else {
                        showMessage(rootEntity.getRESPMSG());
                        undoLoadMore(type);
                    }
                } else {
                    showMessage("出错");
                    undoLoadMore(type);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                showMessage("连接服务器失败");
                undoLoadMore(type);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Both the load-more and the refresh indicators are ended, whichever kind of load
                // ran.
                listView.onLoadMoreComplete();
                listView.onRefreshComplete();
                hideProgress();
            }
        };
        // With no network the task never starts, so the undo and the list completion calls are
        // made here instead.
        if (CommonUtils.hasAvailNetwork(this)) {
            loadTask.execute();
        } else {
            showMessage("请检查网络连接是否正常");
            undoLoadMore(type);
            listView.onLoadMoreComplete();
            listView.onRefreshComplete();
        }
    }

    /** A page that failed to load is asked for again by the next load more. */
    private void undoLoadMore(int type) {
        // Only a load more moved currentPage, while refresh had already set it to 1, so only type
        // 1 is reverted. For example, page 2 becomes 3 on load more, the request fails, and it
        // drops back to 2.
        if (type == 1) {
            currentPage--;
        }
    }

}
