/*
 * Renders the settings section of a vlayout DelegateAdapter from SettingItemBean entries, using
 * one item_setting layout for two shapes of row. An item whose name equals the literal checked in
 * onBindViewHolder shows only the exit row. Every other item shows its icon, name and a divider
 * line. In both shapes, taps pass through OnClickEventUtils.isFastClick before reaching the
 * optional OnItemClickListener.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.SettingItemBean;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;

public class SettingItemAdapter extends DelegateAdapter.Adapter<SettingItemAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private List<SettingItemBean> mList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Null is ignored, so mList never becomes null after construction. A new list replaces the old
     * one by reference and triggers a full rebind.
     */
    public void setDatas(List<SettingItemBean> list) {
        if (list != null) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list becomes an empty ArrayList, so getItemCount starts at 0 instead of dereferencing
     * null.
     */
    public SettingItemAdapter(Context ctx, LayoutHelper layoutHelper, List<SettingItemBean> settingItemBeanList) {
        this.mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
        if (settingItemBeanList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = settingItemBeanList;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_setting, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mList != null && !mList.isEmpty()) {
            // getItemName must be non-null for every item, because equals is called on it. The
            // check is an exact string match.
            if (mList.get(position).getItemName().equals("退出登录")) {
                // All three visibilities are set in both branches because holders are recycled. A
                // holder last used for the exit row would otherwise keep its normal content
                // hidden.
                holder.rlSettingContent.setVisibility(View.GONE);
                holder.v_line.setVisibility(View.GONE);
                holder.rlyt_exit_login.setVisibility(View.VISIBLE);
                holder.rlyt_exit_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click for which isFastClick returns true is dropped without reaching
                        // the listener.
                        if (!OnClickEventUtils.isFastClick()) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(mList.get(position), position);
                            }
                        }
                    }
                });
            } else {
                holder.rlyt_exit_login.setVisibility(View.GONE);
                holder.rlSettingContent.setVisibility(View.VISIBLE);
                holder.v_line.setVisibility(View.VISIBLE);
                // The icon is applied as the view background from the bean's resource id, not as
                // the image source.
                holder.ivSettingRes.setBackgroundResource(mList.get(position).getResId());
                holder.tvSettingItemName.setText(mList.get(position).getItemName());
                // The listener sits on rlSettingContent, the row part shown in this branch. The
                // exit row's listener from an earlier bind may stay attached, but that row is
                // hidden here.
                holder.rlSettingContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!OnClickEventUtils.isFastClick()) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(mList.get(position), position);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * tv_exit_login is looked up but never changed by the adapter, so its text comes from the
     * layout.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {

        ImageView ivSettingRes;
        TextView tvSettingItemName;
        RelativeLayout rlSettingContent;
        RelativeLayout rlyt_exit_login;
        TextView tv_exit_login;
        View v_line;


        public MyViewHolder(View view) {
            super(view);
            tvSettingItemName = view.findViewById(R.id.tv_setting_item_name);
            ivSettingRes = view.findViewById(R.id.iv_setting_res);
            rlSettingContent = view.findViewById(R.id.rl_setting_content);
            rlyt_exit_login = view.findViewById(R.id.rlyt_exit_login);
            tv_exit_login = view.findViewById(R.id.tv_exit_login);
            v_line = view.findViewById(R.id.v_line);
        }
    }

    /**
     * Called with the bean and bound position for both normal rows and the exit row.
     */
    public interface OnItemClickListener {
        void onItemClick(SettingItemBean settingItemBean, int position);
    }
}
