/*
 * Shows an insurance claim list passed in through the Intent, with rows that expand or collapse
 * when clicked. onCreate picks the payload type from the "TYPE" extra, fills list and map, and
 * hands both plus a toggle listener to InsuranceClaimAdapter. The listener flips a claim's state
 * in map and asks the adapter to redraw.
 */
package com.h9c.wukong.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.model.claimlistmodel.ClaimResultRootEntity;
import com.h9c.wukong.model.claimmodel.ClaimEntity;
import com.h9c.wukong.model.claimmodel.ClaimRootEntity;
import com.h9c.wukong.ui.adapter.InsuranceClaimAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 理赔列表
 */
public class InsuranceClaimActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.detailListView)
    ListView listView;
    @InjectView(R.id.nav_btn)
    Button navBtn;
    /**
     * Holds each claim twice in a row, so it has twice as many entries as the source list.
     */
    private List<ClaimEntity> list = new ArrayList<>();
    InsuranceClaimAdapter adapter;
    /**
     * Maps a claim title to "0" or "1"; the adapter receives the same map object, so flips made by
     * the listener reach it.
     */
    private HashMap<String, String> map = new HashMap<>();
    View.OnClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_claim_item);
        ButterKnife.inject(this);
        navBtn.setOnClickListener(this);
        List<ClaimEntity> claimResult;
        String type=getIntent().getExtras().getString("TYPE");
        // "1" selects the nested ClaimResultRootEntity payload; any other value, including a
        // missing one, is read as a ClaimRootEntity.
        if ("1".equals(type)) {
            ClaimResultRootEntity rootEntity =
                    (ClaimResultRootEntity) getIntent().getExtras().get("DETAIL");
             claimResult = rootEntity.getRESULT().getData().getCLAIMS();

        } else {
            ClaimRootEntity rootEntity =
                    (ClaimRootEntity) getIntent().getExtras().get("DETAIL");
                claimResult = rootEntity.getRESULT();
        }
        int size = claimResult.size();
        // Example: 3 claims give 6 list entries and 3 map keys, all "0"; claims with equal titles
        // share one key.
        for (int i = 0; i < size; i++) {
            ClaimEntity claim = claimResult.get(i);
            list.add(claim);
            list.add(claim);
            map.put(claim.getTITLE(), "0");
        }
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's tag text is the map key; "0" becomes "1", and any other value,
                // including an absent key, becomes "0".
                String tag = view.getTag().toString();
                if ("0".equals(map.get(tag))) {
                    map.put(tag, "1");
                } else {
                    map.put(tag, "0");
                }
                // adapter is assigned only below, but this runs only on a click, after setAdapter.
                adapter.notifyDataSetChanged(list);
            }
        };
        adapter = new InsuranceClaimAdapter(this, list, listener, map);
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nav_btn) {
            finish();
        }
    }
}
