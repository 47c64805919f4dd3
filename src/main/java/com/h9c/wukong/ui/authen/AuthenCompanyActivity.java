/*
 * Collects the company part of a user's authentication: an area, a company or market name, an
 * address and a company photo, added to the identity, name, card number and card image path passed
 * in the intent. An identity containing 无店 switches the screen to a business-card photo and hides
 * the address row. Pressing next validates the inputs, then runs a chain of steps that pass their
 * results on through fields: a new card photo is uploaded first, a new company photo second, and
 * submitData then sends everything, using the URLs in the intent's authenEntity for photos that
 * were not picked again. The city list is fetched once on creation, and again on demand if that
 * first fetch has not filled it.
 */
package com.h9c.wukong.ui.authen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.Global;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.CommonInPacket;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.core.SafeAsyncTask;
import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.authcity.CityRootEntity;
import com.h9c.wukong.model.authen.AuthenInfoEntity;
import com.h9c.wukong.model.image.ImageEntity;
import com.h9c.wukong.model.image.ImageRootEntity;
import com.h9c.wukong.ui.view.AuthenSuccessAlertDialog;
import com.h9c.wukong.ui.view.PictureGetter;
import com.h9c.wukong.ui.view.ProvinceSelectAlertDialog;
import com.h9c.wukong.utils.Strings;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

public class AuthenCompanyActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.companyImageView) ImageView companyImageView; 
	@InjectView(R.id.comNameEditText) EditText comNameEditText;
	@InjectView(R.id.callLayout) RelativeLayout callLayout; 
	@InjectView(R.id.uploadButton) Button uploadButton;
	@InjectView(R.id.addressLayout) RelativeLayout addressLayout;
	@InjectView(R.id.addressEditText) EditText addressEditText;
	@InjectView(R.id.nav_btn) Button navBtn;
	@InjectView(R.id.comAreaEditText) EditText comAreaEditText;
	@InjectView(R.id.next_btn) Button nextBtn;
	@InjectView(R.id.tipTextView) TextView tipTextView;
	/**
	 * cardImage and companyImage hold local file paths of newly picked photos, while cardUrl and
	 * comUrl hold server URLs set by the uploads or copied from authenEntity; area and comName are
	 * captured when next is pressed, because submitData reads them later, after the asynchronous
	 * uploads.
	 */
	private String identity,name,cardNo,cardImage,area,comName,companyImage,cardUrl,comUrl;
	/**
	 * Replaced on every upload click; onActivityResult forwards picker results to whichever
	 * instance is current.
	 */
	PictureGetter mPictureGetter;
	/**
	 * Earlier authentication data from the intent, possibly empty; it pre-fills the form and
	 * supplies image URLs for photos the user does not pick again.
	 */
	private AuthenInfoEntity authenEntity;
	/**
	 * Stays null until a searchCity call succeeds; the area field checks it to decide between
	 * showing the dialog and fetching the list first.
	 */
	private CityRootEntity cityRootEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authen_company_activity);
		ButterKnife.inject(this);
		// the area is picked from a dialog, not typed
		comAreaEditText.setInputType(InputType.TYPE_NULL);
		// identity has contains called on it here and in onClick, so the intent must carry it.
		identity = getIntent().getStringExtra("identity");
		name = getIntent().getStringExtra("name");
		cardNo = getIntent().getStringExtra("cardNo");
		cardImage = getIntent().getStringExtra("cardImage");
		// The 无店 case asks for the nearest used-car market and a business-card photo and hides the
		// address row; every other identity asks for a company name, a licence photo and an
		// address.
		if(identity.contains("无店")){
			comNameEditText.setHint("所在或最近二手车市场");
			tipTextView.setText("个人名片照片");
			companyImageView.setImageResource(R.drawable.mingpian);
			addressLayout.setVisibility(View.GONE);
		}else{
			comNameEditText.setHint("公司名称");
			tipTextView.setText("营业执照照片");
			companyImageView.setImageResource(R.drawable.zhizhao);
			addressLayout.setVisibility(View.VISIBLE);
		}
		authenEntity = (AuthenInfoEntity) getIntent().getExtras().get("authenEntity");
		if(ValueUtil.isNotEmpty(authenEntity)){
			comAreaEditText.setText(authenEntity.getCOM_AREA());
			comNameEditText.setText(authenEntity.getCOM_NAME());
			// A stored image is only previewed here; companyImage stays null, so the photo check
			// in onClick passes because authenEntity is present, and no upload is repeated.
			if(ValueUtil.isStrNotEmpty(authenEntity.getCOM_IMG())){
				Picasso.with(this)
				.load(authenEntity.getCOM_IMG())
				.into(companyImageView);
			}
		}
		nextBtn.setOnClickListener(this);
		navBtn.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		comAreaEditText.setOnClickListener(this);
		// Type 0 fills cityRootEntity without opening the dialog, so a later tap on the area field
		// can show the list at once.
		searchCity(0);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.nav_btn){
			finishActivity();
		}else if(v.getId() == R.id.next_btn){
			area = comAreaEditText.getText().toString();
			comName = comNameEditText.getText().toString();
			if(ValueUtil.isStrEmpty(area)){
				showMessage("请选择区域");
			}else if(ValueUtil.isStrEmpty(comName)){
				if(identity.contains("无店")){
					showMessage("请输入所在或最近二手车市场");
				}else{
					showMessage("请输入公司名称");
				}
			}else if(ValueUtil.isStrEmpty(companyImage) && ValueUtil.isEmpty(authenEntity)){
				if(identity.contains("无店")){
					showMessage("请输入上传名片照片");
				}else{
					showMessage("请输入营业执照");
				}
			}else{
				// Picks where the upload chain starts. With a new card photo and a new company
				// photo, the chain uploads the card, then the company photo, then submits; with
				// only a new company photo, the card URL comes from authenEntity and the company
				// upload runs; with neither, both URLs come from authenEntity and the data is
				// submitted directly.
				if(ValueUtil.isStrNotEmpty(cardImage)){
					uploadCardImage();
				}else if(ValueUtil.isStrEmpty(cardImage) && ValueUtil.isStrNotEmpty(companyImage)){
					cardUrl= authenEntity.getCARD_IMG();
					uploadCompanyImage();
				}else{
					cardUrl= authenEntity.getCARD_IMG();
					comUrl = authenEntity.getCOM_IMG();
					submitData();
				}
			}
		}else if(v.getId() == R.id.callLayout){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否确认拨打客服电话?");
			builder.setTitle("温馨提示");
			// The confirm label sits on the negative button and the cancel label on the positive
			// one; each handler does what its label says, not what its button role suggests.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					String phone = "4000000000";
					// ACTION_CALL dials immediately without the dialer's confirmation step, which
					// on Android needs the CALL_PHONE permission.
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
					startActivity(intent);
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}else if(v.getId() == R.id.uploadButton){
			// On success the picked file's path goes into companyImage, which makes the next press
			// of next upload it, and the picture is previewed from the local file.
			mPictureGetter = new PictureGetter(this) {
				@Override
				public void onSuccess(String path) {
					companyImage = path;
					Picasso.with(AuthenCompanyActivity.this)
							.load(new File(path))
							.into(companyImageView);

				}
			};
			mPictureGetter.show();
		}else if(v.getId() == R.id.comAreaEditText){
			// If the list is already cached the dialog opens now; otherwise type 1 makes the fetch
			// open it once the result arrives.
			if(ValueUtil.isNotEmpty(cityRootEntity)){
				showCity();
			}else{
				searchCity(1);
			}
		}
	}
	
	/**
	 * The chosen entry is written as its id and name joined by a space, and that exact text is
	 * what submitData sends as COM_AREA.
	 */
	private void showCity(){

		ProvinceSelectAlertDialog alertDialog = new ProvinceSelectAlertDialog(this, cityRootEntity);
		ProvinceSelectAlertDialog.DialogBuilder b = new ProvinceSelectAlertDialog.DialogBuilder(this, alertDialog);
		b.setOnPositiveButtonclickListener(new ProvinceSelectAlertDialog.OnPositiveButtonClickListener() {
			@Override
			public void onClick(View v, Dialog d,String iid,String name) {
				comAreaEditText.setText(iid + " " + name);
			}
		});

		b.create();
		alertDialog = b.build();
		alertDialog.show();

	}
	
	/**
	 * First step of the chain: posts the local card image as the multipart part IMAGE, with
	 * connect and read timeouts of 20 × 1000 ms, that is 20 seconds each. A response code of "0"
	 * stores the returned URL in cardUrl and continues to the company upload, or straight to
	 * submitData when no new company photo was picked.
	 */
	public void uploadCardImage() {
		SafeAsyncTask<ImageRootEntity> uploadTask = new SafeAsyncTask<ImageRootEntity>() {

			@Override
			public ImageRootEntity call() throws Exception {
				ImageRootEntity inInfo= null;
				HttpRequest request = HttpRequest
						.post("https://api.upload-service.example/index.php?/api/YOUR_API_KEY/wukong.upload");
				request.connectTimeout(20 * 1000);
				request.readTimeout(20 * 1000);
				request.part("IMAGE", Global.getImageUploadName(),
						"multipart/form-data;boundary=*****", new File(cardImage));
				// A non-success HTTP status leaves inInfo null, which onSuccess reports as a
				// failed query for the user to retry.
				if (request.ok()) {
					String responseStr = Strings.toString(request
							.bufferedReader());
					CommonInPacket<ImageRootEntity> inPacket = new CommonInPacket<ImageRootEntity>(responseStr);
					inInfo = inPacket.parseData(ImageRootEntity.class);
				}
				return inInfo;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("请稍候…");
			}

			@Override
			protected void onSuccess(ImageRootEntity rootEntity)throws Exception {
				super.onSuccess(rootEntity);
				if (ValueUtil.isNotEmpty(rootEntity)) {
					if ("0".equals(rootEntity.getRESPCODE())) {
						ImageEntity imageEntity = rootEntity.getRESULT();
						cardUrl = imageEntity.getIMAGE_URL();
						if(ValueUtil.isStrNotEmpty(companyImage)){
							uploadCompanyImage();
						}else{
							// Without a new company photo, the earlier company URL from
							// authenEntity is submitted again.
							comUrl = authenEntity.getCOM_IMG();
							submitData();
						}
					} else {
						showMessage(rootEntity.getRESPMSG());
					}
				} else {
					showMessage("查询失败，请重试");
				}
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				// A network or parsing exception ends the chain here; nothing is submitted until
				// next is pressed again.
				showMessage("连接服务器失败");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				hideProgress();
			}
		};
		uploadTask.execute();
	}
	
	/**
	 * Second step: same request and response handling as the card upload, but sends companyImage
	 * and stores the returned URL in comUrl before calling submitData.
	 */
	public void uploadCompanyImage() {
		SafeAsyncTask<ImageRootEntity> uploadTask = new SafeAsyncTask<ImageRootEntity>() {

			@Override
			public ImageRootEntity call() throws Exception {
				ImageRootEntity inInfo= null;
				HttpRequest request = HttpRequest.post("https://api.upload-service.example/index.php?/api/YOUR_API_KEY/wukong.upload");
				request.connectTimeout(20 * 1000);
				request.readTimeout(20 * 1000);
				request.part("IMAGE", Global.getImageUploadName(),
						"multipart/form-data;boundary=*****", new File(companyImage));
				if (request.ok()) {
					String responseStr = Strings.toString(request
							.bufferedReader());
					CommonInPacket<ImageRootEntity> inPacket = new CommonInPacket<ImageRootEntity>(responseStr);
					inInfo = inPacket.parseData(ImageRootEntity.class);
				}
				return inInfo;
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgress("请稍候…");
			}

			@Override
			protected void onSuccess(ImageRootEntity rootEntity)throws Exception {
				super.onSuccess(rootEntity);
				if (ValueUtil.isNotEmpty(rootEntity)) {
					if ("0".equals(rootEntity.getRESPCODE())) {
						ImageEntity imageEntity = rootEntity.getRESULT();
						comUrl = imageEntity.getIMAGE_URL();
						submitData();
					} else {
						showMessage(rootEntity.getRESPMSG());
					}
				} else {
					showMessage("查询失败，请重试");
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
		uploadTask.execute();
	}
	
	/**
	 * Last step: sends every collected value to wukong.authentication. COM_ADDRESS is read from
	 * the field at this moment, so for the 无店 identity, whose address row is hidden, it carries
	 * whatever text the field holds, usually an empty string.
	 */
	private void submitData(){

		MapParams params = new MapParams();
		params.put("USER_ID", MainApplication.getInstance().userId)
		.put("NAME", name)
		.put("CARD_NO", cardNo)
		.put("CARD_IMG", cardUrl)
		.put("COM_AREA", area)
		.put("COM_NAME", comName)
		.put("COM_IMG", comUrl)
		.put("IDENTITY", identity)
		.put("COM_ADDRESS", addressEditText.getText().toString());
		NetworkRequest request = new NetworkRequest(this);
		request.mapRequest("wukong.authentication", params.toMap(), BaseEntity.class, new ResultListener() {
			
			@Override
			public void onSucess(Object result) {
				// The success dialog is given an empty phone string.
				String phoneStr = "";
				AuthenSuccessAlertDialog alertDialog = new AuthenSuccessAlertDialog(AuthenCompanyActivity.this, phoneStr);
				AuthenSuccessAlertDialog.DialogBuilder b = new AuthenSuccessAlertDialog.DialogBuilder(AuthenCompanyActivity.this, alertDialog);
				b.setOnPositiveButtonclickListener(new AuthenSuccessAlertDialog.OnPositiveButtonClickListener() {
					@Override
					public void onClick(View v, Dialog d) {
						// Closes the whole authentication flow: this screen, the card step and
						// the tip screen.
						finishActivity(3);
					}
				});
				b.create();
				alertDialog = b.build();
				alertDialog.show();
			}
			
			@Override
			public void onFinally() {
				
			}
			
			@Override
			public void onFail(Object errorMsg) {
				
			}
		});
	}

	
	/**
	 * type only controls what happens on success: 1 opens the area dialog as soon as the list
	 * arrives, while 0 only caches it.
	 */
	public void searchCity(final int type) {
		MapParams params = new MapParams();
		NetworkRequest request = new NetworkRequest(this);
		request.mapRequest("fours.get_city_list", params.toMap(), CityRootEntity.class,0,type, new ResultListener() {
			@Override
			public void onSucess(Object result) {
				CityRootEntity model = (CityRootEntity)result;
				// Caching the list lets later taps on the area field skip the network request.
				cityRootEntity = model;
				if(type == 1){
					showCity();
				}
			}
			@Override
			public void onFinally() {

			}
			@Override
			public void onFail(Object errorMsg) {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards camera or gallery results to the picker, which calls onSuccess with the chosen
		// file path; a screen recreated while the picker was open has none and drops the result.
		if (mPictureGetter != null) {
			mPictureGetter.doOnPath(requestCode, resultCode, data);
		}
	}
}
