// Stand-in for the Umeng share SDK's ShareAction. The social platforms are outside services: share() hands the
// content to the platform by keeping it as the last share (lastShare) and reports the result to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    public static ShareAction lastShare;

    public SHARE_MEDIA platform;
    public String title;
    public String text;
    public String targetUrl;
    public UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        lastShare = this;
        if (listener != null) {
            if (targetUrl == null || targetUrl.length() == 0) {
                listener.onError(platform, new IllegalArgumentException("no target url"));
            } else {
                listener.onResult(platform);
            }
        }
    }
}
