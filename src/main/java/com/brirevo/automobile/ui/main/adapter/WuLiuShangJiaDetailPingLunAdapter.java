/*
 * Lists the comments on a WuLiuShangJia entry as a vlayout section, one row per
 * WuLiuShangJiaPingLunBean, showing the commenter's avatar and name, the comment text and its
 * time. Each comment carries its author as a JSON string in user_info, which is parsed into a
 * UserBean on every bind. setDatas stores the caller's list and notifies; getItemCount and
 * onBindViewHolder read from that list.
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
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.bean.WuLiuShangJiaPingLunBean;
import com.brirevo.automobile.util.JSONUtils;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class WuLiuShangJiaDetailPingLunAdapter extends DelegateAdapter.Adapter<WuLiuShangJiaDetailPingLunAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;

    private List<WuLiuShangJiaPingLunBean> mWuLiuShangJiaPingLunList;
    public WuLiuShangJiaDetailPingLunAdapter(Context ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        // The inflater field is always null in the constructor, so the inflater is always created
        // here.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * A null list keeps the existing comments; a non-null list, even an empty one, replaces them
     * and redraws.
     */
    public void setDatas(List<WuLiuShangJiaPingLunBean> list) {
        if (null != list) {
            mWuLiuShangJiaPingLunList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView can add the row while
        // its layout params are still resolved.
        View view = mInflater.inflate(R.layout.item_wuliu_pinglun, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Nothing is bound until a list is set, which getItemCount already reflects by reporting
        // zero.
        if (null != mWuLiuShangJiaPingLunList && !mWuLiuShangJiaPingLunList.isEmpty()) {
            // The author JSON is parsed on every bind; the null check below covers a parse that
            // yields no bean.
            UserBean userBean=JSONUtils.jsonString2Bean(mWuLiuShangJiaPingLunList.get(position).getUser_info(),UserBean.class);
            if (null != userBean) {
                ImageUtils.getPic(userBean.getHeadurl(),holder.ivTouxiang,mContext,R.mipmap.defaulticon);
                // A null name shows as the text "null" because of the empty-string concatenation.
                holder.tvName.setText(""+userBean.getName());
            }else {
                // Without an author the name is cleared, so a recycled row does not keep the
                // previous commenter's name. The avatar is requested again with an empty URL and
                // the defaulticon mipmap.
                ImageUtils.getPic("",holder.ivTouxiang,mContext,R.mipmap.defaulticon);
                holder.tvName.setText("");
            }
            // Comment text is concatenated, so a null message appears as "null"; the time goes
            // straight to setText and shows blank when null.
            holder.tvCoutent.setText(""+mWuLiuShangJiaPingLunList.get(position).getMsg());
            holder.tvTime.setText(mWuLiuShangJiaPingLunList.get(position).getTime());
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDatas supplies a list.
        return (mWuLiuShangJiaPingLunList == null) ? 0 : mWuLiuShangJiaPingLunList.size();
    }

    /**
     * Avatar, name, content and time views are found once when the row is inflated.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        LinearLayout llBg;
        ImageView ivTouxiang;
        TextView tvName;
        TextView tvCoutent;
        TextView tvTime;

        public MyViewHolder(View view) {
            super(view);
            ivTouxiang = view.findViewById(R.id.iv_touxiang);
            tvName = view.findViewById(R.id.tv_name);
            tvCoutent = view.findViewById(R.id.tv_coutent);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
