package com.h9c.wukong.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.github.kevinsawicki.http.HttpRequest;
import com.h9c.wukong.utils.LogFactory;

import java.io.File;

/**
 * Downloads the new app version named by the "download_url" extra into the app's external files
 * directory, one request at a time, in the background, then hands it to the system installer.
 */
public class DownloadRecommdAppService extends IntentService {

    public DownloadRecommdAppService() {
        super("DownloadRecommdAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("download_url");
        // The file name never changes, so each download overwrites the previous file.
        File file = new File(getExternalFilesDir(null), "wukong.apk");
        try {
            HttpRequest request = HttpRequest.get(url);
            // A non-OK status ends the request quietly, with no install and no log.
            if (request.ok()) {
                request.receive(file);
                LogFactory.i("DownloadRecommdAppService", "downloaded to " + file.getAbsolutePath());
                // The file is shared through the FileProvider authority. The read grant lets the
                // installer open it, and a service needs the new-task flag to start an activity.
                Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(this,
                        "com.h9c.wukong.fileprovider", file), "application/vnd.android.package-archive");
                startActivity(install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        } catch (HttpRequest.HttpRequestException e) {
            LogFactory.e("DownloadRecommdAppService", "download failed: " + e.getMessage());
        }
    }
}
