/*
 * Runs the splash screen until it opens the home screen, then checks the loaded dictionary and
 * each home tab's rows against MainActivity's menu arrays, printing what each tab shows. Tapping
 * each tab must also update Utils.mainViewPagerChange. It ends by tapping a position row and
 * reading the category intent it starts.
 */
package dortevia.lyric.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import dortevia.lyric.com.myapplication.adapter.Utils;
import dortevia.lyric.com.myapplication.model.Dictionary;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Starts the app from its launcher and prints what the home screen shows; the README's start
 * command runs this test alone.
 */
public class StartTest extends AppTestBase {

    @Test
    public void splashLoadsTheDictionaryAndOpensTheHomeMenu() throws Exception {
        MainActivity home = startApp();

        // The raw files are joined by line.
        assertEquals(12, SplashActivity.dictionaries.size());
        // Index 2 is the third term; its symptom comes from the joined raw file line for that
        // term.
        Dictionary asthma = SplashActivity.dictionaries.get(2);
        assertEquals("Asthma", asthma.getTitle());
        assertEquals("Wheezing, coughing, chest tightness and breathlessness.", asthma.getSymptom());

        ViewPager pager = home.findViewById(R.id.view_pager);
        System.out.println("Home screen of " + home.getString(R.string.app_name));
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            // Tabs are tapped in order, so the shared field should equal the tab index right after
            // each tap.
            tapTab(home, pager.getAdapter().getPageTitle(tab));
            assertEquals(tab, Utils.mainViewPagerChange);
            List<String> items = texts(pageOnScreen(pager), R.id.text);
            System.out.println("[" + pager.getAdapter().getPageTitle(tab) + "] " + String.join(", ", items));
            String[] names = tab == 0 ? MainActivity.menuText : MainActivity.menuText2;
            // Element 0 of each menu array is not shown as a row; the rows match the array from
            // index 1 on, so tab 0's first row is menuText[1].
            assertEquals(Arrays.asList(names).subList(1, names.length), items);
        }
        assertEquals("Anatomy System", pager.getAdapter().getPageTitle(0));
        assertEquals("Anatomy Position", pager.getAdapter().getPageTitle(1));

        tapRow(pageOnScreen(pager), R.id.text, "Neck Position");
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity_3.class.getName(), category.getComponent().getClassName());
        // The extra is read with a default of 0, so 14 shows the value was set by the tap.
        assertEquals(14, category.getIntExtra("value_pass", 0));
    }
}
