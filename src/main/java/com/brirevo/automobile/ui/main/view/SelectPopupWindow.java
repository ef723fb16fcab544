/*
 * Bottom popup with one row per item (e.g. camera and gallery) and a cancel row. A tap on an item
 * dismisses the popup and reports the item's index to the listener set at that time; cancel or a
 * touch outside only dismisses it.
 */
package com.brirevo.automobile.ui.main.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevo.automobile.R;

public class SelectPopupWindow extends PopupWindow {
    private OnPopupWindowClickListener mOnPopupWindowClickListener;

    public SelectPopupWindow(Activity context, String[] items) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The grey shows between the white rows as dividers.
        panel.setBackgroundColor(0xffe5e5e5);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density));
            params.topMargin = i == 0 ? 0 : 1;
            panel.addView(createRow(context, items[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnPopupWindowClickListener != null) {
                        mOnPopupWindowClickListener.onPopupWindowItemClick(position);
                    }
                }
            }), params);
        }
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density));
        cancelParams.topMargin = (int) (8 * density);
        panel.addView(createRow(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), cancelParams);

        setContentView(panel);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x20000000));
    }

    private TextView createRow(Activity context, String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xff333333);
        row.setBackgroundColor(0xffffffff);
        row.setOnClickListener(listener);
        return row;
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener onPopupWindowClickListener) {
        mOnPopupWindowClickListener = onPopupWindowClickListener;
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }
}
