/*
 * Shows one dictionary entry from the list SplashActivity holds, picked by an index string in the
 * launching intent, on a ViewPager with a single page listing the entry's fact, cause, symptom and
 * treatment. The inner pager adapter inflates that page and fills it through
 * initializeAllScrollViewValue. It also wires the page's buttons: one speaks the sections through
 * the activity's TextToSpeech, one opens a bottom sheet whose slider stores a font size in default
 * shared preferences, one copies and shares the text, and one goes back. Choosing a word in the
 * toolbar search dropdown replaces clickItemPosition and rebuilds the page through callAdapter.
 */
package dortevia.lyric.com.myapplication.dictionary;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.R;
import dortevia.lyric.com.myapplication.SplashActivity;
import dortevia.lyric.com.myapplication.adapter.CustomerAdapter;
import dortevia.lyric.com.myapplication.model.Dictionary;

import java.util.ArrayList;
import java.util.Locale;

public class DictionaryDetails extends AppCompatActivity implements SearchView.OnQueryTextListener{
    ArrayList<Dictionary> dictionaries;
    Dictionary dictionary;
    CustomerAdapter autoCompleteAdapter;
    AutoCompleteTextView searchText;
    ViewPager viewPager;
    Context context;
    String valueId;
    String nameValue;
    /**
     * Index into SplashActivity.dictionaries kept as a string; onCreate and callAdapter both turn
     * it back into a number with Integer.parseInt.
     */
    String clickItemPosition;
    BottomSheetDialog dialog;
    /**
     * Belongs to the page most recently instantiated, since each call to instantiateItem shuts
     * down the previous engine and assigns a new one here.
     */
    TextToSpeech textToSpeech;
    private Typeface fontEnglish;
    TextView titleMenu;
    String noteString;
    /**
     * The font slider calls notifyDataSetChanged on whichever adapter this field holds, so
     * callAdapter keeps it pointing at the adapter the pager actually uses.
     */
    CustomPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_details);
        // A separate list for the search dropdown; onItemClick reads entries from it by dropdown
        // position.
        dictionaries = new ArrayList<>(SplashActivity.dictionaries);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        autoCompleteAdapter = new CustomerAdapter(DictionaryDetails.this, R.layout.list_view_row, dictionaries);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        fontEnglish = Typeface.createFromAsset(getAssets(), "times_new_roman.ttf");
       Typeface font = Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf");
        titleMenu = findViewById(R.id.titleText);
        // Keeps the soft keyboard closed when the screen opens, even though the toolbar holds a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        valueId = intent.getStringExtra("itemValue");
        nameValue = intent.getStringExtra("itemMainValue");
        clickItemPosition = intent.getStringExtra("clickItemPossition");
        titleMenu.setTypeface(font);
        // The extra must be a decimal index into SplashActivity.dictionaries; a missing or
        // non-numeric value makes parseInt throw and the screen fails to open.
        titleMenu.setText(SplashActivity.dictionaries.get(Integer.parseInt(clickItemPosition)).getTitle());
        dictionary = SplashActivity.dictionaries.get(Integer.parseInt(clickItemPosition));
        viewPager = findViewById(R.id.detailsViewPager);
        adapter = new CustomPagerAdapter(dictionary, DictionaryDetails.this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    }

    @Override
    public void onPause() {
        // Stops any speech when the screen leaves the foreground; the engine stays for its return.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdown releases the engine for good, unlike the stop in onPause, which leaves it ready
        // for reuse.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
    /**
     * Reloads the entry at clickItemPosition and installs a fresh adapter. The single page is then
     * inflated again with the new entry's sections and title, and a new speech engine is created
     * for it.
     */
    public void callAdapter(){
        dictionary = SplashActivity.dictionaries.get(Integer.parseInt(clickItemPosition));
        adapter = new CustomPagerAdapter(dictionary, DictionaryDetails.this);
        viewPager.setAdapter(adapter);
        viewPager.invalidate();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the activity finishes, so the closing animation differs from the slide
        // used on opening.
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit to SearchView's default handling, which uses the
        // searchable info set in onCreateOptionsMenu.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
    /**
     * Builds a bottom sheet around a slider bound to font_size_key. Each move of the slider stores
     * the new size and redraws the page text at once.
     */
    public void fontSizeIncrease(Context context){

        LayoutInflater layoutInflater=getLayoutInflater();
        View view=layoutInflater.inflate(R.layout.custom_dialog,null);

        dialog=new BottomSheetDialog(DictionaryDetails.this);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;

        final SeekBar bar =  view.findViewById(R.id.seekBar);

        int value = PreferenceManager.getDefaultSharedPreferences(this).getInt("font_size_key", -5);
        // -5 marks "nothing stored yet", so a first-time user sees the slider at 20, the same size
        // initializeAllScrollViewValue uses by default.
        if(value == -5){
            bar.setProgress(20);
        }else{
            bar.setProgress(value);
        }

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0 ;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {

                progress = progressValue ;
                // The key is first removed and then written again, so after each change the stored
                // value equals the slider position; moving it to 32 stores 32.
                SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(DictionaryDetails.this).edit();
                editor.remove("font_size_key");
                editor.apply();
                PreferenceManager.getDefaultSharedPreferences(DictionaryDetails.this).edit()
                        .putInt("font_size_key", progress).apply();
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
                // reinflate its page, and the text is then redrawn at the new stored size, for
                // example 32 sp.
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progress = seekBar.getProgress()+10;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Binds the search field to the searchable configuration of this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Kept in a field because onOptionsItemSelected configures it later; that method relies on
        // this one having run first.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setHint("Search Medical Word");

        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // With a threshold of 1, suggestions drop down after a single typed character.
        searchText.setThreshold(1);
        searchText.setAdapter(autoCompleteAdapter);
        searchText.setTextColor(Color.WHITE);
        searchText.setDropDownVerticalOffset(5);
        searchText.setHintTextColor(Color.WHITE);
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                Log.e("DictionaryDetails-----------", ""+dictionaries.get(position).getId());

                // The chosen entry's id becomes the new index string; an id of 7 becomes "7", and
                // callAdapter then loads SplashActivity.dictionaries.get(7).
                clickItemPosition = ""+dictionaries.get(position).getId();
                valueId = ""+dictionaries.get(position).getId();

                callAdapter();
                // Hides the keyboard again once a suggestion has been chosen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });


        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the four section views of one inflated page from the entry, each in the English
     * typeface and at the stored font size.
     */
    public void initializeAllScrollViewValue(View rootView, Dictionary dictionary, Context context) {


        TextView fact = rootView.findViewById(R.id.aboutDescription);
        TextView cause = rootView.findViewById(R.id.useDescription);
        TextView symptom = rootView.findViewById(R.id.howDescription);
        TextView treatment = rootView.findViewById(R.id.sideDescription);
        // Until a size is stored, the text takes 20, where the font-size sheet starts.
        int value = PreferenceManager.getDefaultSharedPreferences(this).getInt("font_size_key", 20);
        // Only a null section keeps its block unchanged; an empty string still makes the block
        // visible with no text.
        if(dictionary.getFact()!=null) {
            rootView.findViewById(R.id.aboutLayout).setVisibility(View.VISIBLE);
            fact.setTextSize(value);
            fact.setTypeface(fontEnglish);
            fact.setText(dictionary.getFact());
        }

        if(dictionary.getCause()!=null) {
            rootView.findViewById(R.id.useLayout).setVisibility(View.VISIBLE);
            cause.setTextSize(value);
            cause.setTypeface(fontEnglish);
            cause.setText(dictionary.getCause());
        }
        if(dictionary.getSymptom()!=null) {
            rootView.findViewById(R.id.howLayout).setVisibility(View.VISIBLE);
            symptom.setTextSize(value);
            symptom.setTypeface(fontEnglish);
            symptom.setText(dictionary.getSymptom());
        }
        if(dictionary.getTreatment()!=null) {
            rootView.findViewById(R.id.sideLayout).setVisibility(View.VISIBLE);
            treatment.setTextSize(value);
            treatment.setTypeface(fontEnglish);
            treatment.setText(dictionary.getTreatment());
        }
    }


    /**
     * Supplies exactly one page for a single entry. It also holds the page's button views, which
     * are reassigned each time the page is inflated.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private View updatableView;
        private LayoutInflater layoutInflater;
        LinearLayout soundPlay, shareText, bookMarkImage, homeScreen;
        ImageView bookMarkImageView;
        TextView textView1, textView2;
        /**
         * The constructor always replaces this placeholder with the entry it is given.
         */
        Dictionary dictionary =new Dictionary();



        private Context mContext;

        CustomPagerAdapter(Dictionary dictionaryParam, Context context) {
            mContext = context;
            dictionary = dictionaryParam;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, because the view is added to the container by hand just
            // before it is returned.
            View view = layoutInflater.inflate(R.layout.viewpager_item_layout_3, container, false);

            initializeAllScrollViewValue(view, dictionary, context);

            bookMarkImage = view.findViewById(R.id.bookMarkButton);
            homeScreen = view.findViewById(R.id.homeScreen);
            shareText = view.findViewById(R.id.shareLayout);
            soundPlay = view.findViewById(R.id.soundPlay);
            bookMarkImageView =  view.findViewById(R.id.bookMarkImage);
            // Makes the toolbar title match the entry that this adapter shows, including after a
            // search replaces the adapter.
            titleMenu.setText(dictionary.getTitle());



            // Every instantiated page creates a new engine and replaces textToSpeech, so the previous
            // one is shut down first.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The engine is created asynchronously, so the US locale is set here once
                    // initialisation reports something other than ERROR.
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.US);
                    }
                }
            });
            String valueTitle = dictionary.getTitle().substring(0, 1).toUpperCase() + dictionary.getTitle().substring(1);

            homeScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            soundPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On this page the soundPlay view opens the font-size sheet rather than
                    // starting speech.
                    fontSizeIncrease(context );
                }
            });
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing starts only when the txtOK view in this dialog is tapped; closing
                    // the dialog without tapping it shares nothing.
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.dialog_others);
                    dialog.setTitle("Sharing Options");
                    TextView openWith = dialog.findViewById(R.id.txtOK);
                    openWith.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        @Override
                        public void onClick(View v) {
                            // A section that the entry lacks is left out of the shared text.
                            String directShare = dictionary.getTitle();
                            for (String section : new String[]{dictionary.getFact(), dictionary.getCause(), dictionary.getSymptom(), dictionary.getTreatment()}) {
                                if (section != null) directShare += "\n\n" + section;
                            }
                            // A store page address built from the package name is added to the end
                            // of the shared text.
                            directShare = directShare+"\n\nhttps://play.google.com/store/apps/details?id="+mContext.getPackageName();
                            // Before Honeycomb only the older text clipboard API exists, so the
                            // copy goes through it; later versions store a plain-text ClipData.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setText(directShare);
                            } else {
                                android.content.ClipboardManager clipboardManager = (
                                        android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("article", directShare);
                                clipboardManager.setPrimaryClip(clipData);
                            }
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, directShare);
                                    // The chooser lets the user pick the receiving app each time,
                                    // and the text is also already on the clipboard.
                                    mContext.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                    dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });

            bookMarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sections are joined with no separator, and a section that the entry lacks is
                    // left out.
                    String speech = "";
                    for (String section : new String[]{dictionary.getFact(), dictionary.getCause(), dictionary.getSymptom(), dictionary.getTreatment()}) {
                        if (section != null) speech += section;
                    }
                    // QUEUE_FLUSH drops anything still being spoken and starts the new text at
                    // once.
                    textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
                }
            });

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // The cast requires the root of the page layout to be a LinearLayout; any other root
            // would throw here.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == object;

        }

        @Override
        public int getCount() {
            // The pager always holds one page, the current entry; other words are reached only
            // through search.
            return 1;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild the page, which is
            // how font size changes take effect.
            return POSITION_NONE;
        }


    }
    }
