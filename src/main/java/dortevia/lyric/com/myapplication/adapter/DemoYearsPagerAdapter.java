/*
 * Builds one RecyclerView page per title for a ViewPager, each listing words read from
 * DatabaseAccessor. instantiateItem inflates the page, loads its list and stores that list as the
 * RecyclerView's tag. setPrimaryItem reads the adapter and tag back from the page on screen into
 * the static fields. RecyclerViewAdapter_2 looks rows up in secondViewListItem, so those fields
 * must follow the shown page rather than the last one built.
 */
package dortevia.lyric.com.myapplication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.List;

public class DemoYearsPagerAdapter extends PagerAdapter {
    private List<String> mItems = new ArrayList<>();
    /**
     * These static fields point at the page on screen; setPrimaryItem sets them.
     */
    public static RecyclerViewAdapter_2 adapter;
    public static List<ViewModel> secondViewListItem;
    public static RecyclerView recyclerView;
    String searchString = "";
    Context context;
    int pos = 0;

    public DemoYearsPagerAdapter(Context context, int p) {
        this.context = context;
        secondViewListItem = new ArrayList<>();
        this.pos = p;
        // A failure to open the database is printed and construction continues.
        try {
            DatabaseAccessor.initDB(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_page, container, false);

        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        Log.e("tarikul", "view init " + position);

        // pos picks the query offset: with pos 0, page index 1 loads getAllWords(2); with any
        // other pos it loads getAllWords(14).
        if (pos == 0) {
            secondViewListItem = DatabaseAccessor.getAllWords(position + 1);
        } else {
            secondViewListItem = DatabaseAccessor.getAllWords(position + 13);
        }
        adapter = new RecyclerViewAdapter_2(context, secondViewListItem);

        recyclerView.setAdapter(adapter);
        // The tag keeps the page's full list with its view. setPrimaryItem can then restore it
        // when the page is shown again, even after neighbouring pages overwrote the static fields.
        recyclerView.setTag(secondViewListItem);

        container.addView(view);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        recyclerView = ((View) object).findViewById(R.id.recycler);
        adapter = (RecyclerViewAdapter_2) recyclerView.getAdapter();
        secondViewListItem = (List<ViewModel>) recyclerView.getTag();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Zero until addAll is called, so the pager has no pages before then.
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public String getPageTitle(int position) {
        return mItems.get(position);
    }

    public void addAll(List<String> items) {
        // Copies the titles so later changes to the caller's list do not alter the page count or
        // titles.
        mItems = new ArrayList<String>(items);
    }
}
