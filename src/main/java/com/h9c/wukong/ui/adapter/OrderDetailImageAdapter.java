/*
 * Binds ReportWordEntity rows to one of four row layouts chosen by each entity's adapter type: a
 * section title with status and you/xia icons (0), a text block that can be hidden (1), a layout
 * with nothing bound to it (2), and a row of up to three images loaded with Picasso (3). The
 * constructor reads the screen width once, and getView uses it to size the image cells when that
 * layout is inflated. getView builds a holder and stores it as the view tag when no view is
 * recycled, or reads it back from a recycled view, then binds in a second pass keyed on the same
 * type. The holder fields are shared across calls, so each call reassigns the holder for its type
 * before binding.
 */
package com.h9c.wukong.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h9c.wukong.R;
import com.h9c.wukong.model.orderdetail.ReportWordEntity;
import com.h9c.wukong.utils.PhoneUtil;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailImageAdapter extends ArrayListAdapter<ReportWordEntity> {

	private Context context;
	private ViewHolder1 holder1;
	private ViewHolder2 holder2;
	private ViewHolder3 holder3;
	private View.OnClickListener listener;
	/**
	 * Screen width in pixels, set only in the constructor, so a later change in display width does
	 * not reach it.
	 */
	int mScreenWidth;

	public OrderDetailImageAdapter(Context context, List<ReportWordEntity> dataList,View.OnClickListener listener) {
		super(dataList);
		this.context = context;
		this.listener = listener;
		// Reads the default display's metrics through WindowManager, so the context must be able
		// to supply WINDOW_SERVICE.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
	}
	
	@Override
	public int getItemViewType(int position) {
		ReportWordEntity entity = getData(position);
		// The adapter type string is parsed as an int, and a non-numeric value throws
		// NumberFormatException; ListView needs the result to be from 0 to 3 to match
		// getViewTypeCount.
		return Integer.parseInt(entity.getAdapterType());
	}
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		// New views are built only when ListView has no recycled view of this type; each holder
		// goes into the view tag so the else branch can fetch it without repeating the
		// findViewById lookups.
		if (convertView == null) {
			if (type == 0) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout1, null);
				holder1.title =  (TextView)convertView.findViewById(R.id.titleTextView);
				holder1.staImageView = (ImageView)convertView.findViewById(R.id.staImageView);
				holder1.youxiaImageView = (ImageView)convertView.findViewById(R.id.youxiaImageView);
				convertView.setTag(holder1);
			}else if (type == 1) {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout2, null);
				holder2.contentLine = (LinearLayout)convertView.findViewById(R.id.contentLayout);
				holder2.contentTextView = (TextView)convertView.findViewById(R.id.contentTextView);
				convertView.setTag(holder2);
			}else if (type == 2) {
				// This layout gets no holder and nothing in it is bound later, so a recycled type
				// 2 row is returned as it is.
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout6, null);
			}else if (type == 3) {
				holder3 = new ViewHolder3();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_layout5, null);
				holder3.imageView1  = (ImageView)convertView.findViewById(R.id.imageView1);
				holder3.imageView2  = (ImageView)convertView.findViewById(R.id.imageView2);
				holder3.imageView3  = (ImageView)convertView.findViewById(R.id.imageView3);
				LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) holder3.imageView1.getLayoutParams();
				// Each cell is a third of the screen width after removing 25dp. If the width is
				// 1080 and dip2px returns 70, the height is (1080 - 70) / 3 = 336, with integer
				// division dropping the remainder. This runs only on inflation, so recycled rows
				// keep the height they already have.
				linearParams1.height = (mScreenWidth-PhoneUtil.dip2px(context, 25))/3;
				holder3.imageView1.setLayoutParams(linearParams1);
				LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) holder3.imageView2.getLayoutParams();
				linearParams2.height = (mScreenWidth-PhoneUtil.dip2px(context, 25))/3;
				holder3.imageView2.setLayoutParams(linearParams2);
				LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) holder3.imageView3.getLayoutParams();
				linearParams3.height = (mScreenWidth-PhoneUtil.dip2px(context, 25))/3;
				holder3.imageView3.setLayoutParams(linearParams3);
				convertView.setTag(holder3);
			}
		} else {
			if (type == 0) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else if (type == 1) {
				holder2 = (ViewHolder2) convertView.getTag();
			} else if (type == 3) {
				holder3 = (ViewHolder3) convertView.getTag();
			}
		}
		
		// getItem returns Object, so the entity is cast back; the type checks below decide which
		// cached holder receives it.
		ReportWordEntity orderEntity = (ReportWordEntity) getItem(position);
		if (type == 0) {
			holder1.title.setText(orderEntity.getContent());
			// Status "0" shows the checked icon, and any other value, including null, shows the
			// exception icon.
			if ("0".equals(orderEntity.getStatus())) {
				holder1.staImageView.setImageResource(R.drawable.checked);
			}else {
				holder1.staImageView.setImageResource(R.drawable.exception);
			}
			// When isHidden is true the you icon is shown, otherwise xia; type 1 rows read the
			// same flag to hide their content.
			if (orderEntity.isHidden()) {
				holder1.youxiaImageView.setImageResource(R.drawable.you);
			}else {
				holder1.youxiaImageView.setImageResource(R.drawable.xia);
			}
		}else if (type == 1){
			// GONE rather than INVISIBLE removes the block's space entirely while isHidden is
			// true.
			holder2.contentLine.setVisibility(orderEntity.isHidden()?View.GONE:View.VISIBLE);
			holder2.contentTextView.setText(orderEntity.getContent());
		}else if (type == 3) {
			// Each ImageView carries its entity tag value, so the shared listener can read it back
			// with getTag on the clicked view.
			holder3.imageView1.setTag(Integer.valueOf(orderEntity.getTag1()));
			holder3.imageView2.setTag(Integer.valueOf(orderEntity.getTag2()));
			holder3.imageView3.setTag(Integer.valueOf(orderEntity.getTag3()));
			// Only a non-empty URL is loaded and made clickable. The else branch clears the
			// listener and uses INVISIBLE, so a recycled cell neither keeps an earlier row's click
			// handler nor gives up its space in the row.
			if (ValueUtil.isStrNotEmpty(orderEntity.getImageUrl1())) {
				Picasso.with(context).load(orderEntity.getImageUrl1()).into(holder3.imageView1);
				holder3.imageView1.setOnClickListener(listener);
				holder3.imageView1.setVisibility(View.VISIBLE);
			}else {
				holder3.imageView1.setOnClickListener(null);
				holder3.imageView1.setVisibility(View.INVISIBLE);
			}
			if (ValueUtil.isStrNotEmpty(orderEntity.getImageUrl2())) {
				Picasso.with(context).load(orderEntity.getImageUrl2()).into(holder3.imageView2);
				holder3.imageView2.setOnClickListener(listener);
				holder3.imageView2.setVisibility(View.VISIBLE);
			}else {
				holder3.imageView2.setOnClickListener(null);
				holder3.imageView2.setVisibility(View.INVISIBLE);
			}
			if (ValueUtil.isStrNotEmpty(orderEntity.getImageUrl3())) {
				Picasso.with(context).load(orderEntity.getImageUrl3()).into(holder3.imageView3);
				holder3.imageView3.setOnClickListener(listener);
				holder3.imageView3.setVisibility(View.VISIBLE);
			}else {
				holder3.imageView3.setVisibility(View.INVISIBLE);
				holder3.imageView3.setOnClickListener(null);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Views of a type 0 title row, shared in shape with the report adapter's title row.
	 */
	private static class ViewHolder1 {

		TextView title;
		ImageView staImageView;
		ImageView youxiaImageView;
    }
	
	private static class ViewHolder2 {

		LinearLayout contentLine;
		TextView contentTextView;
    }
	
	/**
	 * The three image cells of a type 3 row; their heights are set once, when the row is inflated.
	 */
	private static class ViewHolder3 {

		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
    }

}
