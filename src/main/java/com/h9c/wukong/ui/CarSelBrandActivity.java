/*
 * Loads the brand list with the wukong.brand_list request and shows it through BrandAdapter. A
 * side bar of letters jumps the list to the matching section. Tapping a brand row, or the
 * all-brands row, ends the screen through selectBrand; header rows are ignored. brandEntities is
 * shared state: the click listener indexes it by row position, and loadData refills it in place,
 * so positions match what the adapter shows.
 */
package com.h9c.wukong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.brand.BrandEntity;
import com.h9c.wukong.ui.adapter.BrandAdapter;
import com.h9c.wukong.ui.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand picker: returns result code 4 with the chosen BrandEntity in "brandEntity". The "全部品牌" row
 * (BRAND_ID "0") is offered unless the caller passes "showAll" false.
 */
public class CarSelBrandActivity extends BaseActivity implements View.OnClickListener {

    Button navButton;
    TextView allBrandTextView;
    ListView listView;
    SideBar sideBar;
    TextView dialogTextView;
    private BrandAdapter adapter;
    /**
     * This is the same list object the adapter holds. loadData clears and refills it rather than
     * replacing it, so row positions in the click listener stay in step with the adapter.
     */
    private List<BrandEntity> brandEntities = new ArrayList<BrandEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carbrand_sel_activity);
        navButton = (Button) findViewById(R.id.nav_btn);
        allBrandTextView = (TextView) findViewById(R.id.allBrand);
        listView = (ListView) findViewById(R.id.brandListView);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialogTextView = (TextView) findViewById(R.id.dialogTextView);
        navButton.setOnClickListener(this);
        // Defaults to true when the caller leaves the extra out.
        if (getIntent().getBooleanExtra("showAll", true)) {
            allBrandTextView.setOnClickListener(this);
        } else {
            allBrandTextView.setVisibility(View.GONE);
        }

        adapter = new BrandAdapter(this, brandEntities);
        listView.setAdapter(adapter);
        sideBar.setTextView(dialogTextView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no section matches the touched letter; the list is
                // then left where it is.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into brandEntities, the list the
                // adapter displays.
                BrandEntity entity = brandEntities.get(position);
                // TYPE "0" rows are letter headers.
                if (!"0".equals(entity.getTYPE())) {
                    selectBrand(entity);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        MapParams mapParams = new MapParams();
        // The brand list is requested for the user id held by MainApplication.
        mapParams.put("USER_ID", MainApplication.getInstance().userId);
        new NetworkRequest(this).mapRequest("wukong.brand_list", mapParams.toMap(), BrandRootEntity.class,
                new ResultListener() {
                    @Override
                    public void onSucess(Object o) {
                        BrandRootEntity root = (BrandRootEntity) o;
                        // Cleared and refilled in place so the adapter and the click listener keep
                        // sharing one list.
                        brandEntities.clear();
                        brandEntities.addAll(root.getRESULT());
                        // Passes the same list back so the adapter redraws with the new rows.
                        adapter.notifyDataSetChanged(brandEntities);
                    }

                    @Override
                    public void onFail(Object error) {
                    }

                    @Override
                    public void onFinally() {
                    }
                });
    }

    private void selectBrand(BrandEntity entity) {
        Intent data = new Intent();
        data.putExtra("brandEntity", entity);
        // SearchIndexNewFragment checks for result code 4 together with its request code 1.
        setResult(4, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        } else if (v.getId() == R.id.allBrand) {
            // The all-brands choice is not fetched; it is built here with only its id and name
            // set.
            BrandEntity all = new BrandEntity();
            all.setBRAND_ID("0");
            all.setBRAND_NAME("全部品牌");
            selectBrand(all);
        }
    }

    /**
     * Reply of wukong.brand_list: letter headers (TYPE "0") and brands (TYPE "1") in list order.
     */
    public static class BrandRootEntity extends BaseEntity {

        private static final long serialVersionUID = 1L;

        private List<BrandEntity> RESULT;

        public List<BrandEntity> getRESULT() {
            return RESULT;
        }
    }
}
