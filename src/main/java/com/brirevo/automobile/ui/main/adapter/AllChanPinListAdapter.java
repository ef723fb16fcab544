/*
 * Supplies one vlayout section of product tiles, each showing a ShangJiaChanPinTuBean title and an
 * image loaded from its URL. The DelegateAdapter gets its layout from onCreateLayoutHelper, which
 * returns the LayoutHelper passed to the constructor, so the caller decides how the section is
 * arranged. Rows are inflated from item_chanpin_list and bound from a shared list that setDatas
 * may replace. Taps on a tile's container are forwarded, with the bean and its position, to an
 * OnItemClickListener if one is set.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaChanPinTuBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class AllChanPinListAdapter extends DelegateAdapter.Adapter<AllChanPinListAdapter.MyViewHolder> {

    /**
     * Null is ignored and the current tiles stay. Otherwise the new list is held by reference and
     * the whole section is rebound.
     */
    public void setDatas(List<ShangJiaChanPinTuBean> list) {
        if (list != null) {
            mShangJiaChanPinBeanList = list;
            notifyDataSetChanged();
        }
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private List<ShangJiaChanPinTuBean> mShangJiaChanPinBeanList;
    private AllChanPinListAdapter.OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(ShangJiaChanPinTuBean mChanPinTuBean, int position);
    }

    public void setOnItemClickListener(AllChanPinListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * layoutHelper is stored as given and returned unchanged by onCreateLayoutHelper. A null bean
     * list leaves the section with zero items.
     */
    public AllChanPinListAdapter(Context ctx, LayoutHelper layoutHelper, List<ShangJiaChanPinTuBean> shangJiaChanPinBeans) {
        this.mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
        if (shangJiaChanPinBeans != null) {
            mShangJiaChanPinBeanList = shangJiaChanPinBeans;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_chanpin_list, parent, false);
        AllChanPinListAdapter.MyViewHolder viewHolder = new AllChanPinListAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AllChanPinListAdapter.MyViewHolder holder, final int position) {
        if (mShangJiaChanPinBeanList != null && !mShangJiaChanPinBeanList.isEmpty()) {
            holder.tvName3.setText(mShangJiaChanPinBeanList.get(position).getTitle());
            // ImageUtils.getPic receives the bean's image URL, the target ImageView and mContext
            // to load the tile picture.
            ImageUtils.getPic(mShangJiaChanPinBeanList.get(position).getImgurl(), holder.ivPic3, mContext);
            // A new click listener is set on every bind and replaces the one left from the view's
            // previous position. It captures the position it was bound with, reads the bean from
            // the list only when tapped, and does nothing while no listener is registered.
            holder.llytChapingImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mShangJiaChanPinBeanList.get(position), position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Zero when no list was ever supplied, so RecyclerView never calls onBindViewHolder in
        // that case.
        return mShangJiaChanPinBeanList == null ? 0 : mShangJiaChanPinBeanList.size();
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_pic3)
        ImageView ivPic3;
        @BindView(R.id.tv_name3)
        TextView tvName3;
        @BindView(R.id.llyt_chaping_img3)
        LinearLayout llytChapingImg3;

        public MyViewHolder(View view) {
            super(view);
            ivPic3 = view.findViewById(R.id.iv_pic3);
            tvName3 = view.findViewById(R.id.tv_name3);
            llytChapingImg3 = view.findViewById(R.id.llyt_chaping_img3);
        }
    }
}
