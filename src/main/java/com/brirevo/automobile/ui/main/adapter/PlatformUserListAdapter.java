/*
 * ListView BaseAdapter that shows each UserBean's name and phone in an item_user_list row. Rows
 * are reused through a ResultViewHolder stored as the view tag, and changeData replaces the
 * contents and refreshes the list.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.UserBean;

import java.util.List;

public class PlatformUserListAdapter extends BaseAdapter {

    private List<UserBean> userBeanList;

    private Context mContext;

    public PlatformUserListAdapter(Context mContext, List<UserBean> userBeans) {
        this.userBeanList = userBeans;
        this.mContext = mContext;
    }

    /**
     * When another list already exists, its contents are replaced in place, so the list handed to
     * the constructor is modified. In that case the argument must be non-null and the held list
     * must support clear and addAll; the held list itself is just shown again.
     */
    public void changeData(List<UserBean> list) {
        if (userBeanList == null) {
            userBeanList = list;
        } else if (userBeanList != list) {
            userBeanList.clear();
            userBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userBeanList == null ? 0 : userBeanList.size();
    }

    @Override
    public UserBean getItem(int position) {
        // Returns null only when no list is held. Otherwise the position must be within range.
        return userBeanList == null ? null : userBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        // First use inflates the row and caches its TextViews in the tag. A recycled convertView
        // skips inflation and findViewById by reading that tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false);
            holder = new ResultViewHolder();
            holder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            holder.tv_user_phone = convertView.findViewById(R.id.tv_user_phone);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        // Relies on a non-null list. getView is only reached when getCount is above 0.
        holder.tv_user_name.setText(userBeanList.get(position).getName());
        holder.tv_user_phone.setText(userBeanList.get(position).getPhone());
        return convertView;
    }

    public static class ResultViewHolder {

        TextView tv_user_name;
        TextView tv_user_phone;
    }

}
