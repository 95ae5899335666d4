package com.mhm.arbactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mhm.arbstandard.ArbGlobal;

import java.util.Locale;

public class ArbCompatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSetting();
        reloadLanguageReg();
    }

    /**
     * Called first in onCreate; a subclass reloads its saved settings here.
     */
    public void startSetting() {
    }

    /**
     * Applies the indexLang saved in the preferences named by the app's label (0 English,
     * 1 Arabic, 2 French), so this screen shows its strings in that language.
     */
    public void reloadLanguageReg() {
        SharedPreferences pref = getSharedPreferences(getString(getApplicationInfo().labelRes), MODE_PRIVATE);
        int indexLang = pref.getInt("indexLang", 0);
        Locale locale = new Locale(indexLang == 1 ? "ar" : indexLang == 2 ? "fr" : "en");
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void addMes(String mes) {
        ArbGlobal.addMes(mes);
    }

    public void showMes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes this screen and every one below it in the task.
     */
    public void closeAll() {
        finishAffinity();
    }

    /**
     * Shows the messages gathered by addMes and addError.
     */
    public static class show_mes_dialog implements View.OnLongClickListener {
        public boolean onLongClick(View view) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(TextUtils.join("\n", ArbGlobal.listMes))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return true;
        }
    }
}
