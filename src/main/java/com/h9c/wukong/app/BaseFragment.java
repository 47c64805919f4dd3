package com.h9c.wukong.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.h9c.wukong.core.HttpHelper;

import java.util.List;
import java.util.Map;

/**
 * Base of the app's fragments: Toast messages and a progress dialog, plus blocking requests.
 */
public class BaseFragment extends Fragment {
	private ProgressDialog	progressDialog;

	public void showMessage(String msg) {
		// Toasts are skipped once the fragment is detached, because there is no activity to show
		// them in.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgress(String msg, Context context) {
		// One dialog per fragment, built with the context of the first call; later calls reuse it
		// and only change the message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void hideProgress() {
		// Does nothing when no dialog was made or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The outermost fragment: a nested fragment starts activities for a result through it, since
	 * only a fragment the activity holds directly gets onActivityResult.
	 */
	public Fragment getRootFragment() {
		Fragment fragment = this;
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

	/** Results of activities started through getRootFragment() reach the nested fragments too. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				// Slots in getFragments() can be null after a fragment is removed.
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/** Blocking: call from SafeAsyncTask.call(). */
	public <T> T getRequest(String url, Map<String, String> params, Class<T> cls) {
		return HttpHelper.post(url, params, cls);
	}
}
