/*
 * Checks the evaluator's rules through the keypad: precedence, how ^ groups, percent, implied
 * multiplication, Ans, constants, signs after function names and E, which functions take an angle,
 * number formatting and the text of each error.
 */
package com.taldavik.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The evaluator's rules, typed on Main's keys in DEG unless a test taps another mode.
 */
public class EvaluatorTest extends AppCase {

    @Test
    public void arithmeticRules() {
        start();
        assertEquals("14", calc("2+3*4"));
        // ^ groups from the left here: (2^3)^2 = 64, not 2^9.
        assertEquals("64", calc("2^3^2"));
        // 10% becomes 0.1 and is added on its own, giving 200.1 rather than 10 percent of 200.
        assertEquals("200.1", calc("200+10%"));
        // A number next to a parenthesis multiplies: (2+3)×2 and 2×3.
        assertEquals("10", calc("(2+3)2"));
        assertEquals("6", calc("2(3)"));
        // Ans is the previous answer, 6.
        assertEquals("12", calc("Ans *2"));
        assertEquals("6.283185307", calc("2 PI"));
        // E 3 multiplies by ten cubed: 2 × 1000.
        assertEquals("2000", calc("2 E 3"));
        // The second minus is a sign: 5 − (−3) = 8.
        assertEquals("8", calc("5--3"));
        // Answers are rounded, so binary floating error does not show.
        assertEquals("0.3", calc("0.1+0.2"));
        // Very small results use Java's exponent form.
        assertEquals("1.0E-5", calc("1/100000"));
    }

    @Test
    public void minusAfterFunctionNameOrExponentIsASign() {
        start();
        assertEquals("0.866025404", calc("Cos ( -30 )"));
        assertEquals("0.866025404", calc("Cos -30"));
        assertEquals("5", calc("Abs ( -5 )"));
        assertEquals("-1.175201194", calc("SinH ( -1 )"));
        assertEquals("1.543080635", calc("CosH -1"));
        assertEquals("-0.761594156", calc("TgH -1"));
        // The log of a negative number gives NaN, not an error message.
        assertEquals("NaN", calc("Lg -100"));
        assertEquals("0.002", calc("2 E -3"));
        calc("1/100000");
        // Ans keeps the value 0.00001 even though it was shown as 1.0E-5.
        assertEquals("1.00001", calc("Ans +1"));
        // A minus after a digit is still subtraction.
        assertEquals("2", calc("5-3"));
    }

    @Test
    public void absAndHyperbolicFunctionsTakeNoAngle() {
        start();
        assertEquals("5", calc("Abs 5"));
        // Abs takes only the 3, giving 10 − 3.
        assertEquals("7", calc("10- Abs 3"));
        assertEquals("1.313035285", calc("CtgH 1"));
        tap("Radians");
        // The same result in RAD and grads shows hyperbolic functions skip angle conversion.
        assertEquals("1.313035285", calc("CtgH 1"));
        tap("Grads");
        assertEquals("0.761594156", calc("TgH 1"));
        assertEquals("3", calc("Abs 3"));
    }

    @Test
    public void largeAndInfiniteResultsAreWrittenOut() {
        start();
        // Whole results are written out in full, with no exponent.
        assertEquals("9999800001", calc("99999*99999"));
        assertEquals("123456700000", calc("1234567*100000"));
        assertEquals("-Infinity", calc("Ln 0"));
        assertEquals("12345678.5", calc("12345678.5"));
        String third = calc("100000000/3");
        // Only the leading digits are compared.
        assertTrue(third, third.startsWith("33333333.33"));
    }

    @Test
    public void errorsNameTheirFault() {
        start();
        assertEquals("Error: '+'", calc("+"));
        // An unmatched parenthesis names the kind that is short: a missing ')' or an extra ')'.
        assertEquals("Error: count ')'", calc("(2"));
        assertEquals("Error: count '('", calc("2)"));
        // Division by zero and the factorial of a fraction report numbered codes.
        assertEquals("Error:07", calc("1/0"));
        assertEquals("Error:38", calc("2.5!"));

        tap("Num5", "Hit", "Equals");
        assertEquals("Error: after null '*'", answer());
        // The cursor lands at 2, right after "5*", where the missing operand belongs.
        assertEquals(2, main.editProcess.getSelectionStart());
    }
}
