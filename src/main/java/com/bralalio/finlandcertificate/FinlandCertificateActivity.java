/*
 * Runs a four-round quiz that earns one certificate per category. The category is the first zero
 * in the certificate flags from Certificate.getCertificates, and that category's questions come
 * from QuestionsHelperClass. Control runs from the thermometer screen through Play to the round
 * overview, then the question screen. Each answer tap goes through questionAnswered, and the next
 * button leads to another question, back to the overview after every tenth answer, or to endGame
 * after the fortieth. questionsAnswered, errors, the four round flags and the four
 * AnsweredQuestion lists behind the round adapters are shared by all these steps. Banner and
 * interstitial ads are loaded from the Mobile Ads SDK at screen changes.
 */
package com.bralalio.finlandcertificate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bralalio.finlandcertificate.certificates.AnsweredQuestion;
import com.bralalio.finlandcertificate.certificates.Certificate;
import com.bralalio.finlandcertificate.certificates.CertificateActivity;
import com.bralalio.finlandcertificate.certificates.CertificateLayoutAdapter;
import com.bralalio.finlandcertificate.certificates.CertificateRound;
import com.bralalio.finlandcertificate.questions.Question;
import com.bralalio.finlandcertificate.questions.QuestionsHelperClass;
import com.bralalio.finlandcertificate.values.DevValues;
import com.bralalio.finlandcertificate.values.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FinlandCertificateActivity extends AppCompatActivity {
    private ConstraintLayout thermometerLayout;
    private Button playButton;
    /**
     * One horizontal row per round; each row shows the ten AnsweredQuestion entries of its round
     * through the matching adapter below.
     */
    private RecyclerView round1RecyclerView, round2RecyclerView, round3RecyclerView, round4RecyclerView;
    private CertificateLayoutAdapter certificateLayoutAdapter1, certificateLayoutAdapter2, certificateLayoutAdapter3, certificateLayoutAdapter4;
    private LinearLayout scoreLayout;
    private Button nextQuestionBtn;
    private TextView gameScore;
    private Button playNextRoundBtn;
    private ConstraintLayout thermometerView, roundLayout, gameLayout, endGameLayout;
    private TextView questionsLeft, question, header, endGameHeader, endGameDescription, endScorePercentageTv;
    private ImageView thermometerIv, endGameIcon;
    private Button answerA, answerB, answerC, answerD;
    private Button backButton;
    private Button toCertificatesButton;
    /**
     * Category names in index order, so entry i belongs to certificates[i].
     */
    private List<String> categories = new ArrayList<>();
    /**
     * One flag per category, 1 when that category's certificate is earned. The first 0 picks the
     * category being played, and 5 stands for all earned.
     */
    private int[] certificates;
    /**
     * Ten entries per round, filled in by initQuestionsLists. questionAnswered updates them in
     * place and then notifies the adapter that holds the same list.
     */
    private List<AnsweredQuestion> round1Questions = new ArrayList<>();
    private List<AnsweredQuestion> round2Questions = new ArrayList<>();
    private List<AnsweredQuestion> round3Questions = new ArrayList<>();
    private List<AnsweredQuestion> round4Questions = new ArrayList<>();
    private List<Question> questionList = new ArrayList<>();
    private CertificateRound round;
    /**
     * Answers given across all rounds, from 0 to 40. It drives the round index in
     * questionAnswered, the round break in the next-button handler and both score percentages.
     */
    private int questionsAnswered = 0;
    private String answerAText,answerBText,answerCText,answerDText,correctAnswer, currentQuestion, currentCategory;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * gameModeOn is true from Play until endGame. onBackPressed and onStart read it to choose
     * between the game and the thermometer screen.
     */
    private boolean gameModeOn = false,allCertificatesReceived = false;
    /**
     * Index of the current category within categories, set by initCategory. endGame uses it as the
     * certificate slot to mark.
     */
    private int position = 0;
    /**
     * 1-based number of the question on screen, shown as "current/total". The next-button handler
     * raises it after each answer, so it stays one above questionsAnswered.
     */
    private int numberOfQuestionsCurrent = 1;
    /**
     * Size of the loaded question list, used only as the denominator of the on-screen counter.
     */
    private int numberOfQuestionsTotal;
    /**
     * Wrong answers so far. Fewer than 5 wins in endGame, and it also lowers the running
     * percentage and the final score.
     */
    private int errors = 0;

    /**
     * Two separate interstitial slots, so the ad shown between rounds and the ad shown at the end
     * keep their own load state.
     */
    private InterstitialAd mInterstitialAd,resultInterstitialAd;
    private AdView mAdView;

    /**
     * Java sets boolean fields to false by default, so all four flags start false.
     * questionAnswered turns them on at 10, 20, 30 and 40 answers.
     */
    private boolean round1Completed,round2Completed,round3Completed,round4Completed=false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finland_certificate);
        Objects.requireNonNull(getSupportActionBar()).hide();
        // Categories and flags are read before init, because initCategory and the question loading
        // both depend on them.
        categories = DevValues.getCategories(this);
        certificates = Certificate.getCertificates(this);

        // Builds every screen part once and wires the Play and next-round buttons. Only the
        // thermometer screen is made visible here.
        init();

        // Slot 4 set means the last category was earned. The thermometer is hidden while the
        // player chooses between resetting and replaying.
        if(certificates[4]==1){
            thermometerLayout = findViewById(R.id.thermometer_layout);
            thermometerLayout.setVisibility(View.GONE);
            // The dialog is themed through a ContextThemeWrapper, and show() returns the dialog so
            // that the cancel listener can be added to it.
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .setTitle(R.string.all_certificates_reset_game_header)
                    .setMessage(getString(R.string.all_certificates_reset_game_message))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // One zero for each certificate index from 0 to 4. The field is
                            // replaced, so the open game starts again from the first category.
                            certificates = new int[]{0,0,0,0,0};
                            Certificate.setCertificates(getApplicationContext(), certificates);
                            // Recomputes currentCategory and position from the zeroed flags. After
                            // a reset both point at category 0.
                            initCategory();
                            // Reloads the questions for the new current category, which is 0 after
                            // a reset. Answers already recorded in the round lists are kept.
                            questionList = QuestionsHelperClass.getListForCategory(FinlandCertificateActivity.this, getCurrentCategoryInt());
                            allCertificatesReceived = false;
                            Toast.makeText(FinlandCertificateActivity.this, R.string.game_resetted, Toast.LENGTH_SHORT).show();
                            initThermometerLayout();
                        }
                    })
                    .setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                        // Declining keeps the flags as they are. getCurrentCategoryInt then
                        // returns 5, so a replay of category 5 follows.
                        public void onClick(DialogInterface dialog, int which) {

                            Toast.makeText(FinlandCertificateActivity.this, R.string.game_not_resetted, Toast.LENGTH_SHORT).show();
                            thermometerLayout.setVisibility(View.VISIBLE);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Back or a tap outside the dialog has the same effect as the negative
                        // button.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Toast.makeText(FinlandCertificateActivity.this, R.string.game_not_resetted, Toast.LENGTH_SHORT).show();
                            thermometerLayout.setVisibility(View.VISIBLE);
                        }
                    });
        }

    }

    /**
     * The order matters. initCategory sets currentCategory and position, and initQuestionsLists
     * fills the round lists that initRoundLayout hands to the adapters. The view lookups must also
     * come before any handler that uses them.
     */
    private void init(){
        initCategory();
        initQuestionsLists();
        initThermometerLayout();
        initRoundLayout();
        initGameLayout();
        initEndGameLayout();
        initPlayerInformation();
    }

    private void initCategory(){
        currentCategory = getCurrentCategory();
        // No break: if a name appeared twice, the last matching index would become the position.
        for (int i = 0; i < categories.size(); i++) {
            if(currentCategory.equals(categories.get(i))){
                setPosition(i);
            }
        }
    }

    private void initQuestionsLists() {
        // A null JSON list for game mode counts as a load failure. Otherwise only the current
        // category's questions are kept.
        if (QuestionsHelperClass.getListFromJson(this, Mode.GAME_MODE) != null) {
            questionList = QuestionsHelperClass.getListForCategory(this, getCurrentCategoryInt());
        }else{
            // finish() does not end this method. The loop below still runs, and the total stays at
            // the size of the empty list, which is 0.
            Toast.makeText(FinlandCertificateActivity.this,R.string.error_loading_questions, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(FinlandCertificateActivity.this, MainActivity.class));
            finish();
        }

        numberOfQuestionsTotal = questionList.size();

        // Ten placeholders per round. questionAnswered indexes each list at 0 to 9 within its
        // round, so these must exist before any answer is recorded.
        for (int i = 0; i < 10; i++) {
            AnsweredQuestion answeredQuestion = new AnsweredQuestion();
            answeredQuestion.setAnsweredCorrectly(false);
            answeredQuestion.setAnswered(false);
            round1Questions.add(answeredQuestion);
            round2Questions.add(new AnsweredQuestion());
            round3Questions.add(new AnsweredQuestion());
            round4Questions.add(new AnsweredQuestion());
        }
    }

    /**
     * Also called from onStart and after a reset, so every view lookup is repeated each time.
     */
    private void initThermometerLayout(){
        thermometerLayout = findViewById(R.id.thermometer_layout);
        thermometerLayout.setVisibility(View.VISIBLE);
        thermometerView = findViewById(R.id.thermometer_view);
        thermometerIv = findViewById(R.id.thermometer_iv);

        // Category 0 to 5 picks the matching thermometer level. 5 means every certificate is
        // earned.
        switch (getCurrentCategoryInt()) {
            case 0:
                thermometerIv.setImageResource(R.drawable.thermometer_level0);
                break;
            case 1:
                thermometerIv.setImageResource(R.drawable.thermometer_level1);
                break;
            case 2:
                thermometerIv.setImageResource(R.drawable.thermometer_level2);
                break;
            case 3:
                thermometerIv.setImageResource(R.drawable.thermometer_level3);
                break;
            case 4:
                thermometerIv.setImageResource(R.drawable.thermometer_level4);
                break;
            case 5:
                thermometerIv.setImageResource(R.drawable.thermometer_level5);
                break;
        }

        // setAnimation only attaches the animation. It runs when the view is next drawn.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.animation_grow_from_center);
        thermometerIv.setAnimation(anim);
    }

    /**
     * Wires the round overview. Its Play button starts a game, and its next-round button opens the
     * question screen.
     */
    private void initRoundLayout() {
        roundLayout = findViewById(R.id.round_layout);
        scoreLayout = findViewById(R.id.score_layout);

        gameScore = findViewById(R.id.game_layout_score_tv);

        playNextRoundBtn = findViewById(R.id.play_next_round_button);
        // nextQuestion re-registers the four answer listeners each time it runs, so they always
        // point at the current views.
        playNextRoundBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextQuestion();
            }
        });

        playButton = findViewById(R.id.play_button);
        // Play enters game mode. From this point onBackPressed asks for confirmation and onStart
        // keeps the thermometer hidden.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gameModeOn = true;
                initRoundView(true);
                roundLayout.setVisibility(View.VISIBLE);

                loadAd();
                loadInterstitialAd();

                // Interstitial loading is asynchronous, so this shows an ad only if an earlier
                // load has already finished. On the first tap the field is normally still null.
                showInterstitial();

                // initRoundView made the score layout visible. Hiding it here means the first
                // overview shows only the round rows.
                gameLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.GONE);
                thermometerView.setVisibility(View.GONE);
            }
        });

        round1RecyclerView = findViewById(R.id.recycler_view_round_1);
        round1RecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        round2RecyclerView = findViewById(R.id.recycler_view_round_2);
        round2RecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        round3RecyclerView = findViewById(R.id.recycler_view_round_3);
        round3RecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        round4RecyclerView = findViewById(R.id.recycler_view_round_4);
        round4RecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Each adapter holds the same list object that questionAnswered changes.
        // notifyDataSetChanged is enough to redraw it.
        certificateLayoutAdapter1 = new CertificateLayoutAdapter(FinlandCertificateActivity.this, round1Questions);
        certificateLayoutAdapter2 = new CertificateLayoutAdapter(FinlandCertificateActivity.this, round2Questions);
        certificateLayoutAdapter3 = new CertificateLayoutAdapter(FinlandCertificateActivity.this, round3Questions);
        certificateLayoutAdapter4 = new CertificateLayoutAdapter(FinlandCertificateActivity.this, round4Questions);


        round1RecyclerView.setAdapter(certificateLayoutAdapter1);
        round2RecyclerView.setAdapter(certificateLayoutAdapter2);
        round3RecyclerView.setAdapter(certificateLayoutAdapter3);
        round4RecyclerView.setAdapter(certificateLayoutAdapter4);
    }

    /**
     * Only looks up views. The click listeners are attached later, in nextQuestion.
     */
    private void initGameLayout() {
        gameLayout = findViewById(R.id.game_layout);

        questionsLeft = findViewById(R.id.amount_questions);
        question = findViewById(R.id.question);
        answerA = findViewById(R.id.answer_a);
        answerB = findViewById(R.id.answer_b);
        answerC = findViewById(R.id.answer_c);
        answerD = findViewById(R.id.answer_d);
        nextQuestionBtn = findViewById(R.id.next_question_button);
    }

    /**
     * Only looks up views. endGame attaches the listeners for the back and certificates buttons.
     */
    private void initEndGameLayout(){
        endGameLayout = findViewById(R.id.end_game_layout);
        endGameHeader = findViewById(R.id.end_game_header);
        endGameIcon = findViewById(R.id.end_game_icon);
        endGameDescription = findViewById(R.id.end_of_game_description);
        endScorePercentageTv = findViewById(R.id.your_score_percentage_tv);

        backButton = findViewById(R.id.back_button);
        toCertificatesButton = findViewById(R.id.to_certificates_button);
    }

    /**
     * With true, it switches from the thermometer to the overview, starts the ad loads and creates
     * a CertificateRound for the current category. The score text is reset in either case.
     */
    private void initRoundView(boolean isPlayButton) {
        if (isPlayButton) {
            thermometerLayout.setVisibility(View.GONE);
            roundLayout.setVisibility(View.VISIBLE);
            loadAd();
            loadInterstitialAd();
            scoreLayout.setVisibility(View.VISIBLE);
            round = new CertificateRound(getCurrentCategoryInt());
        }

        gameScore = findViewById(R.id.game_layout_score_tv);
        // Shows 0% before any answer, because updateGameScore divides by questionsAnswered and is
        // only called after at least one answer.
        gameScore.setText(getString(R.string.richtig) + "\n0%");
    }

    /**
     * Reads the stored flags again instead of using the certificates field. Slot 4 being 1 sets
     * allCertificatesReceived, which changes the winning description in endGame.
     */
    private void initPlayerInformation(){
        int [] certificates = Certificate.getCertificates(getApplicationContext());

        if(certificates[4]==1){
            allCertificatesReceived = true;
        }
    }

    /**
     * Returns the name of the first category whose flag is 0, or an empty string when no flag is
     * 0.
     */
    private String getCurrentCategory(){
        for (int i = 0; i < certificates.length; i++) {
            if(certificates[i]==0){
                return categories.get(i);
            }
        }
        return "";
    }

    /**
     * Returns the index of the first 0 flag, or 5 when none is 0. Example: flags {1,1,0,0,0} give
     * 2.
     */
    private int getCurrentCategoryInt(){
        for (int i = 0; i < certificates.length; i++) {
            if(certificates[i]==0){
                return i;
            }
        }
        return 5;
    }

    /**
     * Opens the question screen and shows a question. It also rebinds all four answer listeners
     * and the next button. On Android, setOnClickListener makes a view clickable again, so the
     * answers locked at the end of a round are unlocked here.
     */
    @SuppressLint("SetTextI18n")
    private void nextQuestion(){
        gameModeOn = true;
        // Shows the counter before a question is displayed. For example, after a round break
        // following answer 10 it shows "11/total".
        questionsLeft.setText(numberOfQuestionsCurrent + "/" + numberOfQuestionsTotal);
        roundLayout.setVisibility(View.GONE);
        // mAdView is set only by loadAd. This screen is reached only after Play has called loadAd,
        // so the field is set by then.
        mAdView.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.GONE);
        gameLayout.setVisibility(View.VISIBLE);



        // An empty list leaves the previous question texts, or none, on screen.
        if (questionList.size()>0) {
            initQuestion();
        }

        // The listener structure is the same for all four answers: compare the button's text with
        // correctAnswer, colour the buttons, lock the answers, then record the result.
        answerA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nextQuestionBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);


                // Correct answers are matched by text, so two answers with identical text would
                // both count as correct.
                if (answerAText.equals(correctAnswer)) {
                    answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                    questionAnswered(true);
                } else {
                    errors++;
                    answerA.setBackgroundColor(Color.parseColor("#ff4646"));
                    // Marks the first other button whose text is the correct answer. If none
                    // matches, only the tapped button turns red.
                    if (answerBText.equals(correctAnswer)) {
                        answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerCText.equals(correctAnswer)) {
                        answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerDText.equals(correctAnswer)) {
                        answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    }

                    // Locks all four answers so a second tap cannot record another answer.
                    // setAnswersClickable(true) on the next question unlocks them.
                    setAnswersClickable(false);
                    questionAnswered(false);
                }

                // The net effect of the hide at the start and this show is that the next button is
                // visible and the counter is hidden until the next question.
                nextQuestionBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Same as answer A, with B as the tapped button and A, C and D checked for the correct
        // text.
        answerB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nextQuestionBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);

                if (answerBText.equals(correctAnswer)) {
                    answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                    questionAnswered(true);
                } else {
                    errors++;
                    answerB.setBackgroundColor(Color.parseColor("#ff4646"));
                    if (answerAText.equals(correctAnswer)) {
                        answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerCText.equals(correctAnswer)) {
                        answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerDText.equals(correctAnswer)) {
                        answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    }

                    setAnswersClickable(false);
                    questionAnswered(false);
                }

                nextQuestionBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Same as answer A, with C as the tapped button.
        answerC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nextQuestionBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);

                if (answerCText.equals(correctAnswer)) {
                    answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                    questionAnswered(true);
                } else {
                    errors++;
                    answerC.setBackgroundColor(Color.parseColor("#ff4646"));
                    if (answerAText.equals(correctAnswer)) {
                        answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerBText.equals(correctAnswer)) {
                        answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerDText.equals(correctAnswer)) {
                        answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    }

                    setAnswersClickable(false);
                    questionAnswered(false);
                }

                nextQuestionBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Same as answer A, with D as the tapped button.
        answerD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nextQuestionBtn.setVisibility(View.GONE);
                questionsLeft.setVisibility(View.VISIBLE);

                if (answerDText.equals(correctAnswer)) {
                    answerD.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                    questionAnswered(true);
                } else {
                    errors++;
                    answerD.setBackgroundColor(Color.parseColor("#ff4646"));
                    if (answerAText.equals(correctAnswer)) {
                        answerA.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerBText.equals(correctAnswer)) {
                        answerB.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerCText.equals(correctAnswer)) {
                        answerC.setBackgroundColor(Color.parseColor("#70ff46"));
                    }

                    setAnswersClickable(false);
                    questionAnswered(false);
                }

                nextQuestionBtn.setVisibility(View.VISIBLE);
                questionsLeft.setVisibility(View.GONE);
            }
        });

        // Chooses what follows an answer, based on the state questionAnswered has just updated.
        nextQuestionBtn.setOnClickListener(new View.OnClickListener() {@SuppressLint("SetTextI18n")
        public void onClick(View v) {
            // Checked first, so the fortieth answer always ends the game, even though 40 is also a
            // multiple of 10.
            if(round4Completed==true){
                endGame();
            }else{
                // A round break after answers 10, 20 and 30. The overview is shown, and the player
                // continues through playNextRoundBtn, which calls nextQuestion.
                if(questionsAnswered%10==0){
                    numberOfQuestionsCurrent++;
                    nextQuestionBtn.setVisibility(View.GONE);
                    gameLayout.setVisibility(View.GONE);
                    roundLayout.setVisibility(View.VISIBLE);
                    // loadAd makes the banner visible, and the next line hides it again, so the
                    // banner is loaded but not shown on the overview.
                    loadAd();
                    mAdView.setVisibility(View.GONE);
                    loadInterstitialAd();
                    showInterstitial();
                    scoreLayout.setVisibility(View.VISIBLE);
                    playNextRoundBtn.setText(R.string.continue_button);
                }else {
                    // Same round: advance the counter, show the next question and unlock the four
                    // answers.
                    numberOfQuestionsCurrent++;
                    questionsLeft.setText(numberOfQuestionsCurrent + "/" + numberOfQuestionsTotal);
                    nextQuestionBtn.setVisibility(View.GONE);
                    questionsLeft.setVisibility(View.VISIBLE);
                    initQuestion();
                    setAnswersClickable(true);
                }
            }

            // The layout animation replays on the game layout after every tap, whatever branch was
            // taken.
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation);
            gameLayout.setLayoutAnimation(animation);
            animation.start();
        }
        });
    }

    /**
     * Locking prevents a second tap from recording another answer for the same question.
     */
    private void setAnswersClickable(boolean clickable){
        answerA.setClickable(clickable);
        answerB.setClickable(clickable);
        answerC.setClickable(clickable);
        answerD.setClickable(clickable);
    }

    /**
     * Outside a game, back returns to MainActivity at once. During a game it first asks for
     * confirmation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        if (!gameModeOn) {
            thermometerView.setVisibility(View.VISIBLE);
            thermometerIv.setVisibility(View.VISIBLE);
            gameLayout.setVisibility(View.GONE);
            // finish() only schedules the activity's end, so the startActivity call after it still
            // runs.
            finish();
            startActivity(new Intent(FinlandCertificateActivity.this, MainActivity.class));
        } else {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .setTitle(R.string.quit_game)
                    .setMessage(R.string.quit_game_dialog)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            thermometerView.setVisibility(View.VISIBLE);
                            thermometerIv.setVisibility(View.VISIBLE);
                            finish();
                            startActivity(new Intent(FinlandCertificateActivity.this, MainActivity.class));
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // Both No and cancel only close the dialog, and the game goes on
                        // unchanged.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
        }
    }

    /**
     * Runs after onCreate and again each time the activity returns to the foreground. Outside game
     * mode the thermometer is rebuilt and its animation is reloaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!gameModeOn) {
            thermometerView.setVisibility(View.VISIBLE);
            gameLayout.setVisibility(View.GONE);
            initThermometerLayout();
        } else {
            thermometerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the question chosen from questionList and stores its four answers and the correct
     * answer in fields, which the answer listeners compare against.
     */
    @SuppressLint("SetTextI18n")
    private void initQuestion() {
        if(round4Completed==false){
            int questionFromListInt;

            // Short lists always show their last question; longer lists walk backwards
            if(questionList.size()<20){
                questionFromListInt = questionList.size();
            }else{
                // Example: with 60 questions and 15 answered, the value is 45, so index 44 is
                // shown.
                questionFromListInt = questionList.size()-questionsAnswered;
            }

            question.setText(questionList.get(questionFromListInt - 1).getQuestion());
            setCurrentQuestion(questionList.get(questionFromListInt - 1).getQuestion());
            // Assumes at least four answers. Slots 0 to 3 are bound to buttons A to D in that
            // order, and each button's colour is reset to the default.
            String[] array = questionList.get(questionFromListInt - 1).getAnswers();

            answerA.setText(array[0]);
            answerAText = array[0];
            answerA.setBackgroundResource(R.drawable.default_button);

            answerB.setText(array[1]);
            answerBText = array[1];
            answerB.setBackgroundResource(R.drawable.default_button);

            answerC.setText(array[2]);
            answerCText = array[2];
            answerC.setBackgroundResource(R.drawable.default_button);

            answerD.setText(array[3]);
            answerDText = array[3];
            answerD.setBackgroundResource(R.drawable.default_button);

            // Stored as text. Each answer listener compares it with the text of its own button.
            correctAnswer = questionList.get(questionFromListInt - 1).getCorrectAnswer();
        }else{
            // Reached only if a question is requested after round 4 is complete.
            endGame();
        }

    }

    private void initSharedPrefs(){
        prefs = getApplication().getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Text of the question on screen, set by initQuestion.
     */
    public String getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(String currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    /**
     * Ends the game: awards or withholds the certificate, fills in the result screen, and leaves
     * game mode, so back and onStart return to the thermometer behaviour.
     */
    @SuppressLint("SetTextI18n")
    public void endGame(){

        // The result ad load is asynchronous, so the show call below finds an ad only if an
        // earlier result load has finished.
        loadResultAd();
        showResultInterstitial();

        gameModeOn = false;
        boolean won = false;
        scoreLayout.setVisibility(View.GONE);

        // Both result buttons finish this activity after starting their target.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(FinlandCertificateActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        toCertificatesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(FinlandCertificateActivity.this, CertificateActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Fewer than 5 errors across the game wins. For example, 4 errors is a win and 5 is a
        // loss.
        if(errors<5) {
                won = true;
                // certificates is the array read in onCreate, or zeros after a reset. While the last
                // certificate is unearned, only the slot at position is set. Otherwise every slot is
                // set to 1.
                if(certificates[4]!=1) {
                    // Starts from the stored flags, not the field, so any other stored flags are
                    // kept and only slot position is set.
                    int[] arr = Certificate.getCertificates(this);
                    arr[getPosition()] = 1;
                    Certificate.setCertificates(this, arr);
                }else{
                    int[] arr = Certificate.getCertificates(this);
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = 1;
                    }
                    Certificate.setCertificates(this, arr);
                }
            }

        // Assumes exactly 40 questions were asked. Example: 3 errors give 37.
        int userScoreCount = 40-errors;
        // Integer division. With 37 correct and 40 answered, 3700/40 is 92.5, which is shown as
        // 92%.
        int userScorePercentage = userScoreCount*100/questionsAnswered;

        if(won){
            endGameHeader.setText(R.string.herzlichen_glückwunsch);
            String title = "";

            // Maps the category index to its certificate title string. A category of 5 leaves the
            // empty title.
            switch (getCurrentCategoryInt()) {
                case 0:
                    title = getString(R.string.seenpferdchen);
                    break;
                case 1:
                    title = getString(R.string.ringelrobbe);
                    break;
                case 2:
                    title = getString(R.string.schlammfussballer);
                    break;
                case 3:
                    title = getString(R.string.luftgitarrenchampion);
                    break;
                case 4:
                    title = getString(R.string.eislochtaucher);
                    break;
            }

            endScorePercentageTv.setText(getString(R.string.richtig) + "\n" + userScoreCount + "/40" + " (" + userScorePercentage + "%)");
            // allCertificatesReceived comes from the stored flags read during init, so a win that
            // earns the last certificate still shows the next-category text. Case 5 below then
            // overrides it.
            if(allCertificatesReceived==false) {
                endGameDescription.setText(R.string.mal_sehen_ob_du_die_naechste_kategorie_genauso_gut_meisterst);
            }else{
                endGameDescription.setText(R.string.du_bist_wahrer_finnland_kenner);
            }

            // The cases are shifted by one, so category 0 shows the case 1 icon and category 4
            // shows case 5. Case 6 is category 5, a replay after every certificate was earned.
            // getCurrentCategoryInt reads the array loaded in onCreate or reset, so the certificate
            // just stored does not shift the category here.
            switch (getCurrentCategoryInt() + 1) {
                case 0:
                    break;
                case 1:
                    endGameIcon.setBackgroundResource(R.drawable.little_seahorse);
                    break;
                case 2:
                    endGameIcon.setBackgroundResource(R.drawable.ringed_seal);
                    break;
                case 3:
                    endGameIcon.setBackgroundResource(R.drawable.swamp_football_player);
                    break;
                case 4:
                    endGameIcon.setBackgroundResource(R.drawable.air_guitar_champion);
                    break;
                case 5:
                case 6:
                    endGameIcon.setBackgroundResource(R.drawable.ice_hole_diver);
                    endGameDescription.setText(R.string.du_bist_wahrer_finnland_kenner);
                    break;
            }

        }else{
            // The loss branch sets the icon with setImageResource, while the win branch sets a
            // background instead.
            endGameHeader.setText(R.string.du_hast_verloren);
            endScorePercentageTv.setText(getString(R.string.richtig) + "\n" + userScoreCount + "/40" + " (" + userScorePercentage + "%)");
            endGameDescription.setText(R.string.end_game_description_loose);
            endGameIcon.setImageResource(R.drawable.failure_icon);
            // Reads the stored flags. The certificates button is hidden when not even the first
            // certificate has been earned.
            if (Certificate.getCertificates(FinlandCertificateActivity.this)[0] == 0) {
                toCertificatesButton.setVisibility(View.GONE);
            }
        }

        gameLayout.setVisibility(View.GONE);
        endGameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Points mAdView at the layout's ad view, makes it visible and starts a banner load.
     * nextQuestion depends on mAdView being set here.
     */
    private void loadAd(){
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Looked up again on every call, so mAdView always refers to the view in the current
        // layout.
        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads the between-rounds interstitial into mInterstitialAd. Each call starts a new request,
     * and the latest ad to finish loading replaces the field.
     */
    private void loadInterstitialAd(){
        String adMobId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

        AdRequest adRequest = new AdRequest.Builder().build();
        // Callbacks arrive later. The field is null until a load succeeds, and again after a
        // failed load, a dismissal or a failed show.
        InterstitialAd.load(this, adMobId, adRequest, new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        mInterstitialAd = interstitialAd;
        Log.i("TAG", "onAdLoaded");

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Log.d("TAG", "The ad was shown.");
            }

        });
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Handle the error
            Log.i("TAG", loadAdError.getMessage());
            // Clearing the field makes showInterstitial skip showing until another load succeeds.
            mInterstitialAd = null;
        }

        });
     }

    /**
     * Called right after loads in the Play handler and at round breaks. It shows only an ad that
     * has already loaded.
     */
    private void showInterstitial() {
    // Show the ad if it's ready.
    if (mInterstitialAd != null) {
      mInterstitialAd.show(FinlandCertificateActivity.this);
    }


  }



    /**
     * Records one answer in the current round's list, raises the counter, refreshes the score and
     * marks a round complete at each multiple of ten. It must run once per question, before the
     * next-button handler reads questionsAnswered.
     */
    public void questionAnswered(boolean answeredCorrectly) {
        // The round is chosen from the flags, and the index within it is questionsAnswered minus
        // ten times the number of completed rounds.
        if (round1Completed == false) {
            round1Questions.get(questionsAnswered).setAnsweredCorrectly(answeredCorrectly);
            round1Questions.get(questionsAnswered).setAnswered(true);
            certificateLayoutAdapter1.notifyDataSetChanged();
        } else if (round1Completed == true && round2Completed == false) {
            // Example: the 13th answer arrives with questionsAnswered at 12, so it goes into round
            // 2 at index 2.
            round2Questions.get(questionsAnswered-10).setAnsweredCorrectly(answeredCorrectly);
            round2Questions.get(questionsAnswered-10).setAnswered(true);
            certificateLayoutAdapter2.notifyDataSetChanged();
        } else if (round2Completed == true && round3Completed == false) {
            round3Questions.get(questionsAnswered-20).setAnsweredCorrectly(answeredCorrectly);
            round3Questions.get(questionsAnswered-20).setAnswered(true);
            certificateLayoutAdapter3.notifyDataSetChanged();
        } else if (round3Completed == true && round4Completed == false) {
            round4Questions.get(questionsAnswered-30).setAnsweredCorrectly(answeredCorrectly);
            round4Questions.get(questionsAnswered-30).setAnswered(true);
            certificateLayoutAdapter4.notifyDataSetChanged();
        }

        // Incremented after the result is stored, because the index above uses the count from
        // before this answer.
        questionsAnswered++;

        // Runs after the increment, so its denominator is at least 1.
        updateGameScore();

        // Example: the tenth answer makes the count 10, which sets round1Completed. The next
        // answer then goes into round 2 at index 0.
        if (questionsAnswered == 10) {
            round1Completed = true;
        } else if (questionsAnswered == 20) {
            round2Completed = true;
        } else if (questionsAnswered == 30) {
            round3Completed = true;
        } else if (questionsAnswered == 40) {
            round4Completed = true;
        }
    }

    private void updateGameScore() {
        // Integer percentage of correct answers so far. Example: 7 answered with 2 errors gives
        // 500/7, shown as 71%.
        int percentage = ((questionsAnswered-errors)*100)/questionsAnswered;
        gameScore.setText(getString(R.string.richtig) + "\n" + percentage + "%");
    }

    /**
     * Index of the played category, which endGame uses as the certificate slot.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    //End game interstitial ad

    private void loadResultAd(){
        // Loads the end-of-game interstitial into resultInterstitialAd, with the same load,
        // dismiss and failure handling as the between-rounds ad.
        String resultAdMobId = "YOUR_RESULT_INTERSTITIAL_AD_UNIT_ID";

        AdRequest adRequest = new AdRequest.Builder().build();
        // The field is set only in onAdLoaded. A failed load or a dismissal clears it, so no stale
        // ad is shown.
        InterstitialAd.load(this, resultAdMobId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                resultInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");

                resultInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        resultInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        resultInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("TAG", loadAdError.getMessage());
                resultInterstitialAd = null;
            }

        });
    }

    /**
     * Shows the result ad only if an earlier call to loadResultAd has already finished loading.
     */
    private void showResultInterstitial() {
        // Show the ad if it's ready.
        if (resultInterstitialAd != null) {
            resultInterstitialAd.show(FinlandCertificateActivity.this);
        }


    }
}
