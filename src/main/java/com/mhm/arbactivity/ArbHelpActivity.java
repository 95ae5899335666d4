/*
 * Builds a help overlay in code. A subclass's startHelp calls setCountHand once, then addHand for
 * each hint, filling three parallel arrays with countHand as the fill index, so setCountHand must
 * come before any addHand. onCreate then turns each recorded hand into a white label with an amber
 * 24 px dot, placed at its percent position on a translucent black frame. A label that would run
 * past the right edge is moved to the dot's left. A tap on the frame finishes the activity.
 */
package com.mhm.arbactivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A help screen built in code: each hand, a dot with its label, stands at its percent position of
 * the screen; a tap anywhere closes it.
 */
public abstract class ArbHelpActivity extends Activity {

    private int[] xHand;
    private int[] yHand;
    private String[] labelHand;
    private int countHand = 0;

    public abstract void startHelp();

    /**
     * Replaces all three arrays and resets the fill index, so hands added earlier are dropped;
     * after this, addHand may be called at most count times, and one call more throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setCountHand(int count) {
        xHand = new int[count];
        yHand = new int[count];
        labelHand = new String[count];
        countHand = 0;
    }

    /**
     * Percents are of the screen's pixel width and height; the dot's top left corner lands there,
     * e.g. 50, 50 puts it at the screen's center.
     */
    public void addHand(int xPercent, int yPercent, String label) {
        xHand[countHand] = xPercent;
        yHand[countHand] = yPercent;
        labelHand[countHand] = label;
        countHand++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the loop, because it fills the arrays the loop reads.
        startHelp();

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0xCC000000);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < countHand; i++) {
            GradientDrawable hand = new GradientDrawable();
            hand.setShape(GradientDrawable.OVAL);
            hand.setColor(0xFFFFC107);
            hand.setSize(24, 24);

            TextView text = new TextView(this);
            text.setText(labelHand[i]);
            text.setTextColor(Color.WHITE);
            text.setCompoundDrawablesWithIntrinsicBounds(hand, null, null, null);
            text.setCompoundDrawablePadding(4);
            // Measuring with unspecified specs gives the label's natural width before layout,
            // which the edge check below needs.
            text.measure(0, 0);
            // e.g. 92 percent of a 1080 px wide screen gives x = 993.6.
            float x = metrics.widthPixels * xHand[i] / 100f;
            if (x + text.getMeasuredWidth() > metrics.widthPixels) {
                // No room right of the dot: the label goes on its left.
                text.setCompoundDrawablesWithIntrinsicBounds(null, null, hand, null);
                // With the dot now at the label's right end, x moves left by the label width less
                // the dot width, so the dot still starts at the hand's place and the text runs
                // leftward from it.
                x += hand.getIntrinsicWidth() - text.getMeasuredWidth();
            }
            text.setX(x);
            text.setY(metrics.heightPixels * yHand[i] / 100f);
            layout.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // The labels set no click listener of their own, so a tap anywhere on the overlay reaches
        // this and closes help.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(layout);
    }
}
