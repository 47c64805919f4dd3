/*
 * Shows a grid of authentication-right entries loaded from the server, with buttons to start
 * authentication, skip it or go back. onCreate binds the views, wires the click handlers and
 * attaches the adapter to the shared dataList, then reads the "source" extra and calls loadData.
 * The request callback refills that same list and notifies the adapter. Grid taps route by entry
 * TYPE to a detail screen, a web page or an activity class named by the entry, and onClick handles
 * the three buttons.
 */
package com.h9c.wukong.ui.authen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.authenright.AuthenRightModel;
import com.h9c.wukong.model.authenright.AuthenRightRootModel;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.adapter.AuthenRightAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuthenTipActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.renzhengBtn)
    ImageButton renzhengBtn;
    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.renzhengNoBtn)
    ImageButton renzhengNoBtn;
    @InjectView(R.id.nav_btn)
    Button nav_btn;
    private AuthenRightAdapter adapter;
    /**
     * Shared with the adapter and the grid click handler, so a grid position indexes straight into
     * this list. It is only changed in place, so the adapter keeps seeing the current rows.
     */
    private List<AuthenRightModel> dataList = new ArrayList<AuthenRightModel>();
    /**
     * Overwritten in onCreate by the "source" extra, which is null when the extra is absent.
     * onClick compares with "regist".equals(source), so null takes the plain finish branch.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authen_tip_activity);
        // Must run after setContentView so the ids can be found in the inflated layout, and before
        // any view field is used. A missing view throws here.
        ButterKnife.inject(this);
        renzhengNoBtn.setOnClickListener(this);
        renzhengBtn.setOnClickListener(this);
        nav_btn.setOnClickListener(this);
        adapter = new AuthenRightAdapter(dataList,this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AuthenRightModel model = dataList.get(i);
                // An entry whose TYPE is null or is none of "1", "2" or "3" does nothing when
                // tapped.
                if("1".equals(model.getTYPE())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", model.getTITLE());
                    intent.putExtra("content", model.getCONTENT());
                    intent.putExtra("image", model.getICON());
                    intent.setClass(AuthenTipActivity.this,AuthenTipDesActivity.class);
                    startActivity(intent);
                }else if("2".equals(model.getTYPE())){
                    Intent intent = new Intent(AuthenTipActivity.this,AdWebActivity.class);
                    intent.putExtra("TITLE",model.getTITLE());
                    intent.putExtra("URL",model.getPAGE2());
                    startActivity(intent);
                }else if("3".equals(model.getTYPE())){
                    try {
                        // For type "3", PAGE2 must hold a fully qualified class name. If no such
                        // class exists, the stack trace is printed and no screen opens.
                        Class<?> cls = Class.forName(model.getPAGE2());
                        Intent intent = new Intent(AuthenTipActivity.this,cls);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        source = getIntent().getStringExtra("source");
        loadData();
    }

    public void loadData(){
        MapParams mapParams = new MapParams();
        // Sends the current user id with TYPE "1" to "wukong.get_authen_right".
        mapParams.put("USER_ID", MainApplication.getInstance().userId)
                .put("TYPE","1");
        NetworkRequest request = new NetworkRequest(this);
        request.mapRequest("wukong.get_authen_right", mapParams.toMap(), AuthenRightRootModel.class, new ResultListener() {
            @Override
            public void onSucess(Object o) {
                AuthenRightRootModel root = (AuthenRightRootModel) o;
                // Clearing before addAll makes a repeated load replace the rows instead of
                // appending to them.
                dataList.clear();
                dataList.addAll(root.getRESULT());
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
        // These are separate ifs, but the ids differ, so at most one branch acts on each click.
        if (view.getId() == R.id.nav_btn) {
            finishActivity();
        }

        if(view.getId() == R.id.renzhengNoBtn){
            // Coming from registration, finishActivity(2) closes this screen and the login screen
            // under it.
            if("regist".equals(source)){
                finishActivity(2);
            }else {
                finishActivity();
            }
        }else if(view.getId() == R.id.renzhengBtn){
            // Opens the card step on top of this screen without finishing it, so back returns
            // here.
            Intent intent = new Intent(this, AuthenCardActivity.class);
            startActivity(intent);
        }
    }
}
