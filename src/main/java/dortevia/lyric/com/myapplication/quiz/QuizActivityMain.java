/*
 * Shows the quiz categories as a vertical list, handing a fixed array of category names and a
 * fixed array of icon names to QuizRecyclerViewAdapter.
 */
package dortevia.lyric.com.myapplication.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.adapter.QuizRecyclerViewAdapter;

public class QuizActivityMain extends AppCompatActivity {

    RecyclerView quizRecyclerView;
    QuizRecyclerViewAdapter quizRecyclerViewAdapter;

    /**
     * Both arrays are written in matching order with eight entries each.
     */
    String[] names = {"Cardiac", "Diabetes", "First Aid", "Pathology", "GCS", "Liver", "Obstetrics", "Abbreviation"};
    String[] images = {"ic_cardiac", "ic_diabete", "ic_socuu", "ic_pathology", "ic_gcs", "ic_gan", "ic_san_khoa", "ic_viettat"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        quizRecyclerView = findViewById(R.id.quizRecyclerView);
        quizRecyclerViewAdapter = new QuizRecyclerViewAdapter(this, names, images);
        // A LinearLayoutManager lays the items out in a single vertical column.
        quizRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        quizRecyclerView.setAdapter(quizRecyclerViewAdapter);

    }
}
