/*
 * Shows a list of images full screen in a swipeable pager and can save the shown one as a JPEG.
 * initIntent turns the "jsonArray" extra, or a lone "url", into mUrlList and picks the start page.
 * onCreate binds the views, and initData then builds the pager over that list, so initIntent must
 * have run before it. Tapping an image closes the screen, and the download button passes the shown
 * page's address to downPic, which loads it as a Bitmap and writes it to the download folder.
 */
package com.brirevo.automobile.ui.main.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * 查看大图: "jsonArray" 为图片地址数组或带 imgurl 的对象数组, 从 "position" (没有时为 "url" 所在位置) 开始
 */
public class ImageViewPagerActivity extends BaseActivity {
    @BindView(R.id.viewpagerimage)
    ViewPager viewpagerimage;
    @BindView(R.id.iv_downpic)
    ImageView ivDownpic;

    /**
     * Addresses in page order. An entry can be null when an array item is null or an object has no
     * imgurl.
     */
    private List<String> mUrlList = new ArrayList<>();
    private int mPosition;

    public ImageViewPagerActivity() {
        LayoutID = R.layout.activity_image_view_pager;
    }

    @Override
    public void initIntent() {
        String jsonArray = getIntent().getStringExtra("jsonArray");
        if (!StringUtils.isEmpty(jsonArray)) {
            JSONArray array = JSON.parseArray(jsonArray);
            for (int i = 0; i < array.size(); i++) {
                Object item = array.get(i);
                // Object items give their imgurl field, and any other item gives its string form,
                // so one array can mix plain addresses and objects.
                if (item instanceof JSONObject) {
                    mUrlList.add(((JSONObject) item).getString("imgurl"));
                } else {
                    mUrlList.add(item == null ? null : item.toString());
                }
            }
        }
        String url = getIntent().getStringExtra("url");
        // The lone url becomes a page only when the array gave nothing. When both extras are
        // present, the url only chooses the start page.
        if (mUrlList.isEmpty() && url != null) {
            mUrlList.add(url);
        }
        mPosition = getIntent().getIntExtra("position", -1);
        // An absent or out-of-range position falls back to the url's index. indexOf gives -1 when
        // the url is missing, null or not in the list, and Math.max turns that into 0. Example:
        // list [a, b, c], url "b", no position gives page 1.
        if (mPosition < 0 || mPosition >= mUrlList.size()) {
            mPosition = Math.max(0, mUrlList.indexOf(url));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        viewpagerimage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, which instantiateItem returns and
                // destroyItem removes again.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.getPic(mUrlList.get(position), imageView, ImageViewPagerActivity.this, R.mipmap.default_image);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewpagerimage.setCurrentItem(mPosition);

        ivDownpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list getCurrentItem is 0 and get(0) would throw, so the button
                // does nothing.
                if (!mUrlList.isEmpty()) {
                    downPic(mUrlList.get(viewpagerimage.getCurrentItem()));
                }
            }
        });
    }

    /**
     * 保存当前图片到下载目录
     */
    private void downPic(String url) {
        ImageUtils.getBitmapPic(url, this, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                File dir = new File(SystemDir.DIR_DOWN_IMAGE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Each save writes a new file named by the current time in milliseconds.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    toast("图片已保存至" + file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("图片保存失败");
                } finally {
                    // The stream is closed in finally so it is released whether the write
                    // succeeded or threw. A failure to close is only logged.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                toast("图片保存失败");
            }
        });
    }
}
