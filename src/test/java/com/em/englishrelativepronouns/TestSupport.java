package com.em.englishrelativepronouns;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Scanner;

/** Starts screens as the home screen does, taps dialog buttons, and reads the question files. */
final class TestSupport {
    private TestSupport() {
    }

    /** Clicks a home-screen button and returns the intent it started. */
    static Intent fromHome(int buttonId) {
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            home.get().findViewById(buttonId).performClick();
            return shadowOf(home.get()).getNextStartedActivity();
        }
    }

    /** Taps a button of the latest dialog; its click arrives through the main looper. */
    static void tap(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONArray questions(int rawId) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(rawId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.next()).getJSONArray("Questions");
        }
    }

    /** The text of the right answer of the item whose question is shown. */
    static String rightAnswer(JSONArray list, CharSequence question) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.getString("Question").equals(question.toString())) {
                return item.getJSONArray("Answers").getJSONObject(Integer.parseInt(item.getString("CorrectAnswer")))
                        .getString("Answer");
            }
        }
        throw new AssertionError("not in the file: " + question);
    }

    /** The shown option that is (or is not) the right answer. */
    static TextView option(TextView[] options, String answer, boolean isRight) {
        for (TextView option : options) {
            if (option.getText().toString().equals(answer) == isRight) {
                return option;
            }
        }
        throw new AssertionError(answer);
    }
}
