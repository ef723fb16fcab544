/*
 * Shows a single header row in a vlayout DelegateAdapter section: it inflates item_hudong_header,
 * loads the avatar from the head URL saved through SPUtils, and forwards taps on the header image
 * to an OnButtonClickListener. The LayoutHelper passed to the constructor is handed back to
 * vlayout unchanged, so the caller decides how the row is laid out. setDatas only stores a
 * non-null UserBean and asks for a rebind, while binding itself reads the stored preference.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.util.SPUtils;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class HuDongHeaderAdapter extends DelegateAdapter.Adapter<HuDongHeaderAdapter.MyViewHolder> {
    private UserBean mUser;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * A null user is ignored, which keeps the previous one and skips the refresh.
     */
    public void setDatas(UserBean user){
        if (user != null) {
            mUser = user;
            notifyDataSetChanged();
        }
    }

    public HuDongHeaderAdapter.OnButtonClickListener getOnButtonClickListener() {
        return mOnButtonClickListener;
    }

    public void setOnButtonClickListener(HuDongHeaderAdapter.OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public HuDongHeaderAdapter(Context ctx, LayoutHelper layoutHelper) {
        mContext = ctx;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hudong_header, parent, false);
        return new MyViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The avatar URL is read from the "headurl" preference, with "" as the default. The image
        // therefore follows whatever was last saved there, not the value held in mUser.
        String userPhoto = (String) SPUtils.get(mContext, "headurl", "");
        ImageUtils.getPic(userPhoto, holder.civUserPhoto, mContext, R.mipmap.defaulticon);

        holder.iv_hudong_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it can be set after the row is bound. If
                // none is set, the tap does nothing.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClickYuWoXiangGuan();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whether or not setDatas has been called.
        return 1;
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        ImageView iv_hudong_header;
        RoundImageView civUserPhoto;


        public MyViewHolder(View view, Context context) {
            super(view);
            civUserPhoto = view.findViewById(R.id.riv_user_icon);
            iv_hudong_header = view.findViewById(R.id.iv_hudong_header);
        }
    }

    /**
     * 按钮点击事件
     */
    public interface OnButtonClickListener {
        void onClickYuWoXiangGuan();
    }

}
