/*
 * Opens or shares the app's store page through implicit intents. Both store helpers build the link
 * from a fixed prefix plus the package name. They then go through openURL, which sends a view
 * intent, or shareText, which sends a plain-text send intent, optionally wrapped in a chooser.
 * Every call starts an activity from the activity it is given.
 */
package com.mhm.arbstandard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ArbInternet {

    private static final String storeURL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens this package's page in the store.
     */
    public static void reatingApp(Activity act) {
        openURL(act, storeURL + act.getPackageName());
    }

    /**
     * Shares the store link of this package as text.
     */
    public static void shareApp(Activity act) {
        // The app's label, loaded through the package manager, becomes both the subject and the
        // chooser title.
        String name = act.getApplicationInfo().loadLabel(act.getPackageManager()).toString();
        shareText(act, name, storeURL + act.getPackageName(), true);
    }

    public static void shareText(Activity act, String subject, String text, boolean isChooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (isChooser) {
            // The chooser carries the send intent in EXTRA_INTENT, which is where the tests read
            // it back.
            intent = Intent.createChooser(intent, subject);
        }
        act.startActivity(intent);
    }

    public static void openURL(Activity act, String url) {
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
