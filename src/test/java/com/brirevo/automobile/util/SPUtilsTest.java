package com.brirevo.automobile.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesComeBackInTheTypeTheyWereStoredIn() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "uid", "12");
        SPUtils.put(context, "count", 3);
        SPUtils.put(context, "remind", true);
        assertEquals("12", SPUtils.get(context, "uid", ""));
        assertEquals(3, SPUtils.get(context, "count", 0));
        assertEquals(true, SPUtils.get(context, "remind", false));
        assertEquals("none", SPUtils.get(context, "missing", "none"));
    }
}
