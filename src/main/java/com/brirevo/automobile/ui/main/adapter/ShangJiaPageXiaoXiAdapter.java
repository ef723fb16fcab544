/*
 * Shows the titles of a list of GongGaoBean entries as one scrolling marquee row in a vlayout
 * section. setDatas stores the list and redraws. onBindViewHolder builds the title list, hands it
 * to a new SimpleMF factory, attaches that to the SimpleMarqueeView and starts flipping. Tapping a
 * title opens GongGaoDetailActivity with that entry's id under the key id. The row always exists,
 * but it is filled only once a list is set; an empty list empties it.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.GongGaoBean;
import com.brirevo.automobile.ui.main.activity.GongGaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaPageXiaoXiAdapter extends DelegateAdapter.Adapter<ShangJiaPageXiaoXiAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private LayoutInflater mInflater;
    private List<GongGaoBean> mGongGaoBeanList;

    public ShangJiaPageXiaoXiAdapter(Context context, LayoutHelper helper) {
        mContext = context;
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        mLayoutHelper = helper;
    }

    public void setDatas(List<GongGaoBean> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mGongGaoBeanList = datas;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shangjia_gonggao, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Before any entries the marquee is left as it was and is not started; an emptied list
        // empties it.
        if(mGongGaoBeanList == null){
            return;
        }

        // Titles keep list order, so marquee item i matches mGongGaoBeanList entry i; the click
        // handler depends on this.
        List<String> msgList = getTitleList(mGongGaoBeanList);

        // A new factory is built on every bind and replaces whatever the marquee showed before.
        SimpleMF<String> marqueeFactory = new SimpleMF<String>(mContext);
        marqueeFactory.setData(msgList);
        holder.marquee_view_xiaoxi.setMarqueeFactory(marqueeFactory);
        holder.marquee_view_xiaoxi.startFlipping();
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
              Intent intent = new Intent(mContext, GongGaoDetailActivity.class);
              // This holder is the marquee's item holder, which hides the row holder. Its position
              // indexes mGongGaoBeanList as the list stands at tap time.
              intent.putExtra("id", mGongGaoBeanList.get(holder.position).getId());
              mContext.startActivity(intent);
            }
        });

    }

    /**
     * Returns an empty list for null input; null titles are kept as null entries.
     */
    private List<String> getTitleList(List<GongGaoBean> gongGaoBeanList){
        List<String> titleList = new ArrayList<>();
        if(gongGaoBeanList != null){
            for(int i = 0; i < gongGaoBeanList.size(); i++){
                titleList.add(gongGaoBeanList.get(i).getTitle());
            }
        }
        return titleList;
    }

    @Override
    public int getItemCount() {
        // One marquee row is always counted, so the section is laid out even before any data
        // arrives.
        return 1;
    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {
        SimpleMarqueeView marquee_view_xiaoxi;

        public MyViewHolder(View view) {
            super(view);
            marquee_view_xiaoxi = view.findViewById(R.id.marquee_view_xiaoxi);
        }
    }
}
