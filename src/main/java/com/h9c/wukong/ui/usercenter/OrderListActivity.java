/*
 * Shows the signed-in user's orders in a pull-to-refresh, load-more list grouped under month
 * headers, with swipe buttons to add a remark or delete, and filter bars for state and brand.
 * loadData is the hub: it fetches one page using keyword, status, brandId and currentPage, appends
 * to or replaces orderEntities, and rebuilds groupList, which is the data the adapter draws.
 * Refresh, load-more, a 30-second poll and the login and filter broadcasts all set currentPage and
 * then call it. Filters travel by broadcast: choosing a state or brand sends CHANGE_STATE or
 * CHANGE_BRAND, and this fragment's own MessageReceiver stores the value and reloads. Tapping an
 * order fetches its detail and opens a screen picked by the detail's state.
 */
package com.h9c.wukong.ui.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.brand.BrandEntity;
import com.h9c.wukong.model.norecord.NoRecordRootEntity;
import com.h9c.wukong.model.order.OrderItemEntity;
import com.h9c.wukong.model.order.OrderListEntity;
import com.h9c.wukong.model.order.OrderRootEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.OrderDetailRootEntity;
import com.h9c.wukong.model.remark.RemarkRootEntity;
import com.h9c.wukong.model.reportitem.ReportItemRootEntity;
import com.h9c.wukong.ui.CarSelBrandActivity;
import com.h9c.wukong.ui.RemarkInputActivity;
import com.h9c.wukong.ui.adapter.OrderListAdapter;
import com.h9c.wukong.ui.view.StatePopupWindow;
import com.h9c.wukong.ui.view.swipemenu.SwipeMenu;
import com.h9c.wukong.ui.view.swipemenu.SwipeMenuCreator;
import com.h9c.wukong.ui.view.swipemenu.SwipeMenuItem;
import com.h9c.wukong.ui.view.swipemenu.SwipeMenuListView;
import com.h9c.wukong.ui.view.swipemenu.SwipeRefreshListView;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A fragment that also acts as the click listener for the brand and state filter bars.
 */
public class OrderListActivity extends BaseFragment implements
		android.view.View.OnClickListener {

	private final String TAG = "OrderListActivity";

	/**
	 * Bound to the looper of the thread that constructs the fragment. The polling runnable is
	 * posted to it and reposts itself on it.
	 */
	Handler handler = new Handler();

	@InjectView(R.id.order_listview)
	SwipeMenuListView listView;

	@InjectView(R.id.noDataMsg)
	TextView textView;

	@InjectView(R.id.stateSelTextView)
	TextView stateTextView;

	@InjectView(R.id.brandSelTextView)
	TextView brandTextView;

	@InjectView(R.id.statusIcon)
	ImageView stateImageView;

	@InjectView(R.id.brandIcon)
	ImageView brandImageView;

	@InjectView(R.id.brandLayout)
	RelativeLayout brandLayout;

	@InjectView(R.id.stateLayout)
	RelativeLayout stateLayout;

	private OrderListAdapter orderAdapter;

	/**
	 * Raw orders from every page loaded so far. Load-more appends here, and each groupList rebuild
	 * starts from this list.
	 */
	private List<OrderItemEntity> orderEntities = new ArrayList<OrderItemEntity>();

	/**
	 * Year+month keys that already have a header in groupList. It is cleared on every rebuild.
	 */
	private List<String> months = new ArrayList<String>();

	/**
	 * The adapter's data: header rows with TYPE "0" interleaved with orders, in orderEntities
	 * order. Click and swipe positions index into this list.
	 */
	private List<OrderItemEntity> groupList = new ArrayList<OrderItemEntity>();

	/**
	 * The 1-based page sent as CURRENT_PAGE. It is reset to 1 for every full reload and
	 * incremented before a load-more.
	 */
	private int currentPage = 1;

	/**
	 * Page count from the last response, passed to listView together with currentPage.
	 */
	private int totalPage;

	/**
	 * Rows per request, also used for scrolling after a load: page 3 selects position (3-1)*15 =
	 * 30.
	 */
	private int SIZE_PER_PAGE = 15;

	private String keyword = "";

	/**
	 * State filter. "" means all records, as the label handling in showPop shows.
	 */
	private String status = "";

	/**
	 * Brand filter. "0" means all brands, matching the "全部品牌" label in onActivityResult.
	 */
	private String brandId = "0";

	MessageReceiver mMessageReceiver;

	/**
	 * The groupList row whose remark is being edited. It is set in showRemarkInput and read when
	 * the editor returns a result.
	 */
	int currentIndex;

	/**
	 * Polling task. It reposts itself before doing any work, so an exception in the reload cannot
	 * end the cycle. Page 1 and the unread flag are reloaded only while logged in and online.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				handler.postDelayed(this, DELYED);
				if (MainApplication.getInstance().isLogin
						&& CommonUtils.hasAvailNetwork(context)) {
					currentPage = 1;
					loadData(0);
					loadNoRead();
				}
				LogFactory.e("", "---定时执行---");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 30 * 1000 ms gives a 30-second poll. The runnable is built before this field is assigned,
	 * but it only reads the value when it runs, by which time the value is set.
	 */
	private int DELYED = 30 * 1000;

	private Context context;

	public OrderListActivity() {
	}

	/**
	 * All requests, broadcasts and the receiver use this context; after the no-argument constructor
	 * (a recreation by the system) onCreateView takes the activity.
	 */
	public OrderListActivity(Context context) {
		this.context = context;
	}

	/**
	 * Filters by state without going through a broadcast: resets to page 1 and replaces the list.
	 */
	public void searchByState(String state) {
		this.status = state;
		currentPage = 1;
		loadData(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.order_list, container, false);
		// Must run before any injected field is used below; until it runs, listView, brandLayout
		// and the rest are null.
		ButterKnife.inject(this, view);
		brandLayout.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		orderAdapter = new OrderListAdapter(context, orderEntities);
		listView.setAdapter(orderAdapter);
		// Loads at once only for a logged-in user. Otherwise the LOGIN_SUCCESS broadcast triggers
		// the first load.
		if (MainApplication.getInstance().isLogin) {
			loadData(0);
		}

		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setNoDataMsg("");
		listView.setDoRefreshOnUIChanged(false); // 设置 是否 在界面加载好的时候 就开始刷新

		listView.setOnRefreshListener(new SwipeRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh always restarts from page 1 and replaces the rows.
				currentPage = 1;
				loadData(0);
			}
		});
		// 加载更多回调
		listView.setOnLoadListener(new SwipeRefreshListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced first, so loadData(1) requests the next page and appends
				// its rows.
				currentPage = currentPage + 1;
				loadData(1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If the report item list is not cached yet, it is fetched here. The request is
				// asynchronous, so the detail lookup below does not wait for it.
				if (ValueUtil.isEmpty(MainApplication.getInstance().reportList)) {
					reportItem();
				}
				// The position is shifted down by one before indexing groupList. Header rows (TYPE
				// "0") match neither type check, so tapping them does nothing.
				OrderItemEntity orderItemEntity = groupList.get(position - 1);
				if ("1".equals(orderItemEntity.getTYPE())
						|| "2".equals(orderItemEntity.getTYPE())) {

					// Orders in state 0 or 1 have no detail yet, so only a notice is shown.
					if ("0".equals(orderItemEntity.getSTATE())) {
						showMessage("此订单正在审核中");
					} else if ("1".equals(orderItemEntity.getSTATE())) {
						showMessage("此订单正在查询中");
					} else {
						searchOrderDetail(orderItemEntity.getORDER_ID());
						// On the first open of an unread order, the row is marked read locally and
						// redrawn, and the unread flag is fetched again.
						if ("0".equals(orderItemEntity.getIS_READ())) {
							orderItemEntity.setIS_READ("1");
							groupList.set(position - 1, orderItemEntity);
							orderAdapter.notifyDataSetChanged(groupList);
							loadNoRead();
						}
					}

				}
			}
		});
		// Starts the 30-second polling, which onDestroyView cancels.
		handler.postDelayed(runnable, DELYED);

		registerMessageReceiver();

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// The row's view type picks the menu: type 1 gets a remark button, type 2 gets
				// remark and delete, and any other type gets no buttons.
				switch (menu.getViewType()) {
				case 1:
					createMenu1(menu);
					break;
				case 2:
					createMenu2(menu);
					break;
				default:
					break;
				}

			}

			@SuppressLint("ResourceAsColor")
			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(context);
				item1.setWidth(ValueUtil.dip2px(context, 70));
				item1.setTitle("备注");
				item1.setTitleColor(R.color.white);
				item1.setTitleSize(ValueUtil.dip2px(context, 5.5f));
				item1.setBackground(R.color.btn_blue_bg);
				menu.addMenuItem(item1);
			}

			@SuppressLint("ResourceAsColor")
			private void createMenu2(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(context);
				item1.setWidth(ValueUtil.dip2px(context, 70));
				item1.setTitle("备注");
				item1.setTitleColor(R.color.white);
				item1.setBackground(R.color.btn_blue_bg);
				item1.setTitleSize(ValueUtil.dip2px(context, 5.5f));
				menu.addMenuItem(item1);
				SwipeMenuItem item2 = new SwipeMenuItem(context);
				item2.setWidth(ValueUtil.dip2px(context, 70));
				item2.setTitle("删除");
				item2.setTitleColor(R.color.white);
				item2.setBackground(R.color.red);
				item2.setTitleSize(ValueUtil.dip2px(context, 5.5f));
				menu.addMenuItem(item2);
			}
		};
		listView.setMenuCreator(creator);
		// set item swipe menu listener
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index is the button's place in the menu. For type 2, button 0 is remark and
				// button 1 is delete, in the order createMenu2 adds them.
				switch (menu.getViewType()) {
				case 1:
					showRemarkInput(position);
					break;
				case 2:
					if (index == 0) {
						showRemarkInput(position);
					} else {
						deleteOrder(position);
					}
					break;
				}

			}
		});

		return view;
	}

	/**
	 * Fetches the report item list and caches it on MainApplication when RESPCODE is "0". Failures
	 * are only logged or ignored, so the next item click tries again while the cache is still
	 * empty.
	 */
	public void reportItem() {
		MapParams mParams = new MapParams();
		NetworkRequest request = new NetworkRequest(context);
		request.mapRequest("wukong.report_item", mParams.toMap(),
				ReportItemRootEntity.class, 0, 0, new ResultListener() {

					@Override
					public void onSucess(Object result) {
						ReportItemRootEntity rootEntity = (ReportItemRootEntity) result;
						if ("0".equals(rootEntity.getRESPCODE())) {
							MainApplication.getInstance().reportList = rootEntity
									.getRESULT();
						} else {
							LogFactory.e("OrderListActivity", "获取项目信息失败");
						}
					}

					@Override
					public void onFail(Object result) {

					}

					@Override
					public void onFinally() {

					}
				});

	}

	/**
	 * Deletes the order at groupList[index] on the server. On success the same entity is removed
	 * from orderEntities as well as groupList, so a later rebuild from orderEntities does not
	 * bring it back.
	 */
	public void deleteOrder(final int index) {
		final OrderItemEntity orderItemEntity = groupList.get(index);
		MapParams mParams = new MapParams();
		mParams.put("USER_ID", MainApplication.getInstance().userId).put("ORDER_ID",
				orderItemEntity.getORDER_ID());
		// SIGN is computed over the params already put, so it has to be added after USER_ID and
		// ORDER_ID.
		mParams.put("SIGN", ValueUtil.sign(mParams.toMap(), MainApplication
				.getInstance().userId));

		NetworkRequest request = new NetworkRequest(context);
		request.mapRequest("wukong.delete_order", mParams.toMap(),
				BaseEntity.class, new ResultListener() {
					@Override
					public void onSucess(Object result) {
						orderEntities.remove(orderItemEntity);
						groupList.remove(index);
						orderAdapter.notifyDataSetChanged(groupList);
					}

					@Override
					public void onFinally() {

					}

					@Override
					public void onFail(Object result) {

					}
				});

	}

	/**
	 * Sends the remark for groupList[index]. On success the returned TITLE is written into that
	 * row's BRAND field and the list is redrawn.
	 */
	public void addRemark(final int index, String remark) {
		final OrderItemEntity orderItemEntity = groupList.get(index);
		MapParams params = new MapParams();
		params.put("ORDER_ID", orderItemEntity.getORDER_ID()).put(
				"REMARK", remark);
		NetworkRequest request = new NetworkRequest(context);
		request.mapRequest("wukong.add_remark", params.toMap(),
				RemarkRootEntity.class, new ResultListener() {

					@Override
					public void onSucess(Object result) {
						RemarkRootEntity entity = (RemarkRootEntity) result;
						orderItemEntity.setBRAND(entity.getRESULT().getTITLE());
						groupList.set(index, orderItemEntity);
						orderAdapter.notifyDataSetChanged(groupList);
					}

					@Override
					public void onFail(Object result) {

					}

					@Override
					public void onFinally() {

					}
				});
	}

	/**
	 * Stores the row in currentIndex and opens the remark editor prefilled with the current
	 * remark. The editor's result arrives in onActivityResult with request code 1 and result code
	 * 3.
	 */
	private void showRemarkInput(final int posotion) {
		OrderItemEntity orderItemEntity = groupList.get(posotion);
		currentIndex = posotion;
		Intent intent = new Intent(context, RemarkInputActivity.class);
		intent.putExtra("remark", orderItemEntity.getREMARK());
		getRootFragment().startActivityForResult(intent, 1);
	}

	/**
	 * Asks the server whether the user has unread records. When RESPCODE is "0", it broadcasts
	 * SHOW_HIDE_READ carrying IS_HAVE under the extra "hava". An empty or missing user id is sent
	 * as "".
	 */
	public void loadNoRead() {
		String userId = "";
		if (ValueUtil.isStrEmpty(MainApplication.getInstance().userId)) {
			userId = "";
		} else {
			userId = MainApplication.getInstance().userId;
		}

		MapParams mParams = new MapParams();
		mParams.put("USER_ID", userId);
		NetworkRequest request = new NetworkRequest(context);
		request.mapRequest("wukong.get_no_read_record", mParams.toMap(),
				NoRecordRootEntity.class, 0, 0, new ResultListener() {

					@Override
					public void onSucess(Object result) {
						NoRecordRootEntity rootEntity = (NoRecordRootEntity) result;
						if (("0").equals(rootEntity.getRESPCODE())) {
							Intent intent = new Intent("SHOW_HIDE_READ");
							intent.putExtra("hava",
									(rootEntity.getRESULT().getIS_HAVE()));
							context.sendBroadcast(intent);
						}
					}

					@Override
					public void onFinally() {

					}

					@Override
					public void onFail(Object result) {

					}
				});
	}

	/** The view's polling and receiver end with it; a new view starts both again. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler.removeCallbacks(runnable);
		if (ValueUtil.isNotEmpty(context)) {
			context.unregisterReceiver(mMessageReceiver);
		}
	}

	/**
	 * Listens for login and the two filter changes. On API 33 and later the receiver is registered
	 * as not exported, so other apps' broadcasts do not reach it.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("LOGIN_SUCCESS");
		filter.addAction("CHANGE_STATE");
		filter.addAction("CHANGE_BRAND");
		if (ValueUtil.isNotEmpty(context)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(mMessageReceiver, filter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(mMessageReceiver, filter);
			}
		}
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every action resets to page 1 and replaces the list. The two filter actions first
			// copy the new value out of the extras.
			if ("LOGIN_SUCCESS".endsWith(intent.getAction())) {
				currentPage = 1;
				loadData(0);
			} else if ("CHANGE_STATE".endsWith(intent
					.getAction())) {
				status = (intent.getExtras().getString("state"));
				LogFactory.e("OrderListActivity", "---这里刷新了状态--" + status);
				currentPage = 1;
				loadData(0);
			} else if ("CHANGE_BRAND".endsWith(intent
					.getAction())) {
				brandId = (intent.getExtras().getString("brandId"));
				LogFactory.e("OrderListActivity", "---这里刷新了状态--" + status);
				currentPage = 1;
				loadData(0);
			}
		}
	}

	/**
	 * type 1 appends the fetched page to orderEntities (load-more), and any other value replaces
	 * it. groupList is then rebuilt from all of orderEntities, so a month header is never repeated
	 * across pages.
	 */
	public void loadData(final int type) {
		SafeAsyncTask<Object> loadTask = new SafeAsyncTask<Object>() {
			@Override
			public Object call() throws Exception {
				MapParams mParams = new MapParams();
				mParams.put("KEYWORD", keyword)
						.put("STATUS", status)
						.put("USER_ID", MainApplication.getInstance().userId)
						.put("CURRENT_PAGE", currentPage)
						.put("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE))
						.put("BRAND_ID", brandId);
				return getRequest("http://api.wukong.example/index.php?/api/YOUR_API_KEY/wukong.order_list", mParams.toMap(),
						OrderRootEntity.class);
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();

			}

			protected void onSuccess(final Object result) throws Exception {
				super.onSuccess(result);
				if (ValueUtil.isNotEmpty(result)) {
					OrderRootEntity rootEntity = (OrderRootEntity) result;
					if (("0").equals(rootEntity.getRESPCODE())) {
						OrderListEntity orderListEntity = rootEntity
								.getRESULT();

						// A TOTAL_PAGE of 0 means there are no orders: the list is hidden and the
						// empty message is shown.
						if (Integer.parseInt(orderListEntity
								.getTOTAL_PAGE()) > 0) {
							listView.setVisibility(View.VISIBLE);
							textView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.GONE);
							textView.setVisibility(View.VISIBLE);
						}

						if (type == 1) {
							orderEntities.addAll(orderListEntity.getLIST());
						} else {
							orderEntities.clear();
							orderEntities.addAll(orderListEntity.getLIST());
						}
						months.clear();
						groupList.clear();
						// Current year and 1-based month (Calendar.MONTH counts from 0); the group
						// matching both is labelled "本月".
						Calendar cal = Calendar.getInstance();
						int year = cal.get(Calendar.YEAR);
						int month = cal.get(Calendar.MONTH) + 1;

						// Example with the current month 3 and orders in months 3, 3, 2 of this
						// year: groupList becomes [header "本月", order, order, header "2月", order].
						// A header is added only the first time a YEAR+N_MONTH key is seen, so
						// rows of a month already headed follow whatever group precedes them. The
						// grouping therefore relies on orders arriving sorted by month.
						for (OrderItemEntity entity : orderEntities) {
							String str = String.valueOf(entity.getYEAR())
									+ entity.getN_MONTH();
							if (months.indexOf(str) == -1) {
								OrderItemEntity ent = new OrderItemEntity();
								ent.setTYPE("0");
								if ((String.valueOf(year)).equals(entity
										.getYEAR())
										&& month == Integer.parseInt(entity
												.getN_MONTH())) {
									ent.setMONTH("本月");
								} else {
									ent.setMONTH(entity.getN_MONTH() + "月");
								}
								groupList.add(ent);
								months.add(str);

								// States 0 and 1 become TYPE "1" and the rest TYPE "2". Item
								// clicks and the swipe menus branch on these values.
								if ("0".equals(entity.getSTATE())
										|| "1".equals(entity.getSTATE())) {
									entity.setTYPE("1");
								} else {
									entity.setTYPE("2");
								}
								groupList.add(entity);
							} else {
								if ("0".equals(entity.getSTATE())
										|| "1".equals(entity.getSTATE())) {
									entity.setTYPE("1");
								} else {
									entity.setTYPE("2");
								}
								groupList.add(entity);
							}
						}
						orderAdapter.notifyDataSetChanged(groupList);
						// Paging state goes to the list after the rebuild. The selection then
						// jumps to (currentPage-1)*15, which is 15 after the second page.
						totalPage = Integer.parseInt(orderListEntity
								.getTOTAL_PAGE());
						listView.setTotalPage(totalPage);
						listView.setCurrentPage(currentPage);
						listView.setSelection((currentPage - 1) * SIZE_PER_PAGE);

					} else {
						showMessage(rootEntity.getRESPMSG());
					}

				} else {
					// A null result shows a generic error.
					showMessage("出错");
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				e.printStackTrace();
				showMessage("请检查网络连接是否正常");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				// Runs after both success and failure, ending whichever spinner started the load
				// and hiding the progress indicator.
				super.onFinally();
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
				hideProgress();
			}
		};
		// When offline, no request is made, but the refresh and load-more indicators are still
		// closed so the list does not stay in its loading state.
		if (CommonUtils.hasAvailNetwork(context)) {
			loadTask.execute();
		} else {
			listView.onLoadMoreComplete();
			listView.onRefreshComplete();
			showMessage("请检查网络连接是否正常");
		}

	}

	/**
	 * Each detail state opens its own screen, with the detail passed as the ORDER_ITEM extra: 2
	 * opens back-fail, 3 opens the image report if REPORT_TYPE is "1" and the new report screen
	 * otherwise, 4 opens the fail screen, and 5 opens OrderDetailActivity. Other states and any
	 * non-"0" response do nothing.
	 */
	public void searchOrderDetail(String orderId) {
		MapParams mParams = new MapParams();
		mParams.put("ORDER_ID", orderId).put("USER_ID",
				MainApplication.getInstance().userId);
		NetworkRequest request = new NetworkRequest(context);
		request.mapRequest("wukong.order_detail", mParams.toMap(),
				OrderDetailRootEntity.class, new ResultListener() {

					@Override
					public void onSucess(Object result) {
						OrderDetailRootEntity rootEntity = (OrderDetailRootEntity) result;
						OrderDetailEntity item = rootEntity.getRESULT();
						if (("0").equals(rootEntity.getRESPCODE())) {
							if (item.getSTATE().equals("2")) {
								Intent intent = new Intent(context,
										OrderBackFailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("ORDER_ITEM", item);
								intent.putExtras(bundle);
								startActivity(intent);
							} else if (item.getSTATE().equals("3")) {
								if ("1".equals(item.getREPORT_TYPE())) {
									Intent intent = new Intent(context,
											OrderDetailReportImageActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("ORDER_ITEM", item);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									Intent intent = new Intent(context,
											OrderDetailReportNewActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("ORDER_ITEM", item);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							} else if (item.getSTATE().equals("4")) {
								Intent intent = new Intent(context,
										OrderDetailFailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("ORDER_ITEM", item);
								intent.putExtras(bundle);
								startActivity(intent);
							} else if (item.getSTATE().equals("5")) {
								Intent intent = new Intent(context,
										OrderDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("ORDER_ITEM", item);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}

					}

					@Override
					public void onFinally() {

					}

					@Override
					public void onFail(Object result) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The brand bar opens the brand picker with request code 1. The transition call casts
		// context, so context must be an Activity.
		if (v.getId() == R.id.brandLayout) {
			Intent intent = new Intent(context, CarSelBrandActivity.class);
			getRootFragment().startActivityForResult(intent, 1);
			((Activity) context).overridePendingTransition(R.anim.activity_open,
					0);
		} else if (v.getId() == R.id.stateLayout) {
			showPop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is shared by the brand picker and the remark editor. Result code 4 means
		// a brand was picked, and 3 means a remark was entered.
		if (requestCode == 1 && resultCode == 4) {
			BrandEntity entity = (BrandEntity) data.getExtras().get(
					"brandEntity");
			brandId = entity.getBRAND_ID();
			// The broadcast is what applies the filter: this fragment's receiver stores brandId
			// from it and reloads page 1. Only the bar's label is updated here.
			Intent intent = new Intent("CHANGE_BRAND");
			Bundle bundle = new Bundle();
			bundle.putString("brandId", brandId);
			intent.putExtras(bundle);
			context.sendBroadcast(intent);

			if ("0".equals(brandId)) {
				brandTextView.setText("全部品牌");
				brandTextView.setTextColor(context.getResources().getColor(
						R.color.yuan_gray));
				brandImageView.setImageResource(R.drawable.arr_icon);
			} else {
				brandTextView.setText(entity.getBRAND_NAME());
				brandTextView.setTextColor(context.getResources().getColor(
						R.color.btn_blue_bg));
				brandImageView.setImageResource(R.drawable.arr_icon_blue);
			}

		} else if (requestCode == 1 && resultCode == 3) {
			String remark = data.getExtras().getString("remark");
			// currentIndex was set by showRemarkInput when the editor opened.
			addRemark(currentIndex, remark);
		}
	}

	/**
	 * As with the brand picker, the chosen state takes effect through the CHANGE_STATE broadcast
	 * and the receiver's reload. Here only the bar's text, colour and arrow change: grey for ""
	 * (all records) and blue for states 2 to 5.
	 */
	private void showPop() {
		StatePopupWindow selectPopupWindow = new StatePopupWindow(context) {
			@Override
			public void changeState(String state) {
				Intent intent = new Intent("CHANGE_STATE");
				Bundle bundle = new Bundle();
				bundle.putString("state", state);
				intent.putExtras(bundle);
				context.sendBroadcast(intent);
				if ("".equals(state)) {
					stateTextView.setText("全部记录");
					stateTextView.setTextColor(context.getResources().getColor(
							R.color.yuan_gray));
					stateImageView.setImageResource(R.drawable.arr_icon);

				} else if ("3".equals(state)) {
					stateTextView.setText("查询成功");
					stateTextView.setTextColor(context.getResources().getColor(
							R.color.btn_blue_bg));
					stateImageView
							.setImageResource(R.drawable.arr_icon_blue);
				} else if ("2".equals(state)) {
					stateTextView.setText("订单驳回");
					stateTextView.setTextColor(context.getResources().getColor(
							R.color.btn_blue_bg));
					stateImageView
							.setImageResource(R.drawable.arr_icon_blue);
				} else if ("5".equals(state)) {
					stateTextView.setText("查询无记录");
					stateTextView.setTextColor(context.getResources().getColor(
							R.color.btn_blue_bg));
					stateImageView
							.setImageResource(R.drawable.arr_icon_blue);
				} else if ("4".equals(state)) {
					stateTextView.setText("查询失败");
					stateTextView.setTextColor(context.getResources().getColor(
							R.color.btn_blue_bg));
					stateImageView
							.setImageResource(R.drawable.arr_icon_blue);
				}
			}
		};
		selectPopupWindow.show();
	}
}
