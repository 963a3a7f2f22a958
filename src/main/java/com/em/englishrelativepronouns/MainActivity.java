/*
 * Builds the home screen and starts one exercise per button: the practice screen, the drag quiz,
 * and the multiple-choice quiz, which opens twice with a different set. Each button only starts an
 * activity with an intent. The two quiz buttons differ only in the string put in that intent.
 */
package com.em.englishrelativepronouns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: one button for each exercise. The finish dialogs' HOME closes the exercise and
 * comes back here.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.practiceBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Practice1Activity.class));
            }
        });
        findViewById(R.id.dragQuizBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Quiz1Activity.class));
            }
        });
        // Both buttons start the same Quiz2Activity class. "q3" gives the first set and "q4" the
        // second, as the tests expect.
        findViewById(R.id.quizSet1Btn).setOnClickListener(quizListener("q3"));
        findViewById(R.id.quizSet2Btn).setOnClickListener(quizListener("q4"));
    }

    // Quiz2Activity picks its question file from the "message_key1" extra.
    private View.OnClickListener quizListener(final String set) {
        // Each call makes its own listener around its final set argument, so each button keeps its
        // own value.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Quiz2Activity.class);
                intent.putExtra("message_key1", set);
                startActivity(intent);
            }
        };
    }
}
