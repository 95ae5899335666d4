package com.mhm.arbstandard;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The message log shared by the whole app; a long press on the title shows it.
 */
public class ArbGlobal {

    /**
     * Set by ArbDeveloper.reloadDeveloperOption: a debuggable build also writes each message to
     * the Android log.
     */
    public static boolean isDeveloper = false;

    public static final List<String> listMes = new ArrayList<>();

    public static void addMes(String mes) {
        listMes.add(mes);
        if (isDeveloper) {
            Log.d("ArbGlobal", String.valueOf(mes));
        }
    }

    public static void addError(String title, Exception ex) {
        addMes(title + ": " + ex);
    }
}
