/*
 * Shows one scrolling list per anatomy category in a swipeable pager, with each page's entries
 * read from DatabaseAccessor and shown with raw-resource images and a fast-scroll bar. The title
 * list comes from Utils.mainViewPagerChange, and the "value_pass" extra chooses the database mode
 * and the starting page. Each instantiateItem call overwrites the shared recyclerView,
 * recyclerViewAdapter3 and secondViewListItem fields, and search queries act on whatever those
 * fields hold. A query filters that list case-insensitively, swaps in a new adapter and colors the
 * match red through searchString. Tapping a row opens SecondActivity with that row's index.
 */
package dortevia.lyric.com.myapplication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.picasso.Picasso;

import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.adapter.ViewModel;
import dortevia.lyric.com.myapplication.db.DatabaseAccessor;
import dortevia.lyric.com.myapplication.dictionary.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainActivity_2 extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static List<ViewModel> items = new ArrayList<>();

    /**
     * Entry 0 is skipped by subList(1, MainActivity.menuText.length), leaving 12 titles from
     * "Skeletal" to "Sensory".
     */
    static String[] menuText = {
            "",
            "Skeletal",
            "Muscular",
            "Nervous",
            "Cardiovascular",
            "Respiratory",
            "Digestive",
            "Endocrine",
            "Urinary",
            "Reproductive",
            "Lymphatic",
            "Integumentary",
            "Sensory"
    };

    /**
     * Entry 0 is skipped the same way with MainActivity.menuText2.length, leaving 8 titles from
     * "Head Position" to "Lower Limb".
     */
    static String[] menuText2 = {
            "Skeletal",
            "Head Position",
            "Neck Position",
            "Upper Limb",
            "Back Position",
            "Thorax Position",
            "Abdomen Position",
            "Pelvis and Perineum",
            "Lower Limb",
    };


    CustomViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    RecyclerViewAdapter_3 recyclerViewAdapter3;
    FastScrollRecyclerView recyclerView;
    List<ViewModel> secondViewListItem;
    /**
     * Lowercased query written by filter and read by onBindViewHolder for highlighting. It is
     * cleared whenever the page changes.
     */
    String searchString = "";

    static {
        // Populate list
        for (int i = 1; i <= 12; i++) {
            items.add(new ViewModel(i, menuText[i], "anato" + i));
        }
    }


    private DrawerLayout drawerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initNavigationDrawer();
        List<String> itemList = new ArrayList<>();

        // 0 means MainActivity last showed the system page, and any other value selects the
        // position titles.
        if (Utils.mainViewPagerChange == 0) {
            itemList.addAll(Arrays.asList(menuText).subList(1, MainActivity.menuText.length));
        } else {
            itemList.addAll(Arrays.asList(menuText2).subList(1, MainActivity.menuText2.length));
        }

        // The extra is a 1-based number where 1..12 select mode 0 and larger values select mode 1
        // with 12 subtracted. For example, 5 gives mode 0 and current item 4 ("Respiratory"), and
        // 15 gives mode 1 and current item 2. The titles themselves depend only on
        // mainViewPagerChange.
        int position = getIntent().getIntExtra("value_pass", 0);

        Log.e("appdebug", "val " + position);

        if (position < 13) {
            viewPagerAdapter = new CustomViewPagerAdapter(this, 0);
        } else {
            position = position - 12;
            viewPagerAdapter = new CustomViewPagerAdapter(this, 1);
        }
        // Titles are loaded before setAdapter so getCount is already correct when the pager first
        // queries it.
        viewPagerAdapter.addAll(itemList);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(position - 1);
        // The same shared index is kept up to date on every later page selection.
        Utils.VIEWPAGER_POSITION = position - 1;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                searchString = "";
                Utils.VIEWPAGER_POSITION = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithViewPager(viewPager);

        // The flag limits initializeAdMob to the first MainActivity_2 created while the flag is
        // true, because it is cleared after the call.
        if (Utils.IS_ADD_SHOW) {
            Utils.initializeAdMob(MainActivity_2.this);
            Utils.IS_ADD_SHOW = false;
        }

    }

    /**
     * pos is the database mode. Mode 0 reads category page+1, and mode 1 reads page+13, so mode 1,
     * page 2 calls getAllWords(15). The constructor also resets the shared list and opens the
     * database, printing and swallowing any exception.
     */
    public class CustomViewPagerAdapter extends PagerAdapter {
        Context context;
        private List<String> mItems = new ArrayList<>();
        int pos;

        public CustomViewPagerAdapter(Context context, int pos) {
            this.context = context;
            secondViewListItem = new ArrayList<>();
            this.pos = pos;
            try {
                DatabaseAccessor.initDB(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            View layout = layoutInflater.inflate(R.layout.layout_page_2, container, false);

            // Overwrites the activity-wide recyclerView, so filter and setFilter act on the most
            // recently built page.
            recyclerView = layout.findViewById(R.id.recycler);
            recyclerView.setHasFixedSize(true);
            Log.e("appdebug", "view init " + position);

            if (pos == 0) {
                secondViewListItem = DatabaseAccessor.getAllWords(position + 1);
            } else {

                secondViewListItem = DatabaseAccessor.getAllWords(position + 1 + 12);
            }
            recyclerViewAdapter3 = new RecyclerViewAdapter_3(context, secondViewListItem);
            // A single-span grid lays rows out in one column. filter later replaces it with a
            // LinearLayoutManager.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            recyclerView.setAdapter(recyclerViewAdapter3);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_cardview);
            recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count is the number of titles, not the number of database categories.
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public String getPageTitle(int position) {
            return mItems.get(position);
        }

        void addAll(List<String> items) {
            mItems = new ArrayList<>(items);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Causes the pager to rebuild all pages when
            // notifyDataSetChanged is called
            Log.e("appdebug", "POSITION_NONE");
            return POSITION_NONE;
        }

    }


    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void initNavigationDrawer() {
    }

    /**
     * Inner class, so it reads the activity's searchString and recyclerView. SectionedAdapter
     * supplies the fast-scroll bubble text, and MeasurableAdapter supplies row heights for the
     * scrollbar.
     */
    public class RecyclerViewAdapter_3 extends RecyclerView.Adapter<RecyclerViewAdapter_3.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter, FastScrollRecyclerView.MeasurableAdapter {


        private List<ViewModel> items;
        Context context;


        Typeface fontEnglish;

        RecyclerViewAdapter_3(Context context, List<ViewModel> items) {
            this.items = items;
            this.context = context;
            Log.e("appdebug", "items.size()  " + items.size());
            fontEnglish = Typeface.createFromAsset(context.getAssets(), "roboto_slab_regular.ttf");


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_recycler_2, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ViewModel item = items.get(position);

            holder.text.setText(item.getText());
            // The row index is stored as text, and the click handler parses it back.
            // SecondActivity therefore receives the index within the current, possibly filtered,
            // list.
            holder.idStore.setText(position + "");

            holder.text.setTypeface(fontEnglish);
            // Clears any bitmap left on a recycled row before Picasso loads the new image.
            holder.image.setImageBitmap(null);

            // getIdentifier returns 0 when no raw resource has that name, which selects the
            // placeholder image.
            int imageId = holder.image.getContext().getResources().getIdentifier(item.getImage(), "raw", holder.image.getContext().getPackageName());

            if (imageId == 0) {
                Picasso.with(holder.image.getContext()).load(R.mipmap.image_not_found).into(holder.image);
            } else {
                Picasso.with(holder.image.getContext()).
                        load(imageId).resize(200, 200).centerCrop().into(holder.image);

            }

            // Only the first occurrence is colored. For example, text "femur" with filter "mur"
            // gives startPos 2 and endPos 5. An empty filter matches at 0 with endPos 0, which
            // gives a zero-length span and no visible color.
            String text = item.getText().toLowerCase(Locale.getDefault());
            String filter = searchString;
            if (text.contains(filter)) {
                int startPos = text.indexOf(filter);
                int endPos = startPos + filter.length();

                // The span is built over the text set a few lines above, so the lowercase offsets
                // line up with it as long as lowercasing keeps the length.
                Spannable spanString = Spannable.Factory.getInstance().newSpannable(holder.text.getText());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                spanString.setSpan(foregroundColorSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.text.setText(spanString);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public int getViewTypeHeight(RecyclerView recyclerView, int viewType) {
            // Every row reports the same height, whatever its view type.
            return recyclerView.getResources().getDimensionPixelSize(R.dimen.list_item_height);
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // The bubble shows the first character of the row's text.
            return String.valueOf(items.get(position).getText().charAt(0));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView text;
            public TextView idStore;

            ViewHolder(View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.image);

                text = itemView.findViewById(R.id.text);
                idStore = itemView.findViewById(R.id.idStore);

                // The position comes from the idStore label set at bind time, and viewPosition is
                // always 1.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String value = idStore.getText().toString();
                        int v = Integer.parseInt(value);

                        Intent intent = new Intent(context, SecondActivity.class);
                        intent.putExtra("position", v);
                        intent.putExtra("viewPosition", 1);
                        context.startActivity(intent);
                    }
                });
            }

        }

        // Keeps a copy of the filtered list and refreshes the shown list
        void setFilter(List<ViewModel> filteredModels) {
            items = new ArrayList<>(filteredModels);
            Log.e("appdebug", "items.size() " + items.size());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Keeps models whose lowercased text contains the lowercased query and records that query for
     * highlighting. An empty query keeps every model. It then installs a new adapter and a
     * LinearLayoutManager on the current recyclerView and returns the matches.
     */
    private List<ViewModel> filter(List<ViewModel> models, String query) {

        query = query.toLowerCase();
        searchString = query;
        final List<ViewModel> filteredModelList = new ArrayList<>();
        for (ViewModel model : models) {
            final String text = model.getText().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }

        recyclerViewAdapter3 = new RecyclerViewAdapter_3(this, filteredModelList);

        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity_2.this));
        recyclerView.setAdapter(recyclerViewAdapter3);
        // Discards row views cached from the previous adapter so every row is rebound with the new
        // highlight.
        recyclerView.getRecycledViewPool().clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        Log.e("appdebug filtered", "" + filteredModelList.size());

        return filteredModelList;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behavior.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filter always runs on the list loaded by the last instantiateItem call. When nothing
        // matches, filter has already installed an empty adapter, so the list shows empty
        // alongside the toast.
        final List<ViewModel> filteredModelList = filter(secondViewListItem, newText);

        if (filteredModelList.size() > 0) {
            recyclerViewAdapter3.setFilter(filteredModelList);
        } else {
            Toast.makeText(this, "Not Found", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
