/*
 * Robolectric tests that drive the quiz from the app's drawer: they open the category list, pick a
 * category, answer questions and check the counters, the sounds, the snackbar, the closing dialog
 * and the best score shown back in the list. The answers helper looks up the on-screen question's
 * row in the questions table through DatabaseAccessor.rdb, so a test can tap the right option or a
 * wrong one by its text. Before a test reads the next question, the previous answer must be given
 * and followed by settle().
 */
package dortevia.lyric.com.myapplication.quiz;

import static dortevia.lyric.com.myapplication.AppTestBase.follow;
import static dortevia.lyric.com.myapplication.AppTestBase.idle;
import static dortevia.lyric.com.myapplication.AppTestBase.settle;
import static dortevia.lyric.com.myapplication.AppTestBase.startApp;
import static dortevia.lyric.com.myapplication.AppTestBase.tapDrawerItem;
import static dortevia.lyric.com.myapplication.AppTestBase.tapRow;
import static dortevia.lyric.com.myapplication.AppTestBase.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.AppTestBase;
import dortevia.lyric.com.myapplication.MainActivity;
import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class QuizTest extends AppTestBase {
    private MainActivity home;

    /**
     * Runs before each test, so every test starts the app fresh. The media info provider is set
     * before startApp, so any sound the quiz loads reports a 60000 ms duration and no preparation
     * delay.
     */
    @Before
    public void registerSounds() throws Exception {
        // Robolectric's MediaPlayer plays only data sources it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        home = startApp();
    }

    /**
     * Taps the drawer's quiz entry and returns the recycler view of the QuizActivityMain screen
     * that follow yields.
     */
    private RecyclerView openQuizList() {
        tapDrawerItem(home, R.id.quiz);
        return follow(home, QuizActivityMain.class).findViewById(R.id.quizRecyclerView);
    }

    /**
     * Keeps the four option views in a fixed order, option1 to option4; answer and the tests
     * compare their texts.
     */
    private static List<TextView> options(QuizActivity quiz) {
        return Arrays.asList((TextView) quiz.findViewById(R.id.option1), quiz.findViewById(R.id.option2),
                quiz.findViewById(R.id.option3), quiz.findViewById(R.id.option4));
    }

    /** The question on screen's row of the questions table: answer first, then the wrong options. */
    private static List<String> answers(QuizActivity quiz, String category) {
        // The category is the _quizid as a string: the tests pass "5" for Liver and "4" for GCS.
        String question = ((TextView) quiz.findViewById(R.id.questionTextView)).getText().toString();
        Cursor c = DatabaseAccessor.rdb.rawQuery("SELECT answer, option2, option3, option4 FROM questions"
                + " WHERE _quizid = ? AND question = ?", new String[]{category, question});
        // Fails the test if no row matches, for instance when the shown question belongs to
        // another category.
        assertTrue("not a question of category " + category + ": " + question, c.moveToFirst());
        // Index 0 is always the correct answer, so get(0) answers right and get(2), the option3
        // column, answers wrong.
        List<String> answers = Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
        c.close();
        return answers;
    }

    /**
     * Clicks the first option whose text equals the given text, then idles so the counters have
     * updated before the caller checks them. If no option matches, it throws an AssertionError.
     */
    private static void answer(QuizActivity quiz, String text) {
        for (TextView option : options(quiz)) {
            if (option.getText().toString().equals(text)) {
                option.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    private static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void quizListShowsTheCategoriesWithIconsAndBestScores() {
        RecyclerView list = openQuizList();
        // This order fixes the row indexes used later: Liver is child 5 and GCS is child 4.
        assertEquals(Arrays.asList("Cardiac", "Diabetes", "First Aid", "Pathology", "GCS", "Liver", "Obstetrics",
                "Abbreviation"), texts(list, R.id.itemTitle));
        for (int i = 0; i < list.getChildCount(); i++) {
            // On a fresh app, every category's best score is 0 out of 30.
            assertEquals("Best Score: 0/30", ((TextView) list.getChildAt(i).findViewById(R.id.itemScore)).getText().toString());
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.itemImageView)).getDrawable());
        }
    }

    @Test
    public void quizAsksThirtyQuestionsCountsAnswersAndKeepsTheBestScore() {
        RecyclerView list = openQuizList();
        tapRow(list, R.id.itemTitle, "Liver");
        QuizActivity quiz = follow((android.app.Activity) list.getContext(), QuizActivity.class);
        assertEquals("Q: 1/30", text(quiz, R.id.totalQuestion));
        List<String> answers = answers(quiz, "5");
        List<String> shown = new ArrayList<>();
        for (TextView option : options(quiz)) {
            shown.add(option.getText().toString());
        }
        // Checks that the shown options and the row's four values hold the same strings, in any
        // order.
        assertTrue(shown.containsAll(answers) && answers.containsAll(shown));

        answer(quiz, answers.get(0));
        assertEquals("Correct: 1", text(quiz, R.id.correctTextView));
        assertTrue(quiz.rightSound.isPlaying());
        // A right answer moves on by itself; settle lets the next question appear.
        settle();
        assertEquals("Q: 2/30", text(quiz, R.id.totalQuestion));

        answers = answers(quiz, "5");
        answer(quiz, answers.get(2));
        assertEquals("Incorrect: 1", text(quiz, R.id.incorrectTextView));
        assertTrue(quiz.wrongSound.isPlaying());
        for (TextView option : options(quiz)) {
            assertFalse(option.isEnabled());
        }
        // After a wrong answer the snackbar shows the correct answer, and the next button must be
        // tapped to go on.
        assertEquals(answers.get(0), text(quiz, R.id.snackbar_text));
        View next = quiz.findViewById(R.id.nextImageView);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        settle();
        assertEquals("Q: 3/30", text(quiz, R.id.totalQuestion));
        assertTrue(options(quiz).get(0).isEnabled());
        assertEquals(View.GONE, next.getVisibility());

        Set<String> asked = new HashSet<>();
        // Rounds 3 to 30 are all answered right: the 1 right answer from round 1 plus these 28
        // makes 29 correct, with 1 incorrect.
        for (int round = 3; round <= 30; round++) {
            assertEquals("Q: " + round + "/30", text(quiz, R.id.totalQuestion));
            asked.add(text(quiz, R.id.questionTextView));
            answer(quiz, answers(quiz, "5").get(0));
            settle();
        }
        assertEquals("Correct: 29", text(quiz, R.id.correctTextView));
        // Every question of the category comes up, the one with the highest id too.
        assertEquals(3, asked.size());
        // The quiz ends with a dialog, and its neutral button finishes the activity.
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(quiz.isFinishing());

        list = openQuizList();
        assertEquals("Best Score: 29/30", ((TextView) list.getChildAt(5).findViewById(R.id.itemScore)).getText().toString());
    }

    @Test
    public void leavingAQuizKeepsOnlyAHigherScore() {
        // The first pass answers one question right and the second answers none; each pass leaves
        // with Back partway through the quiz. The stored score stays 1, so a lower score never
        // replaces a higher one.
        for (int right : new int[]{1, 0}) {
            RecyclerView list = openQuizList();
            tapRow(list, R.id.itemTitle, "GCS");
            QuizActivity quiz = follow((android.app.Activity) list.getContext(), QuizActivity.class);
            if (right > 0) {
                answer(quiz, answers(quiz, "4").get(0));
                settle();
            }
            quiz.onBackPressed();
            assertTrue(quiz.isFinishing());
        }
        RecyclerView list = openQuizList();
        assertEquals("Best Score: 1/30", ((TextView) list.getChildAt(4).findViewById(R.id.itemScore)).getText().toString());
    }
}
