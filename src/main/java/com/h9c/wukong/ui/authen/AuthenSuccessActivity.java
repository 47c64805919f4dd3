/*
 * Fetches a list of items with wukong.get_authen_right, shows it in a grid and opens a target for
 * the item tapped. onCreate binds the views, shows the name stored on the application, attaches an
 * adapter over the shared dataList and then requests the list. The success callback refills that
 * list in place and notifies the adapter. Item clicks read the same list by position and choose a
 * target from the item's TYPE. The finish button moves on to AuthenInfoActivity.
 */
package com.h9c.wukong.ui.authen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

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

public class AuthenSuccessActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.mobileTextView)
    TextView mobileTextView;
    @InjectView(R.id.nav_btn)
    Button nav_btn;
    @InjectView(R.id.finish_btn)
    Button finish_btn;

    private AuthenRightAdapter adapter;
    /**
     * Shared by the adapter and the item click listener. It is refilled in place rather than
     * replaced, so grid positions index the same list the adapter was created with.
     */
    private List<AuthenRightModel> dataList = new ArrayList<AuthenRightModel>();
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authen_success_activity);
        ButterKnife.inject(this);
        nav_btn.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
        // The field named mobileTextView shows authenName from the application instance, not a
        // value from the request below.
        mobileTextView.setText(MainApplication.getInstance().authenName);
        
        // The adapter starts on the empty list, so the grid stays empty until the request
        // succeeds.
        adapter = new AuthenRightAdapter(dataList, this);
        gridView.setAdapter(adapter);
        
        // TYPE "1": description page, "2": web page, "3": activity class named by PAGE2
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position indexes dataList directly. An item whose TYPE is not "1", "2" or "3"
                // matches no branch and the tap does nothing.
                AuthenRightModel model = dataList.get(position);
                if("1".equals(model.getTYPE())){
                    Intent intent = new Intent();
                    intent.putExtra("title", model.getTITLE());
                    intent.putExtra("content", model.getCONTENT());
                    intent.putExtra("image", model.getICON());
                    intent.setClass(AuthenSuccessActivity.this, AuthenTipDesActivity.class);
                    startActivity(intent);
                    
                }else if("2".equals(model.getTYPE())){
                    Intent intent = new Intent(AuthenSuccessActivity.this, AdWebActivity.class);
                    intent.putExtra("TITLE", model.getTITLE());
                    // For web items PAGE2 is sent as the URL. For type "3" items the same field is
                    // read as a class name.
                    intent.putExtra("URL", model.getPAGE2());
                    startActivity(intent);
                    
                }else if("3".equals(model.getTYPE())){
                    try {
                        // Class.forName needs the fully qualified name of a class in this app. The
                        // class must also be an activity declared in the manifest, otherwise
                        // startActivity throws ActivityNotFoundException.
                        Class<?> cls = Class.forName(model.getPAGE2());
                        Intent intent = new Intent(AuthenSuccessActivity.this, cls);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        
        loadData();
    }
    
    public void loadData() {
        MapParams mapParams = new MapParams();
        // TYPE "2" is sent alongside USER_ID. put returns an object that allows the calls to
        // chain.
        mapParams.put("USER_ID", MainApplication.getInstance().userId)
        .put("TYPE", "2");
        
        new NetworkRequest(this).mapRequest("wukong.get_authen_right", mapParams.toMap(),
                AuthenRightRootModel.class, new ResultListener() {

                    @Override
                    public void onSucess(Object response) {
                        AuthenRightRootModel root = (AuthenRightRootModel) response;
                        // Clearing before addAll keeps a repeated success from appending
                        // duplicates. A null RESULT makes addAll throw NullPointerException, after
                        // the list has already been emptied.
                        dataList.clear();
                        dataList.addAll(root.getRESULT());
                        
                        // The adapter's notifyDataSetChanged overload is handed the refreshed
                        // list.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finishActivity();
        }else if(v.getId() == R.id.finish_btn){
            // Starts AuthenInfoActivity without finishing this one, so going back returns to this
            // grid.
            Intent intent = new Intent(this, AuthenInfoActivity.class);
            startActivity(intent);
        }
    }
}
