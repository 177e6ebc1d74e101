/*
 * Shows every entry of SplashActivity.dictionaries in a fast-scroll RecyclerView and narrows the
 * list as the user types into the toolbar SearchView. Each keystroke reaches onQueryTextChange,
 * which calls filter. filter lower-cases the text, stores it in searchString, collects the entries
 * whose titles contain it and installs a fresh adapter over them. The inner adapter reads
 * searchString while binding each row to paint the match red. Tapping a row starts
 * DictionaryDetails with that row's title and id text as extras. A navigation drawer opens the
 * main screen, the quiz or a fresh copy of this screen, or hands off to Utils for store links,
 * email, rating and sharing, and an ad banner is loaded on create.
 */
package dortevia.lyric.com.myapplication.dictionary;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import dortevia.lyric.com.myapplication.MainActivity;
import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.SplashActivity;
import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.model.Dictionary;
import dortevia.lyric.com.myapplication.quiz.QuizActivityMain;

import java.util.ArrayList;
import java.util.Locale;

public class DictionaryActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private Toolbar toolbar;
    RecyclerviewAdapter myRecAdapter ;
    FastScrollRecyclerView recyclerView;
    /**
     * Static so the inner adapter can apply it to every row; onCreate loads it from assets before
     * the first adapter is created.
     */
    private static Typeface fontEnglish;

     //Search
    String searchString = "";

    //Navigation Drawer
    private DrawerLayout drawerLayout;
    /**
     * Overwritten with each position as rows are bound, so it holds the position bound most
     * recently.
     */
    int clickItemPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_activity_main);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Medical Dictionary");
        setSupportActionBar(toolbar);
        // Called after toolbar is assigned and set as the action bar, since the drawer toggle
        // built there takes the toolbar.
        initNavigationDrawer();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        /**
         * Setting the font for ENGLISH
         */
        fontEnglish = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");


        recyclerView  = findViewById(R.id.recyclerview);

        recyclerView.setHasFixedSize(true);



        // The first adapter shows the shared list itself. Later searches only read it and build
        // new lists, so this screen does not change SplashActivity.dictionaries.
        myRecAdapter = new RecyclerviewAdapter(SplashActivity.dictionaries, DictionaryActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myRecAdapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_cardview);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        //AdView

        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

   }


    @Override
    public boolean onQueryTextChange(String newText) {


        // filter has already installed a new adapter over the matches, and setFilter then copies
        // the same list into that adapter. When nothing matches, the installed adapter is empty,
        // so the list shows no rows, a toast says so and false is returned.
        ArrayList<Dictionary> filterList = filter(SplashActivity.dictionaries, newText);
        if (filterList.size()>0){
            myRecAdapter.setFilter(filterList);
            return true;
        }else {

            Toast.makeText(this,"Not Found",Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private ArrayList<Dictionary> filter(ArrayList<Dictionary> dictionaryList, String newText) {

        // Both the query and each title are lower-cased, so matching ignores case; for example,
        // "Ear" becomes "ear" and matches the title "Inner Ear".
        newText = newText.toLowerCase();

        // Stored before the new adapter binds any rows, so the highlight in onBindViewHolder uses
        // this query.
        searchString=newText;

        ArrayList<Dictionary> filteredList = new ArrayList<>();
        for (Dictionary dictionary : dictionaryList) {
            String name = dictionary.getTitle () .toLowerCase();
            if (name.contains(newText)) {
                filteredList.add(dictionary);
            }
        }

        // Each call replaces the adapter and layout manager, and clearing the recycled view pool
        // discards views cached under the previous adapter before the new list is drawn.
        myRecAdapter = new RecyclerviewAdapter(filteredList,DictionaryActivity.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myRecAdapter);

        recyclerView.getRecycledViewPool().clear();
        myRecAdapter.notifyDataSetChanged();

        return filteredList;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action; filtering already
        // happens on every text change.
        return false;
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);


        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // MenuItemCompat fetches the SearchView declared as the action view of action_search, and
        // its searchable info is looked up for this activity's component.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));


        //change search hint
        TextView textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setHintTextColor(Color.WHITE);
        textView.setHint("Search Medical Word");

        // With this activity as listener, every change to the query text reaches
        // onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);

    }




    //actionbar menu item select listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }



    public void initNavigationDrawer(){

        NavigationView navigationView =  findViewById(R.id.navigation_view);
        // A null tint list keeps the drawer menu icons in their own colours.
        navigationView.setItemIconTintList(null);


        // The listener uses drawerLayout, which is assigned further down; this works because the
        // listener runs only on a later tap.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()){

                    case R.id.home:
                        Toast.makeText(getApplicationContext(),"Home", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        // Home and quiz start their screen and finish this one, so pressing back
                        // from there does not return here.
                        Intent i = new Intent(DictionaryActivity.this,MainActivity.class);
                        startActivity(i);
                        finish();
                        break;

                    case R.id.quiz:
                        Toast.makeText(getApplicationContext(),"Medical Quiz", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        Intent i4 = new Intent(DictionaryActivity.this, QuizActivityMain.class);
                        startActivity(i4);
                        finish();
                        break;

                    case R.id.trash:
                        Toast.makeText(getApplicationContext(),"Medical Dictionary", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        // Starting this same activity and finishing the current one gives a fresh,
                        // unfiltered list.
                        Intent i5 = new Intent(DictionaryActivity.this, DictionaryActivity.class);
                        startActivity(i5);
                        finish();
                        break;

                    case R.id.drugDic :
                        // Each of these three entries passes a different package name to
                        // Utils.goPlayStore.
                        Utils.goPlayStore(DictionaryActivity.this,"com.lyric.drug_dictionary");
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.pharma:
                        Utils.goPlayStore(DictionaryActivity.this,"com.lyric.pharma_dictionary");
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.medico:
                        Utils.goPlayStore(DictionaryActivity.this,"com.lyric.medical_terminology");
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.feedback:
                        Utils.goForEmail(DictionaryActivity.this);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.rate_us:
                        Utils.rateUs(DictionaryActivity.this);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.share_apps:
                        Utils.share(DictionaryActivity.this);
                        drawerLayout.closeDrawers();
                        break;
                }
                // Returning true for every item, including ids not handled by the switch, tells
                // the NavigationView the selection was handled.
                return true;
            }
        });

        // Header 0 is the drawer's header layout, and its tv_email view is given a fixed title.
        View header_view = navigationView.getHeaderView(0);
        TextView tv_email = header_view.findViewById(R.id.tv_email);
        tv_email.setText("Grays Anatomy");

        drawerLayout =  findViewById(R.id.drawer);

        // The toggle ties the toolbar's navigation button to the drawer; both overrides only call
        // super.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close){

            @Override
            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
            }

        };

        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle icon match whether the drawer is currently open.
        toggle.syncState();

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.initializeAdMob(this);
    }



    /////////// RECYCLER VIEW ADAPTER ///////////
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.VH> implements FastScrollRecyclerView.SectionedAdapter,FastScrollRecyclerView.MeasurableAdapter {

        /**
         * DataList is the list currently shown. setFilter swaps in a copy, while filter installs a
         * whole new adapter instead.
         */
        ArrayList<Dictionary> DataList;
        public Context context;

        RecyclerviewAdapter(ArrayList<Dictionary> DataList, Context context){
            this.DataList = DataList;
            this.context = context;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {

            holder.htxt.setText(DataList.get(position).getTitle());
            holder.htxt.setTypeface(fontEnglish);
            // The id is stored as text in dtxt because the click handler reads it back from this
            // view, not from DataList.
            holder.dtxt.setText(""+DataList.get(position).getId());
            clickItemPosition = position;

            // set text highlight
            String txt = DataList.get(position).getTitle ().toLowerCase(Locale.getDefault());
            // The first occurrence of searchString in the lower-cased title is painted red. For
            // example, searchString "art" on "Heart" gives startPos 2 and endPos 5, colouring
            // "art". An empty searchString matches at 0 with endPos 0, so nothing is coloured.
            if(txt.contains(searchString))
            {
                int startPos = txt.indexOf(searchString);
                int endPos = startPos+searchString.length();
                // The span is laid over the text just set, so the title keeps its original case
                // while the indices come from the lower-cased copy of the same length.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.htxt.getText());
                spannable.setSpan(new ForegroundColorSpan(Color.RED), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.htxt.setText(spannable);
            }

        }

        @Override
        public int getItemCount() {
            return DataList.size();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item,parent,false));
        }

        @Override
        public int getViewTypeHeight(RecyclerView recyclerView, int viewType) {
            // Every view type reports the same height, taken from list_item_height, and the fast
            // scroller uses it to measure the list.
            return recyclerView.getResources().getDimensionPixelSize(R.dimen.list_item_height);
        }

        @NonNull
        @Override
        public String getSectionName(int position) {

            // The first character of the title becomes the fast-scroll section label, so titles
            // must not be empty, since charAt(0) throws on an empty string.
            return String.valueOf(DataList.get(position).getTitle().charAt(0));

        }

        void setFilter(ArrayList<Dictionary> newList) {

            // Copying keeps later changes to the caller's list out of this adapter.
            DataList = new ArrayList<>(newList);
            notifyDataSetChanged();
        }

        /////////// VIEWHOLDER CLASS ////////////

        class VH extends RecyclerView.ViewHolder{
            TextView htxt;
            TextView dtxt;

            VH(View itemView) {
                super(itemView);
                htxt = itemView.findViewById(R.id.textView);
                dtxt = itemView.findViewById(R.id.textView2);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Both values are read from the row's TextViews at click time, so they
                        // belong to the item this holder shows now. itemValue and
                        // clickItemPossition both carry the id text, and itemMainValue carries the
                        // title.
                        final String heading = htxt.getText().toString();
                        final String wordId = dtxt.getText().toString();


                        final Intent intent = new Intent(getApplicationContext(), DictionaryDetails.class);

                        Log.e("tarikul Word ID",""+wordId);

                        intent.putExtra("itemValue",wordId);
                        intent.putExtra("itemMainValue", heading);
                        intent.putExtra("clickItemPossition", wordId);

                        DictionaryActivity.this.startActivity(intent);
                    }
                });
            }
        }
    }
}
