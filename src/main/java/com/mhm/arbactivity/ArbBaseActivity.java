package com.mhm.arbactivity;

import android.os.Handler;
import android.os.Looper;

public class ArbBaseActivity extends ArbCompatActivity {

    /**
     * When set, the first Back only arms the close; a second Back within two seconds closes.
     */
    public boolean isDoubleClose = false;
    public boolean isShowProgram = false;

    private boolean isBackOnce = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * After that many seconds, on the UI thread: openConnection, then showProgram when it
     * succeeded.
     */
    public void startTimer(int seconds) {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (openConnection()) {
                    showProgram();
                }
            }
        }, seconds * 1000L);
    }

    /**
     * Nothing to connect to here.
     */
    public boolean openConnection() {
        return true;
    }

    public void showProgram() {
    }

    @Override
    public void onBackPressed() {
        if (isDoubleClose && !isBackOnce) {
            isBackOnce = true;
            handler.postDelayed(new Runnable() {
                public void run() {
                    isBackOnce = false;
                }
            }, 2000);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
