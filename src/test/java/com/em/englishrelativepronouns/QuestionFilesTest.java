/*
 * Reads the three raw question files and checks every item. It checks the item count per file, the
 * number of options and that they are distinct, and that CorrectAnswer parses to an index within
 * the options. It also checks that each question holds a "___" blank. The two multiple-choice
 * files share one set of questions, so no question may appear twice across them.
 */
package com.em.englishrelativepronouns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The question files: each item has the options its screen shows, distinct, and a right answer among them. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFilesTest {

    @Test
    public void eachFileHasItsItemsWithOneRightAnswerAmongTheShownOptions() throws Exception {
        // These arrays run in parallel: eas has 20 items with 3 options each, while trick and
        // trick2 have 50 items with 4 options each.
        int[] files = {R.raw.eas, R.raw.trick, R.raw.trick2};
        int[] items = {20, 50, 50};
        int[] options = {3, 4, 4};
        Set<String> multipleChoice = new HashSet<>();
        for (int f = 0; f < files.length; f++) {
            JSONArray list = TestSupport.questions(files[f]);
            assertEquals(items[f], list.length());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONArray answers = item.getJSONArray("Answers");
                Set<String> distinct = new HashSet<>();
                for (int a = 0; a < answers.length(); a++) {
                    distinct.add(answers.getJSONObject(a).getString("Answer"));
                }
                String question = item.getString("Question");
                // Used together, the two checks catch a repeated option. For example, four answers
                // with one repeat give a set size of 3 and fail.
                assertEquals(question, options[f], distinct.size());
                assertEquals(question, options[f], answers.length());
                int right = Integer.parseInt(item.getString("CorrectAnswer"));
                assertTrue(question, right >= 0 && right < options[f]);
                assertTrue(question, question.contains("___"));
                // Only files 1 and 2 fill the set. add returns false for a question already seen,
                // whether in the same file or in the other one.
                if (f > 0) {
                    assertTrue("in both sets: " + question, multipleChoice.add(question));
                }
            }
        }
    }
}
