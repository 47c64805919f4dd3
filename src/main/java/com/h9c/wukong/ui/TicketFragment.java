/*
 * Lists a user's tickets for one state in a paged list with pull-to-refresh and load-more, fed by
 * a network call. onCreateView binds views, restores context and state when the empty constructor
 * was used, configures the list and loads the first page. Refresh resets currentPage to 1 and
 * replaces dataList, while load-more increments currentPage and appends; both go through loadData.
 * Its success callback updates the rows, the paging counters and the empty-state image, and
 * onFinally ends both list indicators. dataList is shared with the adapter, so it is changed in
 * place rather than replaced.
 */
package com.h9c.wukong.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragment;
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

public class TicketFragment extends BaseFragment {
	
	@InjectView(R.id.noBgView)
	ImageView noBgView;
	@InjectView(R.id.ticketListView)
	NxListView listView;
	
	private Context context;
	private List<TicketEntity> dataList = new ArrayList<TicketEntity>();
	private TicketAdapter adapter;
	
	private int currentPage = 1;
	/**
	 * Sent as PAGE_SIZE and used to scroll to the first row of the current page.
	 */
	private int SIZE_PER_PAGE = 15;
	/**
	 * Last TOTAL_PAGE parsed from a response, passed on to the list view.
	 */
	private int totalPage;
	
	private String state;
	
	public TicketFragment() {
		
	}
	
	public TicketFragment(Context context, String state) {
		this.context = context;
		this.state = state;
		Bundle args = new Bundle(); // kept for a recreation through the empty constructor
		args.putString("state", state);
		setArguments(args);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A null context means the empty constructor ran, so state is read back from the arguments
		// the other constructor stored.
		if (context == null) {
			context = getActivity();
			state = getArguments().getString("state");
		}
		View view = inflater.inflate(R.layout.ticket_fragment, container, false);
		ButterKnife.inject(this, view);
		
		// The adapter gets this same list instance, so the clear and addAll calls on dataList are
		// what it shows.
		adapter = new TicketAdapter(context, dataList, state);
		listView.setAdapter(adapter);
		
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setNoDataMsg("");
		listView.setDoRefreshOnUIChanged(false);
		
		
		listView.setOnRefreshListener(new NxListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Reset before loading so the request asks for page 1 and type 0 makes the
				// callback replace the rows.
				currentPage = 1;
				loadData(0);
			}
		});
		
		
		listView.setOnLoadListener(new NxListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Incremented before the request so CURRENT_PAGE names the page being fetched.
				currentPage++;
				loadData(1);				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Offset by one: list position 1 maps to dataList index 0.
				TicketEntity entity = dataList.get(position -1);
				
			
				
			}
		});
		
		

		// Initial load of page 1, handled as a refresh.
		loadData(0);
		return view;
	}

	
	
	// type: 0 刷新, 1 加载更多
	private void loadData(final int type) {
		
		MapParams mapParams = new MapParams();
		// CURRENT_PAGE is put as an int, while PAGE_SIZE is converted to a String first.
		mapParams.put("USER_ID", MainApplication.getInstance().userId)
		.put("STATE", state)
		.put("CURRENT_PAGE", currentPage)
		.put("PAGE_SIZE", String.valueOf(SIZE_PER_PAGE));
		
		
		NetworkRequest request = new NetworkRequest(context);
		request.mapRequest("wukong.get_ticket_list", mapParams.toMap(), TicketRootEntity.class, 0, 0, new ResultListener() {

			@Override
			public void onSucess(Object obj) {

				TicketRootEntity entity = (TicketRootEntity) obj;
				TicketResultEntity result = entity.getRESULT();
				
				// 1. 根据总页数显示或隐藏列表
				if (Integer.parseInt(result.getTOTAL_PAGE()) > 0 ) {
					// TOTAL_PAGE of 0 or less hides the list; a non-numeric value makes parseInt
					// throw NumberFormatException.
					listView.setVisibility(View.VISIBLE);
				} else  listView.setVisibility(View.GONE);
				
				// 加载更多
				if (type==1) {
					dataList.addAll(result.getLIST());
				}
				// 刷新
				else {
					dataList.clear();
					dataList.addAll(result.getLIST());
				}
				
				adapter.notifyDataSetChanged(dataList);
				// Parsed again from the same field read above for visibility.
				totalPage = Integer.parseInt(entity.getRESULT().getTOTAL_PAGE());
				listView.setTotalPage(totalPage);
				listView.setCurrentPage(currentPage);
				// Scrolls to the first row of the current page: page 3 at 15 rows per page selects
				// position 30, and after a refresh it selects 0.
				listView.setSelection((currentPage-1)*SIZE_PER_PAGE);				
				
				
				// 2. 判断用户数据， 并显示相应的背景图
				noBgView.setVisibility( dataList.size() > 0 ? View.GONE : View.VISIBLE);
				
			}

			@Override
			public void onFail(Object obj) {
				// the next load more asks for the failed page again
				if (type == 1) {
					currentPage--;
				}
			}

			@Override
			public void onFinally() {
				// Only one of the two loads was started, so both completion calls are made rather
				// than checking type.
				listView.onLoadMoreComplete();
				listView.onRefreshComplete();
				
				
			}
			
		});
		
		
	}

}
