/*
 * Chooses the calculator variant from the package name. This app's package selects Scientific and
 * blanks both ad ids; any other package keeps Professional and the current ids. Main calls
 * StartTypeApp in onCreate.
 */
package com.taldavik.scientific;

import android.app.Activity;

public class TypeApp  {


    public static TypeCalculator typeCalculator = TypeCalculator.Professional;

    public enum TypeCalculator {
        Professional,
        Classic,
        Scientific
    }

    public static String adsID = "";
    public static String adsInterstitialID = "";

    public static void StartTypeApp(Activity act) {

        if (act.getPackageName().equals("com.taldavik.scientific")) {

            adsID = "";
            adsInterstitialID = "";

            typeCalculator = TypeCalculator.Scientific;
        }
    }
}
