/*
 * Keeps a context, a message and a download URL given once at construction, and on checkUpdateInfo
 * builds a two-button dialog from them. The only effect beyond the dialog is a service start that
 * carries the URL.
 */
package com.h9c.wukong.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.h9c.wukong.ui.service.DownloadRecommdAppService;

/**
 * Offers a new version; on "确定" DownloadRecommdAppService downloads and installs it.
 */
public class UpdateManager {
	private Context	mContext;
	private String	updateTip;
	private String	downloadUrl;

	public UpdateManager(Context context, String updateTip, String downloadUrl) {
		this.mContext = context;
		this.updateTip = updateTip;
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Each call builds and shows a new dialog. mContext is used both to build the dialog and to
	 * start the service, so it must be able to host a dialog.
	 */
	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("更新提示");
		builder.setMessage(updateTip);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The URL travels to the service as the "download_url" extra; the dialog is
				// dismissed first, whatever the service then does.
				Intent intent = new Intent(mContext, DownloadRecommdAppService.class);
				intent.putExtra("download_url", downloadUrl);
				mContext.startService(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
