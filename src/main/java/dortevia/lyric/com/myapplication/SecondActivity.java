/*
 * Shows the pictures of one anatomy category as a swipeable pager with a banner ad below. The
 * category comes from Utils.VIEWPAGER_POSITION, left by MainActivity_3, together with
 * Utils.mainViewPagerChange, and the starting picture comes from the "position" extra.
 * CustomPageAdapter builds one page per ViewModel, setting its caption in a Times New Roman asset
 * font and its image from the raw resource the model names, or a placeholder when no such resource
 * exists.
 */
package dortevia.lyric.com.myapplication;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.adapter.ViewModel;
import dortevia.lyric.com.myapplication.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity {

    ViewPager viewPager;
    List<ViewModel>singlePictureList;
    ArrayList<String> pictureList;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_second);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Index of the tapped picture, or 0 when the extra is absent, so the pager opens at the
        // first picture.
        final int pos = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.viewpager);

        Log.e("devlog","view Pos "+pos+"  "+(Utils.VIEWPAGER_POSITION+1));
        // the second category set is stored after the first 12 categories
        if(Utils.mainViewPagerChange == 0) {
            // Pages are 0-based and database categories 1-based: page 2 loads category 3, or
            // category 15 in the second set.
            singlePictureList = DatabaseAccessor.getAllWords(Utils.VIEWPAGER_POSITION+1);
        }
        else{
            singlePictureList = DatabaseAccessor.getAllWords(Utils.VIEWPAGER_POSITION+1+12);
        }
        CustomPageAdapter customPageAdapter = new CustomPageAdapter(this, singlePictureList);
        viewPager.setAdapter(customPageAdapter);
        // Set after setAdapter, because the pager can only move to a page of an adapter it already
        // has.
        viewPager.setCurrentItem(pos);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // On failure the ad error code is logged; the other callbacks do nothing.
        addAdListener();

    }

    public void addAdListener(){
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("devlog error",""+i);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }


        });
    }

    /**
     * Each page's view is also its key object, so isViewFromObject compares by identity and
     * destroyItem removes that same view.
     */
    public class CustomPageAdapter extends PagerAdapter {

        Context context;
        List<ViewModel> words;
        int pos;
        LayoutInflater layoutInflater;
        Typeface fontEnglish;

        CustomPageAdapter(Context context, List<ViewModel> words) {

            this.context = context;
            this.words = words;
            // The font is read from assets once per adapter and shared by every caption; the asset
            // must exist, or construction throws.
            fontEnglish = Typeface.createFromAsset(context.getAssets(),"times_new_roman.ttf");
            layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching and added to the container below, so the inflated item
            // itself can be returned as the page's key.
            View itemView = layoutInflater.inflate(R.layout.viewpager_item, container, false);

            GestureImageView imageview = itemView.findViewById(R.id.imageview);
            TextView textView = itemView.findViewById(R.id.textView);
            textView.setTypeface(fontEnglish);
            textView.setText(words.get(position).getText());

            Log.e("devlog Image",""+words.get(position));

            // getIdentifier returns 0 when no raw resource has the model's image name, which
            // selects the placeholder.
            int id = context.getResources().getIdentifier(words.get(position).getImage(), "raw", context.getPackageName());

            if (id== 0){
                Picasso.with(context).load(R.raw.image_not_found).into(imageview);
            }
            else {
                Drawable drawable;

                // API 21 added the theme-aware getDrawable; older versions use the one-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(id, context.getTheme());
                    imageview.setImageDrawable(drawable);
                } else {
                    drawable = context.getResources().getDrawable(id);
                    imageview.setImageDrawable(drawable);
                }
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires viewpager_item's root to be a LinearLayout, or removal throws
            // ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }


}
