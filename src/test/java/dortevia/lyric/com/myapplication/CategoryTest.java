/*
 * Drives the category screen the way a user reaches it: home tab, then menu row. It checks that
 * the pager opens at the tapped category and that Utils.VIEWPAGER_POSITION follows swipes. It also
 * checks that search filters only the page on screen and marks the match in red, and that tapping
 * a part opens the picture viewer at that part, even when the list is filtered.
 */
package dortevia.lyric.com.myapplication;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.adapter.DemoYearsPagerAdapter;
import dortevia.lyric.com.myapplication.adapter.RecyclerViewAdapter_2;
import dortevia.lyric.com.myapplication.adapter.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CategoryTest extends AppTestBase {

    /** Taps the item of the home menu's tab and returns the category screen it opens. */
    static MainActivity_3 openCategory(String homeTab, String item) throws InterruptedException {
        // Each call starts a fresh app, so a second openCategory in one test begins again from the
        // home screen.
        MainActivity home = startApp();
        tapTab(home, homeTab);
        // The row is found by its text among the rows of the home pager's page on screen, after
        // the tab tap has settled.
        tapRow(pageOnScreen((ViewPager) home.findViewById(R.id.view_pager)), R.id.text, item);
        return follow(home, MainActivity_3.class);
    }

    static ViewGroup listOnScreen(MainActivity_3 category) {
        return pageOnScreen((ViewPager) category.findViewById(R.id.view_pager));
    }

    @Test
    public void categoryScreenOpensAtTheTappedCategoryAndFollowsSwipes() throws Exception {
        MainActivity_3 category = openCategory("Anatomy System", "Muscular System");
        ViewPager pager = category.findViewById(R.id.view_pager);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("Muscular", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // Muscular is page 1 of 12, and the shared field holds that 0-based index.
        assertEquals(1, Utils.VIEWPAGER_POSITION);
        assertEquals(Arrays.asList("Biceps Brachii", "Deltoid", "Quadriceps Femoris"), texts(listOnScreen(category), R.id.text));

        // settle lets the page change reach the screen's listener before VIEWPAGER_POSITION and
        // the rows are read.
        pager.setCurrentItem(2);
        settle();
        assertEquals(2, Utils.VIEWPAGER_POSITION);
        assertEquals(Arrays.asList("Brain", "Sciatic Nerve", "Spinal Cord"), texts(listOnScreen(category), R.id.text));

        category = openCategory("Anatomy Position", "Lower Limb Position");
        pager = category.findViewById(R.id.view_pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("Lower Limb", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertEquals(Arrays.asList("Fibula", "Patella", "Tibia"), texts(listOnScreen(category), R.id.text));
    }

    @Test
    public void searchFiltersThePageOnScreenAndHighlightsTheMatch() throws Exception {
        MainActivity_3 category = openCategory("Anatomy System", "Skeletal System");
        ViewPager pager = category.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        settle();

        // Matching ignores case: "TOI" finds "Deltoid", and the red span covers characters 3 to 6,
        // the "toi" in D-e-l-t-o-i-d.
        search(category, "TOI");
        ViewGroup list = listOnScreen(category);
        assertEquals(Arrays.asList("Deltoid"), texts(list, R.id.text));
        Spanned text = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(3, text.getSpanStart(red));
        assertEquals(6, text.getSpanEnd(red));

        // A separate adapter over the shared list checks that setFilter replaces the items with
        // the given sublist, here one item.
        RecyclerViewAdapter_2 adapter = new RecyclerViewAdapter_2(category, DemoYearsPagerAdapter.secondViewListItem);
        adapter.setFilter(DemoYearsPagerAdapter.secondViewListItem.subList(0, 1));
        assertEquals(1, adapter.getItemCount());

        // A query that matches nothing shows the toast and empties the page rather than leaving
        // the old rows.
        search(category, "xyz");
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, listOnScreen(category).getChildCount());

        // Clearing the query brings back all three rows of the page.
        search(category, "");
        assertEquals(3, listOnScreen(category).getChildCount());
    }

    @Test
    public void pictureViewerOpensAtTheTappedPartAlsoAfterASearch() throws Exception {
        MainActivity_3 category = openCategory("Anatomy System", "Respiratory System");
        // The viewer opens with one picture per part of the category, starting at the tapped one;
        // page 2 is Trachea.
        tapRow(listOnScreen(category), R.id.text, "Lungs");
        SecondActivity viewer = follow(category, SecondActivity.class);
        ViewPager pictures = viewer.findViewById(R.id.viewpager);
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals("Lungs", caption(pictures));
        pictures.setCurrentItem(2);
        settle();
        assertEquals("Trachea", caption(pictures));

        // After filtering, Trachea is the only row, at position 0, yet the viewer must still open
        // on Trachea, its page 2. This checks that the filtered row maps back to the full list.
        search(category, "trach");
        tapRow(listOnScreen(category), R.id.text, "Trachea");
        assertEquals("Trachea", caption((ViewPager) follow(category, SecondActivity.class).findViewById(R.id.viewpager)));

        category = openCategory("Anatomy Position", "Head Position");
        search(category, "temp");
        tapRow(listOnScreen(category), R.id.text, "Temporal Bone");
        assertEquals("Temporal Bone", caption((ViewPager) follow(category, SecondActivity.class).findViewById(R.id.viewpager)));
    }

    /**
     * Reads the caption of the viewer page that is actually scrolled into view, not just the
     * adapter's current item.
     */
    static String caption(ViewPager pictures) {
        return ((TextView) pageOnScreen(pictures).findViewById(R.id.textView)).getText().toString();
    }
}
