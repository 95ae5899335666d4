package com.taldavik.scientific;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mhm.arbstandard.ArbFile;
import com.mhm.arbstandard.ArbGlobal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts Main as the launcher does and taps its views by name. The app keeps its state in statics,
 * which outlive one test, so each test begins from the values a fresh install has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected ActivityController<Main> controller;
    protected Main main;

    @Before
    public void freshInstall() {
        Setting.indexLang = 0;
        Setting.sizeFont = 6;
        Setting.angleType = 0;
        Setting.numberType = 0;
        Setting.isStartHelp = true;
        Setting.indexMoreApp = 0;
        Setting.isMath = true;
        Setting.isVibrator = true;
        Global.startProcess = "";
        Global.startAnswer = "";
        ArbGlobal.listMes.clear();
    }

    protected static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taldavik.scientific");
    }

    /** Launches Main and waits out the splash. */
    protected Main start() {
        controller = Robolectric.buildActivity(Main.class, launchIntent()).setup();
        main = controller.get();
        idle(3);
        return main;
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected View view(String name) {
        return main.findViewById(ArbFile.getLayoutID(main, name));
    }

    /** Taps the key views named, e.g. tap("Num1", "Plus") taps textNum1 then textPlus. */
    protected void tap(String... keys) {
        for (String key : keys) {
            View v = view("text" + key);
            if (v == null) {
                v = view("radio" + key);
            }
            v.performClick();
        }
    }

    /**
     * Types the keys and taps "=", returns the answer and taps the clear key. Words name keys
     * ("Cos" taps textCos); other words are typed a character at a time: "-30" taps Minus, Num3,
     * Num0.
     */
    protected String calc(String keys) {
        for (String word : keys.split(" ")) {
            if (Character.isLetter(word.charAt(0))) {
                tap(word);
                continue;
            }
            for (char c : word.toCharArray()) {
                int sign = "+-*/^().%!".indexOf(c);
                tap(sign < 0 ? "Num" + c : new String[]{"Plus", "Minus", "Hit", "Divide", "XY",
                        "ArcLeft", "ArcRight", "Point", "Ratio", "Ni"}[sign]);
            }
        }
        tap("Equals");
        String result = answer();
        tap("Clear");
        return result;
    }

    protected String process() {
        return main.editProcess.getText().toString();
    }

    protected String answer() {
        return main.editAnswer.getText().toString();
    }

    protected String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }
}
