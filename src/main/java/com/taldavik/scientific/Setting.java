/*
 * Keeps user preferences in static fields shared across the app and shows a screen to edit
 * language, font size and vibration. reloadRegister fills the fields from SharedPreferences named
 * after the app_name string, using the current field values as defaults, and saveRegister writes
 * all eight back. The screen copies the statics into its widgets in onCreate. On finish it copies
 * the widgets back into the statics, saves them and asks Global.act to reload its buttons.
 */
package com.taldavik.scientific;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mhm.arbactivity.ArbBaseActivity;

public class Setting extends ArbBaseActivity {

    public static int indexLang = 0;
    /**
     * Main.showProgram treats 6 as "not yet set" and replaces it with the size_font dimension.
     */
    public static int sizeFont = 6;

    public static int angleType = 0;
    public static int numberType = 0;

    public static boolean isStartHelp = true;
    public static int indexMoreApp = 0;

    public static boolean isMath = true;
    public static boolean isVibrator = true;

    private RadioButton radioIsEnglish;
    private RadioButton radioIsArabic;
    private RadioButton radioIsFrench;

    private SeekBar seekSizeFont;
    private CheckBox checkVibrator;
    private TextView textTest;

    /**
     * This offset is added to sizeFont to get the preview text size in sp. For example, progress 6
     * shows at 16.
     */
    public final static int addSizeFont = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        radioIsEnglish = findViewById(R.id.radioIsEnglish);
        radioIsArabic = findViewById(R.id.radioIsArabic);
        radioIsFrench = findViewById(R.id.radioIsFrench);

        checkVibrator = findViewById(R.id.checkVibrator);
        seekSizeFont = findViewById(R.id.seekSizeFont);
        textTest = findViewById(R.id.textTest);

        // indexLang values 0, 1 and 2 select English, Arabic and French. Any other value leaves
        // all three buttons unchecked.
        radioIsEnglish.setChecked(indexLang == 0);
        radioIsArabic.setChecked(indexLang == 1);
        radioIsFrench.setChecked(indexLang == 2);

        checkVibrator.setChecked(isVibrator);
        seekSizeFont.setProgress(sizeFont);
        textTest.setTextSize(sizeFont + addSizeFont);

        seekSizeFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging changes only the preview; sizeFont itself is updated in WriteRegister.
                textTest.setTextSize(progress + addSizeFont);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void finish() {
        // The values are saved before loadButton runs, so Main reads the new settings. Any path
        // that reaches finish saves them.
        WriteRegister();
        Global.act.loadButton();
        super.finish();
    }

    public boolean WriteRegister() {

        // If more than one button is checked, French wins over Arabic. With none checked, the
        // language falls back to English (0).
        if (radioIsFrench.isChecked()) {
            indexLang = 2;
        } else if (radioIsArabic.isChecked()) {
            indexLang = 1;
        } else {
            indexLang = 0;
        }
        sizeFont = seekSizeFont.getProgress();
        isVibrator = checkVibrator.isChecked();

        saveRegister(this);
        showMes(R.string.arb_save_setting);
        return true;
    }

    public static void reloadRegister(Activity act) {
        SharedPreferences pref = act.getSharedPreferences(act.getString(R.string.app_name), Context.MODE_PRIVATE);
        indexLang = pref.getInt("indexLang", indexLang);
        numberType = pref.getInt("numberType", numberType);
        angleType = pref.getInt("angleType", angleType);
        sizeFont = pref.getInt("sizeFont", sizeFont);
        isMath = pref.getBoolean("isMath", isMath);
        indexMoreApp = pref.getInt("indexMoreApp", indexMoreApp);
        isStartHelp = pref.getBoolean("isStartHelp", isStartHelp);
        isVibrator = pref.getBoolean("isVibrator", isVibrator);
    }

    public static void saveRegister(Activity act) {
        SharedPreferences preferences = act.getSharedPreferences(act.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("indexLang", indexLang);
        editor.putInt("numberType", numberType);
        editor.putInt("angleType", angleType);
        editor.putInt("sizeFont", sizeFont);
        editor.putBoolean("isMath", isMath);
        editor.putInt("indexMoreApp", indexMoreApp);
        editor.putBoolean("isStartHelp", isStartHelp);
        editor.putBoolean("isVibrator", isVibrator);

        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static void startApp() {

        // Counts the calls made from Main.showProgram. Once the count passes 1000 it wraps to 26,
        // not 0.
        indexMoreApp++;
        if (indexMoreApp > 1000) {
            indexMoreApp = 26;
        }
        isStartHelp = false;

        // This uses Global.act, so Main must already be created.
        saveRegister(Global.act);
    }
}
