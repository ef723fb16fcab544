/*
 * Shows friend-verification requests as item_pengyou_yanzheng_list rows with the requester's name,
 * avatar and accept and refuse buttons, and sends button taps to an OnItemClickListener. The
 * constructor takes no list, so nothing shows until setDatas supplies a non-null one. Each row's
 * getRes value decides which buttons appear, their labels and whether they accept taps. Click
 * handlers are attached to both buttons on every bind.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.PengYouYanzhengBean;
import com.brirevo.automobile.ui.main.view.RoundImageView;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

/**
 * 朋友验证通知
 */
public class YanZhengTongZhiListAdapter extends RecyclerView.Adapter<YanZhengTongZhiListAdapter.MyViewHolder> {
	private Context mContext;
	private List<PengYouYanzhengBean> mPengYouYanZhengList;
	private LayoutInflater mInflater;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * Only the context is taken, so the list field starts null and getItemCount returns 0 until
	 * setDatas.
	 */
	public YanZhengTongZhiListAdapter(Context ctx) {
		mContext = ctx;
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}
	}

	/**
	 * Null is ignored and keeps the current rows. Otherwise the list is kept by reference and all
	 * rows rebind.
	 */
	public void setDatas(List<PengYouYanzhengBean> list) {
		if (list != null) {
			mPengYouYanZhengList = list;
			notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public YanZhengTongZhiListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.item_pengyou_yanzheng_list, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(YanZhengTongZhiListAdapter.MyViewHolder holder, final int position) {

		if (mPengYouYanZhengList != null && !mPengYouYanZhengList.isEmpty()) {

			// getUser_info must be non-null, or getName throws. The concatenation makes a null
			// name display as "null".
			holder.tv_user_name.setText("" + mPengYouYanZhengList.get(position).getUser_info().getName());

			// ImageUtils.getPic receives the head URL, the round avatar view, the context and
			// R.drawable.touxiang_img as its drawable argument.
			ImageUtils.getPic(mPengYouYanZhengList.get(position).getUser_info().getHeadurl(), holder.iv_userIcon, mContext, R.drawable.touxiang_img);

			// 验证状态 0:未处理 1:同意 2:拒绝
			if ("0".equals(mPengYouYanZhengList.get(position).getRes())) {
				// Pending request: both buttons are made visible, enabled and given action labels.
				// Calling equals on the literal means a null getRes matches no branch instead of
				// throwing.
				holder.tv_add.setVisibility(View.VISIBLE);
				holder.tv_refuse.setVisibility(View.VISIBLE);
				holder.tv_add.setEnabled(true);
				holder.tv_refuse.setEnabled(true);
				holder.tv_add.setText("同意");
				holder.tv_refuse.setText("拒绝");
			} else if ("1".equals(mPengYouYanZhengList.get(position).getRes())) {
				// Accepted: the refuse button is hidden and the accept button becomes a disabled
				// status label.
				holder.tv_refuse.setVisibility(View.GONE);
				holder.tv_add.setVisibility(View.VISIBLE);
				holder.tv_add.setText("已同意");
				holder.tv_add.setEnabled(false);
			} else if ("2".equals(mPengYouYanZhengList.get(position).getRes())) {
				// Refused: this mirrors the accepted case, keeping only the refuse button as a
				// disabled status label.
				holder.tv_add.setVisibility(View.GONE);
				holder.tv_refuse.setVisibility(View.VISIBLE);
				holder.tv_refuse.setText("已拒绝");
				holder.tv_refuse.setEnabled(false);
			}

			// Attached in every state. A disabled view does not perform clicks, so in the accepted
			// and refused states these handlers do not fire.
			holder.tv_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClickTongyi(mPengYouYanZhengList.get(position));
					}
				}
			});

			holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClickJujue(mPengYouYanZhengList.get(position));
					}
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		return mPengYouYanZhengList != null ? mPengYouYanZhengList.size() : 0;
	}

	/**
	 * All four views are looked up by id in the constructor. iv_userIcon must be a RoundImageView
	 * in the layout for its cast to succeed.
	 */
	public static class MyViewHolder extends BaseRecyclerViewHolder {
		RoundImageView iv_userIcon;
		TextView tv_user_name;
		TextView tv_add;
		TextView tv_refuse;

		public MyViewHolder(View view) {
			super(view);
			iv_userIcon = view.findViewById(R.id.iv_userIcon);
			tv_user_name = view.findViewById(R.id.tv_user_name);
			tv_add = view.findViewById(R.id.tv_add);
			tv_refuse = view.findViewById(R.id.tv_refuse);

		}
	}

	/**
	 * Both callbacks receive only the bean, not its position: onClickTongyi comes from tv_add and
	 * onClickJujue from tv_refuse.
	 */
	public interface OnItemClickListener {
		void onClickTongyi(PengYouYanzhengBean pengYouYanzhengBean);

		void onClickJujue(PengYouYanzhengBean pengYouYanzhengBean);
	}
}
