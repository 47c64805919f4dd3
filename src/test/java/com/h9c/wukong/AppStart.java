/*
 * A JUnit test runs the app under Robolectric on a 360x640 dp xhdpi screen. It begins at
 * WelcomeActivity and keeps building whichever activity the current one starts, until one starts
 * nothing. It then prints that screen's class and its visible texts, and saves the screen as a
 * PNG. TestServer must be running first so that the app's requests get answers.
 */
package com.h9c.wukong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h9c.wukong.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The start command (see README): launches the app as a phone would and shows the screen after the splash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next;
        // Each pass runs the looper for the current screen; a started intent is rebuilt into a
        // real activity by its component class name. The loop ends on the first screen that starts
        // no other.
        while ((next = runLooper(activity)) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Screen: " + activity.getClass().getName() + texts);
        // The bitmap takes the decor view's laid-out size, so it matches the screen set by the
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream does not create folders,
        // so target must already exist.
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /** Runs the main looper (5 s of app time, while the app's requests come back); returns the activity it started. */
    private static Intent runLooper(Activity activity) throws Exception {
        // 50 rounds of 100 ms of idle looper time add up to 5 s of app time. Each 20 ms real sleep
        // gives work on other threads time to post its results back, about one second of wall time
        // in all.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Skips hidden views and views with no on-screen area, together with all their children,
        // so only text a user could see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
