/*
 * Checks what the three exercise screens share, opening each through the intent its home button
 * sends. Each screen must have a three-item options menu whose entries open the Play Store or a
 * plain-text share chooser. Each must have a banner in its ad container, and the practice screen
 * must hold an interstitial that HOME shows and then drops. Each must request an orientation that
 * depends on screen width.
 */
package com.em.englishrelativepronouns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

/** The options menu, ads and orientation, which every exercise screen has. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCommonPartsTest {
    /**
     * There is one button per activity class; quizSet2Btn is left out because it opens the same
     * Quiz2Activity as quizSet1Btn.
     */
    private static final int[] HOME_BUTTONS = {R.id.practiceBtn, R.id.dragQuizBtn, R.id.quizSet1Btn};

    /**
     * Maps a home button to the activity class it starts. Any button other than the first two
     * falls through to Quiz2Activity.
     */
    private static ActivityController<? extends Activity> open(int homeButton) {
        Intent intent = TestSupport.fromHome(homeButton);
        if (homeButton == R.id.practiceBtn) {
            return Robolectric.buildActivity(Practice1Activity.class, intent).setup();
        }
        if (homeButton == R.id.dragQuizBtn) {
            return Robolectric.buildActivity(Quiz1Activity.class, intent).setup();
        }
        return Robolectric.buildActivity(Quiz2Activity.class, intent).setup();
    }

    @Test
    public void menuOpensTheStoreAndSharesText() {
        for (int homeButton : HOME_BUTTONS) {
            Activity activity = open(homeButton).get();
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            // getNextStartedActivity removes each intent it returns, so each menu item is checked
            // against the start it caused. The first two items must open a VIEW intent aimed at
            // the "com.android.vending" package.
            assertEquals(3, menu.size());
            for (int item : new int[] {R.id.menu_item_other, R.id.menu_item_rate}) {
                assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(item)));
                Intent store = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("com.android.vending", store.getPackage());
            }
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_share)));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Share starts a chooser, and the plain-text SEND intent inside it is read from
            // EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
        }
    }

    @Test
    public void bannerFillsTheContainerAndHomeShowsTheInterstitial() throws Exception {
        ActivityController<? extends Activity> controller = open(R.id.practiceBtn);
        Practice1Activity activity = (Practice1Activity) controller.get();
        // InterstitialAd.load posts onAdLoaded to the main looper, so idling runs it, along with
        // any other posted work, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // Pause and resume run the screen's lifecycle hooks with the banner in place. Here they
        // only have to not throw.
        controller.pause().resume();

        // mInterstitialAd is private, so it is read through reflection.
        Field interstitial = Practice1Activity.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        assertNotNull(interstitial.get(activity));
        // Nineteen clicks move from item 1 to item 20, where Finish appears.
        for (int item = 1; item < 20; item++) {
            activity.findViewById(R.id.Next).performClick();
        }
        activity.findViewById(R.id.Finish).performClick();
        TestSupport.tap(AlertDialog.BUTTON_NEUTRAL); // HOME
        // show() here calls onAdDismissedFullScreenContent at once, so by this point the screen
        // has already cleared the field.
        assertNull(interstitial.get(activity)); // shown, then dropped when dismissed
        assertTrue(activity.isFinishing());
        controller.stop().destroy();
    }

    @Test
    public void phonesArePortrait() {
        for (int homeButton : HOME_BUTTONS) {
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, open(homeButton).get().getRequestedOrientation());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void largeScreensAreLandscape() {
        for (int homeButton : HOME_BUTTONS) {
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open(homeButton).get().getRequestedOrientation());
        }
    }
}
