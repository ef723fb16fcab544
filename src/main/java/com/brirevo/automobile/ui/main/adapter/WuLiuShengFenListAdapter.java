/*
 * Lists WuLiuShengFenBean entries as item_wuliu_list rows showing each name, and reports a row tap
 * with the bean and its position to an OnItemClickListener. It follows the same pattern as the
 * merchant adapter. The list is held by reference and replaced only by a non-null setDatas, and a
 * missing list counts as zero rows.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.WuLiuShengFenBean;

import java.util.List;

public class WuLiuShengFenListAdapter extends RecyclerView.Adapter<WuLiuShengFenListAdapter.MyViewHolder> {
	private Context mContext;
	private List<WuLiuShengFenBean> mWuLiuShengFenBeanList;
	private LayoutInflater mInflater;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * A null list leaves the field null, so no rows show until setDatas supplies one.
	 */
	public WuLiuShengFenListAdapter(Context ctx, List<WuLiuShengFenBean> wuLiuShengFenBeanList) {
		mContext = ctx;
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}
		if (wuLiuShengFenBeanList != null) {
			mWuLiuShengFenBeanList = wuLiuShengFenBeanList;
		}
	}

	/**
	 * Ignores null and keeps the current rows. A new list is stored as given and every row
	 * rebinds.
	 */
	public void setDatas(List<WuLiuShengFenBean> list) {
		if (list != null) {
			mWuLiuShengFenBeanList = list;
			notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public WuLiuShengFenListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_wuliu_list, parent, false);
		MyViewHolder viewHolder = new MyViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(WuLiuShengFenListAdapter.MyViewHolder holder, final int position) {

		if (mWuLiuShengFenBeanList != null && !mWuLiuShengFenBeanList.isEmpty()) {
			holder.tv_title.setText(mWuLiuShengFenBeanList.get(position).getName());
			// The handler keeps the bound position and reads both the list and the listener when
			// clicked, so a listener set after binding still receives taps.
			holder.rlyt_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(mWuLiuShengFenBeanList.get(position), position);
					}
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as 0 rows, which also keeps onBindViewHolder from being called.
		return mWuLiuShengFenBeanList != null ? mWuLiuShengFenBeanList.size() : 0;
	}

	/**
	 * Views are found by id in the constructor. Here rlyt_item is cast to RelativeLayout, so
	 * item_wuliu_list must declare it as one or construction throws ClassCastException.
	 */
	public static class MyViewHolder extends BaseRecyclerViewHolder {
		TextView tv_title;
		RelativeLayout rlyt_item;
		public MyViewHolder(View view) {
			super(view);
			tv_title = view.findViewById(R.id.tv_title);
			rlyt_item = view.findViewById(R.id.rlyt_item);

		}
	}

	public interface OnItemClickListener {
		void onItemClick(WuLiuShengFenBean bean, int position);
	}
}
