package dortevia.lyric.com.myapplication.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.MobileAds;

import dortevia.lyric.com.myapplication.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * State shared between the screens, and the store, mail, share and raw file helpers.
 */
public class Utils {
    /**
     * The home tab last selected: 0 for the systems, 1 for the positions.
     */
    public static int mainViewPagerChange;
    /**
     * The 0-based page of the category screen now on screen.
     */
    public static int VIEWPAGER_POSITION;
    /**
     * True until the ads are first initialised.
     */
    public static boolean IS_ADD_SHOW = true;

    public static void initializeAdMob(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * Opens the store page of the package, or its web page where no store app takes the intent.
     */
    public static void goPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(packageName))));
        }
    }

    public static void rateUs(Context context) {
        goPlayStore(context, context.getPackageName());
    }

    public static void goForEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on " + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + ": " + storeLink(context.getPackageName()));
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }

    private static String storeLink(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * Reads a raw file's entries, one a line.
     */
    public static ArrayList<String> PlayWithRawFiles(Context context, InputStream inputStream) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
