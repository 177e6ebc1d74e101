/*
 * Builds the home screen: a two-page pager titled "Anatomy System" and "Anatomy Position" with a
 * tab strip, plus a navigation drawer that opens other screens, store pages or share and feedback
 * actions. The selected page index goes into Utils.mainViewPagerChange, which MainActivity_2 reads
 * to choose between its system titles and its position titles. onCreate stores this instance in
 * the static activity field, and the exit dialog later uses it to close the task. Back presses
 * open that exit dialog, and repeats within PERIOD milliseconds are swallowed.
 */
package dortevia.lyric.com.myapplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import dortevia.lyric.com.myapplication.adapter.DemoYearsPagerAdapter2;
import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.adapter.ViewModel;
import dortevia.lyric.com.myapplication.dictionary.DictionaryActivity;
import dortevia.lyric.com.myapplication.quiz.QuizActivityMain;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private DrawerLayout drawerLayout;
    private View content;
    private NavigationView navigationView;
    /**
     * Throttle window in milliseconds for the back key. For example, if the dialog opened at event
     * time 10000, a back press at 11500 gives 1500 < 2000 and is ignored, while one at 12500 shows
     * the dialog again.
     */
    private static final int PERIOD = 2000;
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    private long lastPressedTime;
    private static List<ViewModel> items = new ArrayList<>();
    /**
     * Page titles handed to the pager adapter, so its count is 2.
     */
    List<String> itemsList = new ArrayList<>();

    /**
     * Index 0 is an empty slot so the static loop can use 1-based ids 1..12. MainActivity_2 uses
     * this array's length (13) as the subList end over its own menuText, so the two lengths must
     * stay equal.
     */
    public static String[] menuText = {
            "",
            "Skeletal System",
            "Muscular System",
            "Nervous System",
            "Cardiovascular System",
            "Respiratory System",
            "Digestive System",
            "Endocrine System",
            "Urinary System",
            "Reproductive System",
            "Lymphatic System",
            "Integumentary System",
            "Sensory System"
    };


    /**
     * MainActivity_2 skips entry 0 and uses this length (9) as the subList end over its own
     * menuText2, giving 8 titles, so both arrays must keep the same length.
     */
    public static String[] menuText2 = {
            "Skeletal System",
            "Head Position",
            "Neck Position",
            "Upper Limb",
            "Back Position",
            "Thorax Position",
            "Abdomen Position",
            "Pelvis and Perineum position",
            "Lower Limb Position"
    };


    static {
        // Populate list
        for (int i = 1; i <= 12; i++) {
            // Each id pairs with its title and an image name, e.g. i = 3 gives "Nervous System"
            // and "anato3".
            items.add(new ViewModel(i, menuText[i], "anato" + i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        initRecyclerView();
        initNavigationDrawer();
        // ViewPager does not call onPageSelected for the initial page, so the shared index is
        // reset here to match page 0.
        Utils.mainViewPagerChange = 0;
        // A new MainActivity started from the drawer's Home item replaces this reference with
        // itself.
        activity = this;

    }

    /**
     * Builds the two-page pager and binds the tab strip to it. Only onPageSelected does work, and
     * it records the page index for MainActivity_2.
     */
    private void initRecyclerView() {
        DemoYearsPagerAdapter2 demoYearsPagerAdapter = new DemoYearsPagerAdapter2(this);
        itemsList.add("Anatomy System");
        itemsList.add("Anatomy Position");
        demoYearsPagerAdapter.addAll(itemsList);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(demoYearsPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 0 makes MainActivity_2 show system titles, and 1 makes it show position titles.
                Utils.mainViewPagerChange = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        recyclerTabLayout.setUpWithViewPager(viewPager);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // drawerLayout is assigned in initNavigationDrawer during onCreate, so it is set
                // before any menu item can arrive.
                this.drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Wires the drawer menu, the header label and the toolbar toggle. Every listed item closes the
     * drawer. The listener returns true for any id, so the tapped item is shown as selected.
     */
    public void initNavigationDrawer() {
        this.navigationView = findViewById(R.id.navigation_view);
        // A null tint list keeps each menu icon in its own colors.
        this.navigationView.setItemIconTintList(null);

        this.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        Toast.makeText(getApplicationContext(), "Home", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        // No intent flags are set, so Home stacks a fresh MainActivity on top of
                        // this one.
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.quiz:
                        Toast.makeText(getApplicationContext(), "Medical Quiz", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        Intent intent1 = new Intent(MainActivity.this, QuizActivityMain.class);
                        startActivity(intent1);
                        break;


                    case R.id.medico:
                        Utils.goPlayStore(MainActivity.this, "com.lyric.medical_terminology");
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.trash:
                        Toast.makeText(getApplicationContext(), "Medical Dictionary", Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        Intent intent4 = new Intent(MainActivity.this, DictionaryActivity.class);
                        startActivity(intent4);
                        break;

                    case R.id.drugDic:
                        Utils.goPlayStore(MainActivity.this, "com.lyric.drug_dictionary");
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.pharma:
                        Utils.goPlayStore(MainActivity.this, "com.lyric.pharma_dictionary");
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.rate_us:
                        Utils.rateUs(MainActivity.this);
                        drawerLayout.closeDrawers();
                        break;


                    case R.id.feedback:
                        Utils.goForEmail(MainActivity.this);
                        drawerLayout.closeDrawers();
                        break;

                    case R.id.share_apps:
                        Utils.share(MainActivity.this);
                        drawerLayout.closeDrawers();
                        break;
                }
                return true;
            }
        });

        // The label with id tv_email in the first header view is set to the app name.
        View headerview = this.navigationView.getHeaderView(0);
        TextView emailTv = headerview.findViewById(R.id.tv_email);
        emailTv.setText(getResources().getString(R.string.app_name));

        this.drawerLayout = findViewById(R.id.drawer);
        // Ties the toolbar's navigation icon to the drawer. Both overrides only call super.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        this.drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Runs after the listener is added so the toolbar icon matches the drawer's current open
        // or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are consumed. Every other key returns false without calling
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:

                    if (event.getDownTime() - this.lastPressedTime < PERIOD) {
                        return true;
                    } else {
                        if (activity != null) {
                            new AlertDialogFragment().show(getSupportFragmentManager(), "alertdialog_sample");
                        }
                        // The event time becomes the reference that the next press's down time is
                        // measured against.
                        this.lastPressedTime = event.getEventTime();
                        return true;
                    }
            }
        }
        return false;
    }


    /**
     * Static nested class, so the framework can recreate it without an outer instance. It is also
     * its own click listener for all three buttons.
     */
    @SuppressLint("ValidFragment")
    public static class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {


        @NonNull
        @Override

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Exit")
                    .setMessage("Do you really want to exit?")
                    .setPositiveButton("Ok", this)
                    .setNegativeButton("Cancel", this)
                    .setNeutralButton("Like", this)
                    .create();

        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Ok finishes every activity in the task through the static reference. Cancel goes to
            // onCancel, which only calls super. Any other button, here the neutral "Like", opens
            // the rating flow.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    activity.finishAffinity();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    onCancel(dialog);
                    break;
                default:
                    Utils.rateUs(getActivity());
                    break;
            }
        }
    }
}
