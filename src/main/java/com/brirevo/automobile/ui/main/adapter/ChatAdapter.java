/*
 * Feeds a chat ListView. A message whose uid matches the logged-in user's uses the right-hand
 * layout, and any other message uses the left-hand one. getItemViewType makes that choice, and
 * getView inflates the matching layout and fills in name, avatar and text. The four setters supply
 * one name and one avatar per side, and these apply to every row of that side. The message list is
 * held by reference and replaced through setDatas.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ChatBean;
import com.brirevo.automobile.util.SPUtils;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

/**
 * 聊天列表适配器: 自己的消息靠右, 对方的消息靠左
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * These values double as view type ids and must stay within 0 to getViewTypeCount() minus 1,
     * here 0 and 1.
     */
    private static final int TYPE_TO = 0;//对方
    private static final int TYPE_FROM = 1;//自己

    private Context mContext;
    private List<ChatBean> mDatas;
    /**
     * Read once in the constructor with "" as the default, so a later change to the stored uid is
     * not seen.
     */
    private String myUid;
    private String fromName, fromHeadUrl;//自己
    private String toName, toHeadUrl;//对方

    public ChatAdapter(Context context, List<ChatBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        myUid = (String) SPUtils.get(context, "uid", "");
    }

    public void setDatas(List<ChatBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * The name and avatar setters do not refresh the list. Rows already on screen show the new
     * values only when they are next bound.
     */
    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the list recycles left and right rows separately, so a reused
        // convertView always has the layout of its type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on myUid, so a message with a null uid counts as the other side.
        return myUid.equals(mDatas.get(position).getUid()) ? TYPE_FROM : TYPE_TO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    type == TYPE_FROM ? R.layout.item_chat_right : R.layout.item_chat_left, parent, false);
            holder = new ViewHolder();
            holder.iv_chat_icon = convertView.findViewById(R.id.iv_chat_icon);
            holder.tv_chat_name = convertView.findViewById(R.id.tv_chat_name);
            holder.tv_chat_msg = convertView.findViewById(R.id.tv_chat_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatBean chatBean = mDatas.get(position);
        // The message supplies only the text. Name and avatar come from the adapter's per-side
        // fields.
        if (type == TYPE_FROM) {
            holder.tv_chat_name.setText(fromName == null ? "" : fromName);
            ImageUtils.getPic(fromHeadUrl, holder.iv_chat_icon, mContext, R.drawable.touxiang_img);
        } else {
            holder.tv_chat_name.setText(toName == null ? "" : toName);
            ImageUtils.getPic(toHeadUrl, holder.iv_chat_icon, mContext, R.drawable.touxiang_img);
        }
        holder.tv_chat_msg.setText(chatBean.getMsg());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_chat_icon;
        TextView tv_chat_name;
        TextView tv_chat_msg;
    }
}
