package com.h9c.wukong.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.core.HttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens (BaseActivity adds nothing to it). NetworkRequest drives the progress
 * dialog and the messages through these methods.
 */
public class BaseFragmentActivity extends FragmentActivity {
	/** The app's open screens, the newest last: finishActivity(int) closes them from the top. */
	private static final List<Activity>	screens	= new ArrayList<Activity>();
	private ProgressDialog	progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added in onCreate and removed in onDestroy, so the list holds only screens that are not
		// yet destroyed.
		screens.add(this);
	}

	@Override
	protected void onDestroy() {
		screens.remove(this);
		super.onDestroy();
	}

	public void showProgress() {
		showProgress("请稍候…");
	}

	public void showProgress(String msg) {
		// One dialog per activity, made on first use; later calls only change its message.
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
	 * Closes this screen and the ones under it, count screens of the app in all, so a flow ends
	 * where it began (this replaces Activity.finishActivity(int requestCode)).
	 */
	@Override
	public void finishActivity(int count) {
		// Walks from the newest screen down; screens already finishing are skipped and not
		// counted. With A, B and C open, count 2 finishes C and B and leaves A.
		for (int i = screens.size() - 1; i >= 0 && count > 0; i--) {
			if (!screens.get(i).isFinishing()) {
				screens.get(i).finish();
				count--;
			}
		}
	}

	/** Blocking: call from SafeAsyncTask.call(). */
	public HttpRequest getRequest(String url) {
		// The bare request: the caller adds the form fields and reads the reply itself.
		return HttpHelper.post(url);
	}

	/** Blocking: call from SafeAsyncTask.call(). */
	public <T> T getRequest(String url, Map<String, String> params, Class<T> cls) {
		return HttpHelper.post(url, params, cls);
	}
}
