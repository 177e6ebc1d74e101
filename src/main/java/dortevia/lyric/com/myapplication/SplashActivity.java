/*
 * Loads dictionary data from five raw text resources on a background thread while a splash layout
 * shows, then opens MainActivity. The entries go into the static dictionaries list, which other
 * screens can read once loading is done.
 */
package dortevia.lyric.com.myapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.model.Dictionary;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    Context context;
    /**
     * Replaced with an empty list on each onCreate before loading starts, so entries from an
     * earlier run are not carried over.
     */
    public static ArrayList<Dictionary> dictionaries;
    ArrayList<String>cause,fact,symptom,title,treatment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = SplashActivity.this;
        dictionaries = new ArrayList<>();
        // Uses the shared thread pool rather than the default serial executor, so the load does
        // not wait behind other AsyncTasks.
        new DataLoading().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means returning to the app never lands back on the splash.
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    private class DataLoading extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {

            cause = Utils.PlayWithRawFiles(SplashActivity.this,context.getResources().openRawResource(R.raw.cause));
            fact = Utils.PlayWithRawFiles(SplashActivity.this,context.getResources().openRawResource(R.raw.fact));
            symptom = Utils.PlayWithRawFiles(SplashActivity.this,context.getResources().openRawResource(R.raw.symptoms));
            treatment = Utils.PlayWithRawFiles(SplashActivity.this,context.getResources().openRawResource(R.raw.treatment));
            title = Utils.PlayWithRawFiles(SplashActivity.this,context.getResources().openRawResource(R.raw.title));

            // One Dictionary per title line, with the line index as its id; the fact, cause,
            // symptom and treatment lists must each hold at least as many entries as title, since
            // entry i is read from all of them.
            for(int i=0;i<title.size();i++){
                dictionaries.add(new Dictionary(i,title.get(i),fact.get(i),cause.get(i),symptom.get(i),treatment.get(i)));
            }



            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.e("devlog size ",""+dictionaries.size());
            // Runs on the main thread once loading has finished, so dictionaries is complete here.
            // A splash that the user has left, and so finished on pause, opens nothing.
            if (!isFinishing()) {
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
                finish();
            }

        }
    }

}
