package com.brirevo.automobile;

import android.app.Activity;

import com.brirevo.automobile.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1000dp")
public class StartTest extends AppTestCase {

    @Test
    public void theAppOpensOnTheMerchantsTabWithTheBackendsContent() {
        Activity activity = Start.openApp();
        assertEquals(MainActivity.class, activity.getClass());
        // the banner's page count, a notice, the home city and a recommended merchant of the seed
        assertTrue(shows(activity, "1/2"));
        assertTrue(shows(activity, "签到送积分活动"));
        assertTrue(shows(activity, "郑州"));
        assertTrue(shows(activity, "张师傅汽修"));
    }
}
