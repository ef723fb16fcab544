/*
 * Plain RecyclerView adapter that lists PengYouBean entries, showing the name and head image taken
 * from each bean's nested pengyou_info. The list comes from the constructor or later from
 * setDatas, and setDatas rebinds everything. Rows are inflated from item_pengyou_tongxunlu, and a
 * tap on a row is passed to an optional OnItemClickListener together with its position.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.PengYouBean;
import com.brirevo.automobile.ui.main.view.RoundImageView;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class PengYouTongXunLuListAdapter extends RecyclerView.Adapter<PengYouTongXunLuListAdapter.MyViewHolder> {

    private List<PengYouBean> mPengYouBeanList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null argument is ignored and the current list kept. A non-null list is stored by reference
     * and every row is rebound.
     */
    public void setDatas(List<PengYouBean> list) {
        if (list != null) {
            this.mPengYouBeanList = list;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * mInflater is always null here, so it is created once from ctx. A null list leaves the
     * adapter empty, with a count of 0, until setDatas is called.
     */
    public PengYouTongXunLuListAdapter(Context ctx, List<PengYouBean> pengYouBeanList) {
        this.mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        if (pengYouBeanList != null) {
            this.mPengYouBeanList = pengYouBeanList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pengyou_tongxunlu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each bean must have a non-null pengyou_info, because it is dereferenced for both the
        // name and the head URL.
        if (mPengYouBeanList != null && !mPengYouBeanList.isEmpty()) {
            holder.tv_user_name.setText("" + mPengYouBeanList.get(position).getPengyou_info().getName());
            ImageUtils.getPic(mPengYouBeanList.get(position).getPengyou_info().getHeadurl(), holder.riv_user_icon, mContext, R.drawable.touxiang_img);
            // The click handler captures the position from this bind and looks the bean up again
            // when tapped. A new handler replaces the old one on every rebind of a recycled
            // holder.
            holder.llyt_pengyou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(mPengYouBeanList.get(position), position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A missing list is reported as zero rows, so binding never runs against null.
        return mPengYouBeanList != null ? mPengYouBeanList.size() : 0;
    }

    /**
     * Caches the avatar, name and clickable container found in the inflated row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        RoundImageView riv_user_icon;
        TextView tv_user_name;
        LinearLayout llyt_pengyou;


        public MyViewHolder(View view) {
            super(view);
            riv_user_icon = view.findViewById(R.id.riv_user_icon);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            llyt_pengyou = view.findViewById(R.id.llyt_pengyou);
        }
    }

    /**
     * Receives the tapped bean and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(PengYouBean pengYouBean, int position);
    }
}
