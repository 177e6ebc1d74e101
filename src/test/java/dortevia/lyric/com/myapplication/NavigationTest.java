/*
 * Checks the navigation drawer and the exit dialog. From the home, category and dictionary
 * screens, the toolbar icon opens the drawer, and each drawer item starts the screen, store page,
 * mail or share it names. With activity checking on and only a browser able to take https links,
 * the store item falls back to the web page. Back on the home screen shows the exit dialog once,
 * and its three buttons dismiss it, open the app's store page, or finish the screen.
 */
package dortevia.lyric.com.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.dictionary.DictionaryActivity;
import dortevia.lyric.com.myapplication.quiz.QuizActivityMain;

import java.time.Duration;

import org.junit.Test;

public class NavigationTest extends AppTestBase {
    private static final String STORE = "market://details?id=";

    /**
     * Returns a short label for what the drawer item started. Chooser intents are unwrapped first.
     * An explicit intent gives its short class name, such as ".MainActivity". Any other intent
     * gives "action data text", so the feedback item gives "android.intent.action.SENDTO mailto:
     * null", because Utils.goForEmail sets a subject but no text.
     */
    private static String startedFromDrawer(Activity screen, int item) {
        tapDrawerItem(screen, item);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + intent.getDataString() + " " + intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void drawerOpensFromTheToolbarAndEachItemGoesWhereItSays() throws Exception {
        MainActivity home = startApp();
        // The drawer header's tv_email view shows the app name.
        assertEquals("Anatomy Study", ((TextView) home.findViewById(R.id.tv_email)).getText().toString());
        // Opening a category and the dictionary from home gives the loop below three different
        // screens whose drawers must behave alike.
        tapRow(pageOnScreen(home.findViewById(R.id.view_pager)), R.id.text, "Skeletal System");
        MainActivity_3 category = follow(home, MainActivity_3.class);
        tapDrawerItem(home, R.id.trash);
        DictionaryActivity dictionary = follow(home, DictionaryActivity.class);

        for (Activity screen : new Activity[]{home, category, dictionary}) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            DrawerLayout drawer = screen.findViewById(R.id.drawer);
            // The toolbar's navigation icon is an ImageButton child; clicking it is how a user
            // opens the drawer.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            settle();
            drawer.computeScroll(); // Robolectric draws no frames: settle the drawer as drawing would.
            idle();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            assertEquals(".MainActivity", startedFromDrawer(screen, R.id.home));
            assertEquals(".quiz.QuizActivityMain", startedFromDrawer(screen, R.id.quiz));
            assertEquals(".dictionary.DictionaryActivity", startedFromDrawer(screen, R.id.trash));
            // Store items give a market: link with no extra text; the package differs per item.
            assertEquals(Intent.ACTION_VIEW + " " + STORE + "com.lyric.medical_terminology null", startedFromDrawer(screen, R.id.medico));
            assertEquals(Intent.ACTION_VIEW + " " + STORE + "com.lyric.drug_dictionary null", startedFromDrawer(screen, R.id.drugDic));
            assertEquals(Intent.ACTION_VIEW + " " + STORE + "com.lyric.pharma_dictionary null", startedFromDrawer(screen, R.id.pharma));
            assertEquals(Intent.ACTION_VIEW + " " + STORE + "dortevia.lyric.com.myapplication null", startedFromDrawer(screen, R.id.rate_us));
            assertEquals(Intent.ACTION_SENDTO + " mailto: null", startedFromDrawer(screen, R.id.feedback));
            // Share carries no data URI, only text: the app name, a colon and the web store link
            // built by Utils.share.
            assertEquals(Intent.ACTION_SEND + " null Anatomy Study: https://play.google.com/store/apps/details?id=dortevia.lyric.com.myapplication",
                    startedFromDrawer(screen, R.id.share_apps));
        }
    }

    @Test
    public void storePageOpensOnTheWebWhereNoStoreAppTakesIt() throws Exception {
        MainActivity home = startApp();
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. The market: link then fails, and Utils.goPlayStore falls back to
        // its https link.
        shadowOf(home.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        // An implicit startActivity intent only resolves to filters with the default category, so
        // the fake browser needs it to receive the fallback link.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);

        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.lyric.pharma_dictionary null",
                startedFromDrawer(home, R.id.pharma));
    }

    /**
     * Sends only a key-down event for back, stamped with the current uptime.
     */
    private static void pressBack(MainActivity home) {
        long now = SystemClock.uptimeMillis();
        home.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        idle();
    }

    private static AlertDialog exitDialog(MainActivity home) {
        // The dialog lives in a DialogFragment under this tag; null means no exit dialog is
        // showing.
        DialogFragment fragment = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("alertdialog_sample");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backShowsTheExitDialogOnceAndItsButtonsWork() throws Exception {
        MainActivity home = startApp();
        // Three idle seconds before each back press put it outside the two-second window that
        // swallows repeat presses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pressBack(home);
        AlertDialog exit = exitDialog(home);
        assertTrue(exit.isShowing());
        pressBack(home); // within two seconds: swallowed
        // The only fragment is the exit dialog; the second press added none.
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());

        // The negative button removes the dialog but leaves the home screen running.
        tap(exit, DialogInterface.BUTTON_NEGATIVE);
        assertNull(exitDialog(home));
        assertFalse(home.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pressBack(home);
        // The neutral button opens the app's own store page.
        tap(exitDialog(home), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(STORE + "dortevia.lyric.com.myapplication", shadowOf(home).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pressBack(home);
        // Only the positive button finishes the home screen.
        tap(exitDialog(home), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }
}
