/*
 * Runs the multiple-choice quiz on both question sets, each opened through its own home button.
 * The first test answers item 1 right and item 2 wrong, checking the counters, the mark images,
 * the disabled radio buttons, the index text and the progress. It then skips to item 50, checks
 * the finish dialog and the saved score, and checks that RETAKE resets everything. The second test
 * only checks that the other button loads trick2's first question.
 */
package com.em.englishrelativepronouns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The multiple-choice quiz on both question sets, started from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class Quiz2Test {

    @Test
    public void firstSetIsCountedSavedAndRetaken() throws Exception {
        JSONArray trick = TestSupport.questions(R.raw.trick);
        Quiz2Activity activity = Robolectric.buildActivity(Quiz2Activity.class,
                TestSupport.fromHome(R.id.quizSet1Btn)).setup().get();
        TextView question = activity.findViewById(R.id.question);
        TextView index = activity.findViewById(R.id.indexTvP);
        RadioGroup answers = activity.findViewById(R.id.answers);
        ProgressBar progress = activity.findViewById(R.id.pBarP);
        assertEquals(trick.getJSONObject(0).getString("Question"), question.getText().toString());
        assertEquals("Item N: 1 / 50", index.getText().toString());

        // The child index equals CorrectAnswer, so the radio buttons must follow the file's answer
        // order.
        answers.getChildAt(correct(trick, 0)).performClick();
        assertEquals("Correct: 1", ((TextView) activity.findViewById(R.id.corTV)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView3).getVisibility());
        // After one answer all four radio buttons are disabled, so another click cannot change the
        // counts.
        for (int i = 0; i < 4; i++) {
            assertFalse(answers.getChildAt(i).isEnabled());
        }

        View next = activity.findViewById(R.id.Next);
        next.performClick();
        assertEquals("Item N: 2 / 50", index.getText().toString());
        // Progress counts the item shown, so item 2 gives 2.
        assertEquals(2, progress.getProgress());
        // (correct + 1) % 4 always picks a different button among the four. For example, a right
        // answer of 3 gives 0.
        answers.getChildAt((correct(trick, 1) + 1) % 4).performClick();
        assertEquals("Incorrect: 1", ((TextView) activity.findViewById(R.id.falseTV)).getText().toString());
        assertEquals("Correct: 1", ((TextView) activity.findViewById(R.id.corTV)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView4).getVisibility());
        assertFalse(answers.getChildAt(0).isEnabled());

        // These 48 clicks leave items 3 to 50 unanswered, so the counts stay at 1 and 1 and the
        // final score is 1/50.
        for (int item = 3; item <= 50; item++) {
            next.performClick();
        }
        assertEquals("Item N: 50 / 50", index.getText().toString());
        // Item 50 shows the file's last question, so this set is shown in file order.
        assertEquals(trick.getJSONObject(49).getString("Question"), question.getText().toString());
        assertEquals(View.GONE, next.getVisibility());
        View finish = activity.findViewById(R.id.Finish);
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Your score is: 1/50"));
        // Finishing saves the score in the "myKey" preferences under "score1", written with two
        // spaces, unlike the dialog.
        assertEquals("1  / 50", activity.getSharedPreferences("myKey", Context.MODE_PRIVATE).getString("score1", null));

        TestSupport.tap(AlertDialog.BUTTON_POSITIVE); // RETAKE
        assertEquals("Item N: 1 / 50", index.getText().toString());
        // RETAKE goes back to the first question in the file, with both counters at zero and the
        // radio buttons enabled again.
        assertEquals(trick.getJSONObject(0).getString("Question"), question.getText().toString());
        assertEquals("Correct: 0", ((TextView) activity.findViewById(R.id.corTV)).getText().toString());
        assertEquals("Incorrect: 0", ((TextView) activity.findViewById(R.id.falseTV)).getText().toString());
        assertTrue(answers.getChildAt(0).isEnabled());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void secondSetShowsItsOwnFile() throws Exception {
        JSONObject first = TestSupport.questions(R.raw.trick2).getJSONObject(0);
        Quiz2Activity activity = Robolectric.buildActivity(Quiz2Activity.class,
                TestSupport.fromHome(R.id.quizSet2Btn)).setup().get();
        assertEquals(first.getString("Question"),
                ((TextView) activity.findViewById(R.id.question)).getText().toString());
    }

    /**
     * Reads CorrectAnswer, which the file stores as a string, as a child index.
     */
    private static int correct(JSONArray list, int item) throws Exception {
        return Integer.parseInt(list.getJSONObject(item).getString("CorrectAnswer"));
    }
}
