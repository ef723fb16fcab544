/*
 * Lists messages in a vlayout section. Each row shows a time, the message title, and either the
 * message image or a fixed empty picture. A tap on the row reports the message and its position to
 * an OnItemClickListener. The constructor keeps the given list only when it is not null, and
 * setDatas later replaces it with any non-null list and refreshes. The Activity passed in is used
 * both for inflating rows and for loading images.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.MessageBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class MessageListItemAdapter extends DelegateAdapter.Adapter<MessageListItemAdapter.MyViewHolder> {
    private List<MessageBean> mMessageBeanList;
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public void setDatas(List<MessageBean> list){
        if (list != null) {
            mMessageBeanList = list;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MessageListItemAdapter(Activity ctx, LayoutHelper layoutHelper, List<MessageBean> messageBeanList) {
        mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = layoutHelper;
        // With a null list the field stays null, and getItemCount returns zero.
        if(messageBeanList != null){
            mMessageBeanList = messageBeanList;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if(mMessageBeanList != null && !mMessageBeanList.isEmpty()){
            holder.tvMsgTime.setText(mMessageBeanList.get(position).getTime());
            holder.tvMsgTitle.setText(mMessageBeanList.get(position).getTitle());

            // An image is loaded only for a non-empty URL. Otherwise empty_photo is set directly,
            // which also replaces any picture left over from a recycled row.
            if(! StringUtils.isEmpty(mMessageBeanList.get(position).getImgurl())){
                ImageUtils.getPic(mMessageBeanList.get(position).getImgurl(), holder.ivPic, mContext);
            }else {
                holder.ivPic.setImageResource(R.mipmap.empty_photo);
            }

            // A fresh listener on each bind ties the recycled row to its current position.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        // The bean is looked up at click time and passed on together with the
                        // bound position, so the receiver can act on the item by its index as
                        // well.
                        mOnItemClickListener.onItemClick(mMessageBeanList.get(position), position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mMessageBeanList != null ? mMessageBeanList.size() : 0;
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tvMsgTime, tvMsgTitle, tvMsgDescription;
        ImageView ivPic;
        LinearLayout llItem;

        public MyViewHolder(View view) {
            super(view);
            tvMsgTime = view.findViewById(R.id.tv_msg_time);
            ivPic = view.findViewById(R.id.iv_pic);
            tvMsgTitle = view.findViewById(R.id.tv_msg_title);
            tvMsgDescription = view.findViewById(R.id.tv_msg_description);
            llItem = view.findViewById(R.id.ll_item);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(MessageBean messageBean, int position);
    }
}
