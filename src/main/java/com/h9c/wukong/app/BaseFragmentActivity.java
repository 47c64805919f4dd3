package com.h9c.wukong.app;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.core.HttpHelper;

import java.util.Map;

/**
 * Base of the app's screens (BaseActivity adds nothing to it). NetworkRequest drives the progress
 * dialog and the messages through these methods.
 */
public class BaseFragmentActivity extends FragmentActivity {
	private ProgressDialog	progressDialog;

	public void showProgress() {
		showProgress("请稍候…");
	}

	public void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void finishActivity() {
		finish();
	}

	/**
	 * Hands resultCode back to the caller and closes (this replaces Activity.finishActivity(int
	 * requestCode)).
	 */
	@Override
	public void finishActivity(int resultCode) {
		setResult(resultCode);
		finish();
	}

	/** Blocking: call from SafeAsyncTask.call(). */
	public HttpRequest getRequest(String url) {
		return HttpHelper.post(url);
	}

	/** Blocking: call from SafeAsyncTask.call(). */
	public <T> T getRequest(String url, Map<String, String> params, Class<T> cls) {
		return HttpHelper.post(url, params, cls);
	}
}
