/*
 * Shows one order's vehicle report. The header is filled from the ORDER_ITEM extra, the list holds
 * expandable report items, and result images appear three per row, loaded six at a time. onCreate
 * fills the header, then builds the rows through zuData if the shared report-item definitions in
 * MainApplication cover every key of the order's REPORT_ITEM map; otherwise it first fetches them
 * through reportItem. zuData turns each key into a title row and a content row via zuItem, adds
 * recall and marker rows, and calls loadImage; loadMore later rebuilds list from the saved oneList
 * plus a larger page of images. The more button fetches the share URL on first use, then opens a
 * popup for feedback, sharing or copying that URL.
 */
package com.h9c.wukong.ui.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.h9c.wukong.ui.SearchQianMainActivity;
import com.h9c.wukong.ui.adapter.OrderDetailImageAdapter;
import com.h9c.wukong.ui.imagepicker.ImagePagerActivity;
import com.h9c.wukong.ui.view.ReportMorePopupWindow;
import com.h9c.wukong.utils.CommonUtils;
import com.h9c.wukong.utils.LogFactory;
import com.h9c.wukong.utils.Security;
import com.h9c.wukong.utils.ValueUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 报告界面
 */
public class OrderDetailReportImageActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {
	/**
	 * Log tag used by the network callbacks and the image click handler.
	 */
	private String TAG = "OrderDetailReportActivity";
	@InjectView(R.id.more_btn)
	ImageButton moreBtn;
	private TextView timeTipTextView;
	private TextView resultTextView;
	private TextView koloTextView;

	private TextView countTextView;
	@InjectView(R.id.nav_btn)
	Button navButton;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.fuLayout)
	LinearLayout fuLayout;
	View bottomView;

	OrderDetailImageAdapter adapter;
	private List<TitleModel> itemList;
	/**
	 * Rows given to the adapter: title (type "0") and content (type "1") pairs, one marker row
	 * (type "2"), then image rows (type "3"). loadMore rebuilds it in place.
	 */
	private List<ReportWordEntity> list = new ArrayList<ReportWordEntity>();
	/**
	 * Every non-image row added by zuData, kept so loadMore can restore them before it appends a
	 * fresh set of image rows.
	 */
	private List<ReportWordEntity> oneList = new ArrayList<ReportWordEntity>();
	/**
	 * All image URLs for the order: the card image first if present, then each comma-separated
	 * RESULT_IMAGE entry. The indexes sent to the image pager point into this list.
	 */
	private List<String> imageList = new ArrayList<String>();
	/**
	 * The leading part of imageList that is currently shown; each loadMore adds up to pageSize
	 * more.
	 */
	private List<String> currImageList = new ArrayList<String>();
	private TextView titleTextView;
	private RelativeLayout lineLayout2;
	private RelativeLayout lineLayout3;
	private RelativeLayout lineLayout4;
	OrderDetailEntity item;
	private ClipboardManager mMnamager;
	private ClipData newPlainText;
	private boolean isHaveMore = false;
	private TextView qianTextView;
	private TextView vinTextView;
	private RelativeLayout vinLayout;
	private ImageView rIcon1;
	View.OnClickListener listener;
	View loadBottomView;
	int m_PageCount = 0;
	/**
	 * One-based page number; loadMore increments it before it computes where the next slice
	 * starts.
	 */
	int m_CurrentPage = 1;
	/**
	 * Images per page; 6 fills two rows of three.
	 */
	int pageSize = 6;
	/**
	 * Share URL for the order. It stays empty until getOrderShairUrl(1) succeeds, and the more
	 * button checks it to decide whether to fetch first.
	 */
	private String orderUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_report_new);
		ButterKnife.inject(this);
		itemList = new ArrayList<TitleModel>();

		// INVISIBLE hides fuLayout but still reserves its space in the layout.
		fuLayout.setVisibility(View.INVISIBLE);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View headerView = layoutInflater.inflate(
				R.layout.order_detail_report_image_top, null);
		// Because of the header, list position p maps to list index p - 1; the item click handler
		// relies on this offset.
		listView.addHeaderView(headerView);
		// Two footers are prepared. loadImage and loadMore attach loadBottomView while images
		// remain and bottomView once every image is shown.
		bottomView = layoutInflater.inflate(R.layout.order_detail_bottom, null);
		loadBottomView = layoutInflater.inflate(
				R.layout.order_detail_bottom_load, null);
		qianTextView = (TextView) headerView.findViewById(R.id.qianTextView);
		vinTextView = (TextView) headerView.findViewById(R.id.vinTextView);
		titleTextView = (TextView) headerView.findViewById(R.id.titleTextView);
		koloTextView = (TextView) headerView.findViewById(R.id.koloTextView);
		timeTipTextView = (TextView) headerView
				.findViewById(R.id.timeTipTextView);
		countTextView = (TextView) headerView
				.findViewById(R.id.detailCountTextView);
		resultTextView = (TextView) headerView
				.findViewById(R.id.descriptTextView);
		TextView resDesTextView = (TextView) bottomView
				.findViewById(R.id.resDesTextView);
		lineLayout2 = (RelativeLayout) headerView
				.findViewById(R.id.lineLayout2);
		lineLayout3 = (RelativeLayout) headerView
				.findViewById(R.id.lineLayout3);
		lineLayout4 = (RelativeLayout) headerView
				.findViewById(R.id.lineLayout4);
		vinLayout = (RelativeLayout) headerView.findViewById(R.id.vinLayout);
		rIcon1 = (ImageView) headerView.findViewById(R.id.rIcon1);
		// The launching intent must carry an ORDER_ITEM extra; every later method reads item.
		item = (OrderDetailEntity) getIntent().getExtras().get("ORDER_ITEM");

		LogFactory.e("tag", "======" + item.getREPORT_WORD().size());

		if (!ValueUtil.isEmpty(MainApplication.getInstance().mainTipEntity)) {
			resDesTextView.setText(MainApplication.getInstance().mainTipEntity
					.getCONTENT());
		}

		if (ValueUtil.isStrNotEmpty(item.getEFFLUENT_STANDARD())) {
			qianTextView.setText("可迁入地区（" + item.getEFFLUENT_STANDARD() + "）");
		}
		titleTextView.setText(item.getCAR_SALES_NAME());
		countTextView.setText(item.getACCIDENT_NUMBER());
		resultTextView.setText(item.getRESULT_DESCRIPT());
		// With an engine number, the VIN and engine number are joined by " | "; without one, only
		// the VIN is shown, with a label.
		if (ValueUtil.isStrNotEmpty(item.getCAR_ENGINE_NUMBER())) {
			vinTextView.setText(item.getCAR_IDENTIFIER() + " | "
					+ item.getCAR_ENGINE_NUMBER());
		} else {
			vinTextView.setText("车架号（VIN）:" + item.getCAR_IDENTIFIER());
		}

		timeTipTextView.setText(item.getLAST_TIME());
		koloTextView.setText(item.getTOTAL_DISTANCE() + "公里");
		countTextView.setText(item.getACCIDENT_NUMBER());
		// Zero accidents shows in black; any other count keeps the layout's colour.
		if ("0".equals(item.getACCIDENT_NUMBER())) {
			countTextView.setTextColor(getResources().getColor(R.color.black));
		}
		mMnamager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		resultTextView.setOnLongClickListener(this);
		navButton.setOnClickListener(this);
		lineLayout2.setOnClickListener(this);
		lineLayout3.setOnClickListener(this);
		lineLayout4.setOnClickListener(this);
		moreBtn.setOnClickListener(this);

		// Without a card image, the arrow icon is hidden and vinLayout gets no click listener, so
		// tapping it does nothing.
		if (ValueUtil.isStrEmpty(item.getCARD_IMAGE())) {
			rIcon1.setVisibility(View.GONE);
		} else {
			vinLayout.setOnClickListener(this);
		}
		// Each thumbnail's tag is its index into imageList. Tapping one opens the pager over all
		// of imageList, not only the loaded page, starting at that index.
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = Integer.parseInt(v.getTag().toString());
				LogFactory.e(TAG, "---点击了图片---" + index);
				String[] urls = new String[imageList.size()];
				for (int i = 0; i < imageList.size(); i++) {
					urls[i] = imageList.get(i);
				}
				Intent intent = new Intent(OrderDetailReportImageActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", index);
				intent.putExtra("title", vinTextView.getText());
				intent.putExtra("content", item.getRESULT_DESCRIPT());
				intent.putExtra("count", imageList.size());
				startActivity(intent);
			}
		};
		adapter = new OrderDetailImageAdapter(this, list, listener);
		listView.setAdapter(adapter);
		// Cached definitions are reused only when they contain every key of REPORT_ITEM. For
		// example, order keys {A, B} against cached fields {A} find B missing, so the definitions
		// are fetched again before any rows are built.
		if (ValueUtil.isEmpty(MainApplication.getInstance().reportList)) {
			reportItem();
		} else {
			List<String> strList = new ArrayList<String>();
			for (ReportItemEntity entity : MainApplication.getInstance().reportList) {
				strList.add(entity.getFIELD());
			}
			// 报告项中有未知字段时重新获取项目信息
			boolean isHave = false;
			Map<String, String> itemMap = item.getREPORT_ITEM();
			Iterator<String> it = itemMap.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				int index = strList.indexOf(key);
				if (index == -1) {
					isHave = true;
					break;
				}
			}
			if (isHave) {
				reportItem();
			} else {
				zuData();
			}
		}

		// Only title rows (type "0") react. Position p is list index p - 1, and the content row
		// right after it, at index p, is toggled as well, so a title and its content open and
		// close together. The bounds check skips the header at position 0 and any position past
		// the rows.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position - 1 < list.size() && position > 0) {
					if ("0".equals(list.get(position - 1).getAdapterType())) {
						ReportWordEntity model1 = list.get(position - 1);
						model1.setHidden(!model1.isHidden());
						list.set(position - 1, model1);

						ReportWordEntity model2 = list.get(position);
						model2.setHidden(model2.isHidden() ? false : true);
						list.set(position, model2);
						adapter.notifyDataSetChanged(list);
					}
				}
			}
		});
		// Requested with type 0, for which the success handler does nothing further; orderUrl
		// stays empty until the more button requests type 1.
		getOrderShairUrl(0);
	}

	/**
	 * Fetches report-item definitions with no parameters. On RESPCODE "0" it replaces the shared
	 * MainApplication.reportList and calls zuData; on any other code it only logs, so no rows are
	 * built. Failure and completion callbacks do nothing.
	 */
	public void reportItem() {
		MapParams mapParams = new MapParams();
		NetworkRequest request = new NetworkRequest(this);
		request.mapRequest("wukong.report_item",
				mapParams.toMap(), ReportItemRootEntity.class, 0, 0,
				new ResultListener() {
					@Override
					public void onSucess(Object t) {
						ReportItemRootEntity rootEntity = (ReportItemRootEntity) t;
						if ("0".equals(rootEntity.getRESPCODE())) {
							MainApplication.getInstance().reportList = rootEntity
									.getRESULT();
							zuData();
						} else {
							LogFactory.e(TAG, "获取项目信息失败");
						}

					}

					@Override
					public void onFail(Object t) {

					}

					@Override
					public void onFinally() {

					}
				});
	}

	/**
	 * type is passed as both int arguments of the request and also chooses the outcome: only type
	 * 1 stores the URL and opens the popup.
	 */
	public void getOrderShairUrl(int type) {
		MapParams mapParams = new MapParams();
		mapParams.put("ORDER_ID", item.getORDER_ID()).put("USER_ID",
				MainApplication.getInstance().userId);

		NetworkRequest request = new NetworkRequest(this);
		request.mapRequest("wukong.get_order_share_url",
				mapParams.toMap(), OrderShairRootEntity.class, type, type,
				new ResultListener() {
					@Override
					public void onSucess(Object t) {
						OrderShairRootEntity entity = (OrderShairRootEntity) t;
						if ("0".equals(entity.getRESPCODE())) {
							if (type == 1) {
								orderUrl = entity.getRESULT().getURL();
								showMoreView();
							}
						} else {
							LogFactory.e(TAG, "获取信息失败");
						}
					}

					@Override
					public void onFail(Object t) {

					}

					@Override
					public void onFinally() {

					}
				});
	}

	/**
	 * 组装数据
	 */
	public void zuData() {
		// Must run after reportList is loaded, since zuItem looks each key up there. Nothing here
		// clears list, oneList or itemList, so a second call would append duplicate rows.
		Map<String, String> itemMap = item.getREPORT_ITEM();
		Iterator<String> it = itemMap.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = itemMap.get(key);
			itemList.add(zuItem(key, value));
		}
		// Each model becomes two rows, both hidden at first: a title that carries the status, and
		// its content.
		for (TitleModel model : itemList) {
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

		// A non-empty RECALL_INFO adds one more title and content pair with status "1".
		if (ValueUtil.isStrNotEmpty(item.getRECALL_INFO())) {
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

		// A contentless type "2" row closes the text rows; it is also stored in oneList, so it
		// survives loadMore.
		ReportWordEntity entity1 = new ReportWordEntity();
		entity1.setAdapterType("2");
		list.add(entity1);
		oneList.add(entity1);

		loadImage();

	}

	/**
	 * Image rows and a footer are added only when RESULT_IMAGE is non-empty. A card image on its
	 * own still goes into imageList but gets no row here.
	 */
	public void loadImage() {
		if (ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())) {
			imageList.add(item.getCARD_IMAGE());
		}

		if (ValueUtil.isStrNotEmpty(item.getRESULT_IMAGE())) {
			String[] img = item.getRESULT_IMAGE().split(",");

			for (String imageUrl : img) {
				imageList.add(imageUrl);
			}

			m_PageCount = (int) Math.ceil(imageList.size() / pageSize) + 1;

			// The first page takes min(pageSize, size): 8 images give end 6, while 4 images give
			// end 4.
			int end;
			if (pageSize > imageList.size()) {
				end = imageList.size();
			} else {
				end = pageSize;
			}

			for (int i = 0; i < end; i++) {
				currImageList.add(imageList.get(i));
			}

			// 每行三张图片
			for (int i = 0; i < (currImageList.size() - 1) / 3 + 1; i++) {
				ReportWordEntity entity1 = new ReportWordEntity();
				entity1.setAdapterType("3");
				if (currImageList.size() > i * 3) {
					entity1.setImageUrl1(currImageList.get(i * 3));
					entity1.setTag1(i * 3);
				}
				if (currImageList.size() > i * 3 + 1) {
					entity1.setImageUrl2(imageList.get(i * 3 + 1));
					entity1.setTag2(i * 3 + 1);
				}
				if (currImageList.size() > i * 3 + 2) {
					entity1.setImageUrl3(currImageList.get(i * 3 + 2));
					entity1.setTag3(i * 3 + 2);
				}
				list.add(entity1);
			}
			// 设置底部加载更多
			if (currImageList.size() < imageList.size()) {
				listView.addFooterView(loadBottomView);
			} else {
				listView.addFooterView(bottomView);
			}
		}
		// 更新界面
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Example for page 2: start is 6 and end is min(11, size - 1). With 8 images, end is 7, so
		// indexes 6 and 7 are added.
		m_CurrentPage++;
		int start = (m_CurrentPage - 1) * pageSize;

		int end;
		if (pageSize + start - 1 > imageList.size() - 1) {
			end = imageList.size() - 1;
		} else {
			end = pageSize + start - 1;
		}

		for (int i = start; i <= end; i++) {
			currImageList.add(imageList.get(i));
		}
		// Rows are rebuilt from oneList, and all image rows are recomputed from the whole
		// currImageList, so rows from earlier pages are not duplicated.
		list.clear();
		list.addAll(oneList);
		for (int i = 0; i < (currImageList.size() - 1) / 3 + 1; i++) {
			ReportWordEntity entity1 = new ReportWordEntity();
			entity1.setAdapterType("3");
			if (currImageList.size() > i * 3) {
				entity1.setImageUrl1(currImageList.get(i * 3));
				entity1.setTag1(i * 3);
			}
			if (currImageList.size() > i * 3 + 1) {
				entity1.setImageUrl2(imageList.get(i * 3 + 1));
				entity1.setTag2(i * 3 + 1);
			}
			if (currImageList.size() > i * 3 + 2) {
				entity1.setImageUrl3(currImageList.get(i * 3 + 2));
				entity1.setTag3(i * 3 + 2);
			}
			list.add(entity1);
		}

		adapter.notifyDataSetChanged(list);
		// Both footers are removed before one is added back, so exactly one footer is attached
		// afterwards.
		listView.removeFooterView(loadBottomView);
		listView.removeFooterView(bottomView);
		if (currImageList.size() < imageList.size()) {
			listView.addFooterView(loadBottomView);
		} else {
			listView.addFooterView(bottomView);
		}
	}

	/**
	 * 组装项目信息
	 */
	public TitleModel zuItem(String field, String resultString) {
		// Uses the first definition whose FIELD equals the key. Status "0" picks the normal title
		// and description; any other value picks the abnormal ones. With no match, an empty model
		// is returned with no status set.
		TitleModel model = new TitleModel();
		for (ReportItemEntity entity : MainApplication.getInstance().reportList) {
			if (entity.getFIELD().equals(field)) {
				model.setStatus(resultString);
				if ("0".equals(resultString)) {
					model.setTitle(entity.getTITLE_NORMAL());
					model.setContent(entity.getDESCRIPTION_NORMAL());
				} else {
					model.setTitle(entity.getTITLE_ABNORMAL());
					model.setContent(entity.getDESCRIPTION_ABNORMAL());
				}
				break;
			}
		}
		return model;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the key; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View V) {
		switch (V.getId()) {
		case R.id.nav_btn:
			this.finish();
			break;
		// The car style screen opens only when a VIN exists.
		case R.id.lineLayout2:
			if (ValueUtil.isStrNotEmpty(item.getCAR_IDENTIFIER())) {
				Intent intent = new Intent(this, CarStyleActivity.class);
				intent.putExtra("vin", item.getCAR_IDENTIFIER());
				startActivity(intent);
			}
			break;
		case R.id.lineLayout3:
			Intent intent = new Intent(this, SearchQianMainActivity.class);
			intent.putExtra("qian", item.getEFFLUENT_STANDARD());
			startActivity(intent);
			break;
		// Builds a query URL from the user id and user-from value, plus a token. The token is the
		// two joined, passed to Security.encrypt with the key, then URL-encoded as UTF-8; it stays
		// empty if encoding throws. Only baseUrl, without the token, is logged.
		case R.id.lineLayout4:
			String userId = MainApplication.getInstance().userId;
			String userFrom = "YOUR_USER_FROM";
			String token = "";
			try {
				String secretKey = "YOUR_AES_KEY_16B";
				token = URLEncoder.encode(
						Security.encrypt(userId + userFrom, secretKey), "utf-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String baseUrl = "https://wap.cx580.com/illegal?user_id=" + userId
					+ "&user_from=" + userFrom;
			String url = baseUrl + "&token=" + token;
			LogFactory.e("url", "=====" + baseUrl);
			intent = new Intent(this, AdWebActivity.class);
			intent.putExtra("TITLE", "违章查询");
			intent.putExtra("URL", url);
			startActivity(intent);
			break;
		// Opens the pager on the card image alone, at index 0.
		case R.id.vinLayout:
			if (ValueUtil.isStrNotEmpty(item.getCARD_IMAGE())) {
				String[] urls = { item.getCARD_IMAGE() };
				intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("image_urls", urls);
				intent.putExtra("image_index", 0);
				intent.putExtra("title", vinTextView.getText());
				startActivity(intent);
			}
			break;
		// The first tap fetches the URL and the popup opens from the callback; later taps open it
		// directly.
		case R.id.more_btn:
			if (ValueUtil.isStrNotEmpty(orderUrl)) {
				showMoreView();
			} else {
				getOrderShairUrl(1);
			}
			break;
		// The next page loads only when a network is available; otherwise a message is shown.
		case R.id.loadMoreLayout:
			if (CommonUtils.hasAvailNetwork(this)) {
				loadMore();
			} else {
				showMessage("请检查网络连接是否正常");
			}
			break;
		}
	}

	/**
	 * 显示更多界面
	 */
	private void showMoreView() {
		// Popup index 0 opens feedback, indexes 1 to 3 share through shair, and index 4 copies
		// orderUrl to the clipboard. It is opened only after orderUrl has been assigned.
		ReportMorePopupWindow popWindow = new ReportMorePopupWindow(
				OrderDetailReportImageActivity.this) {
			@Override
			public void viewClick(int index) {
				if (index == 0) {
					FeedbackAPI.openFeedbackActivity();
				} else if (index == 1) {
					shair(index);
				} else if (index == 2) {
					shair(index);
				} else if (index == 3) {
					shair(index);
				} else if (index == 4) {
					ClipboardManager cm = (ClipboardManager) OrderDetailReportImageActivity.this
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// 将文本内容放到系统剪贴板里。
					ClipData cp = ClipData.newPlainText("simple_text", orderUrl);
					cm.setPrimaryClip(cp);// 加载进剪切板
					OrderDetailReportImageActivity.this.showMessage("复制成功");
				}
			}
		};
		popWindow.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.gc() only asks the runtime for a collection; it does not force one.
		System.gc();
	}

	/**
	 * Shares the car sales name as the title, fixed text, the launcher icon and orderUrl as the
	 * link. Index 1 maps to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ, and any other index keeps WEIXIN.
	 * The listener reports success, failure or cancel as a message.
	 */
	private void shair(int index) {
		String title = item.getCAR_SALES_NAME() + " | 汽车历史报告 | 车史速查";
		String content = "二手车交易必查！极速识别调表、火烧、水淹、事故车。";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		UMImage image = new UMImage(this, bitmap);

		SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;

		if (index == 1) {
			type = SHARE_MEDIA.WEIXIN;
		} else if (index == 2) {
			type = SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (index == 3) {
			type = SHARE_MEDIA.QQ;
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

		new ShareAction(this).setPlatform(type).setCallback(listener)
				.withTitle(title).withText(content).withMedia(image)
				.withTargetUrl(orderUrl).share();
	}

	@Override
	public boolean onLongClick(View v) {
		// Copies the report's description text. Returning false leaves the long click unconsumed,
		// so other handling of it can still run.
		newPlainText = ClipData.newPlainText("simple_text",
				resultTextView.getText().toString());
		mMnamager.setPrimaryClip(newPlainText);
		showMessage("复制成功");
		return false;
	}
}
