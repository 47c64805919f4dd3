/*
 * Shows a paged, keyword-filtered list of the current user's insurance records and opens a
 * record's detail screen when a row is tapped. onCreate binds the views, reads the keyword from
 * the intent, wires the list's refresh, load-more and click callbacks, and loads the first page.
 * loadData posts the user id, page, page size and keyword, then either replaces or appends to the
 * shared insuranceEntities list that the adapter displays. currentPage is shared state: callers
 * set or bump it before calling loadData, and undoLoadMore steps it back when an appended page
 * fails. searchOrderDetail fetches one record and, depending on its claim type, opens either the
 * detail screen or the claim screen.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.claimlistmodel.ClaimResultRootEntity;
import com.h9c.wukong.model.insurance.InsuranceDetailRootEntity;
import com.h9c.wukong.model.insurance.InsuranceItemEntity;
import com.h9c.wukong.model.insurance.InsuranceRootEntity;
import com.h9c.wukong.ui.adapter.InsuranceListAdapter;
import com.h9c.wukong.ui.insurance.InsuranceClaimActivity;
import com.h9c.wukong.ui.insurance.InsuranceDetailActivity;
import com.h9c.wukong.ui.view.NxListView;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchInsuranceRecordActivity extends BaseActivity implements
View.OnClickListener {

	private final String TAG = "InsuranceRecordActivity";
	private Context context;
	/**
	 * The adapter holds this same list instance. loadData changes it in place, and the click
	 * handler indexes into it.
	 */
	private List<InsuranceItemEntity> insuranceEntities = new ArrayList<>();
	private InsuranceListAdapter insuranceAdapter;
	@InjectView(R.id.noDataMsg)
	TextView textView;
	/**
	 * The 1-based page number sent as CURRENT_PAGE. Refresh resets it to 1, and load more
	 * increments it before the request is built.
	 */
	private int currentPage = 1;
	/**
	 * Parsed from the server's TOTAL_PAGE and handed to the list view together with currentPage
	 * after each successful load.
	 */
	private int totalPage;
	/**
	 * Sent as PAGE_SIZE and reused to work out the scroll position after a load.
	 */
	private int SIZE_PER_PAGE = 15;
	@InjectView(R.id.nav_btn)
	TextView navBtn;
	@InjectView(R.id.insurance_listview)
	NxListView listView;
	/**
	 * Replaced in onCreate by the intent's "keyword" extra, which is null if the extra is absent.
	 */
	String keyword = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_insurance_record_list);
		// Must run after setContentView so the views exist, and before navBtn or listView is
		// touched.
		ButterKnife.inject(this);
		context = this;
		keyword = getIntent().getStringExtra("keyword");
		navBtn.setOnClickListener(this);

		insuranceAdapter = new InsuranceListAdapter(context, insuranceEntities);
		listView.setAdapter(insuranceAdapter);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setNoDataMsg("暂无查询记录");
		listView.setDoRefreshOnUIChanged(false);
		// The first load uses type 0 with currentPage already at 1, so page 1 replaces the empty
		// list.
		loadData(0);

		listView.setOnRefreshListener(new NxListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reset first so the request asks for page 1 and the reply replaces the list.
				currentPage = 1;
				loadData(0);
			}
		});

		listView.setOnLoadListener(new NxListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Bumped before loadData because the request reads currentPage. If the page fails,
				// undoLoadMore takes it back.
				currentPage++;
				loadData(1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// the list's first row is its refresh header
				InsuranceItemEntity insuranceItemEntity = insuranceEntities.get(position - 1);
				// The record's claim type decides which screen searchOrderDetail opens.
				searchOrderDetail(insuranceItemEntity.getID(),insuranceItemEntity.getCLAIM_TYPE());

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_btn:
				finish();
				break;
		}
	}

	/**
	 * type 1 appends the reply to the list and is the only value that rolls currentPage back on
	 * failure. Every other value clears the list before adding the reply.
	 */
	public void loadData(final int type) {


		SafeAsyncTask<Object> loadTask = new SafeAsyncTask<Object>() {

			@Override
			public Object call() throws Exception {

				HttpRequest httpRequest = HttpRequest.post("https://api.insurance-service.example/index.php?/api/API_KEY_PLACEHOLDER/policy.insurance_record");
				// Connecting and reading are each limited to 8000 ms.
				httpRequest.connectTimeout(8000);
				httpRequest.readTimeout(8000);
				httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
				httpRequest.form("CURRENT_PAGE", currentPage, "UTF-8");
				httpRequest.form("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE), "UTF-8");
				httpRequest.form("KEYWORD", keyword, "UTF-8");
				InsuranceRootEntity rootEntity = null;
				// A non-OK HTTP status leaves rootEntity null and nothing is parsed.
				if (httpRequest.ok()) {
					String result = Strings.toString(httpRequest.bufferedReader());
					LogFactory.i(TAG, "showMsgs--result:" + result + "----");
					CommonInPacket<InsuranceRootEntity> inPacket = new CommonInPacket<>(result);
					rootEntity = inPacket.parseData(InsuranceRootEntity.class);

				}

				return rootEntity;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("请稍候…");
			}

			@Override
			protected void onSuccess(Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {

					InsuranceRootEntity rootEntity = (InsuranceRootEntity) result;

					// RESPCODE "0" marks success. Any other code shows the server's RESPMSG and
					// rolls back a load-more page.
					if ("0".equals(rootEntity.getRESPCODE())) {
						// TOTAL_PAGE arrives as a string. Zero pages hides the list and shows the
						// no-data text. A non-numeric value makes parseInt throw
						// NumberFormatException.
						if(Integer.parseInt(rootEntity.getRESULT().getTOTAL_PAGE())>0){
							listView.setVisibility(View.VISIBLE);
							textView.setVisibility(View.GONE);
						}else{
							listView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
						}
						// Load more appends the new rows. Refresh and the initial load clear first
						// so stale rows vanish.
						if (type == 1) {
							insuranceEntities.addAll(rootEntity.getRESULT().getLIST());
						} else {
							insuranceEntities.clear();
							insuranceEntities.addAll(rootEntity.getRESULT().getLIST());
						}
						insuranceAdapter.notifyDataSetChanged(insuranceEntities);
						totalPage = Integer.parseInt(rootEntity.getRESULT().getTOTAL_PAGE());
						listView.setTotalPage(totalPage);
						listView.setCurrentPage(currentPage);
						// Scrolls to the page just loaded. For example, page 3 with 15 per page
						// selects position (3 - 1) * 15 = 30.
						listView.setSelection((currentPage - 1) * SIZE_PER_PAGE);
					} else {
						showMessage(rootEntity.getRESPMSG());
						undoLoadMore(type);
					}
				} else {
					showMessage("出错");
					// An empty result shows a generic error and also undoes the page bump.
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
				// Ends both the load-more and the refresh indicators, whichever one started this
				// load.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
				hideProgress();
			}
		};
		// Without a network the task never executes, so its callbacks never run. The indicators
		// are ended here instead, and the progress dialog was never shown.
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
		if (type == 1) {
			currentPage--;
		}
	}

	/**
	 * Fetches one record by id. claimType "0" parses the reply as a policy detail and opens
	 * InsuranceDetailActivity. Any other value, including null, parses it as a claim result and
	 * opens InsuranceClaimActivity.
	 */
	public void searchOrderDetail(final String orderId,String claimType){
		if("0".equals(claimType)){
			SafeAsyncTask<Object> detailTask = new SafeAsyncTask<Object>() {

				@Override
				public Object call() throws Exception {

					HttpRequest httpRequest = HttpRequest.post("https://api.insurance-service.example/index.php?/api/API_KEY_PLACEHOLDER/policy.insurance_detail");
					httpRequest.connectTimeout(8000);
					httpRequest.readTimeout(8000);
					// Only RECORD_ID is sent. Both branches call the same endpoint and differ only
					// in how the reply is parsed and which screen opens.
					httpRequest.form("RECORD_ID", orderId, "utf-8");
					InsuranceDetailRootEntity rootEntity = null;
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + result + "----");
						CommonInPacket<InsuranceDetailRootEntity> inPacket = new CommonInPacket<>(result);
						rootEntity = inPacket.parseData(InsuranceDetailRootEntity.class);

					}

					return rootEntity;
				}

				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					showProgress("请稍候…");
				}

				@Override
				protected void onSuccess(Object result) throws Exception {
					super.onSuccess(result);
					if (ValueUtil.isNotEmpty(result)) {

						InsuranceDetailRootEntity rootEntity = (InsuranceDetailRootEntity) result;

						if ("0".equals(rootEntity.getRESPCODE())) {

							Intent intent = new Intent(context, InsuranceDetailActivity.class);
							Bundle bundle = new Bundle();
							// The parsed entity travels to the next screen as the serializable
							// "DETAIL" extra.
							bundle.putSerializable("DETAIL", rootEntity);
							intent.putExtras(bundle);
							startActivity(intent);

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
					showMessage("连接服务器失败");

				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					hideProgress();
				}
			};
			if (CommonUtils.hasAvailNetwork(context)) {
				detailTask.execute();
			} else {
				showMessage("请检查网络连接是否正常");
				// Ends the list's indicators as loadData does, even though this request never
				// touched them.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
			}
		}else{
			SafeAsyncTask<Object> detailTask = new SafeAsyncTask<Object>() {

				@Override
				public Object call() throws Exception {

					HttpRequest httpRequest = HttpRequest.post("https://api.insurance-service.example/index.php?/api/API_KEY_PLACEHOLDER/policy.insurance_detail");
					httpRequest.connectTimeout(8000);
					httpRequest.readTimeout(8000);
					httpRequest.form("RECORD_ID", orderId, "utf-8");
					ClaimResultRootEntity rootEntity = null;
					if (httpRequest.ok()) {
						String result = Strings.toString(httpRequest.bufferedReader());
						LogFactory.i(TAG, "showMsgs--result:" + result + "----");
						CommonInPacket<ClaimResultRootEntity> inPacket = new CommonInPacket<>(result);
						rootEntity = inPacket.parseData(ClaimResultRootEntity.class);

					}

					return rootEntity;
				}

				@Override
				protected void onPreExecute() throws Exception {
					super.onPreExecute();
					showProgress("请稍候…");
				}

				@Override
				protected void onSuccess(Object result) throws Exception {
					super.onSuccess(result);
					if (ValueUtil.isNotEmpty(result)) {

						ClaimResultRootEntity rootEntity = (ClaimResultRootEntity) result;
						if ("0".equals(rootEntity.getRESPCODE())) {
							Intent intent = new Intent(context, InsuranceClaimActivity.class);
							Bundle bundle = new Bundle();
							// "TYPE" is set to "1" alongside "DETAIL" for the claim screen.
							bundle.putSerializable("TYPE", "1");
							bundle.putSerializable("DETAIL", rootEntity);
							intent.putExtras(bundle);
							startActivity(intent);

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
					showMessage("连接服务器失败");

				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					hideProgress();
				}
			};
			if (CommonUtils.hasAvailNetwork(context)) {
				detailTask.execute();
			} else {
				showMessage("请检查网络连接是否正常");
				// Mirrors the no-network handling of the "0" branch above.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
			}
		}

	}


}
