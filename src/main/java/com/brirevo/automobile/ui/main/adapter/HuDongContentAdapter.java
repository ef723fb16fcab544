/*
 * Renders a feed of HuDongItemBean posts in one vlayout section: each item_hudong_content row
 * shows the author, badge, time, text, favourite and like icons, a picture grid, a favourite
 * count, the liker names and a nested comment list. The host supplies data through setDatas and
 * chooses with setHuDongType and setShowSixin whether the delete and private-message areas appear.
 * Four listener interfaces carry taps back to the host. hudongType, isShowSixin and the reply
 * listener are read while a row is bound, so changing them affects only rows bound afterwards.
 * Picture taps bypass the listeners and start ImageViewPagerActivity directly.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSON;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.HuDongItemBean;
import com.brirevo.automobile.bean.PingLunBean;
import com.brirevo.automobile.bean.ZanBean;
import com.brirevo.automobile.ui.main.activity.ImageViewPagerActivity;
import com.brirevo.automobile.ui.main.view.MyListView;
import com.brirevo.automobile.ui.main.view.NineGridCustomLayout;
import com.brirevo.automobile.ui.main.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class HuDongContentAdapter extends DelegateAdapter.Adapter<HuDongContentAdapter.ViewHolder> {

    private OnButtonClickListener mOnButtonClickListener;
    private OnDelClickListener mOnDelClickListener;
    private OnSixinClickListener mOnSixinClickListener;
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<HuDongItemBean> mHuDongItemList;
    /**
     * Starts at -1; only the value 0 shows the delete area, so rows hide it until setHuDongType(0)
     * is called.
     */
    private int hudongType = -1;
    /**
     * When false, every bound row hides its private-message area.
     */
    private boolean isShowSixin = false;
    private OnClickReplyToReplyListener onClickReplyToReplyListener;

    public void setShowSixin(boolean showSixin) {
        isShowSixin = showSixin;
    }

    public OnClickReplyToReplyListener getOnClickReplyToReplyListener() {
        return onClickReplyToReplyListener;
    }

    public void setOnClickReplyToReplyListener(OnClickReplyToReplyListener onClickReplyToReplyListener) {
        this.onClickReplyToReplyListener = onClickReplyToReplyListener;
    }

    public void setHuDongType(int huDongType) {
        this.hudongType = huDongType;
    }

    /**
     * Null is ignored and the old list kept; a non-null list is shared by reference and fully
     * redrawn.
     */
    public void setDatas(List<HuDongItemBean> huDongItemBeanList) {
        if (huDongItemBeanList != null) {
            mHuDongItemList = huDongItemBeanList;
            notifyDataSetChanged();
        }
    }

    public OnButtonClickListener getOnButtonClickListener() {
        return mOnButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        mOnDelClickListener = onDelClickListener;
    }

    public void setOnSixinClickListener(OnSixinClickListener onSixinClickListener) {
        mOnSixinClickListener = onSixinClickListener;
    }

    public HuDongContentAdapter(Context ctx, LayoutHelper layoutHelper) {
        mContext = ctx;
        // The inflater is built once from the given context and reused by onCreateViewHolder.
        if (mInflater == null) mInflater = LayoutInflater.from(mContext);
        mLayoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hudong_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are only filled when the list holds data; getItemCount already reports 0 for a null
        // list.
        if (mHuDongItemList != null && !mHuDongItemList.isEmpty()) {
            //用户头像
            ImageUtils.getPic(mHuDongItemList.get(position).getUser_info().getHeadurl(), holder.userIcon, mContext, R.drawable.touxiang_img);
            //用户名称
            holder.userName.setText("" + mHuDongItemList.get(position).getUser_info().getName());
            //发布商家标志
            try {
                // The shop id is parsed as an int; a positive value shows the publisher badge.
                // Zero, negative values and text that Integer.parseInt rejects all end in GONE,
                // through the else branch or the catch.
                int shangjiaId = Integer.parseInt(mHuDongItemList.get(position).getUser_info().getShangjia_id());
                if (shangjiaId > 0) {
                    holder.fabuBiaozhi.setVisibility(View.VISIBLE);
                } else {
                    holder.fabuBiaozhi.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.fabuBiaozhi.setVisibility(View.GONE);
            }

            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onClickUserIcon(mHuDongItemList.get(position));
                    }
                }
            });
            //发帖时间
            holder.fatieTime.setText("" + mHuDongItemList.get(position).getTime());
            //评论内容
            holder.pinglunContent.setText(mHuDongItemList.get(position).getMsg());
            //是否收藏
            if (!StringUtils.isEmpty(mHuDongItemList.get(position).getIs_shoucang())) {
                // When StringUtils.isEmpty reports the flag empty the favourite icon is hidden;
                // "0" shows the plain icon and any other value the selected one. Both states are
                // set every time because holders are recycled.
                holder.ivShoucang.setVisibility(View.VISIBLE);
                if ("0".equals(mHuDongItemList.get(position).getIs_shoucang())) {
                    holder.ivShoucang.setImageResource(R.drawable.hd_shoucang);
                } else {
                    holder.ivShoucang.setImageResource(R.drawable.hd_shoucang_pre);
                }
            } else {
                holder.ivShoucang.setVisibility(View.GONE);
            }

            //是否点赞
            if (!StringUtils.isEmpty(mHuDongItemList.get(position).getIs_zan())) {
                holder.ivZan.setVisibility(View.VISIBLE);
                if ("0".equals(mHuDongItemList.get(position).getIs_zan())) {
                    holder.ivZan.setImageResource(R.drawable.zan);
                } else {
                    holder.ivZan.setImageResource(R.drawable.zan_pre);
                }
            } else {
                holder.ivZan.setVisibility(View.GONE);
            }

            //收藏按钮
            holder.ivShoucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonClickListener != null) {
                        // The whole list and index are passed rather than one bean, so the
                        // receiver can change the item in place and refresh that position.
                        mOnButtonClickListener.onClickShouCang(mHuDongItemList, position);
                    }
                }
            });
            //點贊按鈕
            holder.ivZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onClickZan(mHuDongItemList, position);
                    }
                }
            });

            //评论按钮
            holder.btnCommentReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onClickPingLun(mHuDongItemList, position);
                    }
                }
            });


            //帖子配图
            final List<String> imgUrls = getImgStringList(mHuDongItemList.get(position));
            // getImgStringList returns null rather than an empty list when a post has no pictures,
            // so both cases must hide the grid.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                holder.layout_nine_grid.setVisibility(View.VISIBLE);
                holder.layout_nine_grid.setIsShowAll(false);
                holder.layout_nine_grid.setUrlList(imgUrls);
            } else {
                holder.layout_nine_grid.setVisibility(View.GONE);
            }

            //收藏次数
            try {
                // For example a count string "3" becomes 被收藏3次 with the 3 wrapped in a colored
                // font tag; 0 or text that does not parse as an int hides the row.
                int shoucangcishu = Integer.parseInt(mHuDongItemList.get(position).getShoucang_times());
                if (shoucangcishu > 0) {
                    holder.llytShoucang.setVisibility(View.VISIBLE);
                    holder.tvShoucang.setText(Html.fromHtml("被收藏<font color='#467cd4'>"+shoucangcishu+"</font>次"));
                } else {
                    holder.llytShoucang.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.llytShoucang.setVisibility(View.GONE);
            }
            //点赞人信息
            try {
                List<ZanBean> zanBeanList = mHuDongItemList.get(position).getZan();
                if (zanBeanList != null && !zanBeanList.isEmpty()) {
                    // Each liker name gets its own colored font tag, and names are separated by a
                    // gray '、'. For names A and B the loop yields <font
                    // color='#467cd4'>A</font><font color='#666666'>、</font><font
                    // color='#467cd4'>B</font>. The text 等2个人觉得很赞 is then appended after the last
                    // closing tag.
                    StringBuffer sb = new StringBuffer("<font color='#467cd4'>");
                    for (int i = 0; i < zanBeanList.size(); i++) {
                        sb.append(zanBeanList.get(i).getName());
                        if (i == zanBeanList.size() - 1) {
                            sb.append("</font>");
                        } else {
                            sb.append("</font><font color='#666666'>、</font><font color='#467cd4'>");
                        }
                    }
                    String strSb = sb.toString()+"等" + zanBeanList.size() + "个人觉得很赞";
                    holder.llytZan.setVisibility(View.VISIBLE);
                    holder.tvZanListInfo.setText(Html.fromHtml(strSb));
                } else {
                    holder.llytZan.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.llytZan.setVisibility(View.GONE);
            }


            //评论集合
            if (mHuDongItemList.get(position).getPinglun() != null && !mHuDongItemList.get(position).getPinglun().isEmpty()) {
                holder.llyt_pinglun.setVisibility(View.VISIBLE);
                // A new CommentReplyAdapter is built on every bind. It receives this post's
                // comments, the outer row position and the reply listener as it stands at bind
                // time.
                holder.lvUserCommentReplys.setAdapter(new CommentReplyAdapter(mContext, mHuDongItemList.get(position).getPinglun(), position, onClickReplyToReplyListener));
            } else {
                holder.llyt_pinglun.setVisibility(View.GONE);
            }

            //删除按钮
            if (hudongType == 0) {
                holder.rlyt_shanchu.setVisibility(View.VISIBLE);
                holder.rlyt_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDelClickListener != null) {
                            mOnDelClickListener.onDelClick(mHuDongItemList.get(position));
                        }
                    }
                });
            } else {
                holder.rlyt_shanchu.setVisibility(View.GONE);
            }

            //私信
            if (isShowSixin) {
                holder.rlyt_sixin.setVisibility(View.VISIBLE);
                holder.rlyt_sixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSixinClickListener != null) {
                            mOnSixinClickListener.onSiXinClick(mHuDongItemList.get(position));
                        }
                    }
                });

            } else {
                holder.rlyt_sixin.setVisibility(View.GONE);
            }

            // The grid listener uses imgUrls captured at this bind. The tapped index picks the
            // starting URL and position, and the full list travels as a JSON array string.
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
            holder.layout_nine_grid.setListener(new NineGridCustomLayout.OnClickListener() {
                @Override
                public void onClickImage(int index, String url, List<String> urlList) {
                    //图片集合
                    Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    intent.putExtra("url", imgUrls.get(index));
                    intent.putExtra("position", index);
                    intent.putExtra("jsonArray", JSON.toJSONString(imgUrls));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });


        }
    }

    /**
     * Collects getImgurl from each image bean in order, for example two images give a two-element
     * URL list. It returns null, not an empty list, when getImgs is null or empty.
     */
    @Nullable
    private List<String> getImgStringList(HuDongItemBean huDongItemBean) {
        List<String> list = new ArrayList<>();
        if (huDongItemBean.getImgs() != null && !huDongItemBean.getImgs().isEmpty()) {
            for (int i = 0; i < huDongItemBean.getImgs().size(); i++) {
                list.add(huDongItemBean.getImgs().get(i).getImgurl());
            }
        } else {
            list = null;
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return mHuDongItemList == null ? 0 : mHuDongItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        RoundImageView userIcon;
        @BindView(R.id.fabu_biaozhi)
        TextView fabuBiaozhi;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.fatie_time)
        TextView fatieTime;
        @BindView(R.id.pinglun_content)
        TextView pinglunContent;
        @BindView(R.id.iv_shoucang)
        ImageView ivShoucang;
        @BindView(R.id.iv_zan)
        ImageView ivZan;
        @BindView(R.id.btn_comment_reply)
        ImageView btnCommentReply;
        @BindView(R.id.tv_zan_list_info)
        TextView tvZanListInfo;
        @BindView(R.id.llyt_zan)
        LinearLayout llytZan;
        @BindView(R.id.tv_shoucang)
        TextView tvShoucang;
        @BindView(R.id.llyt_shoucang)
        LinearLayout llytShoucang;
        @BindView(R.id.lv_user_comment_replys)
        MyListView lvUserCommentReplys;
        @BindView(R.id.llyt_pinglun)
        LinearLayout llyt_pinglun;
        @BindView(R.id.layout_nine_grid)
        NineGridCustomLayout layout_nine_grid;
        @BindView(R.id.rlyt_shanchu)
        RelativeLayout rlyt_shanchu;
        @BindView(R.id.rlyt_sixin)
        RelativeLayout rlyt_sixin;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * RecyclerView item 上的按钮点击监听类
     */
    public interface OnButtonClickListener {
        void onClickUserIcon(HuDongItemBean huDongItemBean);//头像点击监听

        void onClickZan(List<HuDongItemBean> huDongItemList, int position);//点赞按钮点击监听

        void onClickShouCang(List<HuDongItemBean> huDongItemList, int position);//收藏按钮点击监听

        void onClickPingLun(List<HuDongItemBean> huDongItemList, int position);//评论按钮点击监听
    }

    /**
     * Invoked only from rows bound while hudongType is 0, since the delete area is hidden
     * otherwise.
     */
    public interface OnDelClickListener {
        void onDelClick(HuDongItemBean huDongItemBean);
    }

    /**
     * 私信监听器
     */
    public interface OnSixinClickListener {
        /**
         * Invoked only from rows bound while isShowSixin is true.
         */
        void onSiXinClick(HuDongItemBean huDongItemBean);
    }

    /**
     *评论后回复监听器
     */
    public interface OnClickReplyToReplyListener{
        /**
         * This adapter never calls it directly; it hands the listener to each CommentReplyAdapter
         * together with the outer row position.
         */
        void onItemClick(PingLunBean pingLunBean, int parentPosition);
    }


}
