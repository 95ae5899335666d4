package com.mhm.arbstandard;

import android.content.Context;

public class ArbFile {

    /**
     * The id of the view with that name in the app's layouts, 0 when there is none.
     */
    public static int getLayoutID(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
