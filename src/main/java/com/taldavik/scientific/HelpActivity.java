/*
 * Defines the help overlay: it declares five pointers, then places each with two numbers and a
 * caption.
 */
package com.taldavik.scientific;

import com.mhm.arbactivity.ArbHelpActivity;

public class HelpActivity extends ArbHelpActivity {
    @Override
    public void startHelp() {
        setCountHand(5);

        addHand(92, 2, "Menu");
        addHand(35, 5, "Question");
        addHand(65, 12, "Answer");
        addHand(45, 45, "Change Math");
        addHand(45, 90, "Type");
    }
}
