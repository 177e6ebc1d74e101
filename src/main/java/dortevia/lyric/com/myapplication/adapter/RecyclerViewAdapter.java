/*
 * Binds ViewModel items to grid cells showing an id, a text and a raw-resource background image,
 * and opens MainActivity_3 for the tapped cell. The id is stored as text in a view of the cell,
 * and the click listener parses it back to pass it on. DemoYearsPagerAdapter2 creates one adapter
 * per page, and each construction replaces the static context that the click listener uses.
 */
package dortevia.lyric.com.myapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.MainActivity_3;
import dortevia.lyric.com.myapplication.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    private List<ViewModel> items;

    private Typeface fontEnglish;

    RecyclerViewAdapter(Context context, List<ViewModel> items) {
        this.items = items;
        RecyclerViewAdapter.context = context;
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "roboto_slab_regular.ttf");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ViewModel model = items.get(position);
        // The id is written as text because the click handler reads it back from this view, so it
        // must be a whole number for Integer.parseInt to succeed.
        holder.idHolder.setText("" + model.getId());
        holder.text.setText(model.getText());
        holder.text.setTypeface(fontEnglish);
        holder.image.setImageBitmap(null);
        int imageResourceId = holder.image.getContext().getResources().
                getIdentifier(model.getImage(), "raw", holder.image.getContext().getPackageName());
        // A name with no matching raw resource gives 0, and setBackgroundResource(0) removes the
        // background, leaving the cell without an image.
        holder.image.setBackgroundResource(imageResourceId);

        holder.itemView.setTag(model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public TextView idHolder;

        ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            text = v.findViewById(R.id.text);
            idHolder = v.findViewById(R.id.idHolder);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id bound in onBindViewHolder: for a cell showing "7",
                    // MainActivity_3 gets value_pass as the int 7.
                    int id = Integer.parseInt(idHolder.getText().toString());

                    Intent intent = new Intent(context, MainActivity_3.class);
                    intent.putExtra("value_pass", id);
                    context.startActivity(intent);
                }
            });
        }
    }
}
