package com.h9c.wukong.core;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;

import java.util.Map;

/**
 * The blocking requests behind BaseActivity, BaseFragmentActivity and BaseFragment.getRequest; call
 * them off the main thread (from SafeAsyncTask.call()).
 */
public class HttpHelper {
	public static final String	API_URL	= "https://api.service.example/index.php?/api/API_KEY_PLACEHOLDER/";

	/**
	 * A POST with 8 s timeouts; a bare method name such as "wukong.login" gets API_URL in front, a
	 * full http or https URL is used as is.
	 */
	public static HttpRequest post(String url) {
		// Any string that starts with "http" counts as a full URL. For example, "wukong.login"
		// becomes API_URL + "wukong.login".
		String reqUrl = url.startsWith("http") ? url : API_URL + url;
		LogFactory.e("requestUrl", "showMsgs--" + reqUrl);
		HttpRequest request = HttpRequest.post(reqUrl);
		request.connectTimeout(8000);
		request.readTimeout(8000);
		return request;
	}

	/**
	 * Posts params as a form and parses the reply into cls; null when the status is not OK or the
	 * reply is not JSON.
	 */
	public static <T> T post(String url, Map<String, String> params, Class<T> cls) {
		HttpRequest request = post(url);
		LogFactory.e("param", "showMsgs--" + params.toString());
		for (String key : params.keySet()) {
			// Fields must be added before ok(), which sends the request and reads the status.
			request.form(key, params.get(key), "UTF-8");
		}
		T result = null;
		// ok() is true only for HTTP 200; any other status returns null without reading the body.
		if (request.ok()) {
			String str = Strings.toString(request.bufferedReader());
			LogFactory.e("result", "showMsgs--result:" + str + "--");
			result = new CommonInPacket<T>(str).parseData(cls);
		}
		return result;
	}
}
