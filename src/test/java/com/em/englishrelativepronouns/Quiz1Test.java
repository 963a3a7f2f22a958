/*
 * Drives the drag-and-drop quiz from its home button by sending drop events straight to the target
 * view. A right drop on item 1 must show the confirming text, raise the score and disable every
 * option. A wrong drop on item 2 must leave the score alone. Item 3 must bring back enabled,
 * visible options. The test then walks to item 20, opens the finish dialog and checks that RETAKE
 * clears the score.
 */
package com.em.englishrelativepronouns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drag-and-drop quiz, started from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Quiz1Test {

    @Test
    public void dropsAreJudgedAndScoredUntilTheFinishDialog() throws Exception {
        JSONArray eas = TestSupport.questions(R.raw.eas);
        Quiz1Activity activity = Robolectric.buildActivity(Quiz1Activity.class,
                TestSupport.fromHome(R.id.dragQuizBtn)).setup().get();
        TextView question = activity.findViewById(R.id.tVquest);
        TextView target = activity.findViewById(R.id.text5);
        TextView score = activity.findViewById(R.id.scoreTV);
        TextView[] options = {activity.findViewById(R.id.text1), activity.findViewById(R.id.text2),
                activity.findViewById(R.id.text3)};

        // The right answer is looked up by the shown question text, so the test works whatever
        // item order the screen picks.
        String answer = TestSupport.rightAnswer(eas, question.getText());
        drop(target, TestSupport.option(options, answer, true));
        assertEquals("Yes, \"" + answer + "\" is the correct answer.", target.getText().toString());
        assertEquals("Your score so far is: 1 / 20", score.getText().toString());
        for (TextView option : options) {
            assertEquals(option.getText().toString().equals(answer) ? View.VISIBLE : View.INVISIBLE,
                    option.getVisibility());
            assertFalse(option.isEnabled()); // no second drop can raise the score again
        }

        View next = activity.findViewById(R.id.btnNext);
        next.performClick();
        answer = TestSupport.rightAnswer(eas, question.getText());
        // After a wrong drop the target still names the right answer, not the dropped text, and
        // the score stays at 1.
        drop(target, TestSupport.option(options, answer, false));
        assertEquals("No, \"" + answer + "\" is the correct answer.", target.getText().toString());
        assertEquals("Your score so far is: 1 / 20", score.getText().toString());
        for (TextView option : options) {
            assertFalse(option.isEnabled());
        }
        next.performClick();
        for (TextView option : options) {
            assertTrue(option.isEnabled());
            assertEquals(View.VISIBLE, option.getVisibility());
        }

        // Seventeen more clicks move from item 3 to item 20, where Next gives way to Finish.
        for (int item = 3; item < 20; item++) {
            next.performClick();
        }
        View finish = activity.findViewById(R.id.btnFinish);
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.GONE, next.getVisibility());
        finish.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog writes "1/ 20" while the label writes "1 / 20", so each is matched exactly as
        // written.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("your score is: 1/ 20"));
        TestSupport.tap(AlertDialog.BUTTON_POSITIVE); // RETAKE
        assertEquals("Your score so far is: 0 / 20", score.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    /**
     * Builds an ACTION_DROP event whose local state is the dragged option and dispatches it to the
     * target. The drop handler reads the dropped view through getLocalState(). No drag start is
     * simulated.
     */
    private static void drop(TextView target, TextView dragged) {
        DragEvent event = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(dragged).build();
        target.dispatchDragEvent(event);
    }
}
