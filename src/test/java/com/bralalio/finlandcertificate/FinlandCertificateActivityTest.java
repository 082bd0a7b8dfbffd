/*
 * Drives the certificate game screen through Robolectric. Each test builds
 * FinlandCertificateActivity, presses play and plays rounds of ten questions. It finds each answer
 * by looking up the shown question text in a map filled from the practice-mode question list.
 * Certificates stored by one activity are read back through the same application context, so a
 * test can finish a game and then check what a newly built activity shows. The helpers share two
 * pieces of state: the correctAnswers map, and the counters list, which grows in order across
 * every round of a test.
 */
package com.bralalio.finlandcertificate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.certificates.AnsweredQuestion;
import com.bralalio.finlandcertificate.certificates.Certificate;
import com.bralalio.finlandcertificate.certificates.Round;
import com.bralalio.finlandcertificate.questions.Question;
import com.bralalio.finlandcertificate.questions.QuestionsHelperClass;
import com.bralalio.finlandcertificate.values.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FinlandCertificateActivityTest {

    /**
     * Application context shared with the activities built in a test, so certificates they store
     * can be read back here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Question text to correct answer. A shown question missing from it gives null, and then no
     * button text equals it: a question meant to be right is left unanswered, and one meant to be
     * wrong gets button A.
     */
    private final Map<String, String> correctAnswers = new HashMap<>();
    /**
     * Question counter text, one entry per question asked, in order across all rounds of a test.
     */
    private final List<String> counters = new ArrayList<>();

    /**
     * Fills correctAnswers before building the activity, then presses play so the game is ready
     * for its first round.
     */
    private FinlandCertificateActivity startGame() {
        for (Question question : QuestionsHelperClass.getListFromJson(context, Mode.PRACTICE_MODE)) {
            correctAnswers.put(question.getQuestion(), question.getCorrectAnswer());
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // any click.
        FinlandCertificateActivity game = Robolectric.buildActivity(FinlandCertificateActivity.class).setup().get();
        game.findViewById(R.id.play_button).performClick();
        return game;
    }

    /** Plays one round of ten questions, answering those whose number is in wrong wrongly. */
    private void playRound(FinlandCertificateActivity game, int... wrong) {
        // Even the first round after play starts from this button, so the test relies on play
        // leading to the round overview.
        game.findViewById(R.id.play_next_round_button).performClick();
        for (int i = 0; i < 10; i++) {
            // Read before answering, so the entry is this question's own number.
            counters.add(((TextView) game.findViewById(R.id.amount_questions)).getText().toString());
            String correct = correctAnswers.get(((TextView) game.findViewById(R.id.question)).getText().toString());
            boolean answerWrongly = false;
            // answerWrongly is true when i is listed in wrong; playRound(game, 0, 1) answers
            // questions 0 and 1 wrongly and the other eight correctly.
            for (int number : wrong) {
                answerWrongly |= number == i;
            }
            for (int id : new int[]{R.id.answer_a, R.id.answer_b, R.id.answer_c, R.id.answer_d}) {
                Button answer = game.findViewById(id);
                // != on two booleans acts as exclusive or: it picks the first button with the
                // correct text, or, when answering wrongly, the first without it.
                if (answer.getText().toString().equals(correct) != answerWrongly) {
                    answer.performClick();
                    break;
                }
            }
            // Pressed after every answer, the tenth included, which ends the round.
            game.findViewById(R.id.next_question_button).performClick();
        }
        // Runs work posted to the main looper so the end-of-round views are in place before the
        // next round or an assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resource id that the view's background drawable was created from, read through Robolectric's
     * shadow.
     */
    private static int shownResource(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void wonGameStoresTheCertificateAndMovesToTheNextCategory() {
        FinlandCertificateActivity game = startGame();
        ImageView thermometer = game.findViewById(R.id.thermometer_iv);
        // With nothing stored, the game opens on thermometer level 0.
        assertEquals(R.drawable.thermometer_level0, shadowOf(thermometer.getDrawable()).getCreatedFromResId());

        // Wrong answers total 2 + 1 + 0 + 1 = 4 over 40 questions, and this must still be a win;
        // the losing test uses 5.
        playRound(game, 0, 1);
        playRound(game, 5);
        playRound(game);
        playRound(game, 9);

        // Forty questions over four rounds, numbered 1/40 to 40/40 without restarting at each
        // round.
        for (int i = 0; i < 40; i++) {
            assertEquals((i + 1) + "/40", counters.get(i));
        }
        assertTrue(game.findViewById(R.id.end_game_layout).isShown());
        assertEquals(context.getString(R.string.herzlichen_glückwunsch),
                ((TextView) game.findViewById(R.id.end_game_header)).getText().toString());
        assertEquals(R.drawable.little_seahorse, shownResource(game.findViewById(R.id.end_game_icon)));
        // Only the first category's slot is set to 1.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, Certificate.getCertificates(context));

        game.findViewById(R.id.to_certificates_button).performClick();
        // getNextStartedActivity returns the intent the click started without running that
        // activity.
        assertEquals(com.bralalio.finlandcertificate.certificates.CertificateActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // A new game reads the stored certificate and shows level 1, one step on from the first
        // game.
        FinlandCertificateActivity next = Robolectric.buildActivity(FinlandCertificateActivity.class).setup().get();
        thermometer = next.findViewById(R.id.thermometer_iv);
        assertEquals(R.drawable.thermometer_level1, shadowOf(thermometer.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fiveWrongAnswersLoseAndStoreNothing() {
        FinlandCertificateActivity game = startGame();
        // Wrong answers total 3 + 0 + 1 + 1 = 5, one more than the won game.
        playRound(game, 0, 1, 2);
        playRound(game);
        playRound(game, 4);
        playRound(game, 9);

        assertTrue(game.findViewById(R.id.end_game_layout).isShown());
        assertEquals(context.getString(R.string.du_hast_verloren),
                ((TextView) game.findViewById(R.id.end_game_header)).getText().toString());
        assertFalse(game.findViewById(R.id.to_certificates_button).isShown());
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, Certificate.getCertificates(context));

        game.findViewById(R.id.back_button).performClick();
        // Back on the end screen starts MainActivity and finishes the game.
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void roundOverviewColoursOnlyTheFirstRowAfterRoundOne() {
        FinlandCertificateActivity game = startGame();
        // Question index 3 wrong, nine of ten right, so the score reads 90%.
        playRound(game, 3);

        assertTrue(game.findViewById(R.id.round_layout).isShown());
        assertEquals(context.getString(R.string.richtig) + "\n90%",
                ((TextView) game.findViewById(R.id.game_layout_score_tv)).getText().toString());
        RecyclerView round1 = game.findViewById(R.id.recycler_view_round_1);
        // Child 0 is answered correctly and child 3 is the square of the wrongly answered
        // question.
        assertEquals(R.drawable.round_question_correct, shownResource(round1.getChildAt(0)));
        assertEquals(R.drawable.round_question_false, shownResource(round1.getChildAt(3)));
        // Rows for rounds not yet played stay in the unanswered state.
        for (int id : new int[]{R.id.recycler_view_round_2, R.id.recycler_view_round_3, R.id.recycler_view_round_4}) {
            RecyclerView row = game.findViewById(id);
            assertEquals(R.drawable.round_question_not_answered, shownResource(row.getChildAt(0)));
            assertEquals(R.drawable.round_question_not_answered, shownResource(row.getChildAt(3)));
        }

        // Back during a game opens a quit dialog; its negative button closes it and leaves the
        // game running.
        game.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void allFiveCertificatesAskForAResetAndYesZeroesThem() {
        // With all five certificates stored, building the game should offer a reset dialog at
        // once.
        Certificate.setCertificates(context, new int[]{1, 1, 1, 1, 1});
        Robolectric.buildActivity(FinlandCertificateActivity.class).setup();

        AlertDialog reset = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        // No keeps the certificates and shows a toast.
        reset.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.game_not_resetted), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, Certificate.getCertificates(context));

        // This second activity gets its own dialog, and yes zeroes the stored array.
        FinlandCertificateActivity game = Robolectric.buildActivity(FinlandCertificateActivity.class).setup().get();
        reset = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, Certificate.getCertificates(context));

        // The open game starts again from the first category, and a win keeps the reset.
        ImageView thermometer = game.findViewById(R.id.thermometer_iv);
        assertEquals(R.drawable.thermometer_level0, shadowOf(thermometer.getDrawable()).getCreatedFromResId());
        // startGame is not used here, so the answer map is filled by hand.
        for (Question question : QuestionsHelperClass.getListFromJson(context, Mode.PRACTICE_MODE)) {
            correctAnswers.put(question.getQuestion(), question.getCorrectAnswer());
        }
        game.findViewById(R.id.play_button).performClick();
        // Four rounds with no wrong answers.
        for (int i = 0; i < 4; i++) {
            playRound(game);
        }
        assertEquals(R.drawable.little_seahorse, shownResource(game.findViewById(R.id.end_game_icon)));
        // The game that was open during the reset stores the first category again, with no trace
        // of the old five.
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, Certificate.getCertificates(context));
    }

    @Test
    public void aNewRoundHoldsFiveUnansweredQuestions() {
        // Built on its own, with no activity.
        List<AnsweredQuestion> questions = new Round().getQuestionList();
        assertEquals(5, questions.size());
        for (AnsweredQuestion question : questions) {
            assertFalse(question.isAnswered() || question.isAnsweredCorrectly());
        }
    }
}
