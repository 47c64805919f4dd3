/*
 * Shows a result handed over in the starting intent: a car number string, and a BreakEntity. The
 * entity's NO_DONE_NUM, NO_DONE_MONEY and SCORE values go into three text views, and its LIST rows
 * fill an NxListView through SearchBreakResultAdapter. Views are bound by ButterKnife right after
 * the layout is set. The navigation button is the only view given a click listener, and it closes
 * the screen.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.model.breakmodel.BreakEntity;
import com.h9c.wukong.model.breakmodel.BreakListEntity;
import com.h9c.wukong.ui.adapter.SearchBreakResultAdapter;
import com.h9c.wukong.ui.view.NxListView;

import java.util.ArrayList;
import java.util.List;

public class SearchBreakResultActivity extends BaseActivity implements View.OnClickListener{

    private SearchBreakResultAdapter adapter;
    @InjectView(R.id.noMoneyTextView)
    TextView noMoneyTextView;
    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.noDoneTextView)
    TextView noDoneTextView;
    @InjectView(R.id.nxListView)
    NxListView listView;
    @InjectView(R.id.carNoTextView)
    TextView carNoTextView;
    @InjectView(R.id.kouScoreTextView)
    TextView kouScoreTextView;
    BreakEntity breakEntity;
    
    
    /**
     * Owned by the activity and handed to the adapter, so it is filled before the adapter is
     * built. It stays empty when LIST is empty.
     */
    private List<BreakListEntity> dataList = new ArrayList<BreakListEntity>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_break_result_activity);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        // The intent must carry extras with a "breakEntity" entry and a "carNo" string. With no
        // extras, getExtras() returns null and this line throws. getLIST() must also be non-null
        // for the addAll below.
        breakEntity = (BreakEntity) getIntent().getExtras().get("breakEntity");
        String carNo = getIntent().getExtras().getString("carNo");
        carNoTextView.setText(carNo);
        noDoneTextView.setText(breakEntity.getNO_DONE_NUM());
        noMoneyTextView.setText(breakEntity.getNO_DONE_MONEY());
        kouScoreTextView.setText(breakEntity.getSCORE());
        dataList.addAll(breakEntity.getLIST());
        adapter = new SearchBreakResultAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
