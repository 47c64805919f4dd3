/*
 * Shows the invite-reward screen. It fetches the current user's invite info, fills in the earned
 * amount, description and icon, and lets the user share or copy an invitation link. onCreate binds
 * the views, sets the click handlers and stores the activity as context, in that order, before
 * starting loadData. The invite button opens an InviteAwardPopupWindow: viewClick ids 1 to 3 go to
 * shair, and id 4 copies the link. Every link is built from MainApplication's userId at the moment
 * of use.
 */
package com.h9c.wukong.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h9c.wukong.R;
import com.h9c.wukong.app.BaseActivity;
import com.h9c.wukong.app.MainApplication;
import com.h9c.wukong.core.MapParams;
import com.h9c.wukong.core.NetworkRequest;
import com.h9c.wukong.core.ResultListener;
import com.h9c.wukong.model.invite.InviteEntity;
import com.h9c.wukong.model.invite.InviteRootEntity;
import com.h9c.wukong.ui.view.InviteAwardPopupWindow;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 邀请有礼页面
 *
 */
public class InviteAwardActivity extends BaseActivity implements OnClickListener{

	@InjectView(R.id.inviteButton) Button inviteButton; 
	@InjectView(R.id.awardImageView) ImageView awardImageView;
	@InjectView(R.id.getMoneyText) TextView getMoneyText;
	@InjectView(R.id.nav_btn) Button navButton;
	@InjectView(R.id.contentText) TextView contentText;

	/**
	 * Assigned in onCreate before loadData, which hands it to NetworkRequest and Picasso; code
	 * that used it earlier would get null.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vouch_award_activity);
		ButterKnife.inject(this);
		inviteButton.setOnClickListener(this);
		navButton.setOnClickListener(this);
		context = this;
		loadData();
	}

	private void loadData() {
		MapParams mapParams = new MapParams();
		mapParams.put("USER_ID", MainApplication.getInstance().userId);
		NetworkRequest networkRequest = new NetworkRequest(context);
		// The response is parsed into InviteRootEntity, which is why onSucess casts result to that
		// type.
		networkRequest.mapRequest("wukong.get_invite_info", mapParams.toMap(), InviteRootEntity.class, 0, 0, new ResultListener() {

			@Override
			public void onSucess(Object result) {
				InviteRootEntity entity = (InviteRootEntity) result;
				InviteEntity inviteEntity = entity.getRESULT();
				// Example: a MONEY value of 30 displays as "已获得30元".
				getMoneyText.setText("已获得" + inviteEntity.getMONEY() + "元");
				contentText.setText(inviteEntity.getCONTENT());
				// Picasso fetches the icon URL in the background and sets it into awardImageView
				// when it arrives.
				Picasso.with(context).load(inviteEntity.getICON()).into(awardImageView);
			}

			@Override
			public void onFinally() {
				
			}

			// Both onFinally and onFail are empty, so a failed request leaves the views showing
			// whatever the layout defines.
			@Override
			public void onFail(Object result) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.inviteButton) {
			showMoreView();
		} else if (v.getId() == R.id.nav_btn) {
			finishActivity();
		}
	}

	private void showMoreView() {
		InviteAwardPopupWindow popWindow = new InviteAwardPopupWindow(context) {

			@Override
			public void viewClick(int viewId) {
				// Ids 1, 2 and 3 are passed through unchanged as the share type, and shair maps
				// them to a platform.
				if (viewId == 1) {
					shair(viewId);
				} else if (viewId == 2) {
					shair(viewId);
				} else if (viewId == 3) {
					shair(viewId);
				} else if (viewId == 4) {
					// Builds the same invitation URL as shair and places it on the clipboard as
					// plain text labelled "simple_text".
					String urlString = "http://api.service.example/invitation?userId=" + MainApplication.getInstance().userId;
					ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
					ClipData clipData = ClipData.newPlainText("simple_text", urlString);
					cm.setPrimaryClip(clipData);
					showMessage("复制成功");
				}
			}
		};
		popWindow.show();
	}

	/**
	 * 分享
	 * @param type 1:wechat 2:wechatCircle:3:qq
	 */
	private void shair(int type) {
		String title = "邀请您体验大圣来了";
		String content = "Hi，送你15元优惠券，为汽车历史报告买单。二手车交易必查，查一份报告，得一份安心。首单立减15元~";
		String urlString = "http://api.service.example/invitation?userId=" + MainApplication.getInstance().userId;
		// The launcher icon is decoded again on every share and sent as the shared image.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		UMImage image = new UMImage(this, bmp);
		// WEIXIN is preset, so a type other than 2 or 3 also shares to WEIXIN.
		SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
		if (type == 1) {
			platform = SHARE_MEDIA.WEIXIN;
		} else if (type == 2) {
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (type == 3) {
			platform = SHARE_MEDIA.QQ;
		}
		// Each outcome of the share (success, error or cancel) reports back to the user through
		// showMessage.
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

		// share() only starts once title, text, image, target URL, platform and callback are all
		// set on the chain.
		new ShareAction(this).setPlatform(platform).setCallback(listener).withTitle(title).withText(content).withMedia(image)
				.withTargetUrl(urlString).share();
	}
}
