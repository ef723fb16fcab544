/*
 * Feeds the nested list of comments and replies under one interaction. Each item is rendered as a
 * single line of coloured HTML, and a tap reports the comment together with its interaction's
 * position in the outer list. getView builds the markup from the comment's names and message and
 * sets a click listener on every row. The listener may be null, in which case taps do nothing.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.PingLunBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * 互动评论及回复列表适配器
 */
public class CommentReplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<PingLunBean> mPingLunList;
    /**
     * 所属互动在外层列表中的位置
     */
    private int parentPosition;
    private HuDongContentAdapter.OnClickReplyToReplyListener mListener;

    public CommentReplyAdapter(Context context, List<PingLunBean> pingLunList, int parentPosition,
                               HuDongContentAdapter.OnClickReplyToReplyListener listener) {
        this.mContext = context;
        this.mPingLunList = pingLunList;
        this.parentPosition = parentPosition;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mPingLunList == null ? 0 : mPingLunList.size();
    }

    @Override
    public PingLunBean getItem(int position) {
        return mPingLunList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvContent;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_reply, parent, false);
            tvContent = convertView.findViewById(R.id.tv_comment_reply_content);
            // The TextView itself is stored as the tag, because it is the row's only view that
            // changes.
            convertView.setTag(tvContent);
        } else {
            tvContent = (TextView) convertView.getTag();
        }
        final PingLunBean pingLunBean = mPingLunList.get(position);
        StringBuffer sb = new StringBuffer("<font color='#467cd4'>");
        // Names and message are HTML-escaped so markup in user text shows as typed. The "" +
        // prefix turns a null into the text "null" instead of throwing.
        sb.append(TextUtils.htmlEncode("" + pingLunBean.getFrom_name()));
        sb.append("</font>");
        // The reply part is added only when to_uid is non-empty and not "0". Example: from "A"
        // with msg "hi" and to_uid "0" gives "A: hi", while to_uid "12" with to_name "B" gives
        // "A回复B: hi".
        if (!StringUtils.isEmpty(pingLunBean.getTo_uid()) && !"0".equals(pingLunBean.getTo_uid())) {
            sb.append("<font color='#666666'>回复</font><font color='#467cd4'>");
            sb.append(TextUtils.htmlEncode("" + pingLunBean.getTo_name()));
            sb.append("</font>");
        }
        sb.append("<font color='#666666'>: ");
        sb.append(TextUtils.htmlEncode("" + pingLunBean.getMsg()));
        sb.append("</font>");
        tvContent.setText(Html.fromHtml(sb.toString()));
        // The listener is set again on every bind, so a recycled row reports the comment it now
        // shows and not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(pingLunBean, parentPosition);
                }
            }
        });
        return convertView;
    }
}
