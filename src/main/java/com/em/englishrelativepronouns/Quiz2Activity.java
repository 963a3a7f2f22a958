/*
 * Runs a four-option quiz whose questions come from one of two raw JSON resources, picked by the
 * "message_key1" extra, with a banner ad and a full-screen ad around it. onCreate loads the chosen
 * list into the static questList, then initViews binds the views, resets the counters and
 * per-question arrays, and shows the question at quesIndex. Tapping an option runs checkanswer,
 * which compares the option's text with corantxt, bumps a counter and locks the options. Next
 * advances quesIndex through moveOn, showQuestion and ability, and Finish saves the score to
 * shared preferences and offers RETAKE or HOME.
 */
package com.em.englishrelativepronouns;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz2Activity extends AppCompatActivity {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Static, so it outlives one activity instance; set only by loadData1 or loadData2 and read
	 * through getQuesList. If the extra matches neither key and nothing was loaded before, it
	 * stays null, and initViews' length call throws into its catch.
	 */
	private static JSONArray questList = null;
	/**
	 * Number of items the quiz walks through (50 for both keys). It clamps quesIndex, decides when
	 * Finish replaces Next and is the score's denominator; it is not taken from the JSON array's
	 * length.
	 */
	private int limit = 0;
	private int CorNum = 0;
	private int FalseNum = 0;
	/**
	 * Text of the current question's correct option, set by showQuestion; checkanswer matches by
	 * text, not by button position.
	 */
	private String corantxt;
	/**
	 * String copy of CorNum kept for finishListener's score message and the saved preference.
	 */
	private String corNumString;
	private ProgressBar pgsBarPe;
	private RadioGroup answers;
	private TextView indexTvP;
	private TextView corTV;
	private ImageView imageCor;
	private TextView falseTV;
	private ImageView imageFalse;
	private TextView question;
	private RadioButton answer1;
	private RadioButton answer2;
	private RadioButton answer3;
	private RadioButton answer4;
	private ImageView imageView3;
	private ImageView imageView4;
	private Button Next;
	private Button Finish;
	private AdView adView;
	private FrameLayout adContainerView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Shared by all four radio buttons. Both branches call disability, so only the first tap on a
	 * question changes a score.
	 */
	private final View.OnClickListener checkanswer = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			answers = findViewById(R.id.answers);
			imageView3 = findViewById(R.id.imageView3);
			imageView4 = findViewById(R.id.imageView4);
			// Clears the tick or cross left from an earlier answer before the new result is shown.
			if (imageView3.getVisibility() == View.VISIBLE || imageView4.getVisibility() == View.VISIBLE) {
				imageView3.setVisibility(View.GONE);
				imageView4.setVisibility(View.GONE);
			}
			// A click on a RadioButton also checks it, so the checked id is the button just
			// tapped.
			RadioButton checkBtn = findViewById(answers.getCheckedRadioButtonId());
			String answerTxt = checkBtn.getText().toString();
			if (answerTxt.equals(corantxt)) {
				disability();
				imageView3.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
				imageCor.startAnimation(animation);
				upDateScore();
			} else {
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
				imageFalse.startAnimation(animation);
				disability();
				FalseNum++;
				falseTV = findViewById(R.id.falseTV);
				falseTV.setText("Incorrect: " + FalseNum);
				imageView4.setVisibility(View.VISIBLE);
			}
		}
	};

	private static JSONArray getQuesList() {
		return questList;
	}

	/**
	 * Writes the raw index into indexTvP, which showQuestion then replaces with the "Item N"
	 * label, and moves the bar forward.
	 */
	public void moveOn() {
		indexTvP = findViewById(R.id.indexTvP);
		indexTvP.setText(String.valueOf(quesIndex));
		// Progress starts at 1 in initViews and grows by one on each Next, so it tracks the 1-based
		// item number.
		int val = pgsBarPe.getProgress();
		val = val + 1;
		pgsBarPe.setProgress(val);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Screens whose smallest width is at least 480 dp get landscape; all others get portrait.
		if (getResources().getConfiguration().smallestScreenWidthDp >= 480) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.quiz_activity);
		MobileAds.initialize(this, initializationStatus -> {
		});
		RequestConfiguration configuration = new RequestConfiguration.Builder().build();
		MobileAds.setRequestConfiguration(configuration);
		adContainerView = findViewById(R.id.ad_view_container);
		// Since we're loading the banner based on the adContainerView size, we need to wait until this
		// view is laid out before we can get the width.
		adContainerView.post(() -> loadBanner());
		Intent intent = getIntent();
		String iStringRes = intent.getStringExtra("message_key1");
		// The two checks are separate. "q3" reads the trick resource, "q4" reads trick2, and any
		// other value loads nothing, so questList keeps whatever an earlier instance loaded.
		if (iStringRes.equals("q3")) {
			limit = 50;
			loadData1();
		}
		if (iStringRes.equals("q4")) {
			limit = 50;
			loadData2();
		}
		// Must come after loading, because initViews sizes its arrays from getQuesList().
		initViews();
		FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				// Called when fullscreen content is dismissed.
				// Make sure to set your reference to null so you don't
				// show it a second time.
				mInterstitialAd = null;
			}
		};
		// One interstitial is requested per activity. If loading fails, mInterstitialAd stays null
		// and HOME just finishes.
		InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
				// The callback clears the reference on dismissal, so the same ad is not shown
				// again.
				mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			}
		});
	}

	private void upDateScore() {
		CorNum++;
		corTV = findViewById(R.id.corTV);
		corNumString = String.valueOf(CorNum);
		corTV.setText("Correct: " + corNumString);
	}

	/**
	 * Also run by RETAKE. It resets the progress bar to 1, zeroes both counters and labels,
	 * rebinds the listeners and refills both arrays with -1 for "not set". Any exception stops the
	 * remaining steps and only shows a toast.
	 */
	private void initViews() {
		try {
			TextView mTextView = findViewById(R.id.textView1);
			mTextView.setText(getString(R.string.instruct));
			pgsBarPe = findViewById(R.id.pBarP);
			pgsBarPe.setProgress(1);
			imageCor = findViewById(R.id.imageCor);
			imageFalse = findViewById(R.id.imageFalse);
			corTV = findViewById(R.id.corTV);
			corTV.setText("Correct: " + 0);
			falseTV = findViewById(R.id.falseTV);
			falseTV.setText("Incorrect: " + 0);
			CorNum = 0;
			FalseNum = 0;
			corNumString = "0";
			indexTvP = findViewById(R.id.indexTvP);
			indexTvP.setText(String.valueOf(quesIndex));
			question = findViewById(R.id.question);
			answers = findViewById(R.id.answers);
			answer1 = findViewById(R.id.a0);
			answer2 = findViewById(R.id.a1);
			answer3 = findViewById(R.id.a2);
			answer4 = findViewById(R.id.a3);
			answer4.setOnClickListener(checkanswer);
			answer1.setOnClickListener(checkanswer);
			answer2.setOnClickListener(checkanswer);
			answer3.setOnClickListener(checkanswer);
			imageView3 = findViewById(R.id.imageView3);
			imageView4 = findViewById(R.id.imageView4);
			imageView3.setVisibility(View.INVISIBLE);
			imageView4.setVisibility(View.INVISIBLE);
			Finish = findViewById(R.id.Finish);
			Finish.setOnClickListener(finishListener);
			Next = findViewById(R.id.Next);
			Next.setOnClickListener(nextListener);
			// One slot per JSON question, which can be more than limit.
			selected = new int[getQuesList().length()];
			Arrays.fill(selected, -1);
			correctAns = new int[getQuesList().length()];
			Arrays.fill(correctAns, -1);
			showQuestion();
		} catch (Exception ex) {
			Toast.makeText(this, "Sorry, an exception has occurred at int", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Joins the resource's lines without newlines, which JSON parsing tolerates, then takes the
	 * "Questions" array. If anything fails, a toast is shown and questList is left unchanged.
	 */
	private void loadData1() {
		try {
			InputStream is = getBaseContext().getResources().openRawResource(R.raw.trick);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line);
			}
			JSONObject jsonObject = new JSONObject(json.toString());
			questList = jsonObject.getJSONArray("Questions");
			reader.close();
		} catch (Exception ex) {
			Toast.makeText(this, "Sorry, an exception has occurred at data1", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same steps as loadData1, reading the trick2 resource instead.
	 */
	private void loadData2() {
		try {
			InputStream is = getBaseContext().getResources().openRawResource(R.raw.trick2);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line);
			}
			JSONObject jsonObject = new JSONObject(json.toString());
			questList = jsonObject.getJSONArray("Questions");
			reader.close();
		} catch (Exception ex) {
			Toast.makeText(this, "Sorry, an exception has occurred", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 0-based position in questList. selected holds each question's chosen option index, or -1 for
	 * none; correctAns caches the parsed correct index, or -1 until the question is first shown.
	 */
	private int quesIndex = 0;
	private int[] selected = null;
	private int[] correctAns = null;

	private void showQuestion() {
		try {
			// Each question object is expected to have "Question", "CorrectAnswer" (an index as a
			// string) and an "Answers" array of objects, each with an "Answer" field.
			JSONObject question1 = getQuesList().getJSONObject(quesIndex);
			String ques1 = question1.getString("Question");
			// Parsed once and cached. For example, "2" points at the third entry of "Answers".
			if (correctAns[quesIndex] == -1) {
				correctAns[quesIndex] = Integer.parseInt(question1.getString("CorrectAnswer"));
			}
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
			Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2);
			// Shows the 1-based position. For example, quesIndex 4 with limit 50 gives "Item N: 5
			// / 50".
			indexTvP.setText("Item N: " + (quesIndex + 1) + " / " + limit);
			question.setText(ques1.toCharArray(), 0, ques1.length());
			question.startAnimation(animation2);
			// check(-1) clears any selection left from the previous question.
			answers.check(-1);
			answers.startAnimation(animation);
			imageView3 = findViewById(R.id.imageView3);
			if (imageView3.getVisibility() == View.VISIBLE) {
				imageView3.setVisibility(View.INVISIBLE);
			}
			imageView4 = findViewById(R.id.imageView4);
			if (imageView4.getVisibility() == View.VISIBLE) {
				imageView4.setVisibility(View.INVISIBLE);
			}
			// This local JSONArray shadows the RadioGroup field, which is why the code below uses
			// this.answers.
			JSONArray answers = question1.getJSONArray("Answers");
			// Exactly indexes 0 to 3 are read; a question with fewer entries throws into the
			// catch, and the labels already set stay as they are.
			String answerA = answers.getJSONObject(0).getString("Answer");
			answer1.setText(answerA.toCharArray(), 0, answerA.length());
			String answerB = answers.getJSONObject(1).getString("Answer");
			answer2.setText(answerB.toCharArray(), 0, answerB.length());
			String answerC = answers.getJSONObject(2).getString("Answer");
			answer3.setText(answerC.toCharArray(), 0, answerC.length());
			String answerD = answers.getJSONObject(3).getString("Answer");
			answer4.setText(answerD.toCharArray(), 0, answerD.length());
			// Getting correct answer from json
			JSONObject correctAnswers = answers.getJSONObject(correctAns[quesIndex]);
			// store correct answer to a string
			corantxt = correctAnswers.getString("Answer");
			// Re-checks and locks an option already stored in selected. While every slot is -1,
			// none of these branches run.
			if (selected[quesIndex] == 0) {
				this.answers.check(R.id.a0);
				disability();
			}
			if (selected[quesIndex] == 1) {
				this.answers.check(R.id.a1);
				disability();
			}
			if (selected[quesIndex] == 2) {
				this.answers.check(R.id.a2);
				disability();
			}
			if (selected[quesIndex] == 3) {
				this.answers.check(R.id.a3);
				disability();
			}
			// At the last item (index 49 when limit is 50), Finish takes Next's place; on every
			// earlier item Next shows and Finish is hidden.
			if (quesIndex == (limit - 1)) {
				Finish.setVisibility(View.VISIBLE);
				Next.setVisibility(View.GONE);
				Next.setEnabled(false);
			}
			if (quesIndex < (limit - 1)) {
				Finish.setVisibility(View.GONE);
				Next.setVisibility(View.VISIBLE);
				Next.setEnabled(true);
			}

		} catch (Exception ex) {
			Toast.makeText(this, "Sorry, an exception has occurred at showing!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves the score and opens a dialog offering a restart or a return.
	 */
	private final View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SharedPreferences myPrefs = getSharedPreferences("myKey", MODE_PRIVATE);
			SharedPreferences.Editor editor = myPrefs.edit();
			// Stored under "score1" as, for example, "37  / 50", with two spaces before the slash.
			editor.putString("score1", corNumString + "  / " + limit);
			editor.apply();
			String answerTxt = "Your score is: " + corNumString + "/" + limit + ".Tap RETAKE to have another go or HOME to go home.";
			AlertDialog.Builder builer = new AlertDialog.Builder(Quiz2Activity.this);
			builer.setTitle("Great!");
			builer.setMessage(answerTxt);
			// initViews runs showQuestion with the old index, then quesIndex is reset and the
			// first question is shown again with its options enabled.
			builer.setPositiveButton("RETAKE", (dialogInterface, i) -> {
				// restart the quiz from the first question
				initViews();
				quesIndex = 0;
				showQuestion();
				ability();
			});
			builer.setNegativeButton("HOME", (dialogInterface, i) -> {
				dialogInterface.dismiss();
				// Shows the interstitial only if one has loaded, then closes the activity either
				// way.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(Quiz2Activity.this);
				}
				finish();
			});

			builer.show();
		}
	};
	/**
	 * Steps forward, clamping at limit - 1 (a value of 50 becomes 49), and then re-enables the
	 * options that checkanswer locked.
	 */
	private final View.OnClickListener nextListener = view -> {
		quesIndex++;
		indexTvP = findViewById(R.id.indexTvP);
		indexTvP.setText(String.valueOf(quesIndex));
		if (quesIndex >= limit)
			quesIndex = (limit - 1);
		moveOn();
		showQuestion();
		ability();
	};

	/**
	 * Re-enables every child of the RadioGroup. disability below is its mirror and disables them
	 * all.
	 */
	private void ability() {
		for (int i = 0; i < answers.getChildCount(); i++) {
			View radioButton = answers.getChildAt(i);
			radioButton.setEnabled(true);
		}
	}

	private void disability() {
		for (int i = 0; i < answers.getChildCount(); i++) {
			View radioButton = answers.getChildAt(i);
			radioButton.setEnabled(false);
		}
	}

	/**
	 * Called through post so the container has been laid out and reports a width. It replaces any
	 * earlier banner view and requests an adaptive size.
	 */
	private void loadBanner() {
		adView = new AdView(this);
		adView.setAdUnitId(AD_UNIT_ID);
		adContainerView.removeAllViews();
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();
		// Set the adaptive ad size on the ad view.
		adView.setAdSize(adSize);
		// Start loading the ad in the background.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Converts the available width from pixels to dp for the adaptive size. For example, 1080 px
	 * at density 2.75 gives 392 dp.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = adContainerView.getWidth();
		// Before layout the container reports 0 px, so the full display width is used instead.
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Two items open store pages through the store app and one opens a share chooser with a
		// text message; other items go to the superclass.
		if (item.getItemId() == R.id.menu_item_other) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/search?q=Example%20Developer&c=apps"));
			intent.setPackage("com.android.vending");
			startActivity(intent);
			return true;
		} else if (item.getItemId() == R.id.menu_item_rate) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.questiontags"));
			intent.setPackage("com.android.vending");
			startActivity(intent);
			return true;
		} else if (item.getItemId() == R.id.menu_item_share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
			intent.putExtra(Intent.EXTRA_TEXT, "Check out this: https://play.google.com/store/apps/details?id=com.example.questiontags");
			startActivity(Intent.createChooser(intent, "Shearing Option"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called when leaving the activity
	 */
	@Override
	public void onPause() {
		// Pauses the banner while the activity is hidden, and onResume resumes it; both skip the
		// call if no banner has been created yet.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Called when returning to the activity
	 */
	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
		// Releases the banner before the activity goes away.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
