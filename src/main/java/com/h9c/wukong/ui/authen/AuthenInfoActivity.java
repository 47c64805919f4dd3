/*
 * Shows the authentication details and review state for the user id held by MainApplication, and
 * lets the user open the ID card or company image or call a service number. onCreate binds the
 * views, registers this activity as click listener on four buttons and starts one request. Its
 * success callback stores the returned entity, fills the text views and switches icons, labels,
 * colours and two layouts on the state field. The two image buttons read that stored entity, so
 * they do nothing until the response has arrived.
 */
package com.h9c.wukong.ui.authen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.authen.AuthenInfoEntity;
import com.h9c.wukong.model.authen.AuthenInfoRootEntity;
import com.h9c.wukong.ui.usercenter.PhotoPreviewActivity;

import java.util.ArrayList;

public class AuthenInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These fields are filled by ButterKnife.inject in onCreate and are null before it. The
     * injector fails if any of these ids is absent from authen_info_activity.
     */
    @InjectView(R.id.nav_btn)
    Button navButton;
    @InjectView(R.id.icon1)
    ImageView icon1;
    @InjectView(R.id.state1)
    TextView state1;
    @InjectView(R.id.icon2)
    ImageView icon2;
    @InjectView(R.id.state2)
    TextView state2;
    @InjectView(R.id.cardNoButton)
    Button cardNoButton;
    @InjectView(R.id.companyImgButton)
    Button companyImgButton;
    @InjectView(R.id.phoneButton)
    Button phoneButton;
    @InjectView(R.id.cardNoTextView)
    TextView cardNoTextView;
    @InjectView(R.id.nameTextView)
    TextView nameTextView;
    @InjectView(R.id.companyAreaTextView)
    TextView companyAreaTextView;
    @InjectView(R.id.companyNameTextView)
    TextView companyNameTextView;
    @InjectView(R.id.thirdLayout)
    RelativeLayout thirdLayout;
    @InjectView(R.id.authTipLayout)
    RelativeLayout authTipLayout;
    
    
    /**
     * Null until the info request succeeds. onClick checks it before opening either image. A
     * failed request leaves it null for the life of the activity, because loadData runs only once.
     */
    private AuthenInfoEntity entity;
    
   
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authen_info_activity);
        // Must follow setContentView, because the lookups search the layout that was just set.
        // Called earlier, the first required view is missing and the injector throws.
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        cardNoButton.setOnClickListener(this);
        companyImgButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        // The request starts after the listeners are set, so the back and phone buttons work while
        // it is pending.
        loadData();
    }
    
    private void loadData(){
        // The request sends only USER_ID. The success callback expects the response to be an
        // AuthenInfoRootEntity, the class passed to mapRequest.
        MapParams mapParams = new MapParams();
        mapParams.put("USER_ID", MainApplication.getInstance().userId);
        new NetworkRequest(this).mapRequest("wukong.get_authen_info", mapParams.toMap(),
                AuthenInfoRootEntity.class, new ResultListener() {

                    @Override
                    public void onSucess(Object response) {
                        // Any other response type would throw ClassCastException on this cast.
                        AuthenInfoRootEntity rootEntity = (AuthenInfoRootEntity) response;
                        // The entity is stored before the views are filled. A null RESULT would
                        // throw NullPointerException on the next line.
                        entity = rootEntity.getRESULT();
                        nameTextView.setText(entity.getNAME());
                        cardNoTextView.setText(entity.getCARD_NO());
                        companyAreaTextView.setText(entity.getCOM_AREA());
                        companyNameTextView.setText(entity.getCOM_NAME());
                        
                        
                        // state "2": verification still under review
                        if("2".equals(entity.getSTATE())){
                            // Both steps get the same checking icon and label in the blue button
                            // colour.
                            icon1.setImageResource(R.drawable.checking);
                            icon2.setImageResource(R.drawable.checking);
                            state1.setText("审核中");
                            state2.setText("审核中");
                            state1.setTextColor(getResources().getColor(R.color.btn_blue_bg));
                            state2.setTextColor(getResources().getColor(R.color.btn_blue_bg));
                            
                            // In both branches the two layouts are toggled as a pair, so exactly
                            // one of them is visible after a response.
                            thirdLayout.setVisibility(View.VISIBLE);
                            authTipLayout.setVisibility(View.GONE);
                            
                        }else{
                            // Any state other than "2", including null or an unknown value, lands
                            // here and is shown as verified: green checked icons on both steps,
                            // thirdLayout gone and authTipLayout shown.
                            icon1.setImageResource(R.drawable.checked_icon);
                            icon2.setImageResource(R.drawable.checked_icon);
                            state1.setText("已认证");
                            state2.setText("已认证");
                            state1.setTextColor(getResources().getColor(R.color.text_auth_green));
                            state2.setTextColor(getResources().getColor(R.color.text_auth_green));
                            
                            thirdLayout.setVisibility(View.GONE);
                            authTipLayout.setVisibility(View.VISIBLE);
                        }
                        
                    }

                    // On failure the text views and icons keep their layout defaults, and entity
                    // stays null.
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
        // Branches are tried in order by view id. A tap on an image button while entity is null
        // matches no branch and is ignored.
        if (v.getId() == R.id.nav_btn) {
            finishActivity();
        }else if(v.getId() == R.id.cardNoButton && entity != null){
            // A one-element list makes PhotoPreviewActivity open at currentIndex 0 on the ID card
            // image.
            ArrayList<String> urls = new ArrayList<String>();
            // Does nothing until the info request has succeeded.
            urls.add(entity.getCARD_IMG());
            Intent intent = new Intent();
            intent.setClass(this, PhotoPreviewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("currentIndex", 0);
            intent.putExtra("imageUrls", urls);
            startActivity(intent);
        }else if(v.getId() == R.id.companyImgButton && entity != null){
            // Same preview launch as the card button, with the company image URL as the only list
            // entry.
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(entity.getCOM_IMG());
            Intent intent = new Intent();
            intent.setClass(this, PhotoPreviewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("currentIndex", 0);
            intent.putExtra("imageUrls", urls);
            startActivity(intent);
        }else if(v.getId() == R.id.phoneButton){
            // The call starts only after the user confirms in this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否确认拨打客服电话?");
            builder.setTitle("温馨提示");
            // The negative-button slot holds the confirm action that places the call, and the
            // positive slot holds the cancel action.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String phoneString = "4000000000";
                    // ACTION_CALL dials straight away without the dialer's own prompt. It needs
                    // the CALL_PHONE permission, otherwise startActivity throws SecurityException.
                    Intent intent =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ phoneString));  
                    startActivity(intent);  
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        
        }
    }
}
