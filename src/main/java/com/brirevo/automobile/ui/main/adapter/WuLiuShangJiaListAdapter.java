/*
 * Shows a list of WuLiuShangJiaBean entries, one item_wuliu_shangjia_list row each with a name and
 * a business-scope line, and forwards row taps and call-button taps to a single
 * OnItemClickListener. The list is held by reference from the constructor or setDatas.
 * getItemCount and onBindViewHolder both read that same field, so replacing it through setDatas
 * triggers a full rebind of every row.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.WuLiuShangJiaBean;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.StringUtils;

// 物流商家列表
public class WuLiuShangJiaListAdapter extends RecyclerView.Adapter<WuLiuShangJiaListAdapter.MyViewHolder> {
	private Context mContext;
	private List<WuLiuShangJiaBean> mWuLiuShangJiaBeanList;
	private LayoutInflater mInflater;
	private WuLiuShangJiaListAdapter.OnItemClickListener mOnItemClickListener;

	/**
	 * A null list leaves the field null, so getItemCount reports 0 until setDatas supplies one. A
	 * non-null list is kept as passed, not copied, so later changes to it show only after a notify
	 * call.
	 */
	public WuLiuShangJiaListAdapter(Context ctx, List<WuLiuShangJiaBean> wuLiuShangJiaBeanList) {
		mContext = ctx;
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}
		if (wuLiuShangJiaBeanList != null) {
			mWuLiuShangJiaBeanList = wuLiuShangJiaBeanList;
		}
	}

	/**
	 * Null is ignored: the old list stays and no refresh is issued. Any non-null list, even an
	 * empty one, replaces the field and rebinds all rows through notifyDataSetChanged.
	 */
	public void setDatas(List<WuLiuShangJiaBean> list) {
		if (list != null) {
			mWuLiuShangJiaBeanList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Can be set after rows are bound, because the click handlers read this field when clicked
	 * rather than when bound.
	 */
	public void setOnItemClickListener(WuLiuShangJiaListAdapter.OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public WuLiuShangJiaListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_wuliu_shangjia_list, parent, false);
		MyViewHolder viewHolder = new MyViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(WuLiuShangJiaListAdapter.MyViewHolder holder, final int position) {

		if (mWuLiuShangJiaBeanList != null && !mWuLiuShangJiaBeanList.isEmpty()) {

			// 企业名称
			holder.tvWuliuShangjiaName.setText("" + mWuLiuShangJiaBeanList.get(position).getName());

			// Prefers getFanwei and falls back to getZhuying only when StringUtils.isEmpty reports
			// it empty; for example, fanwei "" with zhuying "X" displays X.
			if (!StringUtils.isEmpty(mWuLiuShangJiaBeanList.get(position).getFanwei())) {
				holder.tvWuliuShangjiaZhuying.setText(mWuLiuShangJiaBeanList.get(position).getFanwei());
			} else {
				holder.tvWuliuShangjiaZhuying.setText(mWuLiuShangJiaBeanList.get(position).getZhuying());
			}

			// The handler keeps the position of this bind and looks the bean up in whatever list
			// the field holds at click time.
			holder.rlytItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(mWuLiuShangJiaBeanList.get(position), position);
					}
				}
			});

			// 打电话
			holder.rlytCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The call area passes only the bean, without its position, unlike the row
					// tap.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClickCall(mWuLiuShangJiaBeanList.get(position));
					}
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		return mWuLiuShangJiaBeanList != null ? mWuLiuShangJiaBeanList.size() : 0;
	}

	public static class MyViewHolder extends BaseRecyclerViewHolder {
		@BindView(R.id.tv_wuliu_shangjia_name)
		TextView tvWuliuShangjiaName;
		@BindView(R.id.tv_wuliu_shangjia_zhuying)
		TextView tvWuliuShangjiaZhuying;
		@BindView(R.id.rlyt_call)
		RelativeLayout rlytCall;
		@BindView(R.id.rlyt_item)
		LinearLayout rlytItem;

		public MyViewHolder(View view) {
			super(view);
			tvWuliuShangjiaName = view.findViewById(R.id.tv_wuliu_shangjia_name);
			tvWuliuShangjiaZhuying = view.findViewById(R.id.tv_wuliu_shangjia_zhuying);
			rlytCall = view.findViewById(R.id.rlyt_call);
			rlytItem = view.findViewById(R.id.rlyt_item);
		}
	}

	/**
	 * onItemClick serves the whole row and onClickCall the call area; either fires only while a
	 * listener is set.
	 */
	public interface OnItemClickListener {
		void onItemClick(WuLiuShangJiaBean wuLiuShangJiaBean, int position);

		void onClickCall(WuLiuShangJiaBean wuLiuShangJiaBean);
	}
}
