/*
 * Bottom popup offering two WeChat share targets, which passes content to one ShareSDK OnekeyShare
 * instance. Callers first configure content with sharePlatform or a shareAllPlatform overload,
 * writing title, links, text, image and result listener into that instance. A tap on a target then
 * fires the optional OnShareItemClickListener, sets the platform and shows the share. The
 * six-argument overload, shareNetPic() and shareLocalPic(Bitmap) read the url, title, pic, content
 * and listener fields, so those must be set first. When an image goes through Glide, configuration
 * completes only in its callback, after the calling method returns.
 */
package com.brirevo.automobile.ui.main.view;

import com.brirevo.automobile.api.ApiConstants;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brirevo.automobile.R;

import ry.com.hxf_core.commonUtils.utils.BitmapUtils;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * 自定义分享窗
 */
public class CustomShareBoard extends PopupWindow implements OnClickListener {
    public static final int IMAGE_SIZE=32*1024;
    private Activity mContext;// 上下文
    private RelativeLayout rl_cancle;// 取消按钮
    private LinearLayout ll_share_friend, ll_share_wetquan;
    private View mMenuView;// popup显示布局

    /**
     * Single instance shared by every configuration method and by share(); setOnekeyShare replaces
     * it, and only later configuration reaches the new one.
     */
    private OnekeyShare onekeyShare;

    /**
     * May stay null; onClick checks it and shares either way.
     */
    private OnShareItemClickListener mOnShareItemClickListener;
    private String titleUrl,title;
    private String url;
    private String content;
    private String pic;
    /**
     * Result callback handed to OnekeyShare.setCallback; stored by both shareAllPlatform overloads
     * and read by the share helpers.
     */
    private PlatformActionListener listener;

    public OnShareItemClickListener getOnShareItemClickListener() {
        return mOnShareItemClickListener;
    }

    public void setOnShareItemClickListener(
            OnShareItemClickListener onShareItemClickListener) {
        this.mOnShareItemClickListener = onShareItemClickListener;
    }

    /**
     * 定义回调
     */
    public interface OnShareItemClickListener {
        /**
         * shareWetQuan runs just before a WeChat Moments share, and shareFriend just before a
         * WeChat friend share.
         */
        public void shareWetQuan();// 分享到微信朋友圈

        public void shareFriend();// 分享到微信好友
    }

    public CustomShareBoard(Activity ctx) {
        super(ctx);
        mContext = ctx;
        onekeyShare = new OnekeyShare();
        // The OnekeyShare exists before initView runs, and the popup's views are built once per
        // board.
        initView();
    }

    public OnekeyShare getOnekeyShare() {
        return onekeyShare;
    }

    public void setOnekeyShare(OnekeyShare onekeyShare) {
        this.onekeyShare = onekeyShare;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_pop, null);

        ll_share_friend = mMenuView
                .findViewById(R.id.ll_share_friend);
        ll_share_wetquan = mMenuView
                .findViewById(R.id.ll_share_wetquan);
        rl_cancle = mMenuView.findViewById(R.id.rl_cancle);
        rl_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_share_friend.setOnClickListener(this);
        ll_share_wetquan.setOnClickListener(this);

        // 设置PopupWindow布局
        this.setContentView(mMenuView);
        // 设置宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back while it is shown.
        this.setFocusable(true);
        // 设置弹出和关闭动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 半透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x20000000));
        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取菜单布局view高度位置
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                // 获取当前触屏Y轴位置
                int y = (int) event.getY();
                // 如果触屏y轴位置小于菜单布局位置，则销毁菜单
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only ACTION_UP decides: a release above pop_layout's top edge closes the
                    // popup, so with the top at 300 a release at y 120 dismisses it and one at y
                    // 350 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on mMenuView, including touches inside the
                // panel that no child handles.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps so one tap cannot launch two shares.
        if (!OnClickEventUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.ll_share_friend:
                    // The listener runs before sharing, and the share goes ahead whether or not a
                    // listener is set.
                    if (mOnShareItemClickListener != null) {
                        mOnShareItemClickListener.shareFriend();
                    }
                    share(Wechat.NAME);
                    break;
                case R.id.ll_share_wetquan:
                    if (mOnShareItemClickListener != null) {
                        mOnShareItemClickListener.shareWetQuan();
                    }
                    share(WechatMoments.NAME);
                    break;
                default:
                    break;
            }
        }

    }

    private void share(final String name) {
        try {
            // Only the platform is set here, so whatever content the last configuration call wrote
            // into onekeyShare is what gets shared.
            onekeyShare.setPlatform(name);
            onekeyShare.show(mContext);
            // dismiss follows show, so if show throws the popup stays open and the exception is
            // only printed.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享到平台，网络图片或本地图片
     * @param url
     * @param title
     * @param imgUrl
     * @param content
     * @param listener
     */
    public void shareAllPlatform(final String url, final String title, final String imgUrl,String content, PlatformActionListener listener) {
        try {
            // Only the listener is kept in a field; title, url and content travel as arguments and
            // leave the fields used by the no-argument helpers untouched.
            this.listener = listener;
            // contains matches anywhere in the string: a value starting with http or https goes
            // straight to shareNetPic, a path like /sdcard/a.png goes through Glide, and
            // /sdcard/http.png would also count as network.
            if (imgUrl!=null&& !StringUtils.isEmpty(imgUrl)&& imgUrl.contains("http")){
                    shareNetPic(title,url,imgUrl,content);
            }else {
                if (imgUrl!=null&& !StringUtils.isEmpty(imgUrl)) {
                    //分享本地图片
                    Glide.with(mContext).load(imgUrl)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            try {
                                // The decoded bitmap is unused: a successful Glide load only
                                // triggers configuration with the original path, so a failed load
                                // leaves nothing configured.
                                shareLocalPic(title,url,imgUrl);

                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // A null or empty imgUrl falls back to a fixed default image address while
                    // keeping the caller's content.
                    shareNetPic(title,url,ApiConstants.SHARE_QRCODE_IMG,content);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络图片
     * @param title
     * @param url
     * @param pic
     * @param content
     */
    private void shareNetPic(String title, String url, String pic, String content) {
        // Configures a network-image share entirely from its arguments; only the listener comes
        // from a field.
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);
        onekeyShare.setUrl(url);
        onekeyShare.setImageUrl(pic);
        onekeyShare.setTitleUrl(url);
        onekeyShare.setText(content);
        onekeyShare.setSite(mContext.getResources().getString(R.string.app_name));
        onekeyShare.setCallback(listener);
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 分享新浪微博时自定义内容
                if ("SinaWeibo".equals(platform.getName())) {
                    // For Sina Weibo the link is removed and appended to the text instead, so
                    // title Sale and url u give the text Saleu with no separator.
                    paramsToShare.setUrl(null);
                    paramsToShare.setText(title + url);
                }

            }
        });
    }



    /**
     * 多平台分享文字和链接
     *
     * @param url   链接
     * @param title 标题
     */
    public void sharePlatform(final String url, final String title, final String imgUrl, String content, PlatformActionListener listener) {
        try {
            // Sets everything directly, with no image check and no Sina Weibo rewrite; the
            // listener argument is passed on but not stored in the field.
            onekeyShare.disableSSOWhenAuthorize();
            onekeyShare.setTitle(title);
            onekeyShare.setTitleUrl(url);
            onekeyShare.setUrl(url);
            onekeyShare.setImageUrl(imgUrl);
            onekeyShare.setText(content);
            onekeyShare.setSite(mContext.getResources().getString(R.string.app_name));
            onekeyShare.setCallback(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享所有平台 标题，链接，图片，内容描述，平台
     *
     * @param title 标题
     * @param url   分享链接
     * @param imgUrl 图片链接
     * @param content 分享内容描述
     * @param listener 平台监听
     */
    public void shareAllPlatform(String url, String titleUrl, String title, String imgUrl,String content, PlatformActionListener listener) {
        try {
            // Every argument is stored because the Glide callback and the no-argument helpers read
            // these fields after this method returns.
            this.url = url;
            this.titleUrl=titleUrl;
            this.title = title;
            this.pic = imgUrl;
            this.content = content;
            this.listener = listener;
            // Any non-empty imgUrl, network or local, is loaded by Glide before configuration.
            if (imgUrl!=null&& !StringUtils.isEmpty(imgUrl)) {
                //分享本地图片
               Glide.with(mContext).load(imgUrl)
                       .asBitmap().into(new SimpleTarget<Bitmap>() {
                   @Override
                   public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                       try {
                           // The loaded image is not shared: the app launcher icon is decoded,
                           // passed through imageZoom with 32, and that bitmap becomes the image
                           // data.
                           Bitmap bitmap = BitmapUtils.decodeResource(mContext, R.mipmap.ic_launcher);
                           Bitmap imageThumb = BitmapUtils.imageZoom(bitmap, 32);
                           shareLocalPic(imageThumb);

                       } catch (Exception e) {
                           // If building the thumbnail fails, pic switches to the default image
                           // address and the share is configured as a network image instead.
                           pic = ApiConstants.SHARE_QRCODE_IMG;
                           shareNetPic();
                       }
                   }
               });
            } else {
                pic = ApiConstants.SHARE_QRCODE_IMG;
                shareNetPic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the bitmap as raw image data; title, url, content and listener come from fields, so the
     * six-argument shareAllPlatform must have set them first.
     */
    public void shareLocalPic(Bitmap  bitmap){
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);
        onekeyShare.setUrl(url);
        onekeyShare.setImageData(bitmap);
        onekeyShare.setTitleUrl(url);
        onekeyShare.setText(content);
        onekeyShare.setSite(mContext.getResources().getString(R.string.app_name));
        onekeyShare.setCallback(listener);
    }
    /**
     * 网络图片
     */
    public void shareNetPic() {
        // Builds a network-image share from fields only; pic must already hold the image address.
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);
        onekeyShare.setUrl(url);
        onekeyShare.setImageUrl(pic);
        onekeyShare.setTitleUrl(url);
        onekeyShare.setText(content);
        onekeyShare.setSite(mContext.getResources().getString(R.string.app_name));
        onekeyShare.setCallback(listener);

        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 分享新浪微博时自定义内容
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                    // Same Sina Weibo rewrite as the other helpers: no link parameter, title and
                    // url joined into the text.
                    paramsToShare.setText(title + url);
                }

            }
        });
    }



    /**
     * 本地图片
     */
    private void shareLocalPic(final String title, final String url, String path) {
        // Local-path variant: setImagePath takes a file path, and the title doubles as the body
        // text because no content is passed.
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setTitle(title);
        onekeyShare.setUrl(url);
        onekeyShare.setImagePath(path);
        onekeyShare.setTitleUrl(url);
        onekeyShare.setText(title);
        onekeyShare.setSite(mContext.getResources().getString(R.string.app_name));
        onekeyShare.setCallback(listener);

        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 分享新浪微博时自定义内容
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                    paramsToShare.setText(title + url);
                }

            }
        });
    }


}
