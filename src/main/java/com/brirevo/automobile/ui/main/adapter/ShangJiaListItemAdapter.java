/*
 * Feeds a vlayout DelegateAdapter section with one row per ShangJiaIntroBean: cover image, name,
 * two text fields, a star rating and a badge shown for one pay type. The caller supplies the
 * LayoutHelper at construction and the data through setDatas. Row taps and call-button taps go to
 * the OnItemClickListener when one is set. Without one, a row tap opens ShangJiaDetailsActivity
 * with the entry id, and a call tap hands the numbers to CallPhoneModel.CallPhone.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.hedgehog.ratingbar.RatingBar;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.ui.main.activity.ShangJiaDetailsActivity;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.util.PhoneDisposeUtil;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;

public class ShangJiaListItemAdapter extends DelegateAdapter.Adapter<ShangJiaListItemAdapter.MyViewHolder> {
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private List<ShangJiaIntroBean> mShangJiaIntroBeanList;
    private OnItemClickListener mOnItemClickListener;


    /**
     * A null list is ignored and the old rows stay. Otherwise the caller's list object itself is
     * kept, and every row is redrawn.
     */
    public void setDatas(List<ShangJiaIntroBean> datas){
        if(datas != null){
            mShangJiaIntroBeanList = datas;
            notifyDataSetChanged();
        }
    }

    public ShangJiaListItemAdapter(Activity context, LayoutHelper helper) {
        mContext = context;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = helper;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shangjia_list_content, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mShangJiaIntroBeanList == null || mShangJiaIntroBeanList.isEmpty()) {
            return;
        }
        // The placeholder is set first, so a recycled row shows it instead of the previous entry's
        // cover while getPic handles the new one.
        holder.ivShangjiafengmian.setBackgroundResource(R.drawable.banner_default);
        ImageUtils.getPic(mShangJiaIntroBeanList.get(position).getIcon(),
                holder.ivShangjiafengmian, mContext, R.drawable.banner_default);
        // Prepending an empty string turns a null field into the text "null" rather than passing
        // null to setText.
        holder.tvShangjiaName.setText("" + mShangJiaIntroBeanList.get(position).getName());
        holder.tvShangjiaZhuyingValue.setText("" + mShangJiaIntroBeanList.get(position).getZhuying());
        holder.tvShangjiaDizhiValue.setText("" + mShangJiaIntroBeanList.get(position).getAddr());

        holder.llyt_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // position is captured at bind time. The size check drops the tap if setDatas
                    // has since swapped in a shorter list; in that case the else branch returns
                    // early too.
                    if (mOnItemClickListener != null && mShangJiaIntroBeanList != null && position <= mShangJiaIntroBeanList.size() - 1) {
                        mOnItemClickListener.onItemClick(mShangJiaIntroBeanList.get(position), position);
                    } else {
                        if (null == mShangJiaIntroBeanList || (null != mShangJiaIntroBeanList && position > mShangJiaIntroBeanList.size() - 1)) {
                            return;
                        }
                        // Reached only with a valid position and no listener set, so the adapter
                        // opens the details screen itself, passing the id under the key
                        // shangjiaId.
                        Intent intent = new Intent(mContext, ShangJiaDetailsActivity.class);
                        intent.putExtra("shangjiaId", mShangJiaIntroBeanList.get(position).getId());
                        mContext.startActivity(intent);
                    }

            }
        });

        holder.rlyt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which OnClickEventUtils.isFastClick returns true are ignored.
                if (!OnClickEventUtils.isFastClick()) {
                    // The phone field goes through PhoneDisposeUtil.getCallList; if that yields
                    // null or an empty array, the tap does nothing.
                    final String[] call = PhoneDisposeUtil.getCallList(mShangJiaIntroBeanList.get(position).getPhone());
                    if (call != null && call.length != 0) {
                        if (mOnItemClickListener != null && mShangJiaIntroBeanList != null && position <= mShangJiaIntroBeanList.size() - 1) {
                            mOnItemClickListener.onClickCallBtn(call, mShangJiaIntroBeanList.get(position));
                        } else {
                            CallPhoneModel.CallPhone(mContext, mShangJiaIntroBeanList.get(position).getId(), call);
                        }
                    }

                }
            }
        });

        try {
            // The star count is parsed as a whole number from getXingji. Text such as "4.5", or a
            // null value, throws NumberFormatException and shows 0 stars.
            int dengji = Integer.parseInt(mShangJiaIntroBeanList.get(position).getXingji());
            holder.ratingbar.setStar(dengji);
        } catch (NumberFormatException e) {
            holder.ratingbar.setStar(0);
        }

        // 会员标志
        int paytype = 1;
        // The badge shows only for pay type 2. Type 1, any other number, and text that fails to
        // parse all hide it; "2" shows it, and "abc" falls back to 1 and hides it. The finally
        // block sets the visibility on both the parsed and the fallback path.
        try {
            paytype = Integer.parseInt(mShangJiaIntroBeanList.get(position).getPay_type());
        } catch (NumberFormatException e) {
            paytype = 1;
        } finally {
            if (paytype == 1) {
                holder.iv_pay_vip.setVisibility(View.GONE);
            } else if (paytype == 2) {
                holder.iv_pay_vip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_pay_vip.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public int getItemCount() {
        return mShangJiaIntroBeanList != null ? mShangJiaIntroBeanList.size() : 0;
    }

    /**
     * Looks up every view by id once per holder. The two key labels are found but keep whatever
     * text the layout gives them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShangjiafengmian;
        TextView tvShangjiaName;
        TextView tvShangjiaZhuyingKey;
        TextView tvShangjiaZhuyingValue;
        TextView tvShangjiaDizhiKey;
        TextView tvShangjiaDizhiValue;
        LinearLayout llyt_item;
        RelativeLayout rlyt_call;
        RatingBar ratingbar;
        ImageView iv_pay_vip;

        public MyViewHolder(View view) {
            super(view);
            ivShangjiafengmian = view.findViewById(R.id.iv_shangjiafengmian);
            tvShangjiaName = view.findViewById(R.id.tv_shangjia_name);
            tvShangjiaZhuyingKey = view.findViewById(R.id.tv_shangjia_zhuying_key);
            tvShangjiaZhuyingValue = view.findViewById(R.id.tv_shangjia_zhuying_value);
            tvShangjiaDizhiKey = view.findViewById(R.id.tv_shangjia_dizhi_key);
            tvShangjiaDizhiValue = view.findViewById(R.id.tv_shangjia_dizhi_value);

            llyt_item = view.findViewById(R.id.llyt_item);
            rlyt_call = view.findViewById(R.id.rlyt_call);
            iv_pay_vip = view.findViewById(R.id.iv_pay_vip);
            ratingbar = view.findViewById(R.id.ratingbar);


        }
    }

    /**
     * onItemClick gets the bound entry and its position, and onClickCallBtn gets the non-empty
     * number array and the entry. Setting a listener replaces the adapter's own fallback for both
     * taps.
     */
    public interface OnItemClickListener {
        void onItemClick(ShangJiaIntroBean bean, int position);

        void onClickCallBtn(String[] call, ShangJiaIntroBean bean);
    }
}
