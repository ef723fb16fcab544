/*
 * Binds ShangJiaTongHuaJiLuBean records to ListView rows through the AFinalAdapter base class,
 * which supplies m_Context and getList() and calls getExView once per visible row. A row is
 * inflated only the first time; its two TextViews are cached in a MyViewHolder kept as the view's
 * tag and reused whenever the ListView passes back a recycled convertView.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class ShangJiaTongHuaJiLuListViewAdapter extends AFinalAdapter<ShangJiaTongHuaJiLuBean>{
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuBeanList;

    public ShangJiaTongHuaJiLuListViewAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        // A new row is inflated only when the ListView has none to recycle; inflating with a null
        // parent means the layout params of the item's root are not resolved against the list.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(m_Context).inflate(R.layout.item_shangjia_tonghuajilu_new, null);
            viewHolder.tv_call_time = convertView.findViewById(R.id.tv_call_time);
            viewHolder.tv_shangjia_name = convertView.findViewById(R.id.tv_shangjia_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // The record is read from the base class's list by position, so that list must hold at
        // least position + 1 entries.
        final ShangJiaTongHuaJiLuBean tongHuaJiLuBean = getList().get(position);
        // Concatenating with the empty string shows a null time as the text "null" instead of
        // throwing.
        viewHolder.tv_call_time.setText(""+tongHuaJiLuBean.getTime());


        // A null or empty name shows the fixed anonymous-user label; getUser_info() must return an
        // object here or the row cannot bind.
        if (StringUtils.isEmpty(tongHuaJiLuBean.getUser_info().getName())) {
            viewHolder.tv_shangjia_name.setText("匿名用户");
        } else {
            viewHolder.tv_shangjia_name.setText(""+tongHuaJiLuBean.getUser_info().getName());
        }
        return convertView;
    }

    class MyViewHolder {
        public TextView tv_call_time;
        public TextView tv_shangjia_name;
    }
}
