/*
 * Shows the about screen: the installed version name, a back button and three rows. The rows open
 * a web site through a VIEW intent, open the user terms in AdWebActivity, or ask the server
 * whether a newer version exists. onCreate binds the views through ButterKnife before wiring the
 * listeners, because the fields are null until then. The version check posts the current version
 * code and platform through NetworkRequest. On a success response it either shows an update
 * dialog, whose confirm button starts DownloadRecommdAppService with the download URL, or reports
 * that the app is already current.
 */
package com.h9c.wukong.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.version.VersionEntity;
import com.h9c.wukong.model.version.VersionRootEntity;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.service.DownloadRecommdAppService;
import com.h9c.wukong.utils.PhoneUtil;

/**
 * The activity is the click listener for all four of its views, so onClick tells them apart by
 * view id.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = AboutUsActivity.class.getSimpleName();
    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.layBtn1)
    RelativeLayout lay1;

    @InjectView(R.id.layBtn2)
    RelativeLayout lay2;

    @InjectView(R.id.layBtn3)
    RelativeLayout lay3;

    @InjectView(R.id.versionTextView)
    TextView versionTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // Must follow setContentView, since the views are looked up in the layout just set; the
        // listener calls below would otherwise hit null fields.
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        lay3.setOnClickListener(this);
        versionTextView.setText(PhoneUtil.getVersionName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_btn) {
            finish();
        } else if (v.getId() == R.id.layBtn1) {
            checkVersion();
        } else if (v.getId() == R.id.layBtn2) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Hands the URI to whatever activity handles the VIEW action for it; startActivity
            // throws if no such activity is installed.
            Uri content_url = Uri.parse("http://www.sample-site.example/");
            intent.setData(content_url);
            startActivity(intent);
        } else if (v.getId() == R.id.layBtn3) {
            Intent intent = new Intent(this, AdWebActivity.class);
            // The page address and its title travel to the target activity as string extras keyed
            // "URL" and "TITLE".
            intent.putExtra("URL", "http://www.sample-site.example/user_terms.html");
            intent.putExtra("TITLE", "用户协议");
            startActivity(intent);
        }
    }

    public void checkVersion() {
        final MapParams mapParams = new MapParams();
        // put returns the same MapParams, so both pairs chain onto one map: the installed version
        // code and the platform tag.
        mapParams.put("VERSION", PhoneUtil.getVersionCode()).put("TYPE", "android");
        final NetworkRequest networkRequest = new NetworkRequest(AboutUsActivity.this);
        networkRequest.mapRequest("http://api.sample-site.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.check_version",
                mapParams.toMap(), VersionRootEntity.class, new com.h9c.wukong.core.ResultListener() {

            @Override
            public void onSucess(Object data) {
                VersionRootEntity rootEntity = (VersionRootEntity) data;
                // Only a response code of "0" goes on; any other code leaves the screen unchanged
                // with no message.
                if ("0".equals(rootEntity.getRESPCODE())) {
                    // The check is written as a literal equals, so an IS_NEED_UPDATE of null or
                    // any value other than "1" falls through to the up-to-date message.
                    if ("1".equals(rootEntity.getRESULT().getIS_NEED_UPDATE())) {
                        // Kept in a final local so the button listener can still read the download
                        // URL when it is clicked later.
                        final VersionEntity versionEntity = rootEntity.getRESULT();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);
                        builder.setMessage(versionEntity.getUPDATE_TIP());
                        builder.setTitle("更新提示");
                        // Set as the negative button although it confirms: it dismisses the dialog
                        // and passes the download URL to the service, so the download is run by
                        // the service rather than by this activity.
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(AboutUsActivity.this, DownloadRecommdAppService.class);
                                intent.putExtra("download_url", versionEntity.getDOWNLOAD_URL());
                                AboutUsActivity.this.startService(intent);
                            }
                        });
                        // a forced update offers no cancel button
                        if ("0".equals(versionEntity.getIS_FORCE())) {
                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // With no cancel button and dismissal by back press turned off,
                            // confirming is the only way out of the dialog.
                            builder.setCancelable(false);
                        }
                        builder.show();
                    } else {
                        AboutUsActivity.this.showMessage("当前已是最新版本");
                    }
                }
            }

            @Override
            public void onFail(Object data) {
            }

            @Override
            public void onFinally() {
            }
        });
    }

}
