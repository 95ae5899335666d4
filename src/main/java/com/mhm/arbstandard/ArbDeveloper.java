/*
 * Sets ArbGlobal.isDeveloper from the app's debuggable flag, which decides whether messages also
 * go to the Android log.
 */
package com.mhm.arbstandard;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

public class ArbDeveloper {

    public static void reloadDeveloperOption(Activity act) {
        ArbGlobal.isDeveloper = (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
