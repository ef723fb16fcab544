/*
 * Fills a one-row header with the details of one WuLiuShangJiaBean: title, time, like count, name,
 * main business, range, landline numbers, mobile numbers and address. setDatas stores the bean and
 * notifies; until then the inflated layout is left as it is. Landline and mobile fields are each
 * split by PhoneDisposeUtil.getCallList and rejoined with the "、" separator for display.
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
import com.brirevo.automobile.bean.WuLiuShangJiaBean;
import com.brirevo.automobile.util.PhoneDisposeUtil;

public class WuLiuShangJiaDetailHeaderAdapter extends DelegateAdapter.Adapter<WuLiuShangJiaDetailHeaderAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private WuLiuShangJiaBean mWuLiuShangJiaBean;

    public WuLiuShangJiaDetailHeaderAdapter(Context ctx, LayoutHelper layoutHelper) {
        this.mContext = ctx;
        // Always true in the constructor, so the inflater is always created from the given
        // context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * A null bean is ignored, so the header keeps showing the previous one.
     */
    public void setDatas(WuLiuShangJiaBean wuLiuShangJiaBean) {
        if (null != wuLiuShangJiaBean) {
            mWuLiuShangJiaBean = wuLiuShangJiaBean;
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wuliu_shangjia_detail_header, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Without a bean nothing is written, although getItemCount still reports the single row.
        if (null != mWuLiuShangJiaBean) {
            // The name is used twice, as the header title here and again on the labelled name line
            // below.
            holder.tvShangjiaTitle.setText(""+mWuLiuShangJiaBean.getName());
            holder.tvShangjiaTime.setText(mWuLiuShangJiaBean.getTime());
            // The like count is wrapped in full-width parentheses, for example zan_times 12 gives
            // "点赞（12）".
            holder.tvShangjiaDianzan.setText("点赞（"+mWuLiuShangJiaBean.getZan_times()+"）");

            holder.tvShangjiaName.setText("名称 : "+mWuLiuShangJiaBean.getName());
            holder.tvShangjiaZhuying.setText("主营 : "+mWuLiuShangJiaBean.getZhuying());
            holder.tvShangjiaFanwei.setText("范围 : "+mWuLiuShangJiaBean.getFanwei());

            // A null or empty result from getCallList leaves the landline view untouched, so it
            // keeps its layout or previous text.
            String[] phone= PhoneDisposeUtil.getCallList(mWuLiuShangJiaBean.getPhone());
            if (null != phone && phone.length != 0) {
                // Each number is appended followed by the separator. The last separator and
                // anything after it are then cut off; for example {"a","b"} builds "a、b、",
                // lastIndexOf finds the final 、, and the result is "a、b".
                StringBuilder sb = new StringBuilder();
                for (int i=0;i<phone.length;i++) {
                    sb.append(phone[i]).append("、");
                }
                String strPhone=sb.toString().substring(0, sb.toString().lastIndexOf("、"));
                holder.tvShangjiaDianhua.setText("电话 : "+strPhone);
            }
            // Mobile numbers go through the same split, join and trim as the landline numbers and
            // update only the mobile view.
            String[] mobile= PhoneDisposeUtil.getCallList(mWuLiuShangJiaBean.getMobile());
            if (null != mobile && mobile.length != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i=0;i<mobile.length;i++) {
                    sb.append(mobile[i]).append("、");
                }
                String strPhone=sb.toString().substring(0, sb.toString().lastIndexOf("、"));
                holder.tvShangjiaShouji.setText("手机 : "+strPhone);
            }
            // The address is always written once a bean is set; a null address shows as the text
            // "null" after concatenation.
            holder.tv_shangjia_dizhi.setText("地址 : "+mWuLiuShangJiaBean.getAddr());
        }
    }

    @Override
    public int getItemCount() {
        // The header is always a single row.
        return 1;
    }

    /**
     * All nine text views are found once at inflation so each bind only sets their text.
     */
    public static class MyViewHolder extends BaseRecyclerViewHolder {
        TextView tvShangjiaTitle;
        TextView tvShangjiaTime;
        TextView tvShangjiaDianzan;

        TextView tvShangjiaName;
        TextView tvShangjiaZhuying;
        TextView tvShangjiaFanwei;

        TextView tvShangjiaDianhua;
        TextView tvShangjiaShouji;

        TextView tv_shangjia_dizhi;

        public MyViewHolder(View view) {
            super(view);
            tvShangjiaTitle = view.findViewById(R.id.tv_shangjia_title);
            tvShangjiaTime = view.findViewById(R.id.tv_shangjia_time);
            tvShangjiaDianzan = view.findViewById(R.id.tv_shangjia_dianzan);
            tvShangjiaName = view.findViewById(R.id.tv_shangjia_name);
            tvShangjiaZhuying = view.findViewById(R.id.tv_shangjia_zhuying);
            tvShangjiaFanwei = view.findViewById(R.id.tv_shangjia_fanwei);
            tvShangjiaDianhua = view.findViewById(R.id.tv_shangjia_dianhua);
            tvShangjiaShouji = view.findViewById(R.id.tv_shangjia_shouji);
            tv_shangjia_dizhi = view.findViewById(R.id.tv_shangjia_dizhi);
        }
    }

}
