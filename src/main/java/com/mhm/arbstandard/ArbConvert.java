package com.mhm.arbstandard;

public class ArbConvert {

    /**
     * The whole part of the number the text holds: "3.5" gives 3; text that is no number gives 0.
     */
    public static int StrToInt(String value) {
        return (int) StrToDouble(value);
    }

    public static double StrToDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception ex) {
            return 0;
        }
    }
}
