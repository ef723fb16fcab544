/*
 * Supplies one fixed row to a vlayout section. The row has two tappable areas, and taps on them go
 * to an OnJiFenItemClickListener. The row carries no data: getItemCount is always 1, and binding
 * only attaches the two click handlers. The caller gives the LayoutHelper at construction and may
 * set the listener at any time.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;

public class ShangJiaPageJiFenAdapter extends DelegateAdapter.Adapter<ShangJiaPageJiFenAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    /**
     * May stay null; taps are then ignored.
     */
    private OnJiFenItemClickListener mOnJiFenItemClickListener;

    public void setOnJiFenItemClickListener(OnJiFenItemClickListener onJiFenItemClickListener) {
        mOnJiFenItemClickListener = onJiFenItemClickListener;
    }

    public ShangJiaPageJiFenAdapter(Context context, LayoutHelper helper) {
        mContext = context;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shangjia_jifen, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The handlers read mOnJiFenItemClickListener when tapped, not when bound, so a listener
        // set after binding still receives the taps.
        holder.llytJifenshangcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnJiFenItemClickListener != null){
                    mOnJiFenItemClickListener.onClickJiFenShangCheng();
                }
            }
        });


        holder.llytMeiriyiqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnJiFenItemClickListener != null){
                    mOnJiFenItemClickListener.onClickMeiRiYiQian();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Exactly one row always, since this section has no list behind it.
        return 1;
    }

    /**
     * Finds the two tappable layouts by id in the inflated item_shangjia_jifen row.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        LinearLayout llytJifenshangcheng;
        LinearLayout llytMeiriyiqian;
        public MyViewHolder(View view) {
            super(view);
            llytJifenshangcheng = view.findViewById(R.id.llyt_jifenshangcheng);
            llytMeiriyiqian = view.findViewById(R.id.llyt_meiriyiqian);
        }
    }

    /**
     * onClickJiFenShangCheng fires for the llyt_jifenshangcheng area and onClickMeiRiYiQian for
     * llyt_meiriyiqian.
     */
    public interface  OnJiFenItemClickListener{
        void onClickJiFenShangCheng();
        void onClickMeiRiYiQian();
    }
}
