package com.bralalio.finlandcertificate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bralalio.finlandcertificate.questions.Question;
import com.bralalio.finlandcertificate.questions.QuestionsHelperClass;
import com.bralalio.finlandcertificate.values.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * Practice screen: shows one question at a time with four answer buttons, colours the chosen and
 * the correct answer, and starts the list again after the last question.
 */
public class PracticeActivity extends AppCompatActivity {
    private ConstraintLayout gameLayout;
    private Button answerABtn, answerBBtn, answerCBtn, answerDBtn, nextBtn;
    private String answerA, answerB, answerC, answerD, correctAnswer, currentQuestion;
    private TextView question;

    // List of training questions
    private List<Question> questionList = new ArrayList<>();
    /**
     * Index of the question on screen. It is advanced as soon as an answer is clicked, so when
     * "next" is pressed it already points at the following question.
     */
    private int questionsAnswered = 0;
    private int errors = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts calls to initQuestion. At 10 it goes back to 0 and an interstitial is requested.
     */
    private int questionAdCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        getSupportActionBar().hide();

        // Views must be found before practiceGame's initQuestion writes to them, and the list must
        // be loaded before it is indexed. A failed load closes the screen.
        initView();
        loadQuestions();
        if (isFinishing()) {
            return;
        }
        practiceGame();
    }

    // identify views
    private void initView() {
        gameLayout = findViewById(R.id.game_layout);
        question = findViewById(R.id.question);
        answerABtn = findViewById(R.id.answer_a);
        answerBBtn = findViewById(R.id.answer_b);
        answerCBtn = findViewById(R.id.answer_c);
        answerDBtn = findViewById(R.id.answer_d);
        nextBtn = findViewById(R.id.next_question_button);
    }

    // loading questions for using in practice section
    private void loadQuestions() {
        // If loading returns null, questionList stays the empty list it was created with.
        if (QuestionsHelperClass.getListFromJson(this, Mode.PRACTICE_MODE) != null) {
            questionList = QuestionsHelperClass.getListFromJson(this, Mode.PRACTICE_MODE);
        } else {
            Toast.makeText(this, R.string.fehler_laden_fragen, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    // assigning questions and answers to appropriate views
    private void initQuestion() {

        // count the questions and after every 10th question show AdMob interstitial ad
        questionAdCounter++;

        if (questionAdCounter == 10) {

            questionAdCounter = 0;
            // Loading is asynchronous, so showInterstitial right after it can only show an ad that
            // finished loading on an earlier tenth question. On the first round mInterstitialAd is
            // still null and nothing is shown.
            loadInterstitialAd();
            showInterstitial();
        }

        //setting question from list
        question.setText(questionList.get(questionsAnswered).getQuestion());
        setCurrentQuestion(questionList.get(questionsAnswered).getQuestion());
        // Indices 0 to 3 are read without a length check, so every question needs at least four
        // answers.
        String[] answers = questionList.get(questionsAnswered).getAnswers();

        //assigning answers to appropriate views
        answerABtn.setText(answers[0]);
        answerA = answers[0];
        // Resets the background so the green or red colour from the previous question does not
        // carry over.
        answerABtn.setBackgroundResource(R.drawable.default_button);
        answerBBtn.setText(answers[1]);
        answerB = answers[1];
        answerBBtn.setBackgroundResource(R.drawable.default_button);
        answerCBtn.setText(answers[2]);
        answerC = answers[2];
        answerCBtn.setBackgroundResource(R.drawable.default_button);
        answerDBtn.setText(answers[3]);
        answerD = answers[3];
        answerDBtn.setBackgroundResource(R.drawable.default_button);
        // Answers are matched to this text with equals. If none of the four strings matches
        // exactly, no button is marked green.
        correctAnswer = questionList.get(questionsAnswered).getCorrectAnswer();
    }

    // AdMob interstitial ad loading
    private void loadInterstitialAd() {
        String unitID = "ca-app-pub-0000000000000000/0000000000";
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, unitID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Kept for showInterstitial. It is cleared on dismissal or on a failed
                        // show, so the same ad object is not shown twice.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        mInterstitialAd = null;
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    //showing interstitial AdMob ad
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    //setting answer buttons clickable
    private void setAnswersClickable(boolean clickable) {
        answerABtn.setClickable(clickable);
        answerBBtn.setClickable(clickable);
        answerCBtn.setClickable(clickable);
        answerDBtn.setClickable(clickable);
    }

    //get question text of current exam question
    public String getCurrentQuestion() {
        return currentQuestion;
    }

    //set question text of current exam question
    public void setCurrentQuestion(String currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    //behaviour of the app in the practice section
    private void practiceGame() {
        initQuestion();

        answerABtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // count how many questions are answered
                questionsAnswered++;
                // the button with right answer is always green and a wrong answer is red
                // choosing a right answer assigns a green color to the button and disables other buttons
                nextBtn.setVisibility(View.GONE);
                if (answerA.equals(correctAnswer)) {
                    answerABtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    // Disabling all answers after one tap stops a second tap from advancing
                    // questionsAnswered again before "next" is pressed.
                    setAnswersClickable(false);
                }
                // choosing a wrong answer assigns a red color of the selected button and a green one of the correct button
                else {
                    // Counts wrong answers for the whole session. It is not reset when the list
                    // starts over.
                    errors++;
                    answerABtn.setBackgroundColor(Color.parseColor("#ff4646"));
                    // finding out, which button represents the correct answer
                    if (answerB.equals(correctAnswer)) {
                        answerBBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerC.equals(correctAnswer)) {
                        answerCBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerD.equals(correctAnswer)) {
                        answerDBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    // Only the pressed button and the first matching correct button change colour.
                    // The rest keep the default background set in initQuestion.
                    setAnswersClickable(false);
                }
                // showing the "next question" button
                nextBtn.setVisibility(View.VISIBLE);
            }
        });

        answerBBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count how many questions are answered
                questionsAnswered++;
                // the button with right answer is always green and a wrong answer is red
                // choosing a right answer assigns a green color to the button
                nextBtn.setVisibility(View.GONE);
                if (answerB.equals(correctAnswer)) {
                    answerBBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                }
                // choosing a wrong answer assigns a red color of the selected button and a green one of the correct button
                else {
                    errors++;
                    answerBBtn.setBackgroundColor(Color.parseColor("#ff4646"));
                    // finding out, which button represents the correct answer
                    if (answerA.equals(correctAnswer)) {
                        answerABtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerC.equals(correctAnswer)) {
                        answerCBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerD.equals(correctAnswer)) {
                        answerDBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                // showing the "next question" button
                nextBtn.setVisibility(View.VISIBLE);
            }
        });

        answerCBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count how many questions are answered
                questionsAnswered++;
                // the button with right answer is always green and a wrong answer is red
                // choosing a right answer assigns a green color to the button
                nextBtn.setVisibility(View.GONE);
                if (answerC.equals(correctAnswer)) {
                    answerCBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                }
                // choosing a wrong answer assigns a red color of the selected button and a green one of the correct button
                else {
                    errors++;
                    answerCBtn.setBackgroundColor(Color.parseColor("#ff4646"));
                    // finding out, which button represents the correct answer
                    if (answerA.equals(correctAnswer)) {
                        answerABtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerB.equals(correctAnswer)) {
                        answerBBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerD.equals(correctAnswer)) {
                        answerDBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                // showing the "next question" button
                nextBtn.setVisibility(View.VISIBLE);
            }
        });

        answerDBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // count how many questions are answered
                questionsAnswered++;
                nextBtn.setVisibility(View.GONE);
                // the button with right answer is always green and a wrong answer is red
                // choosing a right answer assigns a green color to the button
                if (answerD.equals(correctAnswer)) {
                    answerDBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    setAnswersClickable(false);
                }
                // choosing a wrong answer assigns a red color of the selected button and a green one of the correct button
                else {
                    errors++;
                    answerDBtn.setBackgroundColor(Color.parseColor("#ff4646"));
                    // finding out, which button represents the correct answer
                    if (answerA.equals(correctAnswer)) {
                        answerABtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerB.equals(correctAnswer)) {
                        answerBBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    } else if (answerC.equals(correctAnswer)) {
                        answerCBtn.setBackgroundColor(Color.parseColor("#70ff46"));
                    }
                    setAnswersClickable(false);
                }
                // showing the "next question" button
                nextBtn.setVisibility(View.VISIBLE);
            }
        });

        //assigning an action for the "nex question" button
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden again until the next answer is chosen. The answer handlers make it
                // visible.
                nextBtn.setVisibility(View.GONE);

                // if all questions are answered once and the user has clicked "next", game returns to the same questions
                if (questionsAnswered < questionList.size()) {
                    initQuestion();
                } else {
                    // Once every question has been answered, the list is read again and the index
                    // restarts at 0. For example, with 20 questions, questionsAnswered reaches 20
                    // after the last answer.
                    questionList = QuestionsHelperClass.getListFromJson(getApplicationContext(), Mode.PRACTICE_MODE);
                    questionsAnswered = 0;
                    initQuestion();
                }

                // make answer buttons clickable and start the animation.
                setAnswersClickable(true);
                // The animation is set and started on each press so it replays for every new
                // question.
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation);
                gameLayout.setLayoutAnimation(controller);
                controller.start();
            }
        });
    }
}
