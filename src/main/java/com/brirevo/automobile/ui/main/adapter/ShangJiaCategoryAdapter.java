/*
 * Shows a list of FenLeiOneBean entries, one row each with name and icon, and builds a letter
 * index so a caller can jump to the first row of each initial. The constructor walks the list
 * once. For each entry it passes getShouzimu through PinyinUtils.getShangJiaCategoryFirstLetter
 * and compares the result with the previous entry's letter. At each change it records the row in
 * letterIndexes and adds the letter to firstArray. getLetterPosition reads that map, and a tap on
 * a row passes the bound entry to the OnItemClickListener.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.FenLeiOneBean;
import com.brirevo.automobile.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class ShangJiaCategoryAdapter extends RecyclerView.Adapter<ShangJiaCategoryAdapter.Holder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Filled by the constructor with the letter of each run, in list order; letters A, A, B give
     * [A, B]. setFirstArray replaces the list outright.
     */
    private List<String> firstArray = new ArrayList<>();

    private Activity mActivity;

    public List<String> getFirstArray() {
        return firstArray;
    }

    public void setFirstArray(List<String> firstArray) {
        this.firstArray = firstArray;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv)
        ImageView itemIv;
        @BindView(R.id.item_tv)
        TextView itemTv;
        @BindView(R.id.item_content)
        LinearLayout itemContent;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<FenLeiOneBean> mList;

    public ShangJiaCategoryAdapter(Activity mActivity, List<FenLeiOneBean> data) {

        this.mActivity = mActivity;

        // 初始化数据
        if (data == null) {
            // A null data list becomes an empty one, so the indexing loop runs zero times and
            // getItemCount returns 0.
            mList = new ArrayList<>();
        } else {
            mList = data;
        }

        // The index is built only here, from the list as it is at construction, and is never
        // rebuilt.
        int size = mList.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        for (int index = 0; index < size; index++) {
            //当前分类先取首字母，然后和前一个分类的首字母比较
            try {
                String currentLetter = PinyinUtils.getShangJiaCategoryFirstLetter(mList.get(index).getShouzimu()); //获取首字母
                // Row 0 has no previous entry, so it is compared with an empty string.
                String previousLetter = index >= 1 ? PinyinUtils.getShangJiaCategoryFirstLetter(mList.get(index - 1).getShouzimu()) : "";
                // Only neighbours are compared. With letters A, A, B at rows 0, 1, 2, rows 0 and 2
                // start runs, giving letterIndexes {A=0, B=2} and sections [A, null, B]. A letter
                // that comes back after a different one is added to firstArray again, and its map
                // entry moves to the later row.
                if (!TextUtils.equals(currentLetter, previousLetter)) {
                    letterIndexes.put(currentLetter, index);
                    firstArray.add(currentLetter);
                    sections[index] = currentLetter;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failing letter lookup stops indexing at that row, so letters from that row on
                // are missing from letterIndexes and firstArray, although every row is still
                // shown.
                break;
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shangjia_category, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FenLeiOneBean fenLeiOneBean = mList.get(position);
        holder.itemTv.setText(fenLeiOneBean.getName());

        ImageUtils.getPic(fenLeiOneBean.getIcon(), holder.itemIv, mActivity, R.mipmap.default_image);
        // The listener is attached again on every bind, so a recycled row reports the entry now
        // captured in fenLeiOneBean, not the one it showed before.
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(fenLeiOneBean);
                }
            }
        });
    }

    /**
     * 索引数组
     */
    private HashMap<String, Integer> letterIndexes;

    /**
     * Has the same length as mList: it holds the starting letter at each row where a new run
     * begins and null at every other row.
     */
    private String[] sections;

    /**
     * 根据首字母来定位
     */
    public int getLetterPosition(String fLetter) {
        // Returns the first row of the run for fLetter, or -1 when no run has that letter, so
        // callers must check for -1 before scrolling.
        Integer integer = letterIndexes.get(fLetter);
        return integer == null ? -1 : integer;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(FenLeiOneBean fenLeiOneBean);
    }
}
