/*
 * Exercises the menu and the screens it opens, the panel bar, help, the message log, vibration and
 * what survives a restart. openMenu and rows read the latest dialog's items as text, and clickMenu
 * picks a row by its label and returns the intent Main started. openSetting builds Setting from
 * that intent, and back finishes it so it saves. restart resets the statics but keeps the
 * preferences, and drawsHands renders the help screen to a bitmap and checks its pixels.
 */
package com.taldavik.scientific;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu and the screens it opens, the panel, help, message log, vibration and what a restart
 * keeps.
 */
public class ScreensTest extends AppCase {

    private AlertDialog openMenu() {
        // Robolectric records each dialog shown, so the latest one is the menu just opened.
        view("imageMenu").performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<String> rows(AlertDialog menu) {
        List<String> rows = new ArrayList<>();
        for (CharSequence row : shadowOf(menu).getItems()) {
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Choosing by label keeps tests independent of row order; a label that is missing gives index
     * -1. Returns null when the row started no activity.
     */
    private Intent clickMenu(String row) {
        AlertDialog menu = openMenu();
        shadowOf(menu).clickOnItem(rows(menu).indexOf(row));
        return shadowOf(main).getNextStartedActivity();
    }

    private Setting openSetting() {
        // The row's text comes from the resource so it matches in whatever language is current;
        // the intent must target Setting, which is then built from it as Android would launch it.
        Intent intent = clickMenu(main.getString(R.string.arb_setting));
        assertEquals(Setting.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Setting.class, intent).setup().get();
    }

    /**
     * Back on the settings screen, which sits above Main: on a phone that calls its finish(), where
     * Robolectric's Back only marks it finished, so finish() is called here.
     */
    private static void back(Setting setting) {
        setting.finish();
    }

    /** A new process: statics back to their defaults, the saved preferences kept. */
    private void restart() {
        // Takes Main through its teardown callbacks in order before the statics are reset and the
        // app is launched again.
        controller.pause().stop().destroy();
        freshInstall();
        start();
    }

    private int imageRes(String name) {
        // Robolectric's drawable shadow reports which resource the image was created from.
        return shadowOf(((ImageView) view(name)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void panelBarAndMenuRowSwapScientificAndSimpleKeys() {
        start();
        // With isMath at its default of true, the scientific rows show, the simple keypad is
        // hidden and the arrow points down.
        assertEquals(View.VISIBLE, view("layoutMath00").getVisibility());
        assertEquals(View.GONE, view("layoutSample").getVisibility());
        assertEquals(R.drawable.math_down, imageRes("imageMath"));

        // Tapping the panel bar turns isMath off and swaps in the simple keypad.
        view("layoutMath").performClick();
        assertFalse(Setting.isMath);
        for (String layout : new String[]{"layoutMath00", "layoutMath01", "layoutCalc"}) {
            assertEquals(View.GONE, view(layout).getVisibility());
        }
        assertEquals(View.VISIBLE, view("layoutSample").getVisibility());
        assertEquals(R.drawable.math_up, imageRes("imageMath"));
        // The simple keypad has its own keys with the _01 suffix: 7 × 6 = 42.
        tap("Num7_01", "Hit_01", "Num6_01", "Equals_01");
        assertEquals("42", answer());

        // The Scientific menu row turns isMath back on.
        clickMenu(main.getString(R.string.scientific));
        assertTrue(Setting.isMath);
        assertEquals(View.VISIBLE, view("layoutCalc").getVisibility());
        assertEquals(View.GONE, view("layoutSample").getVisibility());

        // Switching to simple before the restart, and seeing simple after it, shows isMath is
        // reloaded from saved settings rather than left at freshInstall's true.
        view("layoutMath").performClick();
        restart();
        assertEquals(View.VISIBLE, view("layoutSample").getVisibility());
    }

    @Test
    public void menuAndTitleImagesOpenTheMenuRows() {
        start();
        // English by default, with seven rows in this order.
        assertEquals(List.of("Simple", "Share result", "Settings", "Rate the app", "Share the app", "About", "Exit"),
                rows(openMenu()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The title image opens the same menu.
        view("imageTitle").performClick();
        assertEquals(7, rows(ShadowAlertDialog.getLatestAlertDialog()).size());
    }

    @Test
    public void settingsShowSavedValuesPreviewSizeAndSaveOnBack() {
        start();
        Setting setting = openSetting();
        assertTrue(((RadioButton) setting.findViewById(R.id.radioIsEnglish)).isChecked());
        assertTrue(((CheckBox) setting.findViewById(R.id.checkVibrator)).isChecked());
        SeekBar seek = setting.findViewById(R.id.seekSizeFont);
        TextView textTest = setting.findViewById(R.id.textTest);
        // Fresh settings show English, vibration on, and the font bar at 8 with an 18 px preview.
        assertEquals(8, seek.getProgress());
        assertEquals(18f, textTest.getTextSize(), 0);

        // Moving the bar to 12 resizes the preview at once to 22 px; after Back, Setting.sizeFont
        // holds 12 and Main's keys and answer use the same size.
        seek.setProgress(12);
        assertEquals(22f, textTest.getTextSize(), 0);
        back(setting);
        assertTrue(setting.isFinishing());
        // The toast confirms the save on Back.
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertEquals(12, Setting.sizeFont);
        assertEquals(22f, ((TextView) view("textNum1")).getTextSize(), 0);
        assertEquals(22f, main.editAnswer.getTextSize(), 0);
    }

    @Test
    public void chosenLanguageShowsOnTheNextScreen() {
        start();
        Setting setting = openSetting();
        ((RadioButton) setting.findViewById(R.id.radioIsArabic)).setChecked(true);
        // Saved on Back and applied by reloadLanguageReg when the next Setting is created, so its
        // strings and radio labels come in Arabic.
        back(setting);
        Setting arabic = openSetting();
        assertEquals("الإعدادات", arabic.getString(R.string.arb_setting));
        assertEquals("العربية", ((TextView) arabic.findViewById(R.id.radioIsArabic)).getText().toString());

        ((RadioButton) arabic.findViewById(R.id.radioIsFrench)).setChecked(true);
        back(arabic);
        Setting french = openSetting();
        assertEquals("Français", ((TextView) french.findViewById(R.id.radioIsFrench)).getText().toString());
        // app_name gives the same text in French as in English.
        assertEquals("Scientific Calculator", french.getString(R.string.app_name));
    }

    @Test
    public void shareSendsProcessAndAnswerThroughChooser() {
        start();
        tap("Num2", "Plus", "Num3", "Equals");
        Intent chooser = clickMenu("Share result");
        // Sharing the result wraps a plain-text send in a chooser; the text is the expression, "="
        // and the answer, each on its own line.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("2+3\n=\n5", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateShareAppAndAboutOpenTheirAddresses() {
        start();
        // The store link ends with the app's package name, built the same way by ArbInternet.
        String store = "https://play.google.com/store/apps/details?id=com.taldavik.scientific";
        Intent rate = clickMenu("Rate the app");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        Intent send = clickMenu("Share the app").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT));

        Intent about = clickMenu("About");
        // About opens a fixed web address through a view intent.
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://www.calc-maker.example/", about.getDataString());
    }

    @Test
    public void exitClosesAndBackMustBePressedTwice() {
        start();
        // The first Back only arms the double close; the second one finishes. Robolectric's paused
        // main looper keeps the two-second reset from running between the two presses.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A fresh Main, closed this time by the Exit row.
        start();
        clickMenu("Exit");
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpDrawsEachHandAtItsPlaceWithItsLabelOnScreenAndTapCloses() {
        // Drawn first on the default screen and again on a 360×740 dp one, so the placement must
        // hold at both sizes.
        drawsHands();
        RuntimeEnvironment.setQualifiers("w360dp-h740dp");
        HelpActivity help = drawsHands();

        ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(help.isFinishing());
    }

    /** Draws the help screen and finds each hand's dot at its percent place, its label beside. */
    private HelpActivity drawsHands() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View screen = help.getWindow().getDecorView();
        // NATIVE graphics mode makes draw put real pixels into the bitmap.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        ViewGroup hands = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content))
                .getChildAt(0);
        String[] labels = {"Menu", "Question", "Answer", "Change Math", "Type"};
        // Percent places, in the order the hands are added; Menu at 92 percent has no room on its
        // right.
        int[][] places = {{92, 2}, {35, 5}, {65, 12}, {45, 45}, {45, 90}};
        assertEquals(5, hands.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView label = (TextView) hands.getChildAt(i);
            assertEquals(labels[i], label.getText().toString());
            // The same percent of the screen as ArbHelpActivity uses, truncated to whole pixels.
            int x = shot.getWidth() * places[i][0] / 100;
            int y = shot.getHeight() * places[i][1] / 100;
            // The 24 px dot has its top left corner at the hand's place.
            assertEquals(labels[i], 0xFFFFC107, shot.getPixel(x + 12, y + 12));
            int[] at = new int[2];
            label.getLocationOnScreen(at);
            int right = at[0] + label.getWidth();
            // Each label must fit entirely on screen.
            assertTrue(labels[i], at[0] >= 0 && right <= shot.getWidth()
                    && at[1] + label.getHeight() <= shot.getHeight());
            // Its white text: left of the dot for Menu, which has no room on the right.
            int from = i == 0 ? at[0] : x + 24;
            // The strip scanned is the label's part beside the dot, across the dot's 24 rows.
            int to = i == 0 ? x : right;
            int white = 0;
            for (int px = from; px < to; px++) {
                for (int py = y; py < y + 24; py++) {
                    // Counts near-white pixels by their blue channel; the amber dot's blue is
                    // 0x07, so it never counts.
                    white += Color.blue(shot.getPixel(px, py)) > 0xE0 ? 1 : 0;
                }
            }
            // The strip must be over 20 px wide and hold more than 10 white pixels.
            assertTrue(labels[i], to - from > 20 && white > 10);
        }
        return help;
    }

    @Test
    public void longPressOnTitleShowsGatheredMessages() {
        start();
        // 1/0 adds Error:07 to the message log; the title's long press shows the whole log, which
        // also holds a ShowProgram message from startup.
        tap("Num1", "Divide", "Num0", "Equals");
        view("textTitle").performLongClick();
        String log = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(log, log.contains("ShowProgram"));
        assertTrue(log, log.contains("Error:07"));
    }

    @Test
    public void keysVibrateWhenSetAndMenuNever() {
        start();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The menu image does not vibrate, while a key does so for 100 ms.
        view("imageMenu").performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        tap("Num1");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());

        // Stopped here, so the later check starts from still.
        vibrator.cancel();
        Setting setting = openSetting();
        ((CheckBox) setting.findViewById(R.id.checkVibrator)).setChecked(false);
        back(setting);
        tap("Num2");
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void restartKeepsModesPanelSizeVibrateAndLanguage() {
        start();
        // Every setting is changed before the restart: modes, panel, font size, vibration and
        // language. Since the statics are reset, each value that comes back was reloaded from the
        // saved preferences.
        tap("Radians", "Num1", "Num0", "Equals", "Hex");
        view("layoutMath").performClick();
        Setting setting = openSetting();
        ((SeekBar) setting.findViewById(R.id.seekSizeFont)).setProgress(12);
        ((CheckBox) setting.findViewById(R.id.checkVibrator)).setChecked(false);
        ((RadioButton) setting.findViewById(R.id.radioIsFrench)).setChecked(true);
        back(setting);

        restart();
        assertEquals(InputActivity.AngleType.RAD, main.angleType);
        assertEquals(InputActivity.NumberType.HEX, main.numberType);
        assertTrue(((RadioButton) view("radioRadians")).isChecked());
        assertTrue(((RadioButton) view("radioHex")).isChecked());
        // Hex mode came back together with its enabled A to F keys.
        assertTrue(view("textNumA").isEnabled());
        assertEquals(View.VISIBLE, view("layoutSample").getVisibility());
        assertEquals(22f, ((TextView) view("textNum1")).getTextSize(), 0);
        assertFalse(Setting.isVibrator);
        // Main's own strings are now in French.
        assertEquals("Quitter", main.getString(R.string.arb_exit));
    }
}
