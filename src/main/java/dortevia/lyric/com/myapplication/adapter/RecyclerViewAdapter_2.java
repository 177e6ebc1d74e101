/*
 * Binds ViewModel parts to rows showing a text and an image, marks the current search term in red,
 * and opens SecondActivity at the tapped part. setFilter swaps in a copy of a filtered list. Each
 * row's tag carries its model, so a tap can find that model's index in
 * DemoYearsPagerAdapter.secondViewListItem, the full list of the page on screen. searchString and
 * context are static, so the last value set applies to every instance.
 */
package dortevia.lyric.com.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.SecondActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapter_2 extends RecyclerView.Adapter<RecyclerViewAdapter_2.ViewHolder> {
    /**
     * Set by each constructor; the click listener and the drawable lookup use whichever context
     * was set last.
     */
    public static Context context;
    private List<ViewModel> items;
    /**
     * Compared against lower-cased row text, so a match needs it in lower case already. With the
     * empty default, every row matches and the red span covers no characters.
     */
    public static String searchString = "";
    Typeface fontEnglish;

    public RecyclerViewAdapter_2(Context context, List<ViewModel> items) {
        this.items = items;
        RecyclerViewAdapter_2.context = context;
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public RecyclerViewAdapter_2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_2, parent, false);
        return new RecyclerViewAdapter_2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter_2.ViewHolder holder, int position) {
        final ViewModel model = items.get(position);

        holder.text.setText(model.getText());
        // idStore holds the adapter position, not a model id.
        holder.idStore.setText(""+position);
        holder.text.setTypeface(fontEnglish);
        holder.image.setImageBitmap(null);
        int imageResourceId =
        holder.image.getContext().getResources().
                        getIdentifier(model.getImage(), "raw", holder.image.getContext().getPackageName());
        // 0 means no raw resource has the model's image name, so Picasso loads the fallback image.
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

        // Highlight the searched text in red
        String lowerCaseText = model.getText().toLowerCase(Locale.getDefault());
        if(lowerCaseText.contains(searchString)){
            Log.e("tarikul search string",""+searchString);
            // Only the first occurrence is marked. For the text "Hand and arm" and the
            // searchString "and", indexOf gives 1 and the end is 4, so the "and" inside "Hand"
            // turns red.
            int startPosition = lowerCaseText.indexOf(searchString);
            int endPosition = startPosition + searchString.length();

            Spannable spanStr = Spannable.Factory.getInstance().newSpannable(holder.text.getText());
            spanStr.setSpan(new ForegroundColorSpan(Color.RED), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Log.e("tarikul spanStr string",""+spanStr);
            holder.text.setText(spanStr);
        }


        // The click listener looks this tag up with indexOf, so it must be the same object as the
        // one in the page's full list.
        holder.itemView.setTag(model);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setFilter(List<ViewModel>  filteredModels){
        Log.e("tarikul","Text Change2 -- "+" "+filteredModels.size());
        // The filtered list is copied and the full list held in the pager's tag is left alone.
        // indexOf in the click handler therefore still gives positions in the whole category.
        items = new ArrayList<>(filteredModels);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public TextView idStore;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            text = v.findViewById(R.id.text);
            idStore = v.findViewById(R.id.idStore);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The part's index in the whole category of the page on screen, which
                    // SecondActivity pages through, also when the list is filtered.
                    int id = DemoYearsPagerAdapter.secondViewListItem.indexOf(view.getTag());
                    Intent detailIntent = new Intent(context, SecondActivity.class);
                    detailIntent.putExtra("position", id);
                    detailIntent.putExtra("viewPosition", 1);
                    context.startActivity(detailIntent);
                }
            });
        }
    }
}
