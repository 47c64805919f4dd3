/*
 * Sends a form-encoded POST on a background task and routes the parsed reply to a ResultListener
 * and to the hosting screen. mapRequest first checks connectivity. If a network is available, call
 * builds the URL, posts each map entry and parses an OK body into cls through CommonInPacket. The
 * UI hooks then show or hide progress and messages on the Context, cast to BaseFragmentActivity or
 * BaseActivity, and report success or failure to the listener before its onFinally.
 */
package com.h9c.wukong.core;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.BaseFragmentActivity;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.Map;

public class NetworkRequest {
	private Context	mContext;

	public NetworkRequest(Context context) {
		this.mContext = context;
	}

	/**
	 * Passes 1 for both flags, so the progress indicator and error messages are both shown.
	 */
	public void mapRequest(String url, final Map<String, String> mapParams, final Class<?> cls, final ResultListener listener) {
		mapRequest(url, mapParams, cls, 1, 1, listener);
	}

	/**
	 * isProgress and isError are switches that only the value 1 turns on; any other number keeps
	 * the progress indicator or the messages hidden.
	 */
	@SuppressWarnings("unchecked")
	public void mapRequest(final String url, final Map<String, String> mapParams, final Class<?> cls, final int isProgress, final int isError,
			final ResultListener listener) {
		if (CommonUtils.hasAvailNetwork(mContext)) {
			SafeAsyncTask requestTask = new SafeAsyncTask() {
				@Override
				public Object call() throws Exception {
					BaseEntity baseEntity = null;
					String reqUrl = url;
					if (!url.startsWith("http")) {// 要是不是http开头则自己拼整，拼接正式接口的地址，要是http开头则调用者传进来的路径是自己拼接的比如自己测试的服务器地址
						reqUrl =  "https://api.service.example/index.php?/api/API_KEY_PLACEHOLDER/" + url;
					}

					HttpRequest httpRequest = HttpRequest.post(reqUrl);
					// Connecting and reading each give up after 8000 ms, and HttpRequest then
					// throws out of call instead of returning null.
					httpRequest.connectTimeout(8000);
					httpRequest.readTimeout(8000);
					LogFactory.e("requestUrl", "showMsgs--" + reqUrl);
					LogFactory.e("param", "showMsgs--" + mapParams.toString());
					// Each entry goes out as a UTF-8 form field; the whole map, values included,
					// is logged just before.
					for (String key : mapParams.keySet()) {
						httpRequest.form(key, mapParams.get(key), "UTF-8");
					}
					// ok() is true only for status 200; any other status leaves baseEntity null.
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest.bufferedReader());
						LogFactory.e("result", "showMsgs--result:" + result + "--");
						CommonInPacket<BaseEntity> inPacket = new CommonInPacket<BaseEntity>(result);
						// cls must be a BaseEntity subclass or the result's cast to BaseEntity
						// fails inside the background task.
						baseEntity = inPacket.parseData(cls);
					}
					return baseEntity;
				}

				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					if (isProgress == 1) {
						if (mContext instanceof FragmentActivity) {
							((BaseFragmentActivity) mContext).showProgress();
						} else if (mContext instanceof BaseActivity) {
							((BaseActivity) mContext).showProgress();
						}
					}
				}

				@Override
				protected void onSuccess(Object obj) throws Exception {
					super.onSuccess(obj);
					if (ValueUtil.isNotEmpty(obj)) {
						BaseEntity baseEntity = (BaseEntity) obj;
						// Success means a RESPCODE of exactly "0". Any other code, null included,
						// is a failure whose RESPMSG is shown when isError is 1.
						if ("0".equals(baseEntity.getRESPCODE())) {
							listener.onSucess(baseEntity);
						} else {
							if (isError == 1) {
								if (mContext instanceof BaseFragmentActivity) {
									((BaseFragmentActivity) mContext).showMessage(baseEntity.getRESPMSG());
								} else {
									((BaseActivity)mContext).showMessage(baseEntity.getRESPMSG());
								}
							}
							// On failure the listener gets an empty string, never the entity.
							listener.onFail("");
						}
					} else {
						// A null result (a non-OK status or a reply that is no JSON) is a failure too.
						if (isError == 1) {
							if (mContext instanceof BaseFragmentActivity) {
								((BaseFragmentActivity) mContext).showMessage("服务异常");
							} else {
								((BaseActivity) mContext).showMessage("服务异常");
							}
						}
						listener.onFail("");
					}
				}

				@Override
				protected void onException(Exception e) throws RuntimeException {
					super.onException(e);
					// Unlike onPreExecute, this hides progress whatever isProgress is; the
					// connection message appears only when isError is 1.
					if (mContext instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) mContext).hideProgress();
						if (isError == 1) {
							((BaseFragmentActivity) mContext).showMessage("连接服务器失败");
						}
					} else if (mContext instanceof BaseActivity) {
						((BaseActivity) mContext).hideProgress();
						if (isError == 1) {
							((BaseActivity) mContext).showMessage("连接服务器失败");
						}
					}
					listener.onFail("");
				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					// Hides progress first, then hands control to listener.onFinally so callers
					// can clean up.
					if (mContext instanceof BaseFragmentActivity) {
						((BaseFragmentActivity) mContext).hideProgress();
					} else if (mContext instanceof BaseActivity) {
						((BaseActivity) mContext).hideProgress();
					}
					listener.onFinally();
				}
			};
			requestTask.execute();
		} else {
			// With no network no task runs: the listener hears onFail, then onFinally.
			if (mContext instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) mContext).showMessage("请检查网络连接是否正常");
			} else {
				((BaseActivity) mContext).showMessage("请检查网络连接是否正常");
			}
			listener.onFail("");
			listener.onFinally();
		}
	}
}
