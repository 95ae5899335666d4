/*
 * Runs the calculator's main screen on top of MathActivity. onCreate loads developer options,
 * picks the calculator type and publishes itself in Global.act. It then forces left-to-right
 * layout, records the orientation, sets the layout and starts a timer whose argument depends on
 * the type. showProgram swaps the splash view for the main view, may open the help screen and
 * updates the stored settings. The other public methods carry out AppMenu's actions through the
 * library's internet helpers.
 */
package com.taldavik.scientific;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.mhm.arbactivity.ArbCompatActivity;
import com.mhm.arbstandard.ArbDeveloper;
import com.mhm.arbstandard.ArbInternet;

public class Main extends MathActivity {

    // Returns 1 when the screen is wider than tall, otherwise 2 (portrait)
    private int getOrientation() {
        if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ArbDeveloper.reloadDeveloperOption(this);

            // This must run before the timer choice below, because it sets TypeApp.typeCalculator
            // from the package name.
            TypeApp.StartTypeApp(this);

            // AppMenu and Setting call back through Global.act, so it has to be set before either
            // of them is used.
            Global.act = this;

            // setLayoutDirection exists only from API 17, hence the version check. Forcing LTR
            // keeps the calculator layout from being mirrored under right-to-left languages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Window w = getWindow();
                w.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // A screen counts as portrait unless its width is greater than its height, so a square
            // screen is portrait. AppMenu reads this flag to decide whether to show the type row.
            Global.isPortrait = (getOrientation() == 2);

            setContentView(R.layout.main);

            // Classic gets startTimer(1), and both Professional and Scientific get startTimer(3).
            if (TypeApp.typeCalculator == TypeApp.TypeCalculator.Classic) {
                startTimer(1);
            } else {
                startTimer(3);
            }
            TextView textTitle = findViewById(R.id.textTitle);
            textTitle.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());

        } catch (Exception ex) {
            Global.addError("Error", ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
            }
            // Reloads the layout after a rotation. Global.isPortrait is not recomputed here, so it
            // keeps the value from onCreate.
            setContentView(R.layout.main);
        } catch (Exception ex) {
            Global.addError("Error", ex);
        }
    }

    @Override
    public void startSetting() {
        super.startSetting();
        Setting.reloadRegister(this);
    }

    @Override
    public void reloadLanguageReg() {
        super.reloadLanguageReg();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false stops the system options menu from being shown.
        return false;
    }

    @Override
    public boolean openConnection() {
        // Reports success whatever the base call does.
        super.openConnection();
        return true;
    }

    @Override
    public void showProgram() {
        try {

            // 6 is the starting value of Setting.sizeFont. An unchanged value is replaced by the
            // size_font dimension, which getDimension gives in pixels and the cast truncates to an
            // int.
            if (Setting.sizeFont == 6) {
                Setting.sizeFont = (int) getResources().getDimension(R.dimen.size_font);
            }

            super.showProgram();
            isDoubleClose = true;
            isShowProgram = true;

            findViewById(R.id.include_splash).setVisibility(View.GONE);
            findViewById(R.id.include_main).setVisibility(View.VISIBLE);

            // Help opens only in portrait while isStartHelp is set. Setting.startApp below clears
            // that flag and saves it, so later launches that reload settings skip the help.
            if (Setting.isStartHelp && Global.isPortrait) {
                Intent intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
            }

            Setting.startApp();

            addMes("ShowProgram");
        } catch (Exception ex) {
            Global.addError("Error", ex);
        }
    }

    public void ratingApp() {
        ArbInternet.reatingApp(this);
    }

    public void shareApp() {
        ArbInternet.shareApp(this);
    }

    public void shareNum() {
        try {

            // The shared text is the expression, a line holding =, then the answer. For example,
            // input 2+3 with answer 5 gives three lines: 2+3, =, 5.
            String mes = editProcess.getText().toString() + "\n=";

            mes = mes + "\n" + editAnswer.getText().toString();
            ArbInternet.shareText(this, "", mes, true);

        } catch (Exception ex) {
            Global.addError("Error", ex);
        }
    }

    public void about() {
        String mURL = "http://www.calc-maker.example/";
        ArbInternet.openURL(this, mURL);
    }

    @Override
    public String getResult() {
        return super.getResult();
    }
}
