/*
 * Drives the practice screen from start to finish, opening it with the intent its home button
 * sends. It reads the eas file to find the right answer of whatever question is shown. It checks
 * that a wrong choice and then a right one swap the two mark images. It steps through all 20 items
 * and then uses the finish dialog's RETAKE, NEW and HOME buttons in that order.
 */
package com.em.englishrelativepronouns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The practice session, started from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Test
    public void marksAnswersAndFinishesWithRetakeNewAndHome() throws Exception {
        JSONArray eas = TestSupport.questions(R.raw.eas);
        Practice1Activity activity = Robolectric.buildActivity(Practice1Activity.class,
                TestSupport.fromHome(R.id.practiceBtn)).setup().get();
        TextView question = activity.findViewById(R.id.question);
        RadioGroup answers = activity.findViewById(R.id.answers);
        View right = activity.findViewById(R.id.imageView3);
        View wrong = activity.findViewById(R.id.imageView4);
        // Practice items have three options, so the fourth radio button stays hidden and only
        // three options are collected.
        assertEquals(View.GONE, activity.findViewById(R.id.a3).getVisibility());
        TextView[] options = {activity.findViewById(R.id.a0), activity.findViewById(R.id.a1),
                activity.findViewById(R.id.a2)};

        String first = question.getText().toString();
        String answer = TestSupport.rightAnswer(eas, first);
        // option(..., false) takes the first shown option that is not the answer. The choice can
        // still be changed afterwards, since the right option is clicked next.
        TestSupport.option(options, answer, false).performClick();
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        TestSupport.option(options, answer, true).performClick();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.INVISIBLE, wrong.getVisibility());

        View next = activity.findViewById(R.id.Next);
        View finish = activity.findViewById(R.id.Finish);
        // This makes 19 clicks, from item 2 to item 20. Before each click Finish is still hidden,
        // and each new item starts with nothing checked (-1).
        for (int item = 2; item <= 20; item++) {
            assertEquals(View.GONE, finish.getVisibility());
            next.performClick();
            assertEquals(-1, answers.getCheckedRadioButtonId());
        }
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        TestSupport.tap(AlertDialog.BUTTON_POSITIVE); // RETAKE: same order, the saved choice cleared
        assertEquals(first, question.getText().toString());
        assertEquals(-1, answers.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, next.getVisibility());

        finish.performClick();
        TestSupport.tap(AlertDialog.BUTTON_NEGATIVE); // NEW
        // NEW may change the order, so the question is not compared with first. It only has to be
        // an item of the file, since rightAnswer throws otherwise.
        TestSupport.rightAnswer(eas, question.getText());
        assertEquals(View.GONE, finish.getVisibility());

        // Finish is GONE after NEW, but performClick still runs its listener, so the dialog opens
        // without stepping through the items again.
        finish.performClick();
        TestSupport.tap(AlertDialog.BUTTON_NEUTRAL); // HOME
        assertTrue(activity.isFinishing());
    }
}
