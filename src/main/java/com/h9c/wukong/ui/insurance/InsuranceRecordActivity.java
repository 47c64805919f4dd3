/*
 * Shows the user's insurance records as a paged list with refresh and load-more callbacks, and
 * opens a detail screen for a tapped record. loadData posts the user id, page number, page size
 * and keyword, then either replaces the list (type 0) or appends to it (type 1). The callbacks
 * move currentPage before the call, and undoLoadMore moves it back when an append fails.
 * searchOrderDetail fetches one record and, by its claim type, starts InsuranceDetailActivity or
 * InsuranceClaimActivity with the parsed result. A broadcast receiver registered with the view
 * reloads page 1 on login or refresh broadcasts.
 */
package com.h9c.wukong.ui.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.claimlistmodel.ClaimResultRootEntity;
import com.h9c.wukong.model.insurance.InsuranceDetailRootEntity;
import com.h9c.wukong.model.insurance.InsuranceItemEntity;
import com.h9c.wukong.model.insurance.InsuranceRootEntity;
import com.h9c.wukong.ui.adapter.InsuranceListAdapter;
import com.h9c.wukong.ui.view.NxListView;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class InsuranceRecordActivity extends BaseFragment implements
		View.OnClickListener {

	private final String TAG = "InsuranceRecordActivity";
	private InsuranceListAdapter insuranceAdapter;
	private List<InsuranceItemEntity> insuranceEntities = new ArrayList<InsuranceItemEntity>();
	private Context context;
	private NxListView listView;
	private TextView textView;
	/**
	 * A 1-based page number, sent as CURRENT_PAGE; the refresh and load-more callbacks set it
	 * before calling loadData.
	 */
	private int currentPage = 1;
	private int totalPage;
	/**
	 * Rows per page; it is also used to scroll to the first row of the newest page.
	 */
	private int SIZE_PER_PAGE = 15;
	MessageReceiver mMessageReceiver;
	String keyword ="";

	public InsuranceRecordActivity() {
		super();
	}
	
	/**
	 * Keeps the context given here; a fragment made through the no-argument constructor falls back
	 * to the hosting activity in onCreateView.
	 */
	public InsuranceRecordActivity(Context context) { 
		super();
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) { // recreated by the system through the no-argument constructor
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.insurance_record_list, container,
				false);
		listView = (NxListView) view.findViewById(R.id.insurance_listview);
		textView = (TextView) view.findViewById(R.id.noDataMsg);
		insuranceAdapter = new InsuranceListAdapter(context, insuranceEntities);
		listView.setAdapter(insuranceAdapter);
		// The first load runs only when logged in; otherwise the list stays empty until a
		// LOGIN_SUCCESS broadcast reloads it.
		if (MainApplication.getInstance().isLogin) {
			loadData(0);
		} 
		
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(new NxListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh starts over at page 1 and replaces the list contents (type 0).
				currentPage = 1;
				loadData(0);
			}
		});
		listView.setOnLoadListener(new NxListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page number goes up before the request so the new value is sent;
				// undoLoadMore lowers it again if the request fails.
				currentPage++;
				loadData(1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item positions are one above the index in insuranceEntities, so tapping position
				// 1 opens entry 0.
				InsuranceItemEntity item = insuranceEntities.get(position-1);
				searchOrderDetail(item.getID(),item.getCLAIM_TYPE());
			}
		});
		
		// Registered on each view creation and unregistered in onDestroyView, so the two calls
		// pair up per view.
		registerMessageReceiver();
		return view;
	}
	
	/** The receiver ends with the view; a new view registers it again. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (ValueUtil.isNotEmpty(context)) {
			context.unregisterReceiver(mMessageReceiver);
		}
	}

	public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects ordered broadcasts; both actions below lead to a page-1
        // reload.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("LOGIN_SUCCESS");
        filter.addAction("REFRESH_INSURANCE");
        // With no context nothing is registered, and onDestroyView checks the same condition
        // before unregistering.
        if (ValueUtil.isNotEmpty(context)) {
            context.registerReceiver(mMessageReceiver, filter);
        }
    }

	@Override
	public void onClick(View v) {
	}

	/**
	 * type 1 appends the returned page; any other value, including 0, replaces the list.
	 */
	public void loadData(final int type) {
		SafeAsyncTask<InsuranceRootEntity> loadTask = new SafeAsyncTask<InsuranceRootEntity>() {
			@Override
			public InsuranceRootEntity call() throws Exception {
				// 网络事件，请求或失败
				InsuranceRootEntity responseData = null;

				HttpRequest httpRequest = HttpRequest
						.post("https://api.insure-service.example/index.php?/api/YOUR_API_KEY/policy.insurance_record");
				httpRequest.connectTimeout(8000);
				httpRequest.readTimeout(8000);
				httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
				httpRequest.form("CURRENT_PAGE", currentPage, "UTF-8");
				httpRequest.form("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE), "UTF-8");
				httpRequest.form("KEYWORD",keyword, "UTF-8");
				
				// A non-OK status leaves responseData null, which onSuccess reports as an error.
				if (httpRequest.ok()) {
					String result = Strings.toString(httpRequest.bufferedReader());
					LogFactory.i(TAG, "showMsgs--result:" + result + "----");
					CommonInPacket<InsuranceRootEntity> inPacket = new CommonInPacket<InsuranceRootEntity>(result);
					responseData = inPacket
							.parseData(InsuranceRootEntity.class);
				}
				return responseData;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("请稍候…", context);
			}

			@Override
			protected void onSuccess(InsuranceRootEntity result) throws Exception {
				super.onSuccess(result);

				if (ValueUtil.isNotEmpty(result)) {
					if ("0".equals(result.getRESPCODE())) {
						// TOTAL_PAGE arrives as a string. Zero pages hides the list and shows the
						// no-data text, and a non-numeric value throws NumberFormatException here.
						if (Integer.parseInt(result.getRESULT().getTOTAL_PAGE()) > 0) {
							listView.setVisibility(View.VISIBLE);
							textView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
						}
						if (type == 1) {
							insuranceEntities.addAll(result.getRESULT().getLIST());
						} else {
							insuranceEntities.clear();
							insuranceEntities.addAll(result.getRESULT().getLIST());
						}
						insuranceAdapter.notifyDataSetChanged(insuranceEntities);
						// Both page counters are handed to the list view after each successful
						// load.
						totalPage = Integer.parseInt(result.getRESULT().getTOTAL_PAGE());
						listView.setTotalPage(totalPage);
						listView.setCurrentPage(currentPage);
						// Scrolls to the first row of the current page: page 3 with 15 rows per
						// page selects row 30, and after a refresh page 1 selects row 0.
						listView.setSelection((currentPage - 1) * SIZE_PER_PAGE);
					} else {
						// A response code other than "0" shows the server's message and, for an
						// append, undoes the page increment.
						showMessage(result.getRESPMSG());
						undoLoadMore(type);
					}
				} else {
					showMessage("出错");
					undoLoadMore(type);
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				showMessage("连接服务器失败");
				undoLoadMore(type);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// Ends the load-more and refresh indicators and the progress dialog, whether the
				// load succeeded or failed.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
				hideProgress();
			}
		};
		// 判断网络
		if (CommonUtils.hasAvailNetwork(context)) {
			loadTask.execute();
		} else {
			showMessage("请检查网络连接是否正常");
			undoLoadMore(type);
			listView.onLoadMoreComplete();
			listView.onRefreshComplete();
		}
	}

	/** A page that failed to load is asked for again by the next load more. */
	private void undoLoadMore(int type) {
		// For example, a load more raises currentPage from 2 to 3; if page 3 fails it drops back
		// to 2, and the next load more asks for 3 again.
		if (type == 1) {
			currentPage--;
		}
	}
	
	/**
	 * Claim type "0" expects an InsuranceDetailRootEntity and opens InsuranceDetailActivity. Any
	 * other value, including null, expects a ClaimResultRootEntity and opens
	 * InsuranceClaimActivity. Both branches post RECORD_ID to the same endpoint.
	 */
	public void searchOrderDetail(final String orderId,final String claimType) {
		if ("0".equals(claimType)) {
			SafeAsyncTask<InsuranceDetailRootEntity> detailTask = new SafeAsyncTask<InsuranceDetailRootEntity>() {
				@Override
				public InsuranceDetailRootEntity call() throws Exception {
					// 网络事件，请求或失败
					InsuranceDetailRootEntity responseData = null;
					
					HttpRequest httpRequest = HttpRequest
							.post("https://api.insure-service.example/index.php?/api/YOUR_API_KEY/policy.insurance_detail");
					httpRequest.connectTimeout(8000);
					httpRequest.readTimeout(8000);
					httpRequest.form("RECORD_ID", orderId, "utf-8");
					
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + result + "----");
						CommonInPacket<InsuranceDetailRootEntity> inPacket = new CommonInPacket<InsuranceDetailRootEntity>(result);
						responseData = inPacket
								.parseData(InsuranceDetailRootEntity.class);
					}
					return responseData;
				}
				
				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					showProgress("请稍候…", context);
				}
				
				@Override
				protected void onSuccess(InsuranceDetailRootEntity result) throws Exception {
					super.onSuccess(result);
					
					if (ValueUtil.isNotEmpty(result)) {
						if ("0".equals(result.getRESPCODE())) {
							Intent intent = new Intent(context,InsuranceDetailActivity.class);
							Bundle bundle = new Bundle();
							// Passed as a Serializable extra under "DETAIL", the key
							// InsuranceDetailActivity reads in onCreate.
							bundle.putSerializable("DETAIL", result);
							intent.putExtras(bundle);
							startActivity(intent); 
						} else {
							showMessage(result.getRESPMSG());
						}
					} else {
						showMessage("出错");
					}
				}
				
				@Override
				protected void onException(Exception e) throws RuntimeException {
					super.onException(e);
					showMessage("连接服务器失败");
				}
				
				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					hideProgress();
				}
			};
			// 判断网络
			if (CommonUtils.hasAvailNetwork(context)) {
				detailTask.execute();
			} else {
				showMessage("请检查网络连接是否正常");
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
			}
		} else {
			SafeAsyncTask<ClaimResultRootEntity> detailTask = new SafeAsyncTask<ClaimResultRootEntity>() {
				@Override
				public ClaimResultRootEntity call() throws Exception {
					// 网络事件，请求或失败
					ClaimResultRootEntity responseData = null;
					
					HttpRequest httpRequest = HttpRequest
							.post("https://api.insure-service.example/index.php?/api/YOUR_API_KEY/policy.insurance_detail");
					httpRequest.connectTimeout(8000);
					httpRequest.readTimeout(8000);
					httpRequest.form("RECORD_ID", orderId, "utf-8");
					
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + result + "----");
						CommonInPacket<ClaimResultRootEntity> inPacket = new CommonInPacket<ClaimResultRootEntity>(result);
						responseData = inPacket
								.parseData(ClaimResultRootEntity.class);
					}
					return responseData;
				}
				
				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					showProgress("请稍候…", context);
				}
				
				@Override
				protected void onSuccess(ClaimResultRootEntity result) throws Exception {
					super.onSuccess(result);
					
					if (ValueUtil.isNotEmpty(result)) {
						if ("0".equals(result.getRESPCODE())) {
							Intent intent = new Intent(context,InsuranceClaimActivity.class);
							Bundle bundle = new Bundle();
							// Along with the result, InsuranceClaimActivity receives "TYPE" set to
							// "1".
							bundle.putSerializable("TYPE", "1");
							bundle.putSerializable("DETAIL", result);
							intent.putExtras(bundle);
							startActivity(intent); 
						} else {
							showMessage(result.getRESPMSG());
						}
					} else {
						showMessage("出错");
					}
				}
				
				@Override
				protected void onException(Exception e) throws RuntimeException {
					super.onException(e);
					showMessage("连接服务器失败");
				}
				
				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					hideProgress();
				}
			};
			// 判断网络
			if (CommonUtils.hasAvailNetwork(context)) {
				detailTask.execute();
			} else {
				showMessage("请检查网络连接是否正常");
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
			}
		}
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every received action resets the page to 1 before the reload.
			currentPage = 1;
			// endsWith on the constant checks whether the action is a suffix of "LOGIN_SUCCESS",
			// so an equal action matches; both branches run the same replacing load.
			if ("LOGIN_SUCCESS".endsWith(intent.getAction())) {
				loadData(0);
			} else if ("REFRESH_INSURANCE".endsWith(intent.getAction())) {
				loadData(0);
			}
		}
	}
}
