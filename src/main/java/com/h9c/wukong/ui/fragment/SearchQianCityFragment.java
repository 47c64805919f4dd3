/*
 * Lists provinces grouped under letter headers, with a side letter bar that jumps to a group and a
 * second list that shows a tapped province's cities. onCreateView inflates and binds the layout,
 * builds both adapters over the shared lists and wires the listeners, and loadData fills dataList
 * from "wukong.city_to_standard". Tapping a province copies its cities into secDataList and shows
 * the second list, and a rightward swipe on that list hides it. The four coordinate fields carry
 * touch state from the down event to later move events.
 */
package com.h9c.wukong.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.qiancity.QianCityEntity;
import com.h9c.wukong.model.qiancity.QianCityRootEntity;
import com.h9c.wukong.model.qiancity.QianProvinceEntity;
import com.h9c.wukong.ui.adapter.SearchQianCityAdapter;
import com.h9c.wukong.ui.adapter.SearchQianCitySecAdapter;
import com.h9c.wukong.ui.view.SideBar;
import com.h9c.wukong.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchQianCityFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(R.id.cityListView)
    ListView listView;
    @InjectView(R.id.sideBar)
    SideBar sideBar;
    @InjectView(R.id.dialogTextView)
    TextView dialogTextView;
    @InjectView(R.id.secCityListView)
    ListView secListView;
    private SearchQianCityAdapter adapter;
    private SearchQianCitySecAdapter secAdapter;

    /**
     * A mixed list: TYPE "0" rows are letter headers built locally, with the letter stored in
     * PROVINCE, and TYPE "1" rows are provinces from the server.
     */
    private List<QianProvinceEntity> dataList = new ArrayList<QianProvinceEntity>();
    /**
     * Cities of the last tapped province. It is reused in place so secAdapter keeps pointing at
     * it.
     */
    private List<QianCityEntity> secDataList = new ArrayList<QianCityEntity>();
    /**
     * Set by the one-argument constructor, or otherwise taken from getActivity in onCreateView.
     */
    private Context context;
    private String TAG = "SearchQianCityFragment";

    public SearchQianCityFragment(){
        super();
    }

    public SearchQianCityFragment(Context context){
        super();
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (context == null) { // recreated by the system through the no-argument constructor
            context = getActivity();
        }
        View view = inflater.inflate(R.layout.search_qian_city_fragment,container,false);
        ButterKnife.inject(this,view);
        // Both adapters hold the shared list objects, so later clear and addAll calls followed by
        // notifyDataSetChanged are enough to refresh them.
        adapter = new SearchQianCityAdapter(context,dataList);
        secAdapter = new SearchQianCitySecAdapter(context,secDataList);
        secListView.setAdapter(secAdapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        loadData();
        // The city list starts hidden until a province with cities is tapped.
        secListView.setVisibility(View.GONE);
        sideBar.setTextView(dialogTextView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter to a list position. A result of -1 means
                // that letter has no group, and the list stays where it is.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        secListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //手指按下时的坐标
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentPosX = event.getX();
                        mCurrentPosY = event.getY();

                        // This counts as a right swipe only when x has grown by more than 10 since
                        // the down event and y has moved less than 10. For example, a down at
                        // (100,50) and a move to (115,55) hides the list, but a move to (115,70)
                        // does not.
                        if (mCurrentPosX - mPosX > 10 && Math.abs(mCurrentPosY - mPosY) < 10) {
                            LogFactory.e(TAG,"向右");
                            secListView.setVisibility(View.INVISIBLE);
                            // Returning true consumes this move, so the list does not scroll with
                            // it. Every other event returns false and reaches the list as usual.
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QianProvinceEntity entity = dataList.get(i);
                // A province whose CITIES is null or empty leaves the second list as it was.
                // Header rows built in loadData get no cities set there.
                if(entity.getCITIES() != null && entity.getCITIES().size() > 0) {
                    secDataList.clear();
                    secDataList.addAll(entity.getCITIES());
                    secAdapter.notifyDataSetChanged(secDataList);
                    secListView.setVisibility(View.VISIBLE);
                }
            }
        });
        loadData();
        return view;
    }

    /**
     * The down event stores mPosX and mPosY, and each move compares mCurrentPosX and mCurrentPosY
     * against them.
     */
    float mPosX;
    float mPosY;
    float mCurrentPosX;
    float mCurrentPosY;
    private void loadData(){
        MapParams param = new MapParams();
        NetworkRequest request = new NetworkRequest(context);
        request.mapRequest("wukong.city_to_standard",param.toMap(),QianCityRootEntity.class,new ResultListener(){

            @Override
            public void onSucess(Object o) {
                QianCityRootEntity root = (QianCityRootEntity) o;
                dataList.clear();
                List<String> key = new ArrayList<String>();
                // Walks the results in server order and adds a header the first time each LETTER
                // appears. For example, letters A, A, B give [A header, A province, A province, B
                // header, B province]. A letter that reappears later reuses its earlier header, so
                // groups stay together only if the server sends the results sorted by LETTER.
                for(QianProvinceEntity entity : root.getRESULT()){
                    // key holds the letters that already have a header, and indexOf returns -1 for
                    // a new one.
                    if(key.indexOf(entity.getLETTER()) == -1){
                        QianProvinceEntity en = new QianProvinceEntity();
                        en.setPROVINCE(entity.getLETTER());
                        en.setTYPE("0");
                        dataList.add(en);
                        key.add(entity.getLETTER());
                        entity.setTYPE("1");
                        dataList.add(entity);
                    }else {
                        entity.setTYPE("1");
                        dataList.add(entity);
                    }
                }
                adapter.notifyDataSetChanged(dataList);
            }

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onFinally() {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

}
