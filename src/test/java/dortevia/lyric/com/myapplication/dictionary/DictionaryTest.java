/*
 * Opens the dictionary from the drawer, checks that it lists every term and that search filters
 * and highlights them, then opens the details screen. There it checks the four sections and the
 * font-size sheet, which stores its size in default preferences and replaces the speech engine. It
 * also checks sharing through the clipboard and a chooser, speaking all sections, jumping to an
 * autocomplete suggestion and leaving through the home button.
 */
package dortevia.lyric.com.myapplication.dictionary;

import static dortevia.lyric.com.myapplication.AppTestBase.follow;
import static dortevia.lyric.com.myapplication.AppTestBase.idle;
import static dortevia.lyric.com.myapplication.AppTestBase.pageOnScreen;
import static dortevia.lyric.com.myapplication.AppTestBase.search;
import static dortevia.lyric.com.myapplication.AppTestBase.settle;
import static dortevia.lyric.com.myapplication.AppTestBase.startApp;
import static dortevia.lyric.com.myapplication.AppTestBase.tapDrawerItem;
import static dortevia.lyric.com.myapplication.AppTestBase.tapRow;
import static dortevia.lyric.com.myapplication.AppTestBase.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import dortevia.lyric.com.myapplication.AppTestBase;
import dortevia.lyric.com.myapplication.MainActivity;
import dortevia.lyric.com.myapplication.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DictionaryTest extends AppTestBase {

    /**
     * The dictionary is reached only through the drawer's trash item.
     */
    private static DictionaryActivity openDictionary() throws InterruptedException {
        MainActivity home = startApp();
        tapDrawerItem(home, R.id.trash);
        return follow(home, DictionaryActivity.class);
    }

    /**
     * Reads a section's text from the details pager page that is on screen.
     */
    private static String section(DictionaryDetails details, int id) {
        return ((TextView) page(details).findViewById(id)).getText().toString();
    }

    private static ViewGroup page(DictionaryDetails details) {
        return pageOnScreen((ViewPager) details.findViewById(R.id.detailsViewPager));
    }

    /**
     * Converts sp to pixels with the screen's metrics, since getTextSize reports pixels.
     */
    private static float sp(DictionaryDetails details, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, details.getResources().getDisplayMetrics());
    }

    @Test
    public void dictionaryListsEveryTermAndSearchFiltersIt() throws Exception {
        DictionaryActivity dictionary = openDictionary();
        ViewGroup list = dictionary.findViewById(R.id.recyclerview);
        // The tall test screen lays out all 12 terms at once, so the child count is the full list.
        assertEquals(12, list.getChildCount());
        assertEquals("Anemia", texts(list, R.id.textView).get(0));

        // Matching ignores case: in "Hepatitis" the match "tis" starts at index 6 (H0 e1 p2 a3 t4
        // i5 t6).
        search(dictionary, "TIS");
        assertEquals(Arrays.asList("Appendicitis", "Bronchitis", "Gastritis", "Hepatitis", "Tonsillitis"), texts(list, R.id.textView));
        Spanned hepatitis = (Spanned) ((TextView) list.getChildAt(3).findViewById(R.id.textView)).getText();
        ForegroundColorSpan red = hepatitis.getSpans(0, hepatitis.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(6, hepatitis.getSpanStart(red));

        tapRow(list, R.id.textView, "Hepatitis");
        DictionaryDetails details = follow(dictionary, DictionaryDetails.class);
        assertEquals("Hepatitis", ((TextView) details.findViewById(R.id.titleText)).getText().toString());
        // The four sections show fact, cause, symptom and treatment, in that order of ids.
        assertEquals("Inflammation of the liver.", section(details, R.id.aboutDescription));
        assertEquals("Viral infection, alcohol, drugs or autoimmune disease.", section(details, R.id.useDescription));
        assertEquals("Yellow skin and eyes, dark urine and fatigue.", section(details, R.id.howDescription));
        assertEquals("Rest, antiviral medicines and avoiding alcohol.", section(details, R.id.sideDescription));

        search(dictionary, "xyz");
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        // No match shows a toast and leaves the list empty.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void detailsChangeTextSizeShareSpeakAndJumpToASuggestedTerm() throws Exception {
        DictionaryActivity dictionary = openDictionary();
        tapRow((ViewGroup) dictionary.findViewById(R.id.recyclerview), R.id.textView, "Asthma");
        // Built through a controller so the test can later pause and resume this same screen.
        ActivityController<DictionaryDetails> screen = Robolectric.buildActivity(DictionaryDetails.class,
                shadowOf(dictionary).getNextStartedActivity()).setup();
        DictionaryDetails details = screen.get();
        // Before any size is stored, the text has the size the font-size sheet starts at.
        assertEquals(sp(details, 20), ((TextView) page(details).findViewById(R.id.howDescription)).getTextSize(), 0.01);

        // The engine in use before the size change, kept to check that the change shuts it down.
        TextToSpeech firstEngine = details.textToSpeech;
        // Tapping soundPlay shows the dialog that holds the size seek bar.
        page(details).findViewById(R.id.soundPlay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SeekBar) sheet.findViewById(R.id.seekBar)).setProgress(30);
        settle();
        // The new progress is stored under font_size_key and applied at once as 30 sp.
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(details).getInt("font_size_key", 0));
        assertEquals(sp(details, 30), ((TextView) page(details).findViewById(R.id.howDescription)).getTextSize(), 0.01);
        assertTrue(shadowOf(firstEngine).isShutdown());
        sheet.dismiss();

        // In the share dialog, OK both puts the text on the clipboard and starts a chooser
        // carrying the same text, which begins with the title and a blank line.
        page(details).findViewById(R.id.shareLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOK).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("Asthma\n\nA long-term disease in which the airways narrow and swell."));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(copied, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Leaving the screen for a moment keeps the speech engine for the return.
        screen.pause().resume();
        // The speech engine must still be live after the pause and resume. It speaks fact, cause,
        // symptom and treatment joined with no separator.
        page(details).findViewById(R.id.bookMarkButton).performClick();
        assertFalse(shadowOf(details.textToSpeech).isShutdown());
        assertEquals("A long-term disease in which the airways narrow and swell."
                        + "Allergens, cold air, exercise or respiratory infections."
                        + "Wheezing, coughing, chest tightness and breathlessness."
                        + "Inhaled reliever and preventer medicines and avoiding triggers.",
                shadowOf(details.textToSpeech).getLastSpokenText());

        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        idle();
        // Suggestions are filtered asynchronously, so the loop waits up to 200 × 5 ms for exactly
        // one match.
        details.searchText.setText("hy");
        for (int i = 0; i < 200 && details.autoCompleteAdapter.getCount() != 1; i++) {
            Thread.sleep(5);
            idle();
        }
        assertEquals("Hypertension", details.autoCompleteAdapter.getItem(0).getTitle());
        // Calls the item listener directly for position 0; views and id are not used by it here.
        details.searchText.getOnItemClickListener().onItemClick(null, null, 0, 0);
        settle();
        // Picking a suggestion replaces the screen's title and sections with that term's.
        assertEquals("Hypertension", details.titleMenu.getText().toString());
        assertEquals("Often none, sometimes headache or nosebleeds.", section(details, R.id.howDescription));

        // The homeScreen button finishes the details screen.
        page(details).findViewById(R.id.homeScreen).performClick();
        assertTrue(details.isFinishing());
    }
}
