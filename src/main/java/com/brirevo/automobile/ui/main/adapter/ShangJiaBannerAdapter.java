/*
 * Provides a single-row vlayout section that holds an image carousel built on the com.youth.banner
 * Banner. setDatas stores the BannerBean list and rebinds. Binding calls doBanner, which either
 * starts the Banner over the list through GlideImageLoader or swaps in the empty-state image. The
 * holder sizes its container to the screen width when it is created, and a tapped page's bean and
 * index go to the optional OnItemClickListener.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.PreciseCompute;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;

public class ShangJiaBannerAdapter extends DelegateAdapter.Adapter<ShangJiaBannerAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private List<BannerBean> mBannerBeanList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores the list by reference and rebinds the single row, so doBanner runs again against the
     * new contents.
     */
    public void setDatas(List<BannerBean> bannerBeanList) {
        if (bannerBeanList == null) {
            this.mBannerBeanList = new ArrayList<>();
        }
        this.mBannerBeanList = bannerBeanList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * mInflater is always null here, so one inflater is created from ctx.
     */
    public ShangJiaBannerAdapter(Context ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shangjia_banner, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view, mContext);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        doBanner(holder.banner, holder.iv_empty);
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBannerBeanList.get(position), position);
                }
            }
        });
    }

    /**
     * Every bind configures and restarts the Banner from the current list. When the list is
     * missing or empty, the Banner is hidden and iv_empty is shown.
     */
    private void doBanner(Banner banner, ImageView iv_empty) {
        if (mBannerBeanList != null && !mBannerBeanList.isEmpty()) {
            iv_empty.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(mBannerBeanList);
            // setImages received BannerBean objects rather than URLs, which is why
            // GlideImageLoader casts each path back to BannerBean.
            banner.setBannerAnimation(AccordionTransformer.class);
            banner.setBannerStyle(2);
            // The delay is in milliseconds, so the pages auto-advance every 5 seconds.
            banner.setDelayTime(5000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no data, so that the empty-state image can appear.
        return 1;
    }

    /**
     * Works only with the BannerBean items passed to setImages. FIT_XY stretches each image to the
     * page size, ignoring its aspect ratio.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.getPic(((BannerBean) path).getImgurl(), imageView, context, R.mipmap.default_image);
        }
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        Banner banner;
        ImageView iv_empty;
        LinearLayout llyt_item;

        public MyViewHolder(View view, Context context) {
            super(view);
            banner = view.findViewById(R.id.banner);
            llyt_item = view.findViewById(R.id.llyt_item);

            // banner is full screen width, height 3/5 of the width
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // PreciseCompute works out width × 3 / 5 and truncates it to an int. For example, a
            // 1080 px screen gives 3240 / 5 = 648 px.
            int height = (int) PreciseCompute.div(PreciseCompute.mul(ScreenUtils.getScreenWidth(context), 3.0), 5.0);
            // Both the width and the height are set on llyt_item, so the Banner's size follows
            // this container.
            linearParams.width = ScreenUtils.getScreenWidth(context);
            linearParams.height = height;
            llyt_item.setLayoutParams(linearParams);
            iv_empty = view.findViewById(R.id.iv_empty);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(BannerBean bannerBean, int position);
    }
}
