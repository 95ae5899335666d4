/*
 * Drives Main's keypad through AppCase: each test starts the app, taps keys by view name and
 * compares the answer or expression text. Together the tests cover function keys, angle modes,
 * number bases, memory keys, editing keys and where the cursor lands on an error.
 */
package com.taldavik.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;

/**
 * Jobs 3 to 8, tapped on Main's keys.
 */
public class CalculatorTest extends AppCase {

    /**
     * "Degrees" finds radioDegrees, the prefix the layout's radios use.
     */
    private boolean checked(String radio) {
        return ((RadioButton) view("radio" + radio)).isChecked();
    }

    @Test
    public void functionKeys() {
        start();
        assertEquals("0.5", calc("Sin 30"));
        assertEquals("1", calc("Tg 45"));
        assertEquals("1", calc("Ctg 45"));
        assertEquals("1.175201194", calc("SinH 1"));
        assertEquals("1", calc("CosH 0"));
        assertEquals("0.761594156", calc("TgH 1"));
        assertEquals("5", calc("Abs -5"));
        assertEquals("4", calc("Sqrt 16"));
        // The number typed before SqrtX is the root's degree: the cube root of 8 is 2.
        assertEquals("2", calc("3 SqrtX 8"));
        assertEquals("3", calc("Sqrt3X 27"));
        assertEquals("25", calc("5 X2"));
        assertEquals("8", calc("2 X3"));
        // X1 is the reciprocal and X10 raises ten to the number: 1/4 = 0.25 and 10^3 = 1000.
        assertEquals("0.25", calc("X1 4"));
        assertEquals("1000", calc("X10 3"));
        assertEquals("2", calc("Lg 100"));
        assertEquals("2.302585093", calc("Ln 10"));
        // Ni is the factorial key: 5! = 120.
        assertEquals("120", calc("5 Ni"));

        // log with base: the key leaves a space for the number before '~', the base follows it
        tap("LogAB");
        // Position 4 is the gap the key left, so the 8 lands there; moving the cursor to the end
        // lets calc type the base 2, and log base 2 of 8 is 3.
        main.editProcess.setSelection(4);
        tap("Num8");
        main.editProcess.setSelection(process().length());
        assertEquals("3", calc("2"));
    }

    @Test
    public void angleModeRadios() {
        start();
        assertTrue(checked("Degrees"));
        // DEG is the default: sin 90° = 1.
        assertEquals("1", calc("Sin 90"));
        tap("Radians");
        assertTrue(checked("Radians"));
        assertFalse(checked("Degrees"));
        // In RAD, Ctg 1 is 1/tan(1 rad) = 0.642092616.
        assertEquals("0.540302306", calc("Cos 1"));
        assertEquals("0.642092616", calc("Ctg 1"));
        tap("Grads");
        assertTrue(checked("Grads"));
        // In grads a right angle is 100, so sin 100 = 1, cos 200 = -1 and tan 50 = 1.
        assertEquals("1", calc("Sin 100"));
        assertEquals("-1", calc("Cos 200"));
        assertEquals("1", calc("Tg 50"));
    }

    @Test
    public void numberBaseConvertsAnswerAndSetsKeys() {
        start();
        // In decimal mode the hex digit keys start disabled.
        assertFalse(view("textNumA").isEnabled());
        // 255 is typed in decimal and shown in hex as FF; hex mode enables A to F alongside 0 to
        // 9.
        tap("Num2", "Num5", "Num5", "Equals", "Hex");
        assertEquals("FF", answer());
        assertTrue(view("textNumF").isEnabled());
        assertTrue(view("textNum9").isEnabled());
        tap("Clear");
        // In hex, F + B is 15 + 11 = 26, written 1a in lower case.
        assertEquals("1a", calc("NumF + NumB"));

        tap("Num1", "Num0", "Equals", "Bin");
        // Still in hex, 10 means 16, which is 10000 in binary; binary mode leaves only 0 and 1
        // enabled.
        assertEquals("10000", answer());
        assertFalse(view("textNumA").isEnabled());
        assertFalse(view("textNum2").isEnabled());
        assertTrue(view("textNum1").isEnabled());
        tap("Clear");
        // Binary 101 + 1 = 110.
        assertEquals("110", calc("101 + 1"));

        tap("Num1", "Num1", "Num0", "Equals", "Dec");
        // Binary 110 converts back to 6 in decimal.
        assertEquals("6", answer());
        assertTrue(view("textNum2").isEnabled());
        assertTrue(checked("Dec"));
    }

    @Test
    public void memoryKeys() {
        start();
        // MPlus puts the expression's value, 7, into memory, clears the expression and shows the
        // memory in the answer; MMinus then takes 2 off, leaving 5.
        tap("Num5", "Plus", "Num2", "MPlus");
        assertEquals("", process());
        assertEquals("7", answer());
        tap("Num2", "MMinus");
        assertEquals("5", answer());
        // MR shows the stored 5 in the answer and leaves the typed 9 in the expression.
        tap("Num9", "MR");
        assertEquals("9", process());
        assertEquals("5", answer());
        tap("MC");
        assertEquals("0", answer());
        tap("MR");
        assertEquals("0", answer());
    }

    @Test
    public void backspaceDeleteAndClear() {
        start();
        tap("Num1", "Num2", "Num3");
        // With the cursor after "12", Bs removes the 2 before it and the cursor steps back to 1.
        main.editProcess.setSelection(2);
        tap("Bs");
        assertEquals("13", process());
        assertEquals(1, main.editProcess.getSelectionStart());

        // Typed at cursor 1 this gives "14563"; selecting 1 to 3 covers "45", which Del removes.
        tap("Num4", "Num5", "Num6");
        main.editProcess.setSelection(1, 3);
        tap("Del");
        assertEquals("163", process());
        assertEquals(1, main.editProcess.getSelectionStart());

        // Clear empties the expression and resets the answer to 0.
        tap("Equals", "Clear");
        assertEquals("", process());
        assertEquals("0", answer());
    }

    @Test
    public void errorShowsInAnswerAndPutsCursorAtTheFault() {
        start();
        // "12++3": the error names the doubled operator and the cursor lands at 3, just before the
        // second plus.
        tap("Num1", "Num2", "Plus", "Plus", "Num3", "Equals");
        assertEquals("Error: '++'", answer());
        assertEquals(3, main.editProcess.getSelectionStart());
    }
}
