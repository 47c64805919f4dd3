/*
 * Shows one order's report: header fields filled from the OrderDetailEntity passed in the intent,
 * then collapsible title/content text rows, then rows of up to three images each. zuData builds
 * the text rows by mapping each REPORT_ITEM key through definitions cached in
 * MainApplication.reportList, and reportItem fetches those definitions first when a key lacks one.
 * loadImage shows the first pageSize images, and each tap on the load-more footer runs loadMore,
 * which rebuilds list from oneList plus image rows for every image shown so far. Tapping an image
 * opens ImagePagerActivity at that image's index in imageList.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.TitleModel;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.ReportWordEntity;
import com.h9c.wukong.model.reportitem.ReportItemEntity;
import com.h9c.wukong.model.reportitem.ReportItemRootEntity;
import com.h9c.wukong.ui.adapter.OrderDetailImageAdapter;
import com.h9c.wukong.ui.imagepicker.ImagePagerActivity;
import com.h9c.wukong.ui.view.ReportMorePopupWindow;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderDetailImageActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    private String TAG = "OrderDetailImageActivity";

    @InjectView(R.id.vinTextView)
    TextView vinTextView;

    @InjectView(R.id.detailCountTextView)
    TextView countTextView;

    @InjectView(R.id.dataLayout)
    LinearLayout dataLayout;

    @InjectView(R.id.titleTextView)
    TextView titleTextView;

    @InjectView(R.id.timeTipTextView)
    TextView timeTipTextView;

    @InjectView(R.id.koloTextView)
    TextView koloTextView;

    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.more_btn)
    ImageButton moreBtn;

    OrderDetailImageAdapter adapter;

    /**
     * Rows the adapter draws, in order: text rows, then image rows; loadMore clears and refills
     * it.
     */
    private List<ReportWordEntity> list = new ArrayList<ReportWordEntity>();

    /**
     * Every image URL of the order: the card image first if present, then the comma-split result
     * images.
     */
    private List<String> imageList = new ArrayList<String>();

    /**
     * Images shown so far. It always holds the first entries of imageList in the same order, so
     * index i names the same URL in both lists.
     */
    private List<String> currImageList = new ArrayList<String>();

    private List<TitleModel> itemList;

    /**
     * Footer used once every image is shown.
     */
    View footView;

    /**
     * Footer holding the load-more control, attached while imageList has more images than
     * currImageList.
     */
    View footView1;

    OrderDetailEntity item;

    private TextView resultTextView;

    private boolean isHaveMore = false;

    private ClipboardManager mMnamager;

    private ClipData newPlainText;

    /**
     * Shared by every image cell through the adapter; the clicked view's tag selects the image.
     */
    View.OnClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_report);
        ButterKnife.inject(this);
        itemList = new ArrayList<TitleModel>();

        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.order_detail_top, null);
        listView.addHeaderView(headerView);

        footView = inflater.inflate(R.layout.order_detail_bottom, null);
        footView1 = inflater.inflate(R.layout.order_detail_bottom_load, null);

        resultTextView = (TextView) headerView.findViewById(R.id.descriptTextView);
        TextView resDesTextView = (TextView) footView.findViewById(R.id.resDesTextView);
        TextView resDesTextView1 = (TextView) footView1.findViewById(R.id.resDesTextView);

        LinearLayout loadMoreLayout = (LinearLayout) footView1.findViewById(R.id.loadMoreLayout);

        // Requires the launching intent to carry extras holding ORDER_ITEM; otherwise the calls on
        // item below fail with a NullPointerException.
        item = (OrderDetailEntity) getIntent().getExtras().get("ORDER_ITEM");

        // The same tip text goes into both footers, so whichever one is attached shows it.
        if (!ValueUtil.isEmpty(MainApplication.getInstance().mainTipEntity)) {
            resDesTextView.setText(MainApplication.getInstance().mainTipEntity.getCONTENT());
            resDesTextView1.setText(MainApplication.getInstance().mainTipEntity.getCONTENT());
        }

        titleTextView.setText(item.getCAR_SALES_NAME());
        countTextView.setText(item.getACCIDENT_NUMBER());

        resultTextView.setText(item.getRESULT_DESCRIPT());
        // With an engine number the line reads identifier, then " | ", then engine number; without
        // one only the identifier shows.
        if (ValueUtil.isStrNotEmpty(item.getCAR_ENGINE_NUMBER())) {
            vinTextView.setText(item.getCAR_IDENTIFIER() + " | " + item.getCAR_ENGINE_NUMBER());
        } else {
            vinTextView.setText(item.getCAR_IDENTIFIER());
        }
        timeTipTextView.setText(item.getLAST_TIME());
        koloTextView.setText(item.getTOTAL_DISTANCE());
        countTextView.setText(item.getACCIDENT_NUMBER());

        mMnamager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        resultTextView.setOnLongClickListener(this);
        navButton.setOnClickListener(this);
        loadMoreLayout.setOnClickListener(this);
        moreBtn.setOnClickListener(this);

        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag is parsed as the index into imageList that is sent as
                // image_index; a non-numeric tag throws NumberFormatException.
                int index = Integer.parseInt(v.getTag().toString());
                LogFactory.e(TAG, "---点击了图片---" + index);

                // The whole imageList is sent, not just the shown page, so the pager can reach
                // images the list has not loaded yet.
                String[] imageArr = new String[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    imageArr[i] = imageList.get(i);
                }

                Intent intent = new Intent(OrderDetailImageActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageArr);
                intent.putExtra("image_index", index);
                intent.putExtra("title", vinTextView.getText());
                intent.putExtra("content", item.getRESULT_DESCRIPT());
                intent.putExtra("count", imageList.size());
                startActivity(intent);

            }
        };

        adapter = new OrderDetailImageAdapter(this, list, listener);
        listView.setAdapter(adapter);

        // The cached definitions are used only if every REPORT_ITEM key has one. A single unknown
        // key, or an empty cache, triggers a fresh fetch before zuData runs, so zuItem searches an
        // up-to-date list.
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
                // indexOf returns -1 when the cache has no definition for this key.
                int index = strList.indexOf(key);
                if (index == -1) {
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
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                // position 0 is the header view; a title row toggles itself and its content row
                if (position - 1 < list.size() && position > 0) {
                    // Only a title row (type "0") toggles. Its content row is the next entry,
                    // list[position], because zuData always adds them as a pair; for example,
                    // position 1 flips list[0] and list[1].
                    if ("0".equals(list.get(position - 1).getAdapterType())) {
                        ReportWordEntity model1 = list.get(position - 1);
                        model1.setHidden(!model1.isHidden());
                        list.set(position - 1, model1);

                        ReportWordEntity model2 = list.get(position);
                        model2.setHidden(!model2.isHidden());
                        list.set(position, model2);
                        adapter.notifyDataSetChanged(list);
                    }
                }
            }
        });

    }

    /**
     * Fetches the report item definitions with empty parameters. On RESPCODE "0" it stores them in
     * MainApplication.reportList, where the next onCreate can reuse them, and builds the rows; any
     * other code is only logged and no rows are built.
     */
    public void reportItem() {
        MapParams mapParams = new MapParams();

        NetworkRequest request = new NetworkRequest(OrderDetailImageActivity.this);
        request.mapRequest("wukong.report_item", mapParams.toMap(), ReportItemRootEntity.class,
                0, 0, new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        ReportItemRootEntity rootEntity = (ReportItemRootEntity) o;
                        if ("0".equals(rootEntity.getRESPCODE())) {
                            MainApplication.getInstance().reportList = rootEntity.getRESULT();
                            zuData();
                        } else {
                            LogFactory.e(TAG, "获取项目信息失败");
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
     * Turns each REPORT_ITEM entry into a hidden title row (type "0") and a hidden content row
     * (type "1"), adds a pair for recall info, then loads images. Each text row goes into both
     * list and oneList as the same object, so a toggled hidden state survives loadMore's rebuild.
     * Neither itemList nor list is cleared here, so a second call would add the rows again.
     */
    public void zuData() {

        Map<String, String> itemMap = item.getREPORT_ITEM();

        Iterator<String> it = itemMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = itemMap.get(key);
            itemList.add(zuItem(key, value));
        }
        for (TitleModel model : itemList) {
            ReportWordEntity entity = new ReportWordEntity();
            entity.setContent(model.getTitle());
            entity.setStatus(model.getStatus());
            entity.setHidden(true);
            entity.setAdapterType("0");
            list.add(entity);
            oneList.add(entity);

            ReportWordEntity entity1 = new ReportWordEntity();
            entity1.setContent(model.getContent());
            entity1.setHidden(true);
            entity1.setAdapterType("1");
            list.add(entity1);
            oneList.add(entity1);
        }

        // The recall title gets status "1", a value other than "0", which zuItem treats as
        // abnormal.
        if (ValueUtil.isStrNotEmpty(item.getRECALL_INFO())) {
            ReportWordEntity entity = new ReportWordEntity();
            entity.setContent("此车在召回范围内");
            entity.setStatus("1");
            entity.setHidden(true);
            entity.setAdapterType("0");
            list.add(entity);
            oneList.add(entity);

            entity = new ReportWordEntity();
            entity.setContent(item.getRECALL_INFO());
            entity.setHidden(true);
            entity.setAdapterType("1");
            list.add(entity);
            oneList.add(entity);
        }

        loadImage();

    }

    /**
     * Builds imageList, puts the first page into currImageList and appends the image rows. If
     * RESULT_IMAGE is empty, no image rows and no footer are added, even when a card image exists.
     */
    public void loadImage() {

        if (ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())) {
            imageList.add(item.getCARD_IMAGE());
        }

        if (ValueUtil.isStrNotEmpty(item.getRESULT_IMAGE())) {

            String[] img = item.getRESULT_IMAGE().split(",");
            for (String imageUrl : img) {
                imageList.add(imageUrl);
            }

            // The division is between ints, so it is truncated before ceil runs: 8 images give 8 /
            // 6 = 1 and m_PageCount = 2.
            int count = (int) Math.ceil(imageList.size() / pageSize);
            m_PageCount = count + 1;

            // m is the smaller of pageSize and the image count: 4 images give 4, and 10 give 6.
            int m = pageSize > imageList.size() ? imageList.size() : pageSize;
            for (int i = 0; i < m; i++) {
                currImageList.add(imageList.get(i));
            }

            // three images per list row
            int t = (currImageList.size() - 1) / 3;
            // t + 1 rows cover the shown images. With 5 images, t = (5 - 1) / 3 = 1, so row 0
            // holds indices 0 to 2 and row 1 holds 3 and 4, leaving its third slot unset.
            for (int i = 0; i < t + 1; i++) {
                ReportWordEntity entity = new ReportWordEntity();
                entity.setAdapterType("3");

                // Each tag is the image's index in imageList, which the click listener sends as
                // image_index.
                if (currImageList.size() > i * 3) {
                    entity.setImageUrl1(currImageList.get(i * 3));
                    entity.setTag1(i * 3);
                }
                if (currImageList.size() > i * 3 + 1) {
                    entity.setImageUrl2(imageList.get(i * 3 + 1));
                    entity.setTag2(i * 3 + 1);
                }
                if (currImageList.size() > i * 3 + 2) {
                    entity.setImageUrl3(currImageList.get(i * 3 + 2));
                    entity.setTag3(i * 3 + 2);
                }
                list.add(entity);
            }

            // The load-more footer appears only while some images are still unshown.
            if (currImageList.size() < imageList.size()) {
                listView.addFooterView(footView1);
            } else {
                listView.addFooterView(footView);
            }
        }

        adapter.notifyDataSetChanged();

    }

    int m_PageCount = 0;
    /**
     * Page 1 is the page loadImage shows, so the first loadMore loads page 2.
     */
    int m_CurrentPage = 1;
    int pageSize = 6; // 每页显示最大条数
    /**
     * Only the text rows, kept so loadMore can rebuild list without the old image rows.
     */
    private List<ReportWordEntity> oneList = new ArrayList<ReportWordEntity>();

    /**
     * Adds the next page to currImageList, rebuilds the image rows for all shown images and swaps
     * the footer. With 8 images, page 2 gives start = 6 and end = min(6 + 6 - 1, 8 - 1) = 7, so
     * images 6 and 7 are added.
     */
    public void loadMore() {
        m_CurrentPage += 1;
        int start = (m_CurrentPage - 1) * pageSize;
        int end = pageSize + start - 1 > imageList.size() - 1 ? imageList.size() - 1 : pageSize + start - 1;
        for (int i = start; i <= end; i++) {
            currImageList.add(imageList.get(i));
        }

        // Clearing and refilling keeps the text row objects and their hidden state while replacing
        // every image row, so no image row is duplicated.
        list.clear();
        list.addAll(oneList);

        int t = (currImageList.size() - 1) / 3;
        for (int i = 0; i < t + 1; i++) {
            ReportWordEntity entity = new ReportWordEntity();
            entity.setAdapterType("3");

            if (currImageList.size() > i * 3) {
                entity.setImageUrl1(currImageList.get(i * 3));
                entity.setTag1(i * 3);
            }
            if (currImageList.size() > i * 3 + 1) {
                entity.setImageUrl2(imageList.get(i * 3 + 1));
                entity.setTag2(i * 3 + 1);
            }
            if (currImageList.size() > i * 3 + 2) {
                entity.setImageUrl3(currImageList.get(i * 3 + 2));
                entity.setTag3(i * 3 + 2);
            }
            list.add(entity);
        }

        adapter.notifyDataSetChanged(list);

        // Both footers are removed before one is added again, so the list never ends with two
        // footers.
        listView.removeFooterView(footView1);
        listView.removeFooterView(footView);

        if (currImageList.size() < imageList.size()) {
            listView.addFooterView(footView1);
        } else {
            listView.addFooterView(footView);
        }

    }

    /**
     * Finds the definition whose FIELD equals key. Status "0" selects the normal title and
     * description, and any other value selects the abnormal ones. With no match, the model comes
     * back with no status, title or content set; reportList must be non-null or the loop throws.
     */
    public TitleModel zuItem(String key, String value) {
        TitleModel model = new TitleModel();
        for (ReportItemEntity entity : MainApplication.getInstance().reportList) {
            if (entity.getFIELD().equals(key)) {
                model.setStatus(value);
                if ("0".equals(value)) {
                    model.setTitle(entity.getTITLE_NORMAL());
                    model.setContent(entity.getDESCRIPTION_NORMAL());
                } else {
                    model.setTitle(entity.getTITLE_ABNORMAL());
                    model.setContent(entity.getDESCRIPTION_ABNORMAL());
                }
                break;
            }
        }
        return model;
    }

    /**
     * Back finishes the activity and reports the key as handled; every other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExectue = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                LogFactory.e("OrderDetailActivity", "=====" + this);
                finish();
                isExectue = true;
            }
            break;
        }
        return isExectue || super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the view id among the back button, the load-more footer and the more button
     * registered in onCreate.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.nav_btn) {
            finish();
        } else if (view.getId() == R.id.loadMoreLayout) {
            // loadMore runs only when CommonUtils reports a network; otherwise a message is shown
            // and m_CurrentPage stays unchanged.
            if (CommonUtils.hasAvailNetwork(OrderDetailImageActivity.this)) {
                loadMore();
            } else {
                showMessage("请检查网络连接是否正常");
            }
        } else if (view.getId() == R.id.more_btn) {

            ReportMorePopupWindow popWindow = new ReportMorePopupWindow(this) {
                @Override
                public void viewClick(int index) {
                    // Only popup choice 1 has an effect here: it redraws the list from the
                    // adapter's current data.
                    if (index == 1) {
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            popWindow.show();
        }
    }

    /**
     * Copies the result description shown in the header to the clipboard and shows a confirmation;
     * returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        newPlainText = ClipData.newPlainText("simple_text", resultTextView.getText().toString());
        mMnamager.setPrimaryClip(newPlainText);
        showMessage("复制成功");
        return false;
    }
}
