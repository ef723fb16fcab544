/*
 * Lists ShangJiaTongHuaJiLuBean records in a vlayout section, one row per record showing its time
 * plus the phone and name from its user info. setDatas swaps in a new list and redraws every row;
 * it ignores null, so the previous rows stay. The LayoutHelper given to the constructor sets how
 * the section is laid out. This adapter only inflates item_shangjia_tonghuajilu and fills its
 * three text views.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;

import java.util.List;

public class ShangJiaTongHuaJiLuListAdapter extends DelegateAdapter.Adapter<ShangJiaTongHuaJiLuListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuBeanList;

    public void setDatas(List<ShangJiaTongHuaJiLuBean> datas) {
        if (datas != null) {
            mTongHuaJiLuBeanList = datas;
            notifyDataSetChanged();
        }
    }

    public ShangJiaTongHuaJiLuListAdapter(Context context, LayoutHelper helper) {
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
        View view = mInflater.inflate(R.layout.item_shangjia_tonghuajilu, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // getItemCount is 0 for a null or empty list, so this return matters only if a bind is
        // requested anyway.
        if(mTongHuaJiLuBeanList == null || mTongHuaJiLuBeanList.isEmpty()){
            return;
        }

        // The empty-string prefix shows a null value as the text "null".
        holder.tv_call_time.setText(""+mTongHuaJiLuBeanList.get(position).getTime());
        // getUser_info() must be non-null for every record, or binding throws NullPointerException
        // here.
        holder.tv_shangjia_dianhua.setText(""+mTongHuaJiLuBeanList.get(position).getUser_info().getPhone());
        holder.tv_shangjia_name.setText(""+mTongHuaJiLuBeanList.get(position).getUser_info().getName());


    }

    @Override
    public int getItemCount() {
        return mTongHuaJiLuBeanList != null ? mTongHuaJiLuBeanList.size() : 0;
    }

    /**
     * Finds the three text views by id once, when the row is inflated.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tv_shangjia_name;
        TextView tv_shangjia_dianhua;
        TextView tv_call_time;


        public MyViewHolder(View view) {
            super(view);
            tv_shangjia_name = view.findViewById(R.id.tv_shangjia_name);
            tv_shangjia_dianhua = view.findViewById(R.id.tv_shangjia_dianhua);
            tv_call_time = view.findViewById(R.id.tv_call_time);


        }
    }
}
