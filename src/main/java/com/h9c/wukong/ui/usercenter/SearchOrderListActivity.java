/*
 * Shows a paged list of the user's orders that match a keyword passed in the Intent, grouped under
 * month headers, and opens a detail screen chosen by an order's state. onCreate binds the views,
 * attaches refresh, load-more and item-click listeners to the list, and loads the first page.
 * loadData posts the keyword, status, user and page to the server on a SafeAsyncTask. It then
 * merges the returned orders into orderEntities and rebuilds groupList, which holds month header
 * rows and order rows and is what both the adapter and the click handler index. currentPage is
 * shared by every load, and a failed load-more steps it back.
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
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.order.OrderItemEntity;
import com.h9c.wukong.model.order.OrderListEntity;
import com.h9c.wukong.model.order.OrderRootEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.ui.adapter.OrderListAdapter;
import com.h9c.wukong.ui.view.NxListView;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchOrderListActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.order_listview)
	NxListView listView;
	@InjectView(R.id.noDataMsg)
	TextView textView;
	@InjectView(R.id.nav_btn)
	TextView navBtn;
	private final String TAG = "OrderListActivity";
	private int totalPage;
	private OrderListAdapter orderAdapter;
	/**
	 * Every order fetched so far across pages, in server order; replaced on refresh and appended
	 * to on load more.
	 */
	private List<OrderItemEntity> orderEntities = new ArrayList<OrderItemEntity>();
	/**
	 * Year+month keys that already have a header in the current grouping pass, used to find the
	 * first order of each month.
	 */
	private List<String> months = new ArrayList<String>();
	/**
	 * Rows the adapter shows: a TYPE "0" month header before the first order of each month, then
	 * TYPE "1" order rows.
	 */
	private List<OrderItemEntity> groupList = new ArrayList<OrderItemEntity>();

	/**
	 * One-based page number sent as CURRENT_PAGE; it is advanced before a load-more request is
	 * made.
	 */
	private int currentPage = 1;
	private int SIZE_PER_PAGE = 15;
	private Context context;
	private String keyword = "";
	/**
	 * Never reassigned in this class, so STATUS is always sent as an empty string.
	 */
	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_order_list);
		// Must come after setContentView so the list, message and nav views exist before the code
		// below uses them.
		ButterKnife.inject(this);
		context = this;
		navBtn.setOnClickListener(this);

		keyword = this.getIntent().getStringExtra("keyword");
		orderAdapter = new OrderListAdapter(context, orderEntities);
		listView.setAdapter(orderAdapter);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setNoDataMsg("");
		listView.setDoRefreshOnUIChanged(false);
		// Type 0 replaces the list; the first page is requested before the listeners below are
		// attached.
		loadData(0);

		listView.setOnRefreshListener(new NxListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page one and replaces every row.
				currentPage = 1;
				loadData(0);
			}
		});
		listView.setOnLoadListener(new NxListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request; undoLoadMore steps it back if that page
				// does not arrive.
				currentPage++;
				loadData(1);

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				OrderItemEntity item = groupList.get(position - 1);

				// Orders in state "0" or "1" only show a message; any other state fetches the
				// detail to choose a screen.
				if ("0".equals(item.getSTATE())) {
					showMessage("此订单正在审核中");
				} else if ("1".equals(item.getSTATE())) {
					showMessage("此订单正在查询中");
				} else {

					searchOrderDetail(item.getORDER_ID());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.nav_btn:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Type 1 appends the next page (load more); any other value replaces the list with the result.
	 * The request runs only when a network is available; otherwise the list's pending refresh or
	 * load is ended at once.
	 */
	public void loadData(final int type) {

		SafeAsyncTask<Object> loadTask = new SafeAsyncTask<Object>() {

			@Override
			public Object call() throws Exception {
				OrderRootEntity rootEntity = null;
				final HttpRequest httpRequest = HttpRequest
						.post("http://api.wukong.example/index.php?/api/YOUR_API_KEY/wukong.order_list");
				httpRequest.connectTimeout(8000);
				httpRequest.readTimeout(8000);
				httpRequest.form("KEYWORD", keyword, "UTF-8");
				httpRequest.form("STATUS", status, "UTF-8");
				httpRequest.form("USER_ID", MainApplication.getInstance().userId, "UTF-8");
				// currentPage is read when the task runs on the worker thread, not when loadData
				// is called.
				httpRequest.form("CURRENT_PAGE", currentPage, "UTF-8");
				httpRequest.form("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE), "UTF-8");
				LogFactory.i(TAG, "showMsgs--KEYWORD:" + keyword + "-STATUS-" + status + "-CURRENT_PAGE-" + currentPage);
				// On a non-OK HTTP status, rootEntity stays null and is returned as the task's
				// result.
				if (httpRequest.ok()) {
					String result = Strings.toString(httpRequest.bufferedReader());
					LogFactory.i(TAG, "showMsgs--result:" + result + "----");
					CommonInPacket<OrderRootEntity> inPacket = new CommonInPacket<OrderRootEntity>(result);
					rootEntity = inPacket.parseData(OrderRootEntity.class);
				}
				return rootEntity;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("请稍侯…");

			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onSuccess(final Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {
					OrderRootEntity rootEntity = (OrderRootEntity) result;
					if ("0".equals(rootEntity.getRESPCODE())) {
						OrderListEntity entity = rootEntity.getRESULT();
						// A TOTAL_PAGE of zero or less hides the list and shows the no-data text
						// instead.
						if (Integer.parseInt(entity.getTOTAL_PAGE()) > 0) {
							listView.setVisibility(View.VISIBLE);
							textView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
						}
						if (type == 1) {
							orderEntities.addAll(entity.getLIST());
						} else {
							orderEntities.clear();
							orderEntities.addAll(entity.getLIST());
						}

						// Grouping is rebuilt from every loaded order, not just the new page. For
						// example, with the current date in month 5 and orders from months 5, 5
						// and 4 of the same year, the rows are: header "本月", order, order, header
						// "4月", order.
						months.clear();
						groupList.clear();
						// 本月
						Calendar cal = Calendar.getInstance();
						int year = cal.get(Calendar.YEAR);
						int month = cal.get(Calendar.MONTH) + 1;

						for (OrderItemEntity en : orderEntities) {
							// The key joins the YEAR and MONTH strings, so a header is added once
							// per distinct year-month pair in the order the pairs first appear.
							String key = en.getYEAR() + en.getMONTH();
							if (months.indexOf(key) == -1) {
								OrderItemEntity ent = new OrderItemEntity();
								ent.setTYPE("0");
								// The year is compared as a string and the month as a number, so a
								// MONTH of "05" still matches month 5; other headers keep the raw
								// MONTH text, e.g. "05月".
								if (String.valueOf(year).equals(en.getYEAR())
										&& month == Integer.parseInt(en.getMONTH())) {
									ent.setMONTH("本月");
								} else {
									ent.setMONTH(en.getMONTH() + "月");
								}
								groupList.add(ent);
								months.add(key);
								en.setTYPE("1");
								groupList.add(en);
							} else {
								en.setTYPE("1");
								groupList.add(en);
							}
						}
						orderAdapter.notifyDataSetChanged(groupList);
						totalPage = Integer.parseInt(entity.getTOTAL_PAGE());
						listView.setTotalPage(totalPage);
						listView.setCurrentPage(currentPage);
						// Scrolls to row (currentPage - 1) * 15; for example, page 3 selects row
						// 30.
						listView.setSelection((currentPage - 1) * SIZE_PER_PAGE);

					} else {
						showMessage(rootEntity.getRESPMSG());
						// A nonzero RESPCODE shows the server's message and rolls back the page
						// that a load more advanced.
						undoLoadMore(type);
					}
				} else {
					showMessage("出错");
					undoLoadMore(type);
				}
			}

			@Override
			protected void onException(final Exception e) throws RuntimeException {
				super.onException(e);
				e.printStackTrace();
				showMessage("请检查网络连接是否正常");
				undoLoadMore(type);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// Runs after either outcome, so the list's loading indicators and the progress
				// dialog shown in onPreExecute are cleared.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
				hideProgress();
			}
		};
		if (CommonUtils.hasAvailNetwork(context))
			loadTask.execute();
		else {
			// With no network the task never runs, so its onFinally cannot clear the indicators;
			// they are cleared here instead.
			listView.onLoadMoreComplete();
			listView.onRefreshComplete();
			showMessage("请检查网络连接是否正常");
			undoLoadMore(type);
		}
	}

	/** A page that failed to load is asked for again by the next load more. */
	private void undoLoadMore(int type) {
		if (type == 1) {
			currentPage--;
		}
	}

	/**
	 * Fetches one order's detail by ORDER_ID and user, then opens a screen by its STATE: "2"
	 * OrderBackFailActivity, "3" one of two report screens, "4" OrderDetailFailActivity, "5"
	 * OrderDetailActivity. Each screen gets the detail as the serializable extra "ORDER_ITEM".
	 * Other states or a nonzero RESPCODE open nothing, and failures are ignored because onFail is
	 * empty.
	 */
	public void searchOrderDetail(String orderId) {
		MapParams mParams = new MapParams();
		mParams.put("ORDER_ID", orderId).put("USER_ID", MainApplication.getInstance().userId);
		new NetworkRequest(context).mapRequest("wukong.order_detail", mParams.toMap(), OrderDetailRootEntity.class,
				new ResultListener() {
					@Override
					public void onSucess(final Object object) {
						OrderDetailRootEntity rootEntity = (OrderDetailRootEntity) object;
						OrderDetailEntity item = rootEntity.getRESULT();
						if ("0".equals(rootEntity.getRESPCODE())) {
							if (item.getSTATE().equals("2")) {
								Intent intent = new Intent(context, OrderBackFailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("ORDER_ITEM", item);
								intent.putExtras(bundle);
								startActivity(intent);
							} else if (item.getSTATE().equals("3")) {
								// 已汇报
								if ("1".equals(item.getREPORT_TYPE())) {
									Intent intent = new Intent(context, OrderDetailReportImageActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("ORDER_ITEM", item);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									Intent intent = new Intent(context, OrderDetailReportNewActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("ORDER_ITEM", item);
									intent.putExtras(bundle);
									startActivity(intent);
								}

							} else if (item.getSTATE().equals("4")) {
								Intent intent = new Intent(context, OrderDetailFailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("ORDER_ITEM", item);
								intent.putExtras(bundle);
								startActivity(intent);
							} else if (item.getSTATE().equals("5")) {
								Intent intent = new Intent(context, OrderDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("ORDER_ITEM", item);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}

					@Override
					public void onFail(Object object) {

					}

					@Override
					public void onFinally() {

					}
				});
	}

}
