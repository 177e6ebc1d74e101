/*
 * Supplies Dictionary entries to a list widget and narrows them by title prefix. The constructor
 * keeps the passed list as the adapter's displayed data, and a shallow clone as the full set.
 * nameFilter searches the clone, and publishResults rewrites the displayed list through clear()
 * and add(). Because that list is the same object as items, getView then reads the filtered
 * entries by position.
 */
package dortevia.lyric.com.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.model.Dictionary;

import java.util.ArrayList;

public class CustomerAdapter extends ArrayAdapter<Dictionary> {
    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private ArrayList<Dictionary> items;
    /**
     * Copy taken before any filtering. clear() in publishResults empties the shared displayed
     * list, so without this copy each later search would only see the previous result.
     */
    private ArrayList<Dictionary> itemsAll;
    private ArrayList<Dictionary> suggestions;
    private int viewResourceId;

    public CustomerAdapter(Context context, int viewResourceId,
                            ArrayList<Dictionary> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<Dictionary>) items.clone();
        this.suggestions = new ArrayList<Dictionary>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is supplied; a recycled view is reused and
        // only its title label is reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(viewResourceId, null);
        }

        Dictionary dictionary = items.get(position);

        if (dictionary != null) {
            TextView titleLabel = view.findViewById(R.id.textViewItem);
            if (titleLabel != null) {
                titleLabel.setText(dictionary.getTitle());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
            public String convertResultToString(Object resultValue) {
            // Gives a picked Dictionary's title as its text, so results turn into titles rather
            // than object strings.
            return ((Dictionary) resultValue).getTitle();
            }
        @Override
            protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, which publishResults ignores,
            // so the current list stays in place.
            if (constraint != null) {
                // Each run collects into a new list, so a pass never changes the list that an
                // earlier pass handed to publishResults.
                suggestions = new ArrayList<Dictionary>();
                for (Dictionary dictionary: itemsAll) {
                    // Case-insensitive prefix match on the title: the constraint "ap" keeps
                    // "Apple" but not "Grape".
                    if (dictionary.getTitle().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(dictionary);
                        }
                      }
                      FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }
        @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Dictionary> filteredList = (ArrayList<Dictionary>) results.values;
                // Only a result with at least one match replaces the list; when nothing matches,
                // the rows from the previous search stay on screen.
                if (results != null && results.count > 0) {
                clear();
                for (Dictionary dictionary : filteredList) {
                    add(dictionary);
                }
                notifyDataSetChanged();
                }
            }
    };
}
