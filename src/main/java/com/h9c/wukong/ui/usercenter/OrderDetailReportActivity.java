/*
 * Shows one order's report: the car summary in fixed text views, and a list that the adapter draws
 * as several row kinds. Each report item becomes a title row followed by its hidden description
 * row. A section header row then leads into the order's records, either only those with status "1"
 * or all of them. Item titles come from report item definitions cached in `MainApplication`. When
 * that cache lacks any key of this order, `reportItem` fetches the definitions first and then
 * calls `zuData`. The header row's popup calls `changeReportState` to rebuild the record part of
 * `list` in place.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.TitleModel;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.ReportWordEntity;
import com.h9c.wukong.model.reportitem.ReportItemEntity;
import com.h9c.wukong.model.reportitem.ReportItemRootEntity;
import com.h9c.wukong.ui.adapter.OrderDetailReportAdapter;
import com.h9c.wukong.ui.imagepicker.ImagePagerActivity;
import com.h9c.wukong.ui.view.ReportStatePopupWindow;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderDetailReportActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.dataLayout)
    LinearLayout dataLayout;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.detailCountTextView)
    TextView countTextView;
    @InjectView(R.id.vinTextView)
    TextView vinTextView;
    @InjectView(R.id.koloTextView)
    TextView koloTextView;
    OrderDetailEntity item;
    @InjectView(R.id.titleTextView)
    TextView titleTextView;
    OrderDetailReportAdapter adapter;
    @InjectView(R.id.timeTipTextView)
    TextView timeTipTextView;
    private ClipboardManager mMnamager;
    private TextView resultTextView;
    private List<TitleModel> itemList;
    private String TAG = "OrderDetailReportActivity";
    /**
     * Backing list shared with the adapter; it is mutated in place and the adapter is then told to
     * refresh.
     */
    private List<ReportWordEntity> list = new ArrayList<>();
    /**
     * Holds only the title/description row pairs, which are the same objects as in `list`, so
     * hidden toggles survive when `changeReportState` rebuilds `list` from it.
     */
    private List<ReportWordEntity> oneList = new ArrayList<>();
    private ClipData newPlainText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_detail_report);
        // Must follow `setContentView`, since the injector looks the views up in the layout just
        // set and throws if one is missing.
        ButterKnife.inject(this);
        itemList = new ArrayList<>();

        LayoutInflater localInflater = LayoutInflater.from(this);
        View headView = localInflater.inflate(R.layout.order_detail_top, null);
        // The header occupies list position 0, so every data row's position is one more than its
        // index in `list`; the click handler subtracts 1 to compensate.
        listView.addHeaderView(headView);
        View footView = localInflater.inflate(R.layout.order_detail_bottom, null);
        listView.addFooterView(footView);


        resultTextView = (TextView) headView.findViewById(R.id.descriptTextView);
        TextView resDesTextView = (TextView) footView.findViewById(R.id.resDesTextView);


        // The launching intent must carry the order under "ORDER_ITEM"; without it the extras
        // lookup or later `item` calls fail.
        item = (OrderDetailEntity) getIntent().getExtras().get("ORDER_ITEM");
        LogFactory.e("tag", "======" + item.getREPORT_WORD().size());
        if (!ValueUtil.isEmpty(MainApplication.getInstance().mainTipEntity)) {
            resDesTextView.setText(MainApplication.getInstance().mainTipEntity.getCONTENT());
        }


        titleTextView.setText(item.getCAR_SALES_NAME());
        countTextView.setText(item.getACCIDENT_NUMBER());
        resultTextView.setText(item.getRESULT_DESCRIPT());
        // With an engine number the VIN line reads identifier, " | ", engine number, e.g. "ABC123
        // | E456"; otherwise it shows the identifier alone.
        if (ValueUtil.isStrNotEmpty(item.getCAR_ENGINE_NUMBER())) {
            vinTextView.setText(new StringBuilder().append(item.getCAR_IDENTIFIER()).append(" | ").append(item.getCAR_ENGINE_NUMBER()).toString());
        } else {
            vinTextView.setText(item.getCAR_IDENTIFIER());
        }
        timeTipTextView.setText(item.getLAST_TIME());
        koloTextView.setText(item.getTOTAL_DISTANCE());
        countTextView.setText(item.getACCIDENT_NUMBER());
        mMnamager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        resultTextView.setOnLongClickListener(this);
        navButton.setOnClickListener(this);
        vinTextView.setOnClickListener(this);
        adapter = new OrderDetailReportAdapter(this, list);
        listView.setAdapter(adapter);


        // Reload the report item definitions when any key of this order is not known yet
        if (!ValueUtil.isEmpty(MainApplication.getInstance().reportList)) {
            List<String> strList = new ArrayList<>();
            for (ReportItemEntity entity : MainApplication.getInstance().reportList) {
                strList.add(entity.getFIELD());
            }
            boolean isHave = false;
            Map<String, String> itemMap = item.getREPORT_ITEM();
            Iterator<String> it = itemMap.keySet().iterator();
            while (it.hasNext()) {

                String key = it.next();
                if (strList.indexOf(key) == -1) {
                    isHave = true;
                    break;
                }
            }
            if (isHave) {
                reportItem();
            } else {
                zuData();
            }
        } else {
            reportItem();
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check skips the header (position 0) and the footer (position past the last
                // index of `list`) before indexing `list` with position - 1.
                if (position - 1 < list.size() && position > 0) {
                    ReportWordEntity model = list.get(position - 1);
                    // Type "0" is a title row; its description row sits right after it in `list`,
                    // at index `position`, so both flip their hidden flag together.
                    if ("0".equals(model.getAdapterType())) {
                        ReportWordEntity model1 = list.get(position - 1);
                        model1.setHidden(!model1.isHidden());
                        list.set(position - 1, model1);

                        ReportWordEntity model2 = list.get(position);
                        model2.setHidden(!model2.isHidden());
                        list.set(position, model2);
                        adapter.notifyDataSetChanged(list);

                    } else if ("2".equals(model.getAdapterType())) {

                        ReportStatePopupWindow pop = new ReportStatePopupWindow(OrderDetailReportActivity.this) {

                            @Override
                            public void changeState(String state) {
                                changeReportState(state);


                            }
                        };
                        pop.show();

                    } else if ("3".equals(model.getAdapterType())) {

                        // Type "3" is a record row; each image name is prefixed with the order's
                        // image base URL, and the pager opens at the first image.
                        String[] urls = new String[model.getImages().length];
                        for (int i = 0; i < urls.length; i++) {
                            urls[i] = new StringBuilder().append(item.getREPORT_IMAGE_URL())
                                    .append(model.getImages()[i]).toString();
                        }
                        Intent intent = new Intent(OrderDetailReportActivity.this, ImagePagerActivity.class);
                        intent.putExtra("image_urls", urls);
                        intent.putExtra("image_index", 0);
                        intent.putExtra("title", vinTextView.getText());
                        intent.putExtra("content", model.getContent());
                        startActivity(intent);
                    }
                }
            }

        });

    }


    /**
     * Builds `list` in three parts: one title/description pair per report item, a header row, then
     * the records. It relies on `MainApplication.reportList` already holding the definitions,
     * because `zuItem` reads them. It appends to `list`, `oneList` and `itemList` without clearing
     * them.
     */
    public void zuData() {
        Map<String, String> itemMap = item.getREPORT_ITEM();
        Iterator<String> it = itemMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = itemMap.get(key);
            itemList.add(zuItem(key, value));
        }


        for (TitleModel f : itemList) {
            ReportWordEntity model = new ReportWordEntity();
            model.setContent(f.getTitle());
            model.setStatus(f.getStatus());
            model.setHidden(true);
            model.setAdapterType("0");
            list.add(model);
            oneList.add(model);
            ReportWordEntity model1 = new ReportWordEntity();
            model1.setContent(f.getContent());
            model1.setHidden(true);
            model1.setAdapterType("1");
            list.add(model1);
            oneList.add(model1);
        }
        // The loop breaks on the first status "1" record, so `count` is only 0 or 1 and just
        // signals whether any abnormal record exists.
        int count = 0;
        for (ReportWordEntity f : item.getREPORT_WORD()) {
            if ("1".equals(f.getStatus())) {
                count++;
                break;
            }

        }
        // With at least one status "1" record, only those records are listed; otherwise all
        // records are. `first` marks the first listed record. Example: statuses [0, 1, 1] produce
        // the header plus the two status "1" records, and the first of those gets `first` = true.
        if (count > 0) {
            ReportWordEntity model0 = new ReportWordEntity();
            model0.setContent("原始档案（异常记录）");
            model0.setAdapterType("2");
            list.add(model0);
            int num = 0;
            for (ReportWordEntity f : item.getREPORT_WORD()) {
                if ("1".equals(f.getStatus())) {
                    f.setAdapterType("3");
                    if (num == 0) {
                        f.setFirst(true);
                    } else {
                        f.setFirst(false);
                    }
                    num++;
                    list.add(f);
                }

            }
        } else {
            ReportWordEntity model0 = new ReportWordEntity();
            model0.setContent("原始档案（全部记录）");
            model0.setAdapterType("2");
            list.add(model0);
            int num = 0;
            for (ReportWordEntity f : item.getREPORT_WORD()) {

                f.setAdapterType("3");
                if (num == 0) {
                    f.setFirst(true);
                } else {
                    f.setFirst(false);
                }
                num++;
                list.add(f);

            }
        }


        // This refresh uses the no-argument form, unlike the click handler and
        // `changeReportState`, which pass `list`.
        adapter.notifyDataSetChanged();


    }

    /**
     * Resets `list` to the item row pairs and then re-adds the header and records. "1" keeps only
     * status "1" records, and any other value keeps all of them. Records are the same objects held
     * by the order, so their adapter type is simply set to "3" again. The `first` flags are not
     * changed here and keep the values `zuData` gave them.
     */
    public void changeReportState(String position) {
        list.clear();
        list.addAll(oneList);
        if ("1".equals(position)) {
            ReportWordEntity model0 = new ReportWordEntity();
            model0.setContent("原始档案（异常记录）");
            model0.setAdapterType("2");
            list.add(model0);

            for (ReportWordEntity f : item.getREPORT_WORD()) {
                if ("1".equals(f.getStatus())) {
                    f.setAdapterType("3");
                    list.add(f);
                }

            }
        } else {
            ReportWordEntity model0 = new ReportWordEntity();
            model0.setContent("原始档案（全部记录）");
            model0.setAdapterType("2");
            list.add(model0);

            for (ReportWordEntity f : item.getREPORT_WORD()) {
                f.setAdapterType("3");
                list.add(f);


            }
        }
        adapter.notifyDataSetChanged(list);
    }


    /**
     * Finds the definition whose field equals `key`. A value of "0" selects the normal title and
     * description; any other value selects the abnormal ones. The value itself is stored as the
     * status. If no definition matches, the model is returned with nothing set.
     */
    public TitleModel zuItem(String key, String value) {
        TitleModel item = new TitleModel();

        for (ReportItemEntity enty : MainApplication.getInstance().reportList) {
            if (enty.getFIELD().equals(key)) {
                item.setStatus(value);
                if ("0".equals(value)) {
                    item.setTitle(enty.getTITLE_NORMAL());
                    item.setContent(enty.getDESCRIPTION_NORMAL());
                } else {
                    item.setTitle(enty.getTITLE_ABNORMAL());
                    item.setContent(enty.getDESCRIPTION_ABNORMAL());
                }
                break;

            }
        }
        return item;
    }


    public void reportItem() {
        // `call` performs the request away from the UI thread, and `onSuccess` handles the result.
        // A null or empty result leaves the screen unchanged.
        final SafeAsyncTask reportItemTask = new SafeAsyncTask() {
            @Override
            public Object call() throws Exception {
                MapParams mParams = new MapParams();
                return getRequest("http://api.report-service.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.report_item", mParams.toMap(),
                        ReportItemRootEntity.class);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();

            }

            @Override
            protected void onSuccess(Object res) throws Exception {
                super.onSuccess(res);

                if (ValueUtil.isNotEmpty(res)) {
                    ReportItemRootEntity rootEntity = (ReportItemRootEntity) res;
                    // Only response code "0" replaces the cached definitions and builds the list;
                    // other codes are logged and the list stays empty.
                    if ("0".equals(rootEntity.getRESPCODE())) {
                        MainApplication.getInstance().reportList = rootEntity.getRESULT();
                        zuData();
                    } else {
                        LogFactory.e(TAG, "获取项目信息失败");
                    }
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        };

        reportItemTask.execute();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogFactory.e("OrderDetailActivity", "=====" + OrderDetailReportActivity.this);
                finish();
                break;
            default:
                isKeyDown = super.onKeyDown(keyCode, event);
                break;
        }

        return isKeyDown;
    }

    @Override
    public void onClick(View view) {


        if (view.getId() == R.id.nav_btn) {
            finish();
        } else if (view.getId() == R.id.vinTextView) {
            // Tapping the VIN line previews the order's card image as a one-image list, and only
            // when an image string is present.
            if (ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())) {
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(item.getCARD_IMAGE());
                Intent intent = new Intent(this, PhotoPreviewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("currentIndex", 0);
                intent.putExtra("imageUrls", imageUrls);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onLongClick(View v) {
        newPlainText = ClipData.newPlainText("simple_text", resultTextView.getText().toString());
        mMnamager.setPrimaryClip(newPlainText);
        showMessage("复制成功");
        return false;
    }
}
