package com.taldavik.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start as a user sees it; `mvn test -Dtest=StartTest` starts the app this way.
 */
public class StartTest extends AppCase {

    @Test
    public void launcherShowsSplashThenCalculatorAndHelpOnlyOnFirstStart() {
        assertEquals(Main.class.getName(), launchIntent().getComponent().getClassName());
        controller = Robolectric.buildActivity(Main.class, launchIntent()).setup();
        main = controller.get();
        idle(2);
        assertEquals(View.VISIBLE, view("include_splash").getVisibility());
        assertEquals(View.GONE, view("include_main").getVisibility());

        idle(1);
        assertEquals(View.GONE, view("include_splash").getVisibility());
        assertEquals(View.VISIBLE, view("include_main").getVisibility());
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        controller.pause().stop().destroy();
        start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void keysCalculate() {
        start();
        tap("Num1", "Num2", "Plus", "Num3", "Equals");
        assertEquals("12+3", process());
        assertEquals("15", answer());
    }
}
