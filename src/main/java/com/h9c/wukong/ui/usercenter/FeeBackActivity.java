/*
 * Collects free-text feedback and posts it to the server with the user id. onCreate binds the
 * views and routes both buttons to onClick. The submit button reads the text once, rejects an
 * empty entry, and then runs a SafeAsyncTask whose call() posts the form and parses the reply. The
 * success, exception and finally callbacks show a result message and hide the progress shown
 * before the request. A response code of "0" ends the activity; any other code shows the server's
 * message and leaves the typed text in place for another try.
 */
package com.h9c.wukong.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.user.UserRootEntity;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

public class FeeBackActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = FeeBackActivity.class.getSimpleName();
    @InjectView(R.id.nav_btn)
    Button navButton;

    @InjectView(R.id.finish_btn)
    Button finishButton;

    @InjectView(R.id.feebackText)
    EditText feebackText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeback);
        ButterKnife.inject(this);
        navButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs, but a view carries a single id, so at most one branch
        // runs per click.
        if (v.getId() == R.id.nav_btn) {
            finish();
        }
        if (v.getId() == R.id.finish_btn) {
            // Read once on the click and captured as final, so the background call sends exactly
            // this text even if the field is edited meanwhile.
            final String content = feebackText.getText().toString();
            // Content that isStrEmpty rejects shows a prompt and sends nothing to the server.
            if (ValueUtil.isStrEmpty(content)) {
                showMessage("请输入内容");
            } else {
                SafeAsyncTask<Object> feedbackTask = new SafeAsyncTask<Object>() {

                    @Override
                    public Object call() throws Exception {
                        BaseEntity rootEntity = null;
                        HttpRequest httpRequest = HttpRequest.post("http://api.sample-site.example/index.php?/api/API_KEY_PLACEHOLDER/wukong.feedback");
                        httpRequest.connectTimeout(8000);
                        httpRequest.readTimeout(8000);
                        httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
                        httpRequest.form("CONTENT", content, "UTF-8");
                        // Any non-OK HTTP status returns null, which onSuccess reports with its
                        // generic error message.
                        if (httpRequest.ok()) {
                            String result = Strings.toString(httpRequest.bufferedReader());
                            LogFactory.i(TAG, "showMsgs--result:" + result + "----");
                            CommonInPacket<BaseEntity> inPacket = new CommonInPacket<BaseEntity>(result);
                            rootEntity = inPacket.parseData(UserRootEntity.class);
                        }
                        return rootEntity;
                    }

                    @Override
                    protected void onPreExecute() throws Exception {
                        super.onPreExecute();
                        showProgress("正在提交");
                    }

                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        super.onSuccess(data);
                        if (ValueUtil.isNotEmpty(data)) {
                            BaseEntity rootEntity = (BaseEntity) data;
                            if ("0".equals(rootEntity.getRESPCODE())) {
                                showMessage("提交成功");
                                finish();
                            } else {
                                showMessage(rootEntity.getRESPMSG());
                            }
                        } else {
                            showMessage("出错");
                        }
                    }

                    @Override
                    protected void onException(Exception e) throws RuntimeException {
                        super.onException(e);
                        // Failures thrown from call(), such as a connection that passes the 8000
                        // ms limits, end here with a connection message.
                        showMessage("连接服务器失败");
                    }

                    @Override
                    protected void onFinally() throws RuntimeException {
                        super.onFinally();
                        hideProgress();
                    }
                };
                // With no network the task is never executed, so neither its progress dialog nor
                // its callbacks run, and only the prompt appears.
                if (CommonUtils.hasAvailNetwork(this)) {
                    feedbackTask.execute();
                } else {
                    showMessage("请检查网络连接是否正常");
                }
            }
        }
    }
}
