/*
 * Builds ViewPager pages that each show a two-column grid of menu entries from
 * DatabaseAccessor.getMainMenu, bound through RecyclerViewAdapter. Page count and titles come from
 * the list given to addAll; before that call the pager has no pages. Each page built replaces the
 * static adapter and the private list, so both refer to the page instantiated last, which need not
 * be the one on screen.
 */
package dortevia.lyric.com.myapplication.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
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

public class DemoYearsPagerAdapter2 extends PagerAdapter {
    private List<String> mItems = new ArrayList<>();
    private static List<ViewModel> secondViewListItem;
    @SuppressLint("StaticFieldLeak")
    public static RecyclerViewAdapter adapter;
    private Context context;
    String searchString = "";

    public DemoYearsPagerAdapter2(Context context) {
        this.context = context;
        secondViewListItem = new ArrayList<>();
        // A failure to open the database is printed and construction goes on.
        try {
            DatabaseAccessor.initDB(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_page, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        Log.e("tarikul", "view init " + position);
        // The page index goes straight to getMainMenu, so position 0 asks for getMainMenu(0) and
        // position 1 for getMainMenu(1).
        secondViewListItem = DatabaseAccessor.getMainMenu(position);
        adapter = new RecyclerViewAdapter(context, secondViewListItem);
        recyclerView.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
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
