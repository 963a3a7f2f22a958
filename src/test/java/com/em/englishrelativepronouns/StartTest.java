/*
 * Resolves the launcher intent for the app's package and checks that it opens MainActivity. It
 * then prints every shown text on the home screen and renders its window to a PNG. Finally it
 * clicks the four home buttons, checking the activity class each starts and the set extra it
 * carries.
 */
package com.em.englishrelativepronouns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The launcher opens the home screen; it prints its texts, saves a screenshot and opens each screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensHomeWhoseButtonsOpenEachScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.em.englishrelativepronouns");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // try-with-resources closes the controller when the block ends.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            MainActivity home = controller.get();
            // Idling for one second lets posted work run before the texts and the screenshot are
            // taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Home screen texts:");
            printTexts(home.getWindow().getDecorView());
            View root = home.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. createBitmap throws if either side
            // is zero.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, and FileOutputStream throws if target
            // does not exist.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");

            int[] buttons = {R.id.practiceBtn, R.id.dragQuizBtn, R.id.quizSet1Btn, R.id.quizSet2Btn};
            Class<?>[] screens = {Practice1Activity.class, Quiz1Activity.class, Quiz2Activity.class, Quiz2Activity.class};
            // The first two screens get no extra, and getStringExtra returns null for a missing
            // key.
            String[] sets = {null, null, "q3", "q4"};
            for (int i = 0; i < buttons.length; i++) {
                home.findViewById(buttons[i]).performClick();
                Intent started = shadowOf(home).getNextStartedActivity();
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                assertEquals(sets[i], started.getStringExtra("message_key1"));
            }
        }
    }

    /**
     * Walks the view tree depth first. A shown TextView, Buttons included, prints its text and is
     * not descended into. A hidden one prints nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
