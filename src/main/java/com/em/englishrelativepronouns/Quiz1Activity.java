/*
 * Runs a drag-and-drop quiz: questions are read from a raw JSON resource into a shared static
 * array, shuffled, and shown one at a time, each with three draggable choices and a single drop
 * target. onTouch starts a drag that carries the touched choice view as local state, and onDrag
 * compares that choice's text with the correct-answer text stored by showQuestion, then updates
 * the score and locks the choices. The next and finish buttons step the question index and, at the
 * end, offer a retake in the same order, a reshuffled new set, or leaving after an optional
 * interstitial ad. A banner ad is sized after layout, and its lifecycle follows the activity's
 * pause, resume and destroy calls.
 */
package com.em.englishrelativepronouns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Quiz1Activity extends AppCompatActivity implements View.OnTouchListener,View.OnDragListener {
    /**
     * Position of the current question in questList; nextListener keeps it between 0 and 19, and
     * the restart paths set it back to 0.
     */
    private int QIndex=0;
    private BufferedReader bReader=null;
    private TextView text1, text2,text3,text5,tVquest,scoreTV;
    /**
     * Static, so every instance of this activity shares one list; each loadQuestions call replaces
     * it with a newly parsed and shuffled array.
     */
    private static JSONArray questList;
    /**
     * One slot per question, holding the index of the correct entry in that question's Answers
     * array, or -1 if it has not been read yet in the current run.
     */
    private int[] correctAns=null;
    private Button btnNext,btnFinish;
    /**
     * Text of the correct choice for the question on screen; onDrag checks a dropped choice
     * against it by text, not by position.
     */
    private String corantxt;
    /**
     * scoreTxt is the string form of score, refreshed whenever score changes, and the final dialog
     * reads it.
     */
    private int score=0;private String scoreTxt;

    /** The view to show the ad. */
    private AdView adView;private FrameLayout adContainerView;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Stays null until the interstitial finishes loading, and is set back to null once the ad is
     * dismissed; the HOME button checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    static private JSONArray getQuesList() {
        return questList;
    }

    /** Called when the activity is first created. */
    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration configuration = getResources().getConfiguration();

        int smallestScreenWidthDp = configuration.smallestScreenWidthDp; //The smallest screen size an application will see in normal operation, corresponding to smallest screen width resource qualifier.

        // For example, a device whose smallest width is 600 dp is locked to landscape, while one
        // at 360 dp is locked to portrait.
        if (smallestScreenWidthDp >= 480) {
            //landscape mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.e_quiz_layout);

        // Clearing the reference on dismissal means a dismissed ad is never shown again by the
        // HOME check.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                    }
                };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; if it fails, the callback does nothing and mInterstitialAd
        // stays null, so HOME simply finishes the activity.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {}
                });

//ads initialization start
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus initializationStatus) {}});

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView = findViewById(R.id.ad_view_container);

        // post runs loadBanner after the container has been laid out, so getAdSize can read a real
        // width.
        adContainerView
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });
//ads initialization end

        //start to show the content
        try {
            // Failures here are only logged, and the activity goes on to build its views from
            // whatever questList holds.
            loadQuestions();
        }catch(Exception e){
            e.printStackTrace();
        }

        this.initViews();
    }

    /**
     * Initialises the views and sets their values.
     */
    private void initViews() {

        TextView textView1= findViewById(R.id.textView1);
        textView1.setText("Complete with the appropriate option.");

        //TextViews start------
        tVquest= findViewById(R.id.tVquest);
        text1= findViewById(R.id.text1);
        text2= findViewById(R.id.text2);
        text3= findViewById(R.id.text3);
        text5= findViewById(R.id.text5);

        score=0;
        scoreTxt=String.valueOf(score);
        scoreTV= findViewById(R.id.scoreTV);

        // The denominator is fixed at 20, matching the 20-question run that showQuestion and
        // nextListener assume.
        scoreTV.setText("Your score so far is: "+scoreTxt+" / 20");
        //TextViews end------

        //initials btns----------
        btnNext= findViewById(R.id.btnNext);
        btnFinish=findViewById(R.id.btnFinish);

        //add listeners to both button
        btnNext.setOnClickListener(nextListener);
        btnFinish.setOnClickListener(finishListener);
        //inital buttons end-------

        //textViews + dragging and droping
        text1.setOnTouchListener(this);
        text2.setOnTouchListener(this);
        text3.setOnTouchListener(this);
        // Only text5 gets a drag listener, so it is the only view where a drop is handled.
        text5.setOnDragListener(this);

        //reset the stored correct answers
        correctAns = new int[getQuesList().length()];
        Arrays.fill(correctAns, -1);

        showQuestion();
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only drops are handled. Returning true for every event, including the drag-start event,
        // is what keeps this view receiving the later drop.
        if(dragEvent.getAction()==DragEvent.ACTION_DROP){//on dropping
            // The local state is the choice view that onTouch passed to startDragAndDrop or
            // startDrag.
            TextView dragged=(TextView)dragEvent.getLocalState();
            TextView target=(TextView)view;
            dragged.setVisibility(View.VISIBLE);

            if(dragged.getText().toString().equals(corantxt)){
                upDateScore();
                target.setText("Yes, \""+dragged.getText()+"\" is the correct answer.");target.setBackgroundColor(getResources().getColor(R.color.mygreen));

                dragged.setVisibility(View.VISIBLE);
                dragged.setBackgroundColor(getResources().getColor(R.color.mygreen));
                // Choices whose text differs from the correct text are hidden, leaving only the
                // correct one visible and green.
                if(!text1.getText().toString().equals(corantxt))
                    text1.setVisibility(View.INVISIBLE);
                if(!text2.getText().toString().equals(corantxt))
                    text2.setVisibility(View.INVISIBLE);
                if(!text3.getText().toString().equals(corantxt))
                    text3.setVisibility(View.INVISIBLE);
                // Both outcomes disable the three choices until ability is called for the next
                // question.
                disability();
               }else{
                target.setText("No, \""+corantxt+"\" is the correct answer.");target.setBackgroundColor(getResources().getColor(R.color.Red));
                dragged.setVisibility(View.VISIBLE);
                disability();
            }
        }
        return true;
    }

    private void upDateScore() {
        // Runs only on a correct drop, so the score counts correct answers in the current run.
        score++;
        scoreTV= findViewById(R.id.scoreTV);
        scoreTxt=String.valueOf(score);
        scoreTV.setText("Your score so far is: "+scoreTxt+" / 20");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The drag starts on finger-down with a shadow of the touched view; other touch actions
        // return false and are not consumed.
        if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){//on touch down start dragging with a shadow of the view
            View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(view);
            // startDragAndDrop exists from API 24 on, and older devices use the earlier startDrag
            // call with the same arguments.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(null, shadowBuilder, view, 0);
            }else{
                view.startDrag(null, shadowBuilder, view, 0);
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Reads the questions from the raw resource and shuffles them.
     * @throws Exception
     */
    private void loadQuestions() throws Exception{
        try {
            bReader = new BufferedReader(
                    new InputStreamReader(
                            getBaseContext().getResources()
                                    .openRawResource(R.raw.eas)
                    )
            );
            String tmp;
            StringBuilder jStr = new StringBuilder();
            // Lines are joined without newlines, which does not change the JSON because newlines
            // between tokens are only whitespace.
            while((tmp =bReader.readLine()) != null)
                jStr.append(tmp);
            // The resource must be a JSON object with a "Questions" array, and each entry is read
            // later by showQuestion.
            Quiz1Activity.questList = new JSONObject(jStr.toString())
                    .getJSONArray("Questions");


          //applying shuffle to the array
            int index;
            Random random = new Random();
            // Seeding with the current time gives a different order on each load, which is what
            // makes the NEW option differ from RETAKE.
            random.setSeed(System.currentTimeMillis());
            // Fisher–Yates shuffle from the end: with 3 items, i=2 swaps slot 2 with a random slot
            // 0..2, i=1 swaps slot 1 with slot 0 or 1, and i=0 swaps slot 0 with itself.
            for (int i = Quiz1Activity.questList.length() - 1; i >= 0; i--)
              {
                index = random.nextInt(i + 1);
                Object temp = Quiz1Activity.questList.get(index);
                Quiz1Activity.questList.put(index, Quiz1Activity.questList.get(i));
                Quiz1Activity.questList.put(i, temp);
              }

        } catch (Exception e) {
            // A failure to read or parse shows a short message instead of propagating, so
            // questList keeps its previous value, or null on the first load.
            Toast.makeText(this,
                    "Sorry, an exception has occurred loading data",
                    Toast.LENGTH_SHORT).show();
        } finally {
            bReader.close();
        }
    }

    /**
     * Shows the current question and its choices.
     */
    private void showQuestion()  {
        try {
            // Each question object needs "Question", "CorrectAnswer" as a string holding an
            // integer, and an "Answers" array of at least three objects with an "Answer" field.
            JSONObject question = getQuesList().getJSONObject(this.QIndex);//getting current question
            tVquest.setText(question.getString("Question"));
            tVquest.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2));//flying animation
            // Filled only the first time this index is shown in the current run; initViews resets
            // every slot to -1.
            if(correctAns[QIndex]==-1)
                correctAns[QIndex]=
                        Integer.parseInt(question.getString("CorrectAnswer"));    // take correct answer to corans array
            JSONArray quesAnsList = question.getJSONArray("Answers");

            //put the choices in the textViews
            String str1 =quesAnsList.getJSONObject(0).getString("Answer");text1.setText(str1.toCharArray(), 0, str1.length());
            String str2 =quesAnsList.getJSONObject(1).getString("Answer");text2.setText(str2.toCharArray(), 0, str2.length());
            String str3 =quesAnsList.getJSONObject(2).getString("Answer");text3.setText(str3.toCharArray(), 0, str3.length());
            // For example, a CorrectAnswer of "1" stores 1 in correctAns, so corantxt becomes the
            // second answer, the same text shown in text2.
            corantxt=quesAnsList.getJSONObject(this.correctAns[QIndex]).getString("Answer");// text of the correct answer

            // Restores visibility, colours and the target prompt that onDrag changed for the
            // previous question.
            text1.setVisibility(View.VISIBLE);text1.setBackgroundColor(getResources().getColor(R.color.LightSalmon));
            text2.setVisibility(View.VISIBLE);text2.setBackgroundColor(getResources().getColor(R.color.LightSalmon));
            text3.setVisibility(View.VISIBLE);text3.setBackgroundColor(getResources().getColor(R.color.LightSalmon));
            text5.setBackgroundColor(getResources().getColor(R.color.Bisque));text5.setText("What's the answer?");

            // A single loaded animation is started on all four views, so they move together.
            Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
            text1.startAnimation(bounce);
            text2.startAnimation(bounce);
            text3.startAnimation(bounce);
            text5.startAnimation(bounce);



            // Index 19 is treated as the last of 20 questions: Next is removed and Finish is
            // shown, while every earlier index shows Next and hides Finish.
            if (this.QIndex == 19) {
                this.btnNext.setVisibility(View.GONE);
                this.btnNext.setEnabled(false);
                this.btnFinish.setVisibility(View.VISIBLE);
            }

            if (this.QIndex < 19) {
                this.btnNext.setVisibility(View.VISIBLE);
                this.btnNext.setEnabled(true);
                //hiding finish btn
                this.btnFinish.setVisibility(View.GONE);
            }
        }catch(Exception e){
            // Any JSON error or bad index stops the update part-way, and a message is shown.
            Toast.makeText(this, "Sorry, an exception has occurred at showing", Toast.LENGTH_SHORT).show();
        }

    }

    //Textviews enable for a new question
    private void ability() {
        // Re-enables the choices that disability turned off after a guess; callers invoke it after
        // showing a new question.
        text1.setEnabled(true);
        text2.setEnabled(true);
        text3.setEnabled(true);
    }
    //Textviews disable after a guess
    private void disability() {
        text1.setEnabled(false);
        text2.setEnabled(false);
        text3.setEnabled(false);
    }



    private final View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            // Pressing Next moves on whether or not the current question was answered.
            QIndex += 1; // increasing index QIndex
            // Clamping keeps the index within the 20 slots that showQuestion and correctAns are
            // used with.
            if (QIndex >= 20) QIndex = 19;

            showQuestion();// showing next
            ability();   }
    };

    /**
     * Shows the final score dialog.
     */
    private final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
//          set alert for final quiz
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( Quiz1Activity.this);
            alertDialogBuilder.setTitle("Fine!");
            // Uses scoreTxt, which holds the last score set by upDateScore or initViews.
            alertDialogBuilder.setMessage("That's it! your score is: "+ scoreTxt+"/ 20. Tap RETAKE to retake the same items, NEW for new items, or HOME to go home.");
            alertDialogBuilder.setPositiveButton("RETAKE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // initViews resets the score and the stored correct answers and shows the
                    // question at the old index; resetting QIndex and calling showQuestion again
                    // then shows the first question in the same order.
                    initViews();
                    ability();
                    //initials new evaluation
                    QIndex = 0;   showQuestion();
                }
            });
            alertDialogBuilder.setNegativeButton("NEW", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Reloading reshuffles questList before the views are reset, so the new run
                    // uses a fresh order.
                    try{loadQuestions();
                    }catch(Exception ex){
                      ex.printStackTrace();
                    }
                    initViews();//initials new evaluation
                    ability();
                    QIndex = 0;   showQuestion();
                }
            });
            alertDialogBuilder.setNeutralButton("HOME", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    if (mInterstitialAd != null) {

                        // show is started here and finish is called right after it, whether or not
                        // an ad was ready.
                        mInterstitialAd.show(Quiz1Activity.this);

                    }

                    finish();
                }
            });

            //finally show the dialog from above
            alertDialogBuilder.show();

        }
    };

    //start ads codes-----------
    private void loadBanner() {
        // A new AdView is made on each call, and the container is cleared first so only one banner
        // is attached.
        adView = new AdView(this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Create an ad request to load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Computes the adaptive banner ad size.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Width in pixels; it is 0 if the container has not been laid out yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size, for example 1080 px at density 2.75 gives
        // 392.7, which the int cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    //end ads codes-----------


    //-------start header menu---------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item builds a view or send intent and returns true once it has been handled;
        // unknown items go to the superclass.
        if (item.getItemId() == R.id.menu_item_other) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=Sample%20Developer&c=apps"));
            // Restricting the package sends the link to the store app rather than to a browser
            // chooser.
            intent.setPackage("com.android.vending");
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.menu_item_rate) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.em.do_or_make&hl=en_US"));
            intent2.setPackage("com.android.vending");
            startActivity(intent2);
            return true;
        }


        if (item.getItemId() == R.id.menu_item_share) {
            Intent sendIntent = new Intent();sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this: https://play.google.com/store/apps/details?id=com.em.do_or_make&hl=en_US");
            sendIntent.setType("text/plain");
            // The chooser lets the user pick which app receives the plain-text share message.
            startActivity(Intent.createChooser(sendIntent, "Shearing Option"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-------end header menu---------


    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // adView is null until loadBanner has run, hence the check here and in onResume and
        // onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
