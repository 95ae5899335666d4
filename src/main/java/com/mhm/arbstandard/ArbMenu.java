/*
 * A list dialog built entirely in the constructor. The constructor stores the activity, calls
 * startMenu so the subclass adds rows with addRow, and then shows an AlertDialog. Each item's
 * position indexes a parallel list of ids, and a tapped row's id goes to clickMenu.
 */
package com.mhm.arbstandard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mhm.arbactivity.ArbCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list dialog: the constructor asks startMenu for the rows, shows them, and hands a tapped
 * row's id to clickMenu.
 */
public abstract class ArbMenu {

    private final ArbCompatActivity act;
    private final List<Integer> listID = new ArrayList<>();
    private final List<String> listName = new ArrayList<>();

    public ArbMenu(ArbCompatActivity act) {
        this.act = act;
        // Runs before the dialog is built, so rows added after construction never show; a
        // subclass's own field initialisers have not yet run at this point.
        startMenu();
        new AlertDialog.Builder(act)
                .setItems(listName.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        clickMenu(listID.get(which));
                    }
                })
                .show();
    }

    public abstract void startMenu();

    public abstract void clickMenu(int resultID);

    public void addRow(int id, int stringRes) {
        listID.add(id);
        // The string resolves now, in the activity's current language.
        listName.add(act.getString(stringRes));
    }
}
