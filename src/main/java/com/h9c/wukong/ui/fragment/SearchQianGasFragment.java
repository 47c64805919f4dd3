/*
 * Shows cities for one emission standard and switches between standards with four buttons mapped
 * to 5, 4, 3 and 2. loadData fetches every standard's city groups from "wukong.standard_to_city"
 * into list, then picks the starting button and standard from qian. changeGas copies the cities of
 * one standard into dataList, which backs the adapter. onClick deselects all four buttons, filters
 * the list and marks the tapped button.
 */
package com.h9c.wukong.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.qiangas.QianGasCityEntity;
import com.h9c.wukong.model.qiangas.QianGasRootEntity;
import com.h9c.wukong.model.qiangas.QianGasSecEntity;
import com.h9c.wukong.ui.adapter.SearchQianGasAdapter;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchQianGasFragment extends BaseFragment implements View.OnClickListener{
    @InjectView(R.id.cityListView)
    ListView listView;
    @InjectView(R.id.btn1)
    Button btn1;
    @InjectView(R.id.btn2)
    Button btn2;
    @InjectView(R.id.btn3)
    Button btn3;
    @InjectView(R.id.btn4)
    Button btn4;
    private SearchQianGasAdapter adapter;
    /**
     * Holds the full response, one group per standard. changeGas filters from it, so the buttons
     * switch standards without a new request once a load has finished.
     */
    private List<QianGasSecEntity> list = new ArrayList<QianGasSecEntity>();
    /**
     * The cities shown now. It is shared with the adapter and only changed in place.
     */
    private List<QianGasCityEntity> dataList = new ArrayList<QianGasCityEntity>();
    private Context context;
    /**
     * Picks the starting standard. It is also stored in the fragment arguments.
     */
    private String qian;

    public SearchQianGasFragment(){
        super();
    }

    public SearchQianGasFragment(Context context,String qian){
        this.context = context;
        this.qian = qian;
        Bundle args = new Bundle(); // kept for a recreation through the no-argument constructor
        args.putString("qian", qian);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (context == null) {
            context = getActivity();
            // Needs arguments carrying "qian". If the key is missing, getString gives null and the
            // load treats it as no standard.
            qian = getArguments().getString("qian");
        }
        View view = inflater.inflate(R.layout.search_qian_gas_fragment,container,false);
        ButterKnife.inject(this,view);
        adapter = new SearchQianGasAdapter(context,dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        loadData();

        return view;
    }

    private void loadData(){
        MapParams param = new MapParams();
        NetworkRequest request = new NetworkRequest(context);
        request.mapRequest("wukong.standard_to_city",param.toMap(),QianGasRootEntity.class, new ResultListener() {
            @Override
            public void onSucess(Object o) {
                QianGasRootEntity root = (QianGasRootEntity) o;
                // a new view loads again: the groups replace those of the last load
                list.clear();
                list.addAll(root.getRESULT());
                // "国4" selects btn2 and standard 4, "国3" selects btn3 and 3, "国2" selects btn4 and
                // 2, and any other non-empty text selects btn1 and 5. When ValueUtil.isStrNotEmpty
                // rejects qian, standard 5 is shown with no button selected.
                if(ValueUtil.isStrNotEmpty(qian)){
                    if("国4".equals(qian)){
                        btn2.setSelected(true);
                        changeGas(4);
                    }else if("国3".equals(qian)){
                        btn3.setSelected(true);
                        changeGas(3);
                    }else if("国2".equals(qian)){
                        btn4.setSelected(true);
                        changeGas(2);
                    }else {
                        btn1.setSelected(true);
                        changeGas(5);
                    }
                }else {
                    changeGas(5);
                }
            }

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onFinally() {

            }
        });
    }

    /**
     * type is compared with STANDARD as text, so 4 becomes "4". Every group with that standard
     * adds its cities, and no match leaves the list empty. Before a load finishes, list is empty,
     * so a tap shows nothing.
     */
    private void changeGas(int type){
        dataList.clear();
        for(QianGasSecEntity secEntity : list){
            if(String.valueOf(type).equals(secEntity.getSTANDARD())){
                dataList.addAll(secEntity.getLIST());
            }
        }
        adapter.notifyDataSetChanged(dataList);
    }

    @Override
    public void onClick(View view) {
        // All four are deselected first so that only the tapped button ends up selected.
        btn1.setSelected(false);
        btn2.setSelected(false);
        btn3.setSelected(false);
        btn4.setSelected(false);
        // btn1 maps to standard 5, the same default that loadData uses.
        if(view.getId() == R.id.btn1){
            changeGas(5);
            btn1.setSelected(true);
        }else if(view.getId() == R.id.btn2){
            changeGas(4);
            btn2.setSelected(true);
        }else if(view.getId() == R.id.btn3){
            changeGas(3);
            btn3.setSelected(true);
        }else if(view.getId() == R.id.btn4){
            changeGas(2);
            btn4.setSelected(true);
        }
    }
}
