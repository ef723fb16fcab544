// Stand-in for the citypickerview CityPicker: a bottom popup with three linked wheels (province,
// city, district) read from the province-city-district file it ships
// (citypicker/province_city_district.txt on the class path), with cancel and confirm.
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds its popup from plain NumberPicker wheels and a class-path text file. The library uses its
 * own wheel views and the province XML in the app's assets, so the look of the wheels differs from
 * the library's.
 */
public class CityPicker {

    private static final String DATA_FILE = "/citypicker/province_city_district.txt";
    /** province -> city -> districts, in the file's order */
    private static Map<String, Map<String, List<String>>> sData;

    private final Builder builder;
    private final Map<String, Map<String, List<String>>> data;
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private CityPicker(Builder builder) {
        this.builder = builder;
        this.data = loadData();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundPop);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barText(context, "取消", pad);
        TextView title = barText(context, "选择地区", pad);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor(builder.titleTextColor));
        TextView confirm = barText(context, "确定", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(context, wheels);
        cityPicker = wheel(context, wheels);
        districtPicker = wheel(context, wheels);
        panel.addView(wheels);

        List<String> provinces = new ArrayList<>(data.keySet());
        setValues(provincePicker, provinces, builder.provinceCyclic, indexOf(provinces, builder.province));
        fillCities(builder.city, builder.district);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });

        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        final boolean[] confirmed = {false};
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!confirmed[0] && listener != null) {
                    listener.onCancel();
                }
            }
        });
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        root.setOnClickListener(dismiss);
        cancel.setOnClickListener(dismiss);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
                popupWindow.dismiss();
                if (listener != null) {
                    // Hands on only province, city and district. The library's callback also
                    // passes the postal code as a fourth value, so a caller that reads index 3
                    // gets an ArrayIndexOutOfBoundsException here.
                    listener.onSelected(selected(provincePicker), selected(cityPicker), selected(districtPicker));
                }
            }
        });
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView barText(Context context, String text, int pad) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#1E88E5"));
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setPadding(0, builder.itemPadding, 0, builder.itemPadding);
        // Text colour and size reach the wheels only on Android 10 and up, where NumberPicker
        // gained those setters. Earlier devices show the platform default, while the library
        // applies textColor and textSize on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities(String city, String district) {
        List<String> cities = new ArrayList<>(data.get(selected(provincePicker)).keySet());
        setValues(cityPicker, cities, builder.cityCyclic, indexOf(cities, city));
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        List<String> districts = data.get(selected(provincePicker)).get(selected(cityPicker));
        setValues(districtPicker, districts, builder.districtCyclic, indexOf(districts, district));
    }

    private static void setValues(NumberPicker picker, List<String> values, boolean cyclic, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static int indexOf(List<String> values, String value) {
        int index = value == null ? -1 : values.indexOf(value);
        return index < 0 ? 0 : index;
    }

    private static synchronized Map<String, Map<String, List<String>>> loadData() {
        if (sData != null) {
            return sData;
        }
        Map<String, Map<String, List<String>>> result = new LinkedHashMap<>();
        try {
            InputStream in = CityPicker.class.getResourceAsStream(DATA_FILE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                Map<String, List<String>> cities = result.get(parts[0]);
                if (cities == null) {
                    cities = new LinkedHashMap<>();
                    result.put(parts[0], cities);
                }
                cities.put(parts[1], Arrays.asList(parts[2].split(",")));
            }
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        sData = result;
        return result;
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private int textSize = 18;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        /** The wheels (NumberPicker) always show three rows; the count is accepted for the callers. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
