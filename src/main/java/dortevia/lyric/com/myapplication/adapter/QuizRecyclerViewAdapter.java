/*
 * Shows quiz entries, each with a name, a best score read from default SharedPreferences and an
 * image from raw resources, and opens QuizActivity when an entry is tapped. names and images are
 * parallel arrays indexed by position, and the row count comes from names. The context sits in a
 * static field, which the static ViewHolder's click listener reads to start the activity.
 */
package dortevia.lyric.com.myapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.quiz.QuizActivity;

public class QuizRecyclerViewAdapter extends RecyclerView.Adapter<QuizRecyclerViewAdapter.ViewHolder> {
    private String[] names;
    /**
     * Must have at least names.length entries, since rows are counted from names but each row also
     * reads images at the same index.
     */
    private String[] images;

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    private Typeface fontEnglish;

    public QuizRecyclerViewAdapter(Context context, String[] names, String[] images) {
        this.names = names;
        this.images = images;
        QuizRecyclerViewAdapter.context = context;
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "roboto_slab_regular.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_recucler_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(names[position]);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // Scores are stored as strings under "quizScore" plus the position. For position 2 with
        // nothing saved, the key is "quizScore2" and the row shows "Best Score: 0/30".
        String score = shared.getString("quizScore" +position, "0");
        holder.bestScore.setText("Best Score: " + score + "/30");
        holder.text.setTypeface(fontEnglish);
        // Clears any image a recycled row still shows before the new one is set.
        holder.image.setImageBitmap(null);
        int imageResourceId = holder.image.getContext().getResources().getIdentifier
                (images[position], "raw", holder.image.getContext().getPackageName());
        // getIdentifier returns 0 when no raw resource has the given name, so Picasso loads the
        // fallback image instead.
        if (imageResourceId == 0) {
            Picasso.with(holder.image.getContext()).load(R.raw.image_not_found).into(holder.image);
        } else {
            Drawable image;
            // The theme-aware getDrawable overload exists from API 21 on; older releases use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image = context.getResources().getDrawable(imageResourceId, context.getTheme());
            } else {
                image = context.getResources().getDrawable(imageResourceId);
            }
            holder.image.setImageDrawable(image);
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public TextView bestScore;

        ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.itemImageView);
            text = v.findViewById(R.id.itemTitle);
            bestScore = v.findViewById(R.id.itemScore);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, QuizActivity.class);

                    // The position goes out as a String extra, not an int. getAdapterPosition
                    // gives the row's current place in the list at tap time.
                    intent.putExtra("position", "" + getAdapterPosition());
                    context.startActivity(intent);
                }
            });
        }
    }
}
