package com.brirevo.automobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -B -ntp test -Dtest=Start` opens the app under Robolectric, its host here, against
 * the backend stand-in on 127.0.0.1 (started by AppTestCase), as a user opening it would, then
 * prints what the first screen shows and writes a picture of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class Start extends AppTestCase {

    /** Launches the launcher activity that the manifest names and waits for its first requests. */
    static Activity openApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        try {
            activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        View decor = activity.getWindow().getDecorView();
        long[] settled = {System.currentTimeMillis(), texts(decor).size()};
        waitFor("the first screen to settle", () -> {
            int now = texts(decor).size();
            if (now != settled[1]) {
                settled[0] = System.currentTimeMillis();
                settled[1] = now;
            }
            return System.currentTimeMillis() - settled[0] > 2000;
        });
        return activity;
    }

    @Test
    public void start() throws IOException {
        Activity activity = openApp();
        View decor = activity.getWindow().getDecorView();
        List<String> shown = texts(decor);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : shown) {
            System.out.println("  " + text);
        }
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // the first frame starts the images' fade-in; the picture is the frame after it has ended
        decor.draw(new Canvas(picture));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        decor.draw(new Canvas(picture));
        File png = new File("target", "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
