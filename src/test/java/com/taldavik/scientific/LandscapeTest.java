/*
 * Checks Main in landscape. Started with the "land" qualifier, it shows the keypad without the
 * math panel, the simple keys or the help screen, and its menu has one row fewer. Recreated after
 * a turn, it keeps the expression, the answer and both radio modes.
 */
package com.taldavik.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class LandscapeTest extends AppCase {

    @Test
    @Config(qualifiers = "land")
    public void landscapeStartShowsCalculatorWithoutPanel() {
        start();
        assertFalse(Global.isPortrait);
        assertEquals(View.VISIBLE, view("include_main").getVisibility());
        // The landscape layout has none of these views, so view returns null for each.
        for (String name : new String[]{"layoutMath", "layoutMath00", "layoutMath01", "layoutCalc", "layoutSample", "textNum1_01"}) {
            assertNull(name, view(name));
        }
        // No activity was started, so landscape skips the help screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(18f, ((TextView) view("radioDegrees")).getTextSize(), 0);

        tap("Num2", "XY", "Num8", "Equals");
        assertEquals("256", answer());

        view("imageMenu").performClick();
        // Six rows here, against seven in portrait.
        assertEquals(6, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void turningThePhoneKeepsExpressionAnswerAndModes() {
        start();
        // 12+3 = 15 is shown in hex as F.
        tap("Radians", "Num1", "Num2", "Plus", "Num3", "Equals", "Hex");
        assertEquals("F", answer());

        // "+land" adds the qualifier to the current configuration, and recreate rebuilds Main the
        // way a rotation does; idle then waits out the splash again.
        RuntimeEnvironment.setQualifiers("+land");
        main = controller.recreate().get();
        idle(3);
        assertFalse(Global.isPortrait);
        assertNull(view("layoutMath"));
        assertEquals("12+3", process());
        assertEquals("F", answer());
        // The angle mode survives the recreate, along with its checked radio.
        assertEquals(InputActivity.AngleType.RAD, main.angleType);
        assertTrue(((RadioButton) view("radioRadians")).isChecked());
        assertTrue(((RadioButton) view("radioHex")).isChecked());
    }
}
