/*
 * Shows points-shop products in a vlayout section. Each row displays the product name, its points
 * price and its image. A tap on the row hands the product to an OnShangPinItemClickListener.
 * setShangPinList installs a non-null list and refreshes; with no list the section has no rows.
 * The layout comes entirely from the LayoutHelper given to the constructor.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangPinBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class JiFenShangChengPageAdapter extends DelegateAdapter.Adapter<JiFenShangChengPageAdapter.MyViewHolder> {

    private List<ShangPinBean> mShangPinList;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private OnShangPinItemClickListener mOnShangPinItemClickListener;

    /**
     * Null is ignored, which keeps the products already shown.
     */
    public void setShangPinList(List<ShangPinBean> shangPinList) {
        if (shangPinList != null) {
            mShangPinList = shangPinList;
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the listener that each row notifies with its ShangPinBean when tapped. It can be
     * changed at any time because rows look it up only when clicked.
     */
    public void setOnJiFenItemClickListener(OnShangPinItemClickListener onShangPinItemClickListener) {
        mOnShangPinItemClickListener = onShangPinItemClickListener;
    }

    public JiFenShangChengPageAdapter(Context ctx, LayoutHelper layoutHelper) {
        mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jifen_shangpin_new, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (mShangPinList != null && !mShangPinList.isEmpty()) {
            holder.tvThings.setText(mShangPinList.get(position).getName());
            holder.tvJinbi.setText(mShangPinList.get(position).getJifen());

            ImageUtils.getPic(mShangPinList.get(position).getImgurl(), holder.ivPic, mContext, R.mipmap.default_image);
            // A new listener is attached on every bind, so a recycled row always refers to the
            // position it was last bound to.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnShangPinItemClickListener != null) {
                        // The product is looked up in the current list at click time, using the
                        // position captured when the row was bound.
                        mOnShangPinItemClickListener.onItemClick(mShangPinList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
    return mShangPinList == null ? 0:mShangPinList.size();

    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tvJinbi, tvThings;
        LinearLayout llItem;
        ImageView ivPic;
        TextView tv;

        public MyViewHolder(View view) {
            super(view);
            tvJinbi = view.findViewById(R.id.tv_jinbi);
            tvThings = view.findViewById(R.id.tv_things);
            ivPic = view.findViewById(R.id.iv_pic);
            llItem = view.findViewById(R.id.ll_item);
        }
    }

    public interface OnShangPinItemClickListener {
        void onItemClick(ShangPinBean shangPinBean);
    }


}
