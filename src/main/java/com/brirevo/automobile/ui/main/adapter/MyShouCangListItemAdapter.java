/*
 * Supplies one vlayout DelegateAdapter section that shows a card for each ShangJiaIntroBean.
 * setDatas installs a list and triggers a full rebind. onCreateViewHolder inflates
 * item_shangjia_list_content, and onBindViewHolder fills the cover image, name, zhuying and
 * address from the bean at the bound position. The LayoutHelper passed to the constructor is
 * handed back unchanged, so the parent DelegateAdapter decides how this section is arranged.
 * Tapping a card reports the bean and its position to the registered OnItemClickListener, and the
 * call area of every card stays hidden.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.PhoneBean;
import com.brirevo.automobile.bean.ShangJiaIntroBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class MyShouCangListItemAdapter extends DelegateAdapter.Adapter<MyShouCangListItemAdapter.MyViewHolder> {

    /**
     * Kept as an Activity because binding calls getDrawable on it and passes it to
     * ImageUtils.getPic.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private List<ShangJiaIntroBean> mShangJiaIntroBeanList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null list is ignored and the previous list stays. Otherwise the caller's list reference is
     * stored as is, so later edits to it appear only after another notify.
     */
    public void setDatas(List<ShangJiaIntroBean> list) {
        if (list != null) {
            this.mShangJiaIntroBeanList = list;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * mInflater is always null at this point, so one inflater is built from the Activity here. The
     * data list starts null, so the section reports zero items until setDatas is called.
     */
    public MyShouCangListItemAdapter(Activity ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Returns the same helper instance every time, which ties this adapter to a single position in
     * the vlayout layout.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shangjia_list_content, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Context.getDrawable(int) only exists from API 21, which is why the method is annotated this
     * way.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mShangJiaIntroBeanList != null && !mShangJiaIntroBeanList.isEmpty()) {
            // The default drawable is set before the image load starts, so a recycled holder
            // begins from the placeholder rather than from the previous card's image.
            holder.ivShangjiafengmian.setImageDrawable(mContext.getDrawable(R.drawable.banner_default));
            ImageUtils.getPic(mShangJiaIntroBeanList.get(position).getIcon(), holder.ivShangjiafengmian, mContext);
            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText. The same applies to the two fields below.
            holder.tvShangjiaName.setText("" + mShangJiaIntroBeanList.get(position).getName());
            holder.tvShangjiaZhuyingValue.setText("" + mShangJiaIntroBeanList.get(position).getZhuying());
            holder.tvShangjiaDizhiValue.setText("" + mShangJiaIntroBeanList.get(position).getAddr());
            // Each bind attaches a new listener that captures this bind's position, replacing the
            // one left by the holder's previous use.
            holder.llyt_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and taps are dropped while none is registered.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mShangJiaIntroBeanList.get(position), position);
                    }
                }
            });
            // The call area is hidden on every card, whatever the bean contains.
            holder.rlyt_call.setVisibility(View.GONE);
        }
    }

    private String[] getCallList(List<PhoneBean> phoneBeanList) {
        String[] strings = new String[phoneBeanList.size()];
        for (int i = 0; i < phoneBeanList.size(); i++) {
            strings[i] = phoneBeanList.get(i).getNumber();
        }
        return strings;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row before setDatas
        // supplies data.
        return mShangJiaIntroBeanList != null ? mShangJiaIntroBeanList.size() : 0;
    }

    /**
     * Looks up each card's views once at inflation time. The two Key TextViews are found but never
     * written by the adapter, so they keep the text from the layout.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        ImageView ivShangjiafengmian;
        TextView tvShangjiaName;
        TextView tvShangjiaZhuyingKey;
        TextView tvShangjiaZhuyingValue;
        TextView tvShangjiaDizhiKey;
        TextView tvShangjiaDizhiValue;
        LinearLayout llyt_item;
        RelativeLayout rlyt_call;

        public MyViewHolder(View view) {
            super(view);
            ivShangjiafengmian = view.findViewById(R.id.iv_shangjiafengmian);
            tvShangjiaName = view.findViewById(R.id.tv_shangjia_name);
            tvShangjiaZhuyingKey = view.findViewById(R.id.tv_shangjia_zhuying_key);
            tvShangjiaZhuyingValue = view.findViewById(R.id.tv_shangjia_zhuying_value);
            tvShangjiaDizhiKey = view.findViewById(R.id.tv_shangjia_dizhi_key);
            tvShangjiaDizhiValue = view.findViewById(R.id.tv_shangjia_dizhi_value);
            llyt_item = view.findViewById(R.id.llyt_item);
            rlyt_call = view.findViewById(R.id.rlyt_call);
        }
    }

    /**
     * The adapter invokes onItemClick with the tapped bean and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(ShangJiaIntroBean shangJiaIntroBean, int position);

        void onClickCallBtn(String[] numbers);
    }
}
