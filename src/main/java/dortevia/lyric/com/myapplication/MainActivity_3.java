/*
 * Shows the category pages of an anatomy browser as swipeable tabs, with a navigation drawer and a
 * search box in the toolbar. onCreate builds the tab titles, picks one of two category sets from
 * the "value_pass" extra and opens the matching page. The selected page index is kept in the
 * shared Utils.VIEWPAGER_POSITION, which SecondActivity reads to choose which pictures to load.
 * The drawer links to other screens, store pages, sharing and feedback. Each search keystroke
 * filters DemoYearsPagerAdapter.secondViewListItem by case-insensitive substring and swaps a fresh
 * adapter into the shared DemoYearsPagerAdapter.recyclerView.
 */
package dortevia.lyric.com.myapplication;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import dortevia.lyric.com.myapplication.adapter.DemoYearsPagerAdapter;
import dortevia.lyric.com.myapplication.adapter.RecyclerViewAdapter_2;
import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.adapter.ViewModel;
import dortevia.lyric.com.myapplication.dictionary.DictionaryActivity;
import dortevia.lyric.com.myapplication.quiz.QuizActivityMain;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_3 extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Twelve entries built once by the static block, one per non-empty menuText title, each paired
     * with an image name from "anato1" to "anato12".
     */
    private static List<ViewModel> items = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Index 0 is empty so that category numbers 1 to 12 index their own titles directly.
     */
    static String[] menuText = {"", "Skeletal", "Muscular", "Nervous", "Cardiovascular", "Respiratory",
            "Digestive", "Endocrine", "Urinary", "Reproductive", "Lymphatic", "Integumentary", "Sensory"};
    /**
     * Titles for the second category set; onCreate starts reading at index 1, so entry 0 is never
     * used as a tab title.
     */
    static String[] menuText2 = {"Skeletal", "Head Position", "Neck Position", "Upper Limb", "Back Position", "Thorax Position", "Abdomen Position", "Pelvis and Perineum", "Lower Limb"};

    private DrawerLayout drawerLayout;

    static {

        // Runs once when the class loads, so the list is filled a single time however many
        // activities are created; i starts at 1 to skip the empty title.
        for (int i = 1; i <= 12; i++) {
            items.add(new ViewModel(i, menuText[i],"anato" + i));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initNavigationDrawer();
        List<String> list = new ArrayList<>();
        // Tab titles follow Utils.mainViewPagerChange, while the adapter mode below follows the
        // "value_pass" number; both loops take their bound from MainActivity's arrays but their
        // entries from this class's arrays.
        if (Utils.mainViewPagerChange == 0) {
            for (int i = 1; i < MainActivity.menuText.length; i++)
                list.add(menuText[i]);

        }else{
            for (int i = 1; i < MainActivity.menuText2.length; i++)
                list.add(menuText2[i]);
        }


        // Category number chosen on the previous screen, or 0 when the extra is missing.
        int textPos = getIntent().getIntExtra("value_pass",0);
        Log.e("devlog","val "+textPos);
        DemoYearsPagerAdapter adapter;

        // values above 12 belong to the second category set
        if(textPos < 13) {
            adapter = new DemoYearsPagerAdapter(this,0);
            adapter.addAll(list);
        }
        else {
            // Maps the second set back to 1-based numbering: 15 becomes 3, which opens page index
            // 2 with adapter mode 1.
            textPos = textPos - 12;
            adapter = new DemoYearsPagerAdapter(this,1);
            adapter.addAll(list);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // Pages are 0-based, so category 1 opens page 0; with the default of 0 the stored position
        // becomes -1.
        viewPager.setCurrentItem(textPos -1);
        // Stored here because the page listener is added only afterwards and so never sees this
        // first page, and SecondActivity must know the page even if the user never swipes.
        Utils.VIEWPAGER_POSITION = textPos -1;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position in step with every page change, since SecondActivity
                // uses it to choose its category.
                Utils.VIEWPAGER_POSITION = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // Called after setAdapter so the tab strip can take its tabs from the pager's adapter.
        recyclerTabLayout.setUpWithViewPager(viewPager);


    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires the drawer menu, its header text and the toolbar toggle; it needs the toolbar field,
     * which onCreate sets just before calling it.
     */
    public void initNavigationDrawer() {

        NavigationView navigationView = findViewById(R.id.navigation_view);
        // A null tint list shows the menu icons in their own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);

        // Every handled item closes the drawer, the screen-opening ones before startActivity, and
        // returning true, even for unmatched ids, marks the tapped item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.share_apps:
                        Utils.share(MainActivity_3.this);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.rate_us:
                        Utils.rateUs(MainActivity_3.this);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.trash:
                        Toast.makeText(getApplicationContext(), "Medical Dictionary", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MainActivity_3.this, DictionaryActivity.class));
                        break;

                    case R.id.home:
                        Toast.makeText(getApplicationContext(), "Home", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MainActivity_3.this, MainActivity.class));
                        break;

                    case R.id.quiz:
                        Toast.makeText(getApplicationContext(), "Medical Quiz", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        startActivity(new Intent(MainActivity_3.this, QuizActivityMain.class));
                        break;

                    case R.id.feedback:
                        Utils.goForEmail(MainActivity_3.this);
                        drawerLayout.closeDrawers();
                        break;

                    // The three store entries differ only in the package name passed to
                    // Utils.goPlayStore.
                    case R.id.medico:
                        Utils.goPlayStore(MainActivity_3.this, "com.lyric.medical_terminology");
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.drugDic:
                        Utils.goPlayStore(MainActivity_3.this, "com.lyric.drug_dictionary");
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.pharma:
                        Utils.goPlayStore(MainActivity_3.this, "com.lyric.pharma_dictionary");
                        drawerLayout.closeDrawers();
                        break;

                }
                return true;
            }
        });

        View headerView = navigationView.getHeaderView(0);
        TextView tv_email = headerView.findViewById(R.id.tv_email);
        tv_email.setText("Gray's Anatomy");
        // Assigned after the item listener is registered; this works because the listener reads
        // the field only when an item is tapped, after onCreate has finished.
        drawerLayout = findViewById(R.id.drawer);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // The cast requires the menu item's action view to be the support SearchView imported
        // here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // getSystemService can return null, in which case the search view works without searchable
        // metadata.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // The inner text field is reached by the search_src_text id so that the hint and typed
        // text show in white on the toolbar.
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setHintTextColor(Color.WHITE);
        textView.setHint("Search ");

        // Routes each text change to onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Case-insensitive substring match: query "Fem" becomes "fem" and keeps an item whose text is
     * "Femur", while an empty query keeps every item because any string contains "". Besides
     * returning the matches, it stores the lowercase query in RecyclerViewAdapter_2.searchString
     * and replaces the shared adapter on DemoYearsPagerAdapter.recyclerView, so that recyclerView
     * must already exist.
     */
    private List<ViewModel> filter(List<ViewModel> models, String query) {

        String lowerCaseQuery = query.toLowerCase();
        RecyclerViewAdapter_2.searchString = lowerCaseQuery;

        final List<ViewModel> filteredModelList = new ArrayList<>();
        Log.e("devlog", "models " + models.size());
        for (ViewModel viewModel : models) {
            final String text = viewModel.getText().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(viewModel);
            }
        }

        DemoYearsPagerAdapter.adapter = new RecyclerViewAdapter_2(this, filteredModelList);
        DemoYearsPagerAdapter.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DemoYearsPagerAdapter.recyclerView.setAdapter(DemoYearsPagerAdapter.adapter);
        // Clearing the pool drops views held from the previous adapter so that none are reused
        // with the new one.
        DemoYearsPagerAdapter.recyclerView.getRecycledViewPool().clear();
        DemoYearsPagerAdapter.adapter.notifyDataSetChanged();
        return filteredModelList;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter has already put the matches on screen, even when there are none; setFilter runs
        // only when something matched, and otherwise a toast reports it and false is returned.
        final List<ViewModel> filteredModelList = filter(DemoYearsPagerAdapter.secondViewListItem, newText);
        if (filteredModelList.size() > 0) {
            DemoYearsPagerAdapter.adapter.setFilter(filteredModelList);
            return true;
        } else {
            Toast.makeText(this, "Not Found", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
