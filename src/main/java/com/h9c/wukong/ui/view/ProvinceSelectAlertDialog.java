/*
 * Shows a full-screen dialog for picking a province and then one of its cities from a
 * CityRootEntity, and reports the choice through OnPositiveButtonClickListener. DialogBuilder
 * inflates the layout and binds its views; create() wires the three buttons and sizes the content,
 * and build() returns the dialog. Province and city lists open in a SpinnerPopupWindow anchored to
 * the tapped button, whose changeState callback updates the button text and the static selModel.
 * The data in areaEntity and the chosen city in selModel are static, so
 * ProvinceSelectAlertDialog(context, areaEntity) must be constructed before create() is used.
 */
package com.h9c.wukong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseFragmentActivity;
import com.h9c.wukong.model.TitleModel;
import com.h9c.wukong.model.authcity.CityEntity;
import com.h9c.wukong.model.authcity.CityRootEntity;
import com.h9c.wukong.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple dialog with customized layout
 *
 */
public class ProvinceSelectAlertDialog extends Dialog{
	/**
	 * These fields are static, so every instance shares them; a new dialog clears selModel.
	 */
	static SpinnerPopupWindow managerPopWindow;
	private static Context mContext;
	static TitleModel selModel;
	static CityRootEntity areaEntity;
	public ProvinceSelectAlertDialog(Context context, CityRootEntity areaEntity) {
		super(context, R.style.SimpleDialog);
		this.mContext = context;
		this.areaEntity = areaEntity;
		selModel = null;
	}
	
	/**
	 * Used by DialogBuilder.create; unlike the other constructor, it leaves mContext, areaEntity
	 * and selModel as they are.
	 */
	public ProvinceSelectAlertDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Both values are truncated to whole pixels and passed straight to the window, so 320.9 by
	 * 480.2 becomes 320 by 480.
	 */
	public void setLayout(double widthRation, double heightRation) {
		int width = (int) (widthRation);
		int height = (int) (heightRation);
		getWindow().setLayout(width, height);
	}
	public interface OnPositiveButtonClickListener {
		/**
		 * first is the province button's text, and second is the selected city's content, which
		 * for city entries equals its title.
		 */
		void onClick(View view, Dialog dialog, String first, String second);
	}

	public static class DialogBuilder {

		private static final int DEFAULT_STYLE = R.style.SimpleDialog;
		@InjectView(R.id.submitButton)
		Button submitButton;
		@InjectView(R.id.provinceButton)
		Button provinceButton;
		@InjectView(R.id.cityButton)
		Button cityButton;
		@InjectView(R.id.arrImage2)
		ImageView arrImage2;
		@InjectView(R.id.arrImage1)
		ImageView arrImage1;
		
		OnPositiveButtonClickListener mlistener;
		ProvinceSelectAlertDialog mDialog;
		Context mContext;
		private View mCustomView;
		/**
		 * create() replaces the dialog passed in, so that dialog matters only for setCancelable
		 * calls made before create.
		 */
		public DialogBuilder(Context context, ProvinceSelectAlertDialog dialog) {
			mContext = context;
			mDialog = dialog;
			initCustomLayout();
		}


		public void initCustomLayout() {
			mCustomView = LayoutInflater.from(mContext).inflate(R.layout.province_dialog_layout, null);
			// Fills the @InjectView fields from the inflated layout; create() relies on all five
			// being set.
			ButterKnife.inject(this, mCustomView);
		}
		
		public void setCancelable(boolean bool) {
			mDialog.setCancelable(bool);
		}

		
		public DialogBuilder setOnPositiveButtonclickListener(OnPositiveButtonClickListener listener){
			mlistener = listener;
			return this;
		}

		
		public DialogBuilder create(){
			// The new dialog uses the theme constructor, so areaEntity and selModel still come
			// from the last dialog built with the other constructor.
			mDialog = new ProvinceSelectAlertDialog(mContext,DEFAULT_STYLE);
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mContext must be a BaseFragmentActivity for the message cast, and once a
					// city is selected, mlistener must already be set because it is called without
					// a null check.
					if(ValueUtil.isEmpty(selModel)){
						((BaseFragmentActivity)mContext).showMessage("请选择省市");
					}else{
						mlistener.onClick(v, mDialog,provinceButton.getText().toString(), selModel.getContent());
						mDialog.cancel();
						
					}
				}
			});
			provinceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Provinces get only a title; the city entries below get both title and
					// content.
					List<TitleModel> province = new ArrayList<TitleModel>();
					for (CityEntity cityEntity : areaEntity.getRESULT()){
						TitleModel titleModel = new TitleModel();
						titleModel.setTitle(cityEntity.getPROVINCE());
						province.add(titleModel);
					}
					managerPopWindow = new SpinnerPopupWindow(mContext, provinceButton) {
						@Override
						public void changeState(TitleModel model) {
							// Choosing a province clears the city choice and resets the city
							// button, so submit requires picking a city again.
							selModel = null;
							cityButton.setText("选择城市");
							provinceButton.setText(model.getTitle());
							provinceButton.setTextColor(mContext.getResources().getColor(R.color.btn_blue_bg));
							arrImage1.setImageResource(R.drawable.arrow_blue);
						}

					};
					managerPopWindow.setDataSource(province);
					managerPopWindow.show();
				}
			});

			cityButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String province = provinceButton.getText().toString();
					// While the province button still shows its initial placeholder text, no
					// province has been chosen; any other text is used to find the matching
					// entities.
					if("选择省份".equals(province)){
						((BaseFragmentActivity)mContext).showMessage("请选择省份");
					}else{
						String pro = provinceButton.getText().toString();
						List<TitleModel> city = new ArrayList<TitleModel>();
						for (CityEntity cityEntity : areaEntity.getRESULT()){
							// Matches by exact province name. If several entities share the name,
							// their cities are combined, and if none matches, the list is empty.
							if(cityEntity.getPROVINCE().equals(pro)){
								for(String citStry:cityEntity.getCITIES()){
									TitleModel titleModel = new TitleModel();
									titleModel.setTitle(citStry);
									titleModel.setContent(citStry);
									city.add(titleModel);
								}
							}
						}
						managerPopWindow = new SpinnerPopupWindow(mContext, cityButton) {
							@Override
							public void changeState(TitleModel model) {
								// Only this callback makes selModel non-null, and that is what
								// lets submit succeed.
								selModel = model;
								cityButton.setText(model.getTitle());
								cityButton.setTextColor(mContext.getResources().getColor(R.color.btn_blue_bg));
								arrImage2.setImageResource(R.drawable.arrow_blue);
							}

						};
						managerPopWindow.setDataSource(city);
						managerPopWindow.show();
					}
				}
			});
			DisplayMetrics metric = new DisplayMetrics();  
			// The metrics come from the new dialog's display, and their pixel size becomes the
			// content's layout size below.
			mDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);  
			// The content is exactly the size of the screen.
			int width = metric.widthPixels;
			int height = metric.heightPixels;
			ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(width,height );
			mDialog.setContentView(mCustomView, lParams);
			return this;
		}
		
		public ProvinceSelectAlertDialog build() {
			return mDialog;
		}
	}
}
