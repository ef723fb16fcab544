/*
 * The city list of the city picker. It ships as assets/city.txt, one "name pinyin" pair a line;
 * copyDBFile puts a copy in the app's databases folder, which the queries read.
 */
package com.brirevo.automobile.db;

import android.content.Context;

import com.brirevo.automobile.bean.City;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBManager {
    private static final String FILE_NAME = "city.txt";

    private Context mContext;
    private File mFile;

    public DBManager(Context context) {
        this.mContext = context;
        this.mFile = context.getDatabasePath(FILE_NAME);
    }

    /**
     * Copies the shipped list into place unless a copy is there already.
     */
    public void copyDBFile() {
        if (mFile.exists()) {
            return;
        }
        mFile.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(FILE_NAME);
             OutputStream out = new FileOutputStream(mFile)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every city, sorted by pinyin, in a list the caller may change.
     */
    public List<City> getAllCities() {
        List<City> cities = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 2) {
                    cities.add(new City(parts[0], parts[1]));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City c1, City c2) {
                return c1.getPinyin().compareTo(c2.getPinyin());
            }
        });
        return cities;
    }

    /**
     * The cities whose name holds the keyword or whose pinyin starts with it.
     */
    public List<City> searchCity(String keyword) {
        List<City> result = new ArrayList<>();
        String lower = keyword.toLowerCase();
        for (City city : getAllCities()) {
            if (city.getName().contains(keyword) || city.getPinyin().startsWith(lower)) {
                result.add(city);
            }
        }
        return result;
    }
}
