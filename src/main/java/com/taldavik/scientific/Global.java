/*
 * Shares app-wide state: the live Main instance, an orientation flag and two start strings.
 */
package com.taldavik.scientific;

import com.mhm.arbstandard.ArbGlobal;

public class Global extends ArbGlobal {
    public static Main act;
    
    public static boolean isPortrait = true;
    public static String startProcess = "";
    public static String startAnswer = "";
}
