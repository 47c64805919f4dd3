/*
 * Lists the coupons that can be used for the amount passed in the "money" intent extra, one page
 * at a time. A tapped coupon is handed back to whichever of two screens has a live instance.
 * Refresh resets currentPage to 1 and load-more increments it. Both then go through loadData,
 * which posts the page request and writes the result into dataList. That list is shared with the
 * adapter, and the page counters are pushed back into the NxListView.
 */
package com.h9c.wukong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.ticket.TicketEntity;
import com.h9c.wukong.model.ticket.TicketResultEntity;
import com.h9c.wukong.model.ticket.TicketRootEntity;
import com.h9c.wukong.ui.adapter.TicketAdapter;
import com.h9c.wukong.ui.view.NxListView;

import java.util.ArrayList;
import java.util.List;

public class CouponCanListActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.noBgView)
	ImageView noBgView;
	@InjectView(R.id.noBtn)
	Button noBtn;
	@InjectView(R.id.nav_btn)
	Button navButton;
	@InjectView(R.id.couponListView)
	NxListView listView;
	private TicketAdapter adapter;
	/**
	 * The adapter is built with this same list, and each result changes it in place with clear and
	 * addAll rather than replacing it.
	 */
	private List<TicketEntity> dataList = new ArrayList<TicketEntity>();
	private String money;
	private int currentPage = 1;
	private int SIZE_PER_PAGE = 15;
	private int totalPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_can_use_activity);
		// Must run after setContentView, because it looks the fields up in that layout. Every
		// listener set below relies on those fields being non-null.
		ButterKnife.inject(this);
		this.money = this.getIntent().getStringExtra("money");
		navButton.setOnClickListener(this);
		noBtn.setOnClickListener(this);
		adapter = new TicketAdapter(this, dataList, "1");
		listView.setAdapter(adapter);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setNoDataMsg("");
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(new NxListView.OnRefreshListener(){
			@Override
			public void onRefresh() {
				currentPage = 1;
				loadData(0);
			}
			
		});
		listView.setOnLoadListener(new NxListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				currentPage++;
				loadData(1);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is shifted down by one before indexing, so position 1 maps to dataList
				// index 0.
				TicketEntity entity = dataList.get(position - 1);
				// SearchIndexNewFragment is checked first, so if both screens have instances only
				// it receives the coupon. If neither does, the tap does nothing and this screen
				// stays open.
				if(SearchIndexNewFragment.getInstance() != null){
					SearchIndexNewFragment.getInstance().setCoupon(entity);
					finishActivity();
				}else if(SearchBuyReportActivity.getInstance() != null){
					SearchBuyReportActivity.getInstance().setCoupon(entity);
					finishActivity();
				}
			}
			
		});
		loadData(0);
	}
	
	/**
	 * type 0:刷新
	 * type 1:加载更多
	 * */
	private void loadData(final int type){
		// The caller sets currentPage before calling. With SIZE_PER_PAGE at 15, page 2 asks for
		// items 16 to 30.
		MapParams mapParams = new MapParams();		
		mapParams.put("USER_ID", MainApplication.getInstance().userId).put("MONEY", money)
			.put("TYPE", "1").put("CURRENT_PAGE", currentPage).put("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE));
		
		NetworkRequest nr = new NetworkRequest(this);
		nr.mapRequest("wukong.get_can_use_coupon", mapParams.toMap(),
				TicketRootEntity.class, new ResultListener() {
					@Override
					public void onSucess(Object response) {
						TicketRootEntity rootEntity = (TicketRootEntity) response;
						TicketResultEntity resultEntity = rootEntity.getRESULT();
						// A TOTAL_PAGE of 0 hides the list and shows the empty-state image
						// instead. A non-numeric value makes parseInt throw NumberFormatException.
						if(Integer.parseInt(resultEntity.getTOTAL_PAGE()) > 0){
							listView.setVisibility(View.VISIBLE);
							noBgView.setVisibility(View.GONE);
						}else{
							listView.setVisibility(View.GONE);
							noBgView.setVisibility(View.VISIBLE);
						}
						
						// Load-more (type 1) appends the returned page. Type 0, used for refresh
						// and the first load, replaces all rows with it.
						if(type == 1){
							dataList.addAll(resultEntity.getLIST());
						}else{
							dataList.clear();
							dataList.addAll(resultEntity.getLIST());
						}
						adapter.notifyDataSetChanged(dataList);
						totalPage = Integer.parseInt(rootEntity.getRESULT().getTOTAL_PAGE());
						listView.setTotalPage(totalPage);
						listView.setCurrentPage(currentPage);
						// Scrolls to the first row of the page just loaded. For page 3 that is (3
						// - 1) * 15 = 30.
						listView.setSelection((currentPage - 1) * SIZE_PER_PAGE);
					}
					@Override
					public void onFail(Object error) {
						// the next load more asks for the failed page again
						if(type == 1){
							currentPage--;
						}
					}
					@Override
					public void onFinally(){
						// Runs after both success and failure, so the list leaves its loading
						// state whichever action started the request.
						listView.onLoadMoreComplete();
						listView.onRefreshComplete();
					}
				});
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.nav_btn){
			finishActivity();
		}else if(v.getId() == R.id.noBtn){
			// Unlike an item tap, every screen that has an instance is cleared, so choosing no
			// coupon resets each of them before closing.
			if(SearchIndexNewFragment.getInstance() != null){
				SearchIndexNewFragment.getInstance().setCoupon(null);
			}
			if(SearchBuyReportActivity.getInstance() != null){
				SearchBuyReportActivity.getInstance().setCoupon(null);
			}
			finishActivity();
		}
	}

}
