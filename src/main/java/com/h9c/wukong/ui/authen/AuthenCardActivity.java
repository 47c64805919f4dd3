/*
 * Runs the first step of identity verification: the user picks an identity type, enters a name and
 * ID number, and supplies a card photo before moving on to AuthenCompanyActivity. onCreate binds
 * the views, fills the three-item identity list and calls loadData. loadData fetches the current
 * user's stored record and pre-fills the fields and photo. onClick dispatches on view id to back
 * navigation, the identity picker, validation and forwarding, a call prompt, or the photo picker.
 * A photo chosen through PictureGetter is kept in imgPath, and onActivityResult routes picker
 * results back to that getter.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.authen.AuthenInfoEntity;
import com.h9c.wukong.model.authen.AuthenInfoRootEntity;
import com.h9c.wukong.ui.view.IdentitySelectDialog;
import com.h9c.wukong.ui.view.PictureGetter;
import com.h9c.wukong.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthenCardActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.next_btn)
	Button nextBtn;
	@InjectView(R.id.nav_btn)
	Button navBtn;
	@InjectView(R.id.identityEditText)
	EditText identityEditText;

	/**
	 * Choices shown by the identity dialog; filled once in onCreate, before any click can open it.
	 */
	private List<String> identities = new ArrayList<String>();

	@InjectView(R.id.nameEditText)
	EditText nameEditText;

	@InjectView(R.id.cardNoEditText)
	EditText cardNoEditText;

	@InjectView(R.id.cardImageView)
	ImageView cardImageView;
	@InjectView(R.id.callLayout)
	RelativeLayout callLayout;
	@InjectView(R.id.uploadButton)
	Button uploadButton;

	private String userId;

	/**
	 * Local path of a newly picked card photo; null until PictureGetter reports success.
	 */
	private String imgPath;

	/**
	 * Record from loadData; stays null until the request succeeds, which the photo check in
	 * onClick allows for.
	 */
	private AuthenInfoEntity authenEntity;

	PictureGetter mPictureGetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.authen_card_activity);
		ButterKnife.inject(this);

		identities.add("二手车经纪人（无店）");
		identities.add("二手车经纪公司（有店）");
		identities.add("二手车商（有店）");

		nextBtn.setOnClickListener(this);
		navBtn.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		identityEditText.setOnClickListener(this);
		// TYPE_NULL keeps the soft keyboard from opening, so the field is filled only through the
		// dialog that its click listener opens.
		identityEditText.setInputType(InputType.TYPE_NULL);

		loadData();
	}

	private void loadData() {
		// The request is keyed on the application-wide userId, not on this class's userId field.
		MapParams params = new MapParams();
		params.put("USER_ID",
				MainApplication.getInstance().userId);
		new NetworkRequest(this).mapRequest(
				"wukong.get_authen_info", params.toMap(),
				AuthenInfoRootEntity.class, 0, 0, new ResultListener() {

					@Override
					public void onSucess(Object t) {
						AuthenInfoRootEntity rootEntity = (AuthenInfoRootEntity) t;
						// The fields are overwritten with stored values when the response arrives,
						// so anything typed before then is replaced.
						authenEntity = rootEntity.getRESULT();

						identityEditText.setText(authenEntity.getIDENTITY());
						nameEditText.setText(authenEntity.getNAME());
						cardNoEditText.setText(authenEntity.getCARD_NO());
						// Picasso loads the stored URL into the same ImageView that shows a newly
						// picked photo. An empty URL leaves the view as it is.
						if (ValueUtil.isStrNotEmpty(authenEntity.getCARD_IMG())) {
							Picasso.with(AuthenCardActivity.this)
									.load(authenEntity.getCARD_IMG())
									.into(cardImageView);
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

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.nav_btn) {// 返回
			finishActivity();
		} else if (view.getId() == R.id.identityEditText) {// 点击选择身份
			IdentitySelectDialog selectDialog = new IdentitySelectDialog(this,
					identities);
			IdentitySelectDialog.DialogBuilder builder = new IdentitySelectDialog.DialogBuilder(
					this, selectDialog);
			builder.setOnPositiveButtonclickListener(new IdentitySelectDialog.OnPositiveButtonClickListener() {

				@Override
				public void onClick(View v, Dialog dialog, String identity) {
					identityEditText.setText(identity);
				}
			});
			builder.create();
			builder.build().show();
		} else if (view.getId() == R.id.next_btn) {// 下一步
			String identity = identityEditText.getText().toString();
			String name = nameEditText.getText().toString();
			String cardNo = cardNoEditText.getText().toString();
			// Checks run in order and only the first failure is shown. For example, an empty name
			// together with an empty ID number reports only the name.
			if (ValueUtil.isStrEmpty(identity)) {
				showMessage("请选择身份");
			} else if (ValueUtil.isStrEmpty(name)) {
				showMessage("请输入姓名");
			} else if (ValueUtil.isStrEmpty(cardNo)) {
				showMessage("请输入身份证号");
			} else if (cardNo.length() == 15 || cardNo.length() == 18) {
				// A photo is needed only when none was picked and no stored record with a card
				// image loaded; such a record lets the user continue without a new one.
				if (ValueUtil.isStrEmpty(imgPath)
						&& (ValueUtil.isEmpty(authenEntity) || ValueUtil.isStrEmpty(authenEntity.getCARD_IMG()))) {
					showMessage("请输入上传身份证照片");
				} else {
					Intent intent = new Intent(AuthenCardActivity.this,
							AuthenCompanyActivity.class);
					intent.putExtra("identity", identity);
					intent.putExtra("name", name);
					intent.putExtra("cardNo", cardNo);
					// imgPath may be null here when the stored record's image satisfied the check.
					// In that case the next screen still receives authenEntity.
					intent.putExtra("cardImage", imgPath);
					intent.putExtra("userId", userId);
					intent.putExtra("authenEntity", authenEntity);
					startActivity(intent);
				}
			} else {
				// Reached for a non-empty number whose length is neither 15 nor 18, for example 16
				// characters; only the length is checked, not the content.
				showMessage("请输入正确的身份证号");
			}
		} else if (view.getId() == R.id.callLayout) {// 打电话
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否确认拨打客服电话?");
			builder.setTitle("温馨提示");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							String phone = "4000000000";
							// ACTION_CALL starts the call at once instead of opening the dialer,
							// and it needs the CALL_PHONE permission.
							Intent phoneIntent = new Intent(
									Intent.ACTION_CALL, Uri.parse("tel:"
											+ phone));
							startActivity(phoneIntent);
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		} else if (view.getId() == R.id.uploadButton) {// 上传照片
			// Each tap makes a new getter that replaces the previous one, so only the latest
			// picker receives results in onActivityResult.
			mPictureGetter = new PictureGetter(AuthenCardActivity.this) {
				public void onSuccess(String aFilePath) {
					// The path is stored before the image is displayed, so validation in onClick
					// sees the photo even if loading the image fails.
					imgPath = aFilePath;
					Picasso.with(AuthenCardActivity.this)
							.load(new File(aFilePath)).into(cardImageView);
				}
			};
			mPictureGetter.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen recreated while the picker was open has no mPictureGetter: the result is dropped.
		if (mPictureGetter != null) {
			mPictureGetter.doOnPath(requestCode, resultCode, data);
		}
	}
}
