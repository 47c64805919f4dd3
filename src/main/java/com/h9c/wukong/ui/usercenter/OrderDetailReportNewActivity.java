/*
 * Shows one vehicle history report, passed in the launching intent as an OrderDetailEntity.
 * Summary text goes into a list header, and the list body is built from the report's item map plus
 * its raw record list. The item map is translated through the application-wide reportList of field
 * definitions. If that cache is empty or lacks any field of this report, reportItem refetches it
 * before zuData builds rows; otherwise zuData runs at once. list is what the adapter shows, while
 * oneList keeps only the summary rows, so changeReportState can rebuild the record section when
 * the all / abnormal-only switch changes. Click handlers open related screens, the more menu
 * (feedback, share, copy) and its share URL retrieval.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.TitleModel;
import com.h9c.wukong.model.orderdetail.OrderDetailEntity;
import com.h9c.wukong.model.orderdetail.ReportWordEntity;
import com.h9c.wukong.model.reportitem.ReportItemEntity;
import com.h9c.wukong.model.reportitem.ReportItemRootEntity;
import com.h9c.wukong.model.shairurl.OrderShairRootEntity;
import com.h9c.wukong.ui.AdWebActivity;
import com.h9c.wukong.ui.CarStyleActivity;
import com.h9c.wukong.ui.ReportNewTipActivity;
import com.h9c.wukong.ui.SearchQianMainActivity;
import com.h9c.wukong.ui.adapter.OrderDetailReportAdapter;
import com.h9c.wukong.ui.imagepicker.ImagePagerActivity;
import com.h9c.wukong.ui.view.ReportMorePopupWindow;
import com.h9c.wukong.ui.view.SlideSwitch;
import com.h9c.wukong.utils.EncryptUtil;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.PreferenceManager;
import com.h9c.wukong.utils.Security;
import com.h9c.wukong.utils.ValueUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailReportNewActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener{

	@InjectView(R.id.nav_btn)
	Button navButton;
		
	@InjectView(R.id.lastTimeTextView)
	TextView lastTimeTextView;
	
	@InjectView(R.id.meterTextView)
	TextView meterTextView;
	
	@InjectView(R.id.numberTextView)
	TextView exceptionNumTextView;
	
	@InjectView(R.id.listView)
	ListView listView;
	
	private String TAG= "OrderDetailReportActivity";
	
	

	OrderDetailReportAdapter adapter;
	
	/**
	 * Rows backing the adapter, in display order, typed by adapterType: "0" item title, "1" its
	 * description, "2" section header, "3" raw record.
	 */
	private List<ReportWordEntity> list = new ArrayList<ReportWordEntity>();
	
	/**
	 * Holds only the title/description pairs made by zuData, without the header or records;
	 * changeReportState restarts list from this copy.
	 */
	private List<ReportWordEntity> oneList = new ArrayList<ReportWordEntity>();
	
	OrderDetailEntity item;
	

	/**
	 * Passed to the adapter so a switch inside the rows reports its status here; status 1 narrows
	 * the records to abnormal ones.
	 */
	private SlideSwitch.OnSwitchChangedListener switchChangeListener;
	
	private TextView qianTextView;
	
	private TextView titleTextView,vinTextView;
	private TextView resultTextView,zhibaoTextView;
	
	private RelativeLayout lineLayout2, lineLayout3, lineLayout4,breakLayout3,vinLayout;
	
	private ImageView rIcon1;
	
	@InjectView(R.id.more_btn)
	ImageButton moreBtn;
	
	View fuView;
	
	private List<TitleModel> itemList;
	
	private ClipData newPlainText;
	
	private ClipboardManager mMnamager;
	
	/**
	 * Stays empty until a share URL request with type 1 succeeds; the more button checks it to
	 * choose between showing the menu and fetching first.
	 */
	private String orderUrl = "";
	
	@InjectView(R.id.fuLayout)
	LinearLayout fuLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_report_new);
		// Must follow setContentView so the injected ids can be found in the inflated layout.
		ButterKnife.inject(this);
		itemList = new ArrayList<TitleModel>();
		LayoutInflater mInflater = LayoutInflater.from(this);
		View topView = mInflater.inflate(R.layout.order_detail_report_new_top, null);
		// The header takes adapter position 0, so a row at position p is list index p-1; the item
		// click handler relies on this offset.
		listView.addHeaderView(topView);
		View bottomView = mInflater.inflate(R.layout.order_detail_bottom, null);
		listView.addFooterView(bottomView);
		qianTextView = (TextView) topView.findViewById(R.id.qianTextView);
		vinTextView = (TextView) topView.findViewById(R.id.vinTextView);
		titleTextView = (TextView) topView.findViewById(R.id.titleTextView);
		resultTextView = (TextView) topView.findViewById(R.id.descriptTextView);
		zhibaoTextView = (TextView) topView.findViewById(R.id.zhibaoTextView);
		TextView resDesTextView = (TextView) bottomView.findViewById(R.id.resDesTextView);
		lineLayout2 = (RelativeLayout) topView.findViewById(R.id.lineLayout2);
		lineLayout3 = (RelativeLayout) topView.findViewById(R.id.lineLayout3);
		lineLayout4 = (RelativeLayout) topView.findViewById(R.id.lineLayout4);
		vinLayout = (RelativeLayout) topView.findViewById(R.id.vinLayout);
		breakLayout3 = (RelativeLayout) topView.findViewById(R.id.breakLayout3);
		rIcon1 = (ImageView) topView.findViewById(R.id.rIcon1);
		// Every later step reads from item, so the launching intent is expected to carry an
		// OrderDetailEntity under ORDER_ITEM.
		item = (OrderDetailEntity) this.getIntent().getExtras().get("ORDER_ITEM");
		LogFactory.e("tag", "======"+item.getREPORT_WORD().size());
		if(!ValueUtil.isEmpty(MainApplication.getInstance().mainTipEntity)){
			resDesTextView.setText(MainApplication.getInstance().mainTipEntity.getCONTENT());
		}
		
		if(ValueUtil.isStrNotEmpty(item.getEFFLUENT_STANDARD())){
			qianTextView.setText("可迁入地区（"+item.getEFFLUENT_STANDARD()+"）");
		}
		lastTimeTextView.setText(item.getLAST_TIME());
		meterTextView.setText(item.getTOTAL_DISTANCE());
		exceptionNumTextView.setText(item.getACCIDENT_NUMBER());
		titleTextView.setText(item.getCAR_SALES_NAME());
		resultTextView.setText(item.getRESULT_DESCRIPT());
		zhibaoTextView.setText(item.getWARRANTY_TEXT());
		// With an engine number the line reads "VIN | engine number"; without one it shows only
		// the VIN after its label.
		if(ValueUtil.isStrNotEmpty(item.getCAR_ENGINE_NUMBER())){
			vinTextView.setText(item.getCAR_IDENTIFIER()+" | "+item.getCAR_ENGINE_NUMBER());
		}else{
			vinTextView.setText("车架号（VIN）:"+item.getCAR_IDENTIFIER());
		}
		
		
		mMnamager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		
		resultTextView.setOnLongClickListener(this);
		// 绑定点击事件
		navButton.setOnClickListener(this);
		lineLayout2.setOnClickListener(this);
		lineLayout3.setOnClickListener(this);
		lineLayout4.setOnClickListener(this);
		breakLayout3.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		// Without a card image the rIcon1 icon is hidden and vinLayout gets no click listener, so
		// tapping that row does nothing.
		if(ValueUtil.isStrEmpty(item.getCARD_IMAGE())){
			rIcon1.setVisibility(View.GONE);
		}else{
			vinLayout.setOnClickListener(this);
		}
		switchChangeListener = new SlideSwitch.OnSwitchChangedListener() {

			@Override
			public void onSwitchChanged(SlideSwitch switchView, int status) {
				LogFactory.e("OrderDetailReportNewActivity", "---狀態--"+status);
				changeReportState(String.valueOf(status));
			}
		};
		
		adapter = new OrderDetailReportAdapter(this, list, switchChangeListener);
		
		listView.setAdapter(adapter);
		// isHave turns true as soon as one key of this report's item map has no matching FIELD in
		// the cached definitions. For example, cache fields {A, B} and report keys {A, C} stop at
		// C and force a fresh reportItem fetch instead of building rows from the stale cache.
		boolean isHave = false;
		if(!ValueUtil.isEmpty(MainApplication.getInstance().reportList)){
			List<String> strList = new ArrayList<String>();
			for(ReportItemEntity entity: MainApplication.getInstance().reportList){
				strList.add(entity.getFIELD());
			}
			Map<String, String> itemMap = item.getREPORT_ITEM();
			for (String key : itemMap.keySet()) {
				int index = strList.indexOf(key);
				if(index==-1){
					isHave = true;
					break;
				}
			}
			if(isHave){
				reportItem();
			}else{
				zuData();
			}
		}else{
			reportItem();
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                                    int position, long id) {  
            	// Position 0 is the header and positions beyond list.size() are the footer; both
            	// are ignored.
            	if(position-1<list.size()&&position>0){
            		ReportWordEntity entity = list.get(position-1);
            		// Both the title row and the description row right after it flip their hidden
            		// flag. zuData created them with the same value, so they open and close
            		// together.
            		if("0".equals(entity.getAdapterType())){
            			ReportWordEntity model1 =list.get(position-1);
            			model1.setHidden(!model1.isHidden());
            			list.set(position-1, model1);
            			ReportWordEntity model2 =list.get(position);
            			model2.setHidden(!model2.isHidden()?true:false);
            			list.set(position, model2);
            			adapter.notifyDataSetChanged(list);
            		}else if("2".equals(entity.getAdapterType())){
            			
            		}else if("3".equals(entity.getAdapterType())&&entity.getImages().length>0){
            			String[] urls = new String[entity.getImages().length];
            			for(int i=0; i<urls.length; i++){
            				urls[i] = item.getREPORT_IMAGE_URL()+entity.getImages()[i];
            			}
            			Intent intent = new Intent(OrderDetailReportNewActivity.this, ImagePagerActivity.class);
            			intent.putExtra("image_urls", urls);
            			intent.putExtra("image_index", 0);
            			intent.putExtra("title", vinTextView.getText());
            			intent.putExtra("content", entity.getContent());
            			startActivity(intent);
            		}
            	}
            }  
       }); 
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// fuLayout appears once the header has scrolled away (first visible position 1 or
				// more). While the header is visible it is INVISIBLE, which still keeps its space
				// in the layout.
				if(listView.getFirstVisiblePosition()>=1){
					fuLayout.setVisibility(View.VISIBLE);
				}else{
					fuLayout.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		String isFirst = PreferenceManager.getString("USERNAME",
				 "IS_FIRST");
		// The tip screen opens only while IS_FIRST is empty. The flag is written right after
		// launching it, so later visits skip it.
		if(ValueUtil.isStrEmpty(isFirst)){
			Intent intent = new Intent(this, ReportNewTipActivity.class);
			startActivityForResult(intent, 1);
			PreferenceManager.saveString("USERNAME",
					 "IS_FIRST","1");
		}
		// 获取分享链接
		getOrderShairUrl(0);
	}
	
	/**
	 * Appends, without clearing list, oneList or itemList: a title and a description row for each
	 * report item key, an optional recall pair, a header counting all raw records, then every
	 * record marked type "3".
	 */
	public void zuData(){
		Map<String, String> itemMap = item.getREPORT_ITEM();
		for (String key : itemMap.keySet()) {
			String value = itemMap.get(key);
			itemList.add(zuItem(key, value));
		}
		
		// 整合参数
		for(TitleModel model: itemList){
			ReportWordEntity entity1 = new ReportWordEntity();
			entity1.setContent(model.getTitle());
			entity1.setStatus(model.getStatus());
			entity1.setHidden(true);
			entity1.setAdapterType("0");
			list.add(entity1);
			oneList.add(entity1);
			
			ReportWordEntity entity2 = new ReportWordEntity();
			entity2.setContent(model.getContent());
			entity2.setHidden(true);
			entity2.setAdapterType("1");
			list.add(entity2);
			oneList.add(entity2);
		}
		// A recall notice is added as a pair with status "1", in the same shape as an abnormal
		// item.
		if(ValueUtil.isStrNotEmpty(item.getRECALL_INFO())){
			ReportWordEntity entity1 = new ReportWordEntity();
			entity1.setContent("此车在召回范围内");
			entity1.setStatus("1");
			entity1.setHidden(true);
			entity1.setAdapterType("0");
			list.add(entity1);
			oneList.add(entity1);
			
			ReportWordEntity entity2 = new ReportWordEntity();
			entity2.setContent(item.getRECALL_INFO());
			entity2.setHidden(true);
			entity2.setAdapterType("1");
			list.add(entity2);
			oneList.add(entity2);
		}
		
		// The header and records are not added to oneList, so changeReportState can replace this
		// section while keeping the pairs above.
		ReportWordEntity entity = new ReportWordEntity();
		entity.setContent("原始记录("+item.getREPORT_WORD().size()+")");
		entity.setAdapterType("2");
		list.add(entity);
		int num = 0;
		for(ReportWordEntity model: item.getREPORT_WORD()){
			model.setAdapterType("3");
			// Only the first raw record is flagged as first; three records become true, false,
			// false.
			if(num==0){
				model.setFirst(true);
			}else{
				model.setFirst(false);
			}
			num++;
			list.add(model);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds list from oneList plus a record section chosen by state. "1" keeps only records
	 * whose status is "1" under an abnormal-records header. Any other value shows every record
	 * under the original-records header. For example, 5 records with 2 of status "1" give a header
	 * counting 2, followed by those 2 records.
	 */
	public void changeReportState(String state){
		list.clear();
		list.addAll(oneList);
		if("1".equals(state)){
			List<ReportWordEntity> tmpList = new ArrayList<ReportWordEntity>();
			for(ReportWordEntity model: item.getREPORT_WORD()){
				if("1".equals(model.getStatus())){
					model.setAdapterType("3");
					tmpList.add(model);
				}
			}
			ReportWordEntity entity = new ReportWordEntity();
			entity.setContent("异常记录("+tmpList.size()+")");
			entity.setAdapterType("2");
			list.add(entity);
			list.addAll(tmpList);
		}else{
			ReportWordEntity entity = new ReportWordEntity();
			entity.setContent("原始记录 ("+item.getREPORT_WORD().size()+")");
			entity.setAdapterType("2");
			list.add(entity);
			for(ReportWordEntity model: item.getREPORT_WORD()){
				model.setAdapterType("3");
				list.add(model);
			}
		}
		adapter.notifyDataSetChanged(list);
	}
	
	/**
	 * Finds the definition whose FIELD equals key. Value "0" picks the normal title and
	 * description and any other value picks the abnormal ones. A non-empty per-key text in
	 * REPORT_ITEM_DES replaces the description. With no matching FIELD, the model comes back with
	 * no title, content or status set.
	 */
	public TitleModel zuItem(String key, String value){
		TitleModel model = new TitleModel();
		for(ReportItemEntity entity: MainApplication.getInstance().reportList){
			if(entity.getFIELD().equals(key)){
				model.setStatus(value);
				if("0".equals(value)){
					model.setTitle(entity.getTITLE_NORMAL());
					model.setContent(entity.getDESCRIPTION_NORMAL());
					if(ValueUtil.isNotEmpty(item.getREPORT_ITEM_DES())&&ValueUtil.isStrNotEmpty((String) item.getREPORT_ITEM_DES().get(key)))model.setContent((String) item.getREPORT_ITEM_DES().get(key));
				}else{
					model.setTitle(entity.getTITLE_ABNORMAL());
					model.setContent(entity.getDESCRIPTION_ABNORMAL());
					if(ValueUtil.isNotEmpty(item.getREPORT_ITEM_DES())&&ValueUtil.isStrNotEmpty((String) item.getREPORT_ITEM_DES().get(key)))model.setContent((String) item.getREPORT_ITEM_DES().get(key));
				}
				break;
			}
		}
		return model;
	}
	
	/**
	 * On response code "0" the fetched definitions replace the application-wide reportList, and
	 * then zuData builds the rows. Other codes are only logged and failures are ignored, so in
	 * those cases no report rows are added.
	 */
	public void reportItem(){
		MapParams mapParams = new MapParams();
		NetworkRequest request = new NetworkRequest(this);
		request.mapRequest("wukong.report_item", mapParams.toMap(),
				ReportItemRootEntity.class, 0, 0, new ResultListener() {

					@Override
					public void onSucess(Object result) {
						ReportItemRootEntity rootEntity = (ReportItemRootEntity) result;
						if ("0".equals(rootEntity.getRESPCODE())) {
							MainApplication.getInstance().reportList =
									rootEntity.getRESULT();
							zuData();
						} else {
							LogFactory.e(TAG, "获取项目信息失败");
						}
					}

					@Override
					public void onFail(Object errcode) {
					}

					@Override
					public void onFinally() {
					}
				});
	}
	
	/** 获取订单分享链接，type 为 1 时获取后弹出更多菜单 */
	public void getOrderShairUrl(final int type) {
		// type is also passed as both numeric options of mapRequest. Only type 1 stores the URL
		// and opens the menu, so with type 0 a successful response is not kept.
		MapParams mapParams = new MapParams();
		mapParams.put("ORDER_ID", item.getORDER_ID()).put("USER_ID", MainApplication.getInstance().userId);
		NetworkRequest request = new NetworkRequest(this);
		request.mapRequest("wukong.get_order_share_url", mapParams.toMap(),
				OrderShairRootEntity.class, type, type, new ResultListener() {

					@Override
					public void onSucess(Object result) {
						OrderShairRootEntity entity = (OrderShairRootEntity) result;
						if ("0".equals(entity.getRESPCODE())) {
							if(type==1){
								orderUrl = entity.getRESULT().getURL();
								showMoreView();
							}
						} else {
							LogFactory.e(TAG, "获取信息失败");
						}
					}

					@Override
					public void onFail(Object errcode) {
					}

					@Override
					public void onFinally() {
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back and returns true, so the key is treated as consumed and not passed to
		// the superclass.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			LogFactory.e("OrderDetailActivity", "====="+ this);
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nav_btn) {
			finish();
		} else if (v.getId() == R.id.lineLayout2) {
			// 跳转车型
			if (ValueUtil.isStrNotEmpty(item.getCAR_IDENTIFIER())) {
				Intent intent = new Intent(this, CarStyleActivity.class);
				intent.putExtra("vin", item.getCAR_IDENTIFIER());
				startActivity(intent);
			}
		}  else if (v.getId() == R.id.lineLayout3) {
			// 跳转地区
			Intent intent = new Intent(this, SearchQianMainActivity.class);
			intent.putExtra("qian", item.getEFFLUENT_STANDARD());
			startActivity(intent);
		} else if (v.getId() == R.id.vinLayout) {
			// 查看证件图片
			if(ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())){
				String[] urls = new String[1];
				urls[0] = item.getCARD_IMAGE();
				Intent intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", 0);
				intent.putExtra("title", vinTextView.getText());
				startActivity(intent);
			}
		}  else if (v.getId() == R.id.more_btn) {
			// A cached URL opens the menu straight away; otherwise the menu opens only after a
			// fetch with type 1 succeeds.
			if(ValueUtil.isStrNotEmpty(orderUrl)){
				showMoreView();
			}else{
				getOrderShairUrl(1);
			}
		}  else if (v.getId() == R.id.breakLayout3) {
			// user_id is the MD5 of the user id. The token is the concatenation of user_id and
			// user_from, encrypted through Security.encrypt and then URL-encoded for the query
			// string. If encoding throws, token keeps its last assigned value.
			String user_id = EncryptUtil.encryptMD5(MainApplication.getInstance().userId);
			String user_from = "YOUR_USER_FROM";
			String token = "";
			try {
				String key = "YOUR_TOKEN_KEY";
				String content = user_id+user_from;
				token = Security.encrypt(content, key);
				token = URLEncoder.encode(token, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String url = "https://wap.cx580.com/illegal?user_id="+user_id+"&user_from="+user_from+"&token="+token;
			// Logs the URL only up to the token parameter, so the token itself is not written to
			// the log.
			LogFactory.e("url", "====="+url.substring(0, url.indexOf("&token=")));
			Intent intent = new Intent(this, AdWebActivity.class);
			intent.putExtra("TITLE", "违章查询");
			intent.putExtra("URL", url);
			startActivity(intent);
		} 
	}

	/**
	 * Index 0 opens feedback, 1 to 3 share through shair with the same number, and 4 copies
	 * orderUrl to the clipboard; other indexes do nothing.
	 */
	private void showMoreView() {
		ReportMorePopupWindow popWindow = new ReportMorePopupWindow(this) {

			@Override
			public void viewClick(int index) {
				if(index==0){// 反馈
					FeedbackAPI.openFeedbackActivity();
				}else if(index==1){// 微信好友
					shair(1);
				}else if(index==2){// 微信朋友圈
					shair(2);
				}else if(index==3){// QQ
					shair(3);
				}else if(index==4){// 复制链接
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = ClipData.newPlainText("simple_text", orderUrl);
					cm.setPrimaryClip(clipData);
					showMessage("复制成功");
				}
			}
		};
		popWindow.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onLongClick(View v) {
		// Copies the result description to the clipboard. Returning false leaves the long click
		// unconsumed.
		newPlainText = ClipData
				.newPlainText("simple_text", resultTextView.getText().toString());
		mMnamager.setPrimaryClip(newPlainText);
		
		showMessage("复制成功");
		return false;
	}
	
	// 1 微信好友 2 微信圈 3 QQ
	private void shair(int type) {
		// Shares a fixed title built from the car name, a fixed text and the launcher icon. type
		// chooses the platform, and any value outside 1 to 3 keeps the initial default.
		final String title = item.getCAR_SALES_NAME()+" | 汽车历史报告 | 大圣来了";
		final String content = "二手车交易必查！极速识别调表、火烧、水淹、事故车。";
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		SHARE_MEDIA platform=SHARE_MEDIA.WEIXIN;
		if(type==1){
			platform = SHARE_MEDIA.WEIXIN;
		}else if(type==2){
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
		}else if(type==3){
			platform = SHARE_MEDIA.QQ;
		}
		  UMShareListener listener = new UMShareListener() {
		        @Override
		        public void onResult(SHARE_MEDIA platform) {
		        	showMessage("分享成功");
		        }

		        @Override
		        public void onError(SHARE_MEDIA platform, Throwable t) {
		        	showMessage("分享失败");
		        }

		        @Override
		        public void onCancel(SHARE_MEDIA platform) {
		        	showMessage("取消了分享");
		        }
		    };
		// orderUrl is the link target; shair is reached only from the more menu, which opens after
		// orderUrl has been checked or set.
		new ShareAction(this).setPlatform(platform).setCallback(listener).withTitle(title).withText(content).withMedia(image).withTargetUrl(orderUrl).share();
	}

}
