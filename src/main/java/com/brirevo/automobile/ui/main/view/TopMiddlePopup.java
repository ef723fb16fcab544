/*
 * Drop-down list of types shown under the title, centred on it and half the screen wide. A tap on
 * a row goes to the caller's OnItemClickListener with the row's index in items; the caller
 * dismisses the popup. A touch outside dismisses it too.
 */
package com.brirevo.automobile.ui.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class TopMiddlePopup extends PopupWindow {

    /**
     * type selects a look; only 0, the plain list, is used.
     */
    public TopMiddlePopup(Context context, int screenW, int screenH, AdapterView.OnItemClickListener listener,
                          ArrayList<String> items, int type) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff333333);
                return textView;
            }
        });
        listView.setOnItemClickListener(listener);

        setContentView(listView);
        setWidth(screenW / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void show(View anchor) {
        showAsDropDown(anchor, (anchor.getWidth() - getWidth()) / 2, 0);
    }
}
