/*
 * Shows the vehicle details returned for a VIN as a list of label and value rows. onCreate binds
 * the views, attaches a CarStyleAdapter to the shared dataList and calls loadData with the "vin"
 * intent extra. loadData sends a wukong.search_carstyle request through NetworkRequest. On success
 * the listener turns each non-empty field of the returned CarStyleEntity into a TitleModel row, in
 * a fixed order, and hands the list to the adapter. The navigation button closes the screen.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.TitleModel;
import com.h9c.wukong.model.catstyle.CarStyleEntity;
import com.h9c.wukong.model.catstyle.CarStyleRootEntity;
import com.h9c.wukong.ui.adapter.CarStyleAdapter;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, and onClick handles only the navigation button.
 */
public class CarStyleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.inject in onCreate and null before that call.
     */
    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.carStyleListView)
    ListView carStyleListView;

    /**
     * Created in onCreate after the views are bound, and reused for every later update.
     */
    private CarStyleAdapter adapter;
    /**
     * The same list instance is given to the adapter in onCreate and filled by loadData's
     * callback, so the rows added there are the rows the adapter was built on; nothing here ever
     * clears it.
     */
    private List<TitleModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because the injector looks both views
        // up by id and throws IllegalStateException if either is missing.
        setContentView(R.layout.carstyle_activity);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        // The adapter is attached while dataList is still empty; rows are only added after the
        // request succeeds.
        adapter = new CarStyleAdapter(this, dataList);
        carStyleListView.setAdapter(adapter);
        // Read with getStringExtra, so a caller that omits the "vin" extra passes null on to
        // loadData and into the request map.
        String vin = getIntent().getStringExtra("vin");
        loadData(vin);
    }

    /**
     * Builds the request parameters with the VIN under the key "VIN" and registers a
     * ResultListener. All list building happens in onSucess, so each call appends another set of
     * rows after any rows already in dataList.
     */
    public void loadData(String vin) {

        MapParams mapParams = new MapParams();
        mapParams.put("VIN", vin);
        // Names the remote method and gives the class for the response. The listener then receives
        // the result object, which onSucess casts to CarStyleRootEntity.
        new NetworkRequest(this).mapRequest("wukong.search_carstyle", mapParams.toMap(), CarStyleRootEntity.class, new ResultListener() {
            @Override
            public void onSucess(Object result) {
                // The cast matches the class passed to mapRequest. RESULT holds the single entity
                // whose fields fill the list.
                CarStyleRootEntity rootEntity = (CarStyleRootEntity) result;
                CarStyleEntity entity = rootEntity.getRESULT();
                // Each block below follows the same rule. A field becomes a row only when
                // ValueUtil.isStrNotEmpty accepts it, with a fixed Chinese label as the title and
                // the field value as the content; otherwise it is skipped and no placeholder row
                // is added. The blocks run in this fixed order, so if only FACTORY and YEAR are
                // filled the list holds two rows: the factory name first and the model year
                // second.
                if (ValueUtil.isStrNotEmpty(entity.getFACTORY())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("厂家名称");
                    // Values are shown exactly as the server sends them; no unit or formatting is
                    // added, for example to volume or price.
                    titleModel.setContent(entity.getFACTORY());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getBRAND())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("品牌");
                    titleModel.setContent(entity.getBRAND());
                    dataList.add(titleModel);
                }

                // CAR_STYLE and, further down, CARSTYLE are two separate getters with different
                // labels, so both rows can appear at once.
                if (ValueUtil.isStrNotEmpty(entity.getCAR_STYLE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("车型");
                    titleModel.setContent(entity.getCAR_STYLE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getCODE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("车型代码");
                    titleModel.setContent(entity.getCODE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getYEAR())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("年款");
                    titleModel.setContent(entity.getYEAR());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getCARSTYLE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("车系");
                    titleModel.setContent(entity.getCARSTYLE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getSALE_NAME())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("销售名称");
                    titleModel.setContent(entity.getSALE_NAME());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getVOL())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("排量");
                    titleModel.setContent(entity.getVOL());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getENGINE_STYLE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("发动机型号");
                    titleModel.setContent(entity.getENGINE_STYLE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getSPEED())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("变速器类型");
                    titleModel.setContent(entity.getSPEED());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getSPEED_DES())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("变速箱描述");
                    titleModel.setContent(entity.getSPEED_DES());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getTAP())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("档位数");
                    titleModel.setContent(entity.getTAP());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getGAS())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("排放标准");
                    titleModel.setContent(entity.getGAS());
                    dataList.add(titleModel);
                }

                // Market year and market month stay two separate rows rather than being joined
                // into one value.
                if (ValueUtil.isStrNotEmpty(entity.getMARKET_YEAR())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("上市年份");
                    titleModel.setContent(entity.getMARKET_YEAR());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getMARKET_MONTH())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("上市月份");
                    titleModel.setContent(entity.getMARKET_MONTH());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getSTOP_YEAR())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("停产年份");
                    titleModel.setContent(entity.getSTOP_YEAR());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getPRICE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("新车指导价");
                    titleModel.setContent(entity.getPRICE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getPRO_YEAR())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("生产年份");
                    titleModel.setContent(entity.getPRO_YEAR());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getTYPE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("车辆类型");
                    titleModel.setContent(entity.getTYPE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getCAR_BODY())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("车身形式");
                    titleModel.setContent(entity.getCAR_BODY());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getCAR_DOOR())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("车门数");
                    titleModel.setContent(entity.getCAR_DOOR());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getCAR_SEAT())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("座位数");
                    titleModel.setContent(entity.getCAR_SEAT());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getPOWER())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("最大功率");
                    titleModel.setContent(entity.getPOWER());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getGAS_TYPE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("燃油类型");
                    titleModel.setContent(entity.getGAS_TYPE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getGAS_GRADE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("燃油标号");
                    titleModel.setContent(entity.getGAS_GRADE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getDRIVE_TYPE())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("驱动方式");
                    titleModel.setContent(entity.getDRIVE_TYPE());
                    dataList.add(titleModel);
                }

                if (ValueUtil.isStrNotEmpty(entity.getCYLINDER_NUM())) {
                    TitleModel titleModel = new TitleModel();
                    titleModel.setTitle("缸数");
                    titleModel.setContent(entity.getCYLINDER_NUM());
                    dataList.add(titleModel);
                }

                // Called once after all fields are checked, passing the same dataList the adapter
                // already holds.
                adapter.notifyDataSetChanged(dataList);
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
     * Any other view routed here is ignored; only the nav button ends the activity with finish().
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
