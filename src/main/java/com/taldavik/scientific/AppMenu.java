/*
 * Builds the calculator's option menu and sends each chosen row to the running Main activity held
 * in Global.act. startMenu adds rows keyed by the int ids below, and clickMenu compares the
 * returned id against the same constants. The type row is added only in portrait, and its label
 * depends on Setting.isMath.
 */
package com.taldavik.scientific;

import com.mhm.arbactivity.ArbCompatActivity;
import com.mhm.arbstandard.ArbMenu;

public class AppMenu extends ArbMenu {
    /**
     * Row ids are passed to addRow and matched in clickMenu. They must stay distinct, or clickMenu
     * would run the first branch that matches.
     */
    private final int typeID = 0;
    private final int clearID = 1;
    private final int aboutID = 2;
    private final int exitID = 3;
    private final int settingID = 4;
    private final int ratingAppID = 5;
    private final int shareAppID = 6;
    private final int shareNumID = 7;

    public AppMenu(ArbCompatActivity act) {
        super(act);
    }

    @Override
    public void startMenu() {

        // Global.isPortrait is set by Main.onCreate from the screen size. With Setting.isMath true
        // the row reads simple, otherwise scientific.
        if (Global.isPortrait) {
            if (Setting.isMath) {
                addRow(typeID, R.string.simple);
            } else {
                addRow(typeID, R.string.scientific);
            }
        }

        addRow(shareNumID, R.string.arb_share);

        addRow(settingID, R.string.arb_setting);
        addRow(ratingAppID, R.string.arb_rating_app);
        addRow(shareAppID, R.string.arb_share_app);

        addRow(aboutID, R.string.arb_about);
        addRow(exitID, R.string.arb_exit);
    }

    @Override
    public void clickMenu(int resultID) {
        // Every branch calls through Global.act, so Main.onCreate must have run before any click.
        // An id with no branch does nothing.
        if (resultID == typeID) {
            Global.act.reloadType();
        } else if (resultID == clearID) {
            Global.act.clear();
        } else if (resultID == settingID) {
            Global.act.showSetting();
        } else if (resultID == ratingAppID) {
            Global.act.ratingApp();
        } else if (resultID == shareAppID) {
            Global.act.shareApp();
        } else if (resultID == aboutID) {
            Global.act.about();
        } else if (resultID == exitID) {
            Global.act.closeAll();
        } else if (resultID == shareNumID) {
            Global.act.shareNum();
        }
    }
}
