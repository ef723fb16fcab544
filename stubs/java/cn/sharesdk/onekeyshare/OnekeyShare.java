// Stand-in for ShareSDK's OnekeyShare: no sharing service here; show() records what would be
// shared (SHARED, and the log) and reports completion to the callback on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    /** Every share made in this process, in order: platform, title, titleUrl, url, text, image, site. */
    public static final List<HashMap<String, Object>> SHARED = new ArrayList<>();

    private final HashMap<String, Object> content = new HashMap<>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private String platform;

    /**
     * Empty here; in ShareSDK this turns off client single sign-on when authorizing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setImageData(Bitmap imageData) {
        content.put("imageData", imageData);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Unlike ShareSDK, nothing reaches a platform: onComplete always fires with an empty map,
     * onError and onCancel never do, and the customize callback's params hold only url and text.
     */
    public void show(Context context) {
        final Platform target = new Platform(platform);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setUrl((String) content.get("url"));
        params.setText((String) content.get("text"));
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        HashMap<String, Object> record = new HashMap<>(content);
        record.put("platform", platform);
        record.put("url", params.getUrl());
        record.put("text", params.getText());
        synchronized (SHARED) {
            SHARED.add(record);
        }
        Log.i("OnekeyShare", "shared " + record);
        final PlatformActionListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }
}
