/*
 * Runs a 30-question multiple-choice quiz for the category id passed in the "position" extra.
 * onCreate loads fonts, opens the database and binds views, then questionGenerator draws a random
 * row id in the category's id range and fills the question and four shuffled options from that
 * row. A correct tap scores it, pauses 500 ms and moves on; a wrong tap scores it, shows the
 * answer in a snackbar and waits for the next button. After question 30 a dialog ends the quiz,
 * and scoreSave keeps the best correct count per category in default shared preferences.
 */
package dortevia.lyric.com.myapplication.quiz;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

@SuppressLint("Registered")
public class QuizActivity extends AppCompatActivity {
    /**
     * fontEnglish is for the score and counter labels and fontEnglish2 for the options; both must
     * be loaded before init applies them.
     */
    private Typeface fontEnglish, fontEnglish2;
    TextView option1, option2, option3, option4;
    String categoryId;
    TextView questionTextView, correctTextView, incorrectTextView, totalQuestion;
    ImageView nextImageView;
    String answerString;
    Snackbar snackbar;
    CoordinatorLayout coordinatorLayout;
    int questionId;
    /**
     * gameCounter counts questions already shown, including the current one.
     */
    int correctScore = 0, wrongScore = 0, gameCounter = 0;
    /**
     * Holds the four option column indexes in shuffled order; being static, it is one list shared
     * by every instance of this activity.
     */
    static ArrayList<Integer> option = new ArrayList<>();
    MediaPlayer rightSound, wrongSound;
    Random randNumber = new Random();
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        progressBar = findViewById(R.id.ProgressBar) ;


        fontEnglish = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");
        fontEnglish2 = Typeface.createFromAsset(getAssets(), "times_new_roman.ttf");
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("position");
        setSupportActionBar(toolbar);
        // A failure here is only printed, and the quiz still goes on to read from the database.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        questionGenerator();
    }

    public void init() {

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);

        option1.setTypeface(fontEnglish2);
        option2.setTypeface(fontEnglish2);
        option3.setTypeface(fontEnglish2);
        option4.setTypeface(fontEnglish2);

        questionTextView = findViewById(R.id.questionTextView);

        correctTextView = findViewById(R.id.correctTextView);
        correctTextView.setTypeface(fontEnglish);

        incorrectTextView = findViewById(R.id.incorrectTextView);
        incorrectTextView.setTypeface(fontEnglish);

        totalQuestion = findViewById(R.id.totalQuestion);
        totalQuestion.setTypeface(fontEnglish);

        nextImageView = findViewById(R.id.nextImageView);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
    }

    @SuppressLint("SetTextI18n")
    public void questionGenerator() {
       // The next button stays hidden until a wrong answer reveals it.
       nextImageView.setVisibility(View.GONE);
        // The counter rises before it is shown, so the first call displays "Q: 1/30".
        gameCounter++;
        totalQuestion.setText("Q: "+gameCounter+"/30");
        // Progress grows by 10 per question, for example 30 on question 3.
        progressBar.setProgress(gameCounter*10);
        int minId = DatabaseAccessor.getMinId("" + categoryId);
        int maxId = DatabaseAccessor.getMaxId("" + categoryId);
        Log.e("QuizDebug", "  "+minId + "  ->  " + maxId);
        // This picks an id from minId up to maxId, for example 10..40 when the ids are 10 and 40.
        int quizSerial = (randNumber.nextInt(maxId - minId + 1) + minId);
        // Kept in a field because the option listeners look the option text up again by this id.
        questionId = quizSerial;
        // The previous question's players are released before new ones are created, so only one
        // pair is held at a time.
        if (rightSound != null) {///release the sounds
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }

        rightSound = MediaPlayer.create(getApplicationContext(), R.raw.right);///initiate the sound
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

        // generate random options
        option.clear();
        // Columns 4 to 7 of the row are the option texts; column 4 is also the answer, so after
        // shuffling the correct button is whichever one received 4.
        option.add(4);
        option.add(5);
        option.add(6);
        option.add(7);

        // Example: a shuffle of [6, 4, 7, 5] puts column 4, the answer, on option2.
        Collections.shuffle(option);

        option1.setText(DatabaseAccessor.getQuizOption2(quizSerial, option.get(0)));
        option2.setText(DatabaseAccessor.getQuizOption2(quizSerial, option.get(1)));
        option3.setText(DatabaseAccessor.getQuizOption2(quizSerial, option.get(2)));
        option4.setText(DatabaseAccessor.getQuizOption2(quizSerial, option.get(3)));
        // Column 3 holds the question text.
        questionTextView.setText(DatabaseAccessor.getQuizOption2(quizSerial, 3));
        answerString = DatabaseAccessor.getQuizOption2(quizSerial, 4);

        // next Image click listener
        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                option1.setEnabled(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);

                // snackbar is assigned only in wrongAnswer, and this button is only visible after
                // a wrong answer, so it is set by the time this runs.
                if (snackbar.isShown()){
                    snackbar.dismiss();
                }

                // After the 30th question gameCounter is 30, so the dialog is shown instead of
                // another question.
                if (gameCounter<30){
                    questionGenerator();
                }else {
                    thanksDialogMethod();
                }
            }
        });

        //option 1 click listener
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An option counts as right when its text equals the answer text, so any other
                // column with identical text would also be accepted.
                if (DatabaseAccessor.getQuizOption2(questionId, option.get(0)).equals(answerString)) {
                    Log.e("QuizDebug", " "+DatabaseAccessor.getQuizOption2(questionId, option.get(0)) + " **  " + answerString);
                    correctAnswer();
                } else {
                    wrongAnswer();
                }
            }
        });

        //option 2 click listener
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DatabaseAccessor.getQuizOption2(questionId, option.get(1)).equals(answerString)){
                    correctAnswer();
                }else {
                    wrongAnswer();
                }
            }
        });

        //option 3 click listener
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DatabaseAccessor.getQuizOption2(questionId, option.get(2)).equals(answerString)){
                    correctAnswer();
                }else {
                    wrongAnswer();
                }
            }
        });

        //option 4 click listener
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DatabaseAccessor.getQuizOption2(questionId, option.get(3)).equals(answerString)){
                    correctAnswer();
                }else {
                    wrongAnswer();
                }
            }
        });

    }

    // function when you choose the correct option
    @SuppressLint("SetTextI18n")
    void correctAnswer() {
        correctScore++;
        correctTextView.setText("Correct: " + correctScore);
        // rightSound belongs to the current question, since questionGenerator creates it anew each
        // time.
        rightSound.start();
        // Disabling the options stops further taps from scoring again during the 500 ms delay.
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);

        // The Handler is created on the UI thread, so the runnable runs there and may touch the
        // views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                option1.setEnabled(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);

                // On the last question the score is saved before the dialog, as no next tap
                // follows a correct answer.
                if (gameCounter<30){
                    questionGenerator();
                }else {
                    scoreSave();
                    thanksDialogMethod();
                }
            }
        }, 500);
    }

    // function when you choose wrong option
    @SuppressLint("SetTextI18n")
    void wrongAnswer(){
        wrongScore++;
        incorrectTextView.setText("Incorrect: " + wrongScore);
        // The options stay disabled until the next button is tapped, so a wrong answer is scored
        // once.
        wrongSound.start();
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        nextImageView.setVisibility(View.VISIBLE);
        // LENGTH_INDEFINITE keeps the correct answer on screen until the next button dismisses it.
        snackbar = Snackbar
                .make(coordinatorLayout, "" + answerString, Snackbar.LENGTH_INDEFINITE);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_slab_regular.ttf");
        textView.setTypeface(typeface);
        snackbar.show();
    }

    // dialog box shown when the quiz is finished
    public void thanksDialogMethod() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participation!Try to learn new thing and jug yourself. ");
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Leaving through onBackPressed also runs scoreSave, so a quiz ended from the next
                // button still saves.
                onBackPressed();
            }
        });
        alertDialog.show();
    }

    // score saving function
    public void scoreSave(){
        // The high score is stored as a string per category under "quizScore" plus the id, reading
        // as 0 when absent.
        int hiScore = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(QuizActivity.this).getString("quizScore"+categoryId,"0"));///shared preference for high score
        // Only a strictly higher score is written: with "12" stored, 15 saves "15" while 12 leaves
        // it unchanged.
        if (hiScore<correctScore){

            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("quizScore" + categoryId,"" + correctScore).apply();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last question's players.
        if (rightSound != null) {
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed but still uses the fields in memory, so the current
        // correct count is saved.
        scoreSave();
    }
}
