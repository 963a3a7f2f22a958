/*
 * Runs a 20-item multiple-choice practice session on relative pronouns, with banner and
 * interstitial ads and a menu of store and share links. loadQuestions reads the question JSON from
 * a raw resource into the static questList and shuffles it. initViews wires the views and resets
 * the per-question arrays, then showQuestion fills the question and three choices for quesIndex.
 * Tapping a choice shows a right or wrong marker at once, and Next saves the choice before moving
 * on. After item 20 the Finish dialog offers Retake (same order), New (reload and reshuffle) or
 * Home (show the interstitial if one is loaded, then close).
 */
package com.em.englishrelativepronouns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Practice1Activity extends AppCompatActivity {
    /**
     * Ad unit used by loadBanner for the adaptive banner; the interstitial uses its own ID inside
     * onCreate.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    // The AdView is the ad view that will be displayed
    private AdView adView;
    private FrameLayout adContainerView;
    private InterstitialAd mInterstitialAd;

    /**
     * Kept as a field so the finally block in loadQuestions can close it whether or not parsing
     * succeeded.
     */
    private   BufferedReader bReader = null;
    private   TextView question, Next, Finish;
    private RadioGroup answers;
    private RadioButton answer1, answer2, answer3;
    private  ImageView imageView3,imageView4;
    /**
     * Text of the correct choice for the current question; showQuestion sets it and checkanswer
     * compares the tapped button's text against it.
     */
    private   String corantxt;
    /**
     * Per-question index into that question's Answers array, -1 until showQuestion first parses
     * the question's CorrectAnswer value.
     */
    private   int  [] correctAns = null;
    /**
     * Static, so it is shared by every instance of this activity, and each loadQuestions call
     * replaces it with a freshly shuffled array.
     */
    private static JSONArray questList;
    private static JSONArray getQuesList() {
        return questList;
    }
    /**
     * Gives instant feedback: imageView3 marks a right answer and imageView4 a wrong one, matched
     * by comparing button text, not position.
     */
    private final View.OnClickListener checkanswer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            answers = findViewById(R.id.answers);
            imageView3 = findViewById(R.id.imageView3);
            imageView4 = findViewById(R.id.imageView4);
            // Both markers are hidden first so that tapping another choice never leaves both
            // visible at once.
            if (imageView3.getVisibility() == View.VISIBLE || imageView4.getVisibility() == View.VISIBLE) {
                imageView3.setVisibility(View.INVISIBLE);
                imageView4.setVisibility(View.INVISIBLE);
            }
            // This listener is only attached to the three choice buttons, so a tap has just
            // checked one of them and the lookup finds that button.
            RadioButton answer = findViewById(answers.getCheckedRadioButtonId());
            if (answer.getText().toString().equals(corantxt)) {

                imageView3.setVisibility(View.VISIBLE);
            } else {

                imageView4.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Position in questList of the item on screen; nextListener keeps it in 0..19, so a session
     * covers the first 20 shuffled questions.
     */
    private int quesIndex = 0;
    /**
     * Saved choice per question: -1 for none, otherwise 0, 1 or 2 for the button that was checked
     * when Next was tapped.
     */
    private int[] selected = null;

    private final View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The choice is recorded under the current index before quesIndex moves on, or it
            // would be stored against the next question.
            setAnswer();
            quesIndex++;
            // Caps the index at 19; showQuestion then hides Next and shows Finish, so item 20 ends
            // the session.
            if (quesIndex >= 20) {
                quesIndex = 19;
            }
            showQuestion();
        }
    };

    private final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(Practice1Activity.this);
            builder.setTitle("Fine!");
            builder.setMessage("That was a 20 item practice session. Tap Retake to retake the same items, New to get new items,  or  HOME to go home.");
            builder.setPositiveButton(
                    "RETAKE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Keeps the current order but clears the saved choices through
                            // initViews.
                            initViews();
                            quesIndex = 0;
                            showQuestion();
                        }
                    });
            // Reloads and reshuffles the list, then initViews sizes fresh selected and correctAns
            // arrays to the new list before the first item is shown.
            builder.setNegativeButton(
                    "NEW",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                loadQuestions();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            initViews();
                            quesIndex = 0;
                            showQuestion();
                        }
                    });

            builder.setNeutralButton(
                    "HOME",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The interstitial is shown only if one finished loading and has not
                            // been dismissed yet, since dismissal clears the field.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(Practice1Activity.this);
                            }
                            finish();
                        }
                    });


            builder.show();


        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Devices whose smallest width is 480 dp or more are locked to landscape and all others to
        // portrait, before the layout is inflated.
        int smallestScreenWidth = getResources().getConfiguration().smallestScreenWidthDp;
        if (smallestScreenWidth >= 480) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        setContentView(R.layout.practice_layout);
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override

                    public void onAdDismissedFullScreenContent() {

                        // Clearing the reference after dismissal means HOME will not try to show
                        // the same interstitial again.
                        mInterstitialAd = null;

                    }
                };

        final String AD_UNIT_ID_interstitialAd = "ca-app-pub-0000000000000000/1111111111";

        // If loading fails, mInterstitialAd stays null and the HOME button simply finishes without
        // an ad.
        InterstitialAd.load(
                this, AD_UNIT_ID_interstitialAd, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    }
                });
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner until after layout, so getAdSize can read the container's real
        // width instead of 0.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        // On failure loadQuestions only shows a toast, and initViews then reads the question list
        // as it stands.
        try {
            loadQuestions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }


    /**
     * Looks up the views, attaches listeners and resets the saved choices and correct-answer
     * cache, then shows the item at quesIndex; it needs questList to be loaded first.
     */
    private void initViews() {
        question = findViewById(R.id.question);
        answers = findViewById(R.id.answers);
        answer1 = findViewById(R.id.a0);
        answer2 = findViewById(R.id.a1);
        answer3 = findViewById(R.id.a2);
        RadioButton answer4 = findViewById(R.id.a3);
        // The layout has a fourth choice button, but every question here has three answers, so it
        // is removed from view.
        answer4.setVisibility(View.GONE);
        answer1.setOnClickListener(checkanswer);
        answer2.setOnClickListener(checkanswer);
        answer3.setOnClickListener(checkanswer);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);

        imageView3.setVisibility(View.INVISIBLE);
        imageView4.setVisibility(View.INVISIBLE);
        Finish = findViewById(R.id.Finish);
        Finish.setOnClickListener(finishListener);

        // ---navigation buttons---
        Next = findViewById(R.id.Next);
        Next.setOnClickListener(nextListener);
        // Both arrays match the current list length and start at -1, which is why RETAKE clears
        // earlier choices while keeping the order.
        selected = new int[getQuesList().length()];
        Arrays.fill(selected, -1);
        correctAns = new int[getQuesList().length()];
        Arrays.fill(correctAns, -1);
        showQuestion();

    }

    /**
     * Reads the whole raw resource into one string, parses its Questions array into questList and
     * shuffles it in place; any failure shows a toast instead of throwing.
     */
    private void loadQuestions() {

        try {
            bReader = new BufferedReader(new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.eas)));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are appended without their line breaks, so the JSON is parsed as one
            // continuous string.
            while ((line = bReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            JSONObject jsonRootObject = new JSONObject(stringBuilder.toString());
            questList = jsonRootObject.getJSONArray("Questions");
            //shuffle questions
            Random rnd = new Random();
            // Seeding from the clock gives a different order on each load, including each NEW.
            rnd.setSeed(System.currentTimeMillis());
            // Fisher-Yates shuffle: each position i swaps with a random j in 0..i; with 3 items,
            // i=2 picks j from 0..2, then i=1 picks j from 0..1.
            for (int i = questList.length() - 1; i >= 0; i--) {
                int j = rnd.nextInt(i + 1);
                Object object = questList.get(j);
                questList.put(j, questList.get(i));
                questList.put(i, object);

            }

        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                // Closing happens in finally so the resource stream is released even when parsing
                // or shuffling throws.
                bReader.close();
            } catch (Exception e) {
                Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Fills the question text and three choices for quesIndex, caches the correct answer, restores
     * any saved choice and switches between Next and Finish; JSON errors end in a toast.
     */
    private void showQuestion() {
        try {
            JSONObject result = getQuesList().getJSONObject(quesIndex);
            String q = result.getString("Question");

            // CorrectAnswer is stored as a string and parsed once per question, then reused from
            // the cache on later visits.
            if (correctAns[quesIndex] == -1) {
                correctAns[quesIndex] = Integer.parseInt(result.getString("CorrectAnswer"));
            }

            question.setText(q.toCharArray(), 0, q.length());
            // Passing -1 clears the group's selection so the previous question's choice does not
            // carry over.
            answers.check(-1);
            imageView3 = findViewById(R.id.imageView3);
            if (imageView3.getVisibility() == View.VISIBLE) {
                imageView3.setVisibility(View.INVISIBLE);
            }

            imageView4 = findViewById(R.id.imageView4);
            if (imageView4.getVisibility() == View.VISIBLE) {
                imageView4.setVisibility(View.INVISIBLE);
            }


            JSONArray j = result.getJSONArray("Answers");

            q = j.getJSONObject(0).getString("Answer");
            answer1.setText(q.toCharArray(), 0, q.length());
            q = j.getJSONObject(1).getString("Answer");
            answer2.setText(q.toCharArray(), 0, q.length());
            q = j.getJSONObject(2).getString("Answer");
            answer3.setText(q.toCharArray(), 0, q.length());

            // Example: CorrectAnswer "1" makes correctAns 1, so corantxt becomes the text of the
            // second Answers entry, shown on answer2.
            corantxt = j.getJSONObject(correctAns[quesIndex]).getString("Answer");

            // Re-checks the button saved by setAnswer when this index already has a recorded
            // choice.
            if (selected[quesIndex] == 0) {
                answers.check(R.id.a0);
            }
            if (selected[quesIndex] == 1) {
                answers.check(R.id.a1);
            }
            if (selected[quesIndex] == 2) {
                answers.check(R.id.a2);
            }

            // Item 20 (index 19) shows only Finish; earlier items show only an enabled Next.
            if (quesIndex == 19) {
                Next.setVisibility(View.GONE);
                Next.setEnabled(false);
                Finish.setVisibility(View.VISIBLE);
            }
            if (quesIndex < 19) {
                Finish.setVisibility(View.GONE);
                Next.setVisibility(View.VISIBLE);
                Next.setEnabled(true);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Records which of the three buttons is checked; if none is, the stored value for this index
     * is left unchanged.
     */
    private void setAnswer() {
        if (answer1.isChecked()) {
            selected[quesIndex] = 0;
        }
        if (answer2.isChecked()) {
            selected[quesIndex] = 1;
        }
        if (answer3.isChecked()) {
            selected[quesIndex] = 2;
        }


    }

    /**
     * Loads a banner ad into the ad container.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        // Clearing the container first means a repeated call replaces the banner instead of
        // stacking a second one.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    // Determine the screen width (less decorations) to use for the ad width and get the adaptive ad size.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Container width in pixels, read after layout because loadBanner runs from a posted
        // Runnable.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The adaptive size API takes dp, so pixels are divided by density; for example 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_item_other) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "https://play.google.com/store/search?q=Sample%20Developer&c=apps";
            intent.setData(Uri.parse(url));
            // Restricting the intent to the Play Store app package opens the search there rather
            // than in a browser.
            intent.setPackage("com.android.vending");
            startActivity(intent);

            return true;


        } else if (item.getItemId() == R.id.menu_item_rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "https://play.google.com/store/apps/details?id=com.em.do_or_make&hl=en_US";
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.vending");
            startActivity(intent);


            return true;

        } else if (item.getItemId() == R.id.menu_item_share) {

            // A plain-text send intent wrapped in a chooser lets the user pick which app shares
            // the store link.
            Intent shearintent = new Intent(Intent.ACTION_SEND);
            shearintent.setType("text/plain");
            shearintent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            String url = "Check out this: https://play.google.com/store/apps/details?id=com.em.do_or_make&hl=en_US";
            shearintent.putExtra(Intent.EXTRA_TEXT, url);

            startActivity(Intent.createChooser(shearintent, "Shearing Option"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner runs, so each lifecycle call checks it
        // before forwarding to the banner.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
