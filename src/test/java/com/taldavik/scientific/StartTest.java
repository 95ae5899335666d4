/*
 * Robolectric tests that drive the app the way a user starts it. They share the activity
 * controller and helpers from AppCase. The first test checks that the launcher shows a splash,
 * then the calculator, and opens help only on the first start. The second test checks key text
 * size, that every shown label fits its key, and one calculation.
 */
package com.taldavik.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start as a user sees it; `mvn test -Dtest=StartTest` starts the app this way.
 */
public class StartTest extends AppCase {

    @Test
    public void launcherShowsSplashThenCalculatorAndHelpOnlyOnFirstStart() {
        assertEquals(Main.class.getName(), launchIntent().getComponent().getClassName());
        controller = Robolectric.buildActivity(Main.class, launchIntent()).setup();
        main = controller.get();
        // After idle(2) the splash is still up and the calculator is hidden; one more idle(1)
        // swaps them.
        idle(2);
        assertEquals(View.VISIBLE, view("include_splash").getVisibility());
        assertEquals(View.GONE, view("include_main").getVisibility());

        idle(1);
        assertEquals(View.GONE, view("include_splash").getVisibility());
        assertEquals(View.VISIBLE, view("include_main").getVisibility());
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        controller.pause().stop().destroy();
        // A new start after destroying the first activity must not open help again, so the
        // first-start state outlives the activity.
        start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keysCalculate() {
        start();
        // size_font gives 8 on every density, so keys are 18 sp: 54 px at 3x.
        assertEquals(8, Setting.sizeFont);
        assertEquals(54f, ((TextView) view("textSin")).getTextSize(), 0.01f);
        assertWhole(view("include_main"));
        tap("Num1", "Num2", "Plus", "Num3", "Equals");
        assertEquals("12+3", process());
        assertEquals("15", answer());
    }

    /** Every label shown under the view fits its key, across and down. */
    private static void assertWhole(View view) {
        // Walks the whole tree, checking only leaf TextViews that are actually shown.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertWhole(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            TextView key = (TextView) view;
            Paint.FontMetrics font = key.getPaint().getFontMetrics();
            String label = key.getText().toString();
            assertTrue(label, key.getPaint().measureText(label) <= key.getWidth()
                    - key.getCompoundPaddingLeft() - key.getCompoundPaddingRight());
            // Ascent is negative, so descent minus ascent is the full line height: ascent -50 and
            // descent 13 need 63 px inside the padding.
            assertTrue(label, font.descent - font.ascent <= key.getHeight()
                    - key.getCompoundPaddingTop() - key.getCompoundPaddingBottom());
        }
    }
}
