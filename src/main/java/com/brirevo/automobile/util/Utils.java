/*
 * Loads the bundled cars.json asset and parses it with Gson into a ShangJiaCategoryBean.
 */
package com.brirevo.automobile.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.brirevo.automobile.bean.ShangJiaCategoryBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils {

    public ShangJiaCategoryBean readFromAssets(Activity activity) {

        ShangJiaCategoryBean carBean = null;

        // Any failure while opening, reading or parsing is printed and leaves the result null.
        try {
            InputStream is = activity.getAssets().open("cars.json");
            String text = readText(is);
            carBean = new Gson().fromJson(text, ShangJiaCategoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return carBean;
    }

    private String readText(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "utf-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuilder buffer = new StringBuilder("");
        String str;
        // readLine strips line endings and the lines are joined without separators, which JSON
        // tolerates.
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
        }
        return buffer.toString();
    }
}
