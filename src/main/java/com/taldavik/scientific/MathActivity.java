/*
 * Evaluates the expression typed into editProcess by rewriting it as a string until one number is
 * left. getResult normalizes the text, turns binary or hexadecimal digit runs into decimal,
 * validates operators and brackets, substitutes ANS and pi, and inserts implicit '*'. It then
 * hands the innermost bracket contents, and finally the rest, to executeNumber, whose passes each
 * replace an operator and its operands with the result in a fixed order. Once isError is set every
 * later pass is skipped. processCount and processLength map error positions back to the editor,
 * answer feeds ANS, and two running sums hold the memory value.
 */
package com.taldavik.scientific;

import com.mhm.arbstandard.ArbConvert;

/**
 * Every method here works on the instance fields below, which is why getResult clears isError and
 * reloads both length counters before each evaluation rather than relying on earlier values.
 */
public class MathActivity extends InputActivity {

    /**
     * Holds the text returned by the last getResult and is substituted for every ANS in the next
     * expression; an empty value is turned into "0" first so ANS always becomes a number.
     */
    public String answer = "";
    /**
     * Cleared at the start of getResult and set by setError or directly by several passes;
     * executeNumber checks it after every pass so the first failure stops the rest, and mPlus and
     * mMinus read it to leave memory untouched.
     */
    public boolean isError = false;
    /**
     * Adjacent operator pairs that checkError rejects wherever they occur. No pair ends in '-', so
     * a sign after an operator, as in "2*-3", passes and is later read as part of the number.
     */
    private String Error1[] = {"++", "+*", "+/", "+/",
            "+%", "-+", "-*", "-/",
            "-/", "-%", "/+", "/*",
            "//", "/%", "/%", "*+",
            "**", "*/", "*/", "*%",
            "%%",};
    /**
     * checkError rejects an input that consists of exactly one of these characters and nothing
     * else.
     */
    private String Error2[] = {"+", "-", "/", "*",
            "%", "(", ")"};
    /**
     * Both start as the raw editor length; each rewrite adds its length change (new minus old) to
     * processLength, so processCount - processLength is the net count of characters removed so
     * far. setError adds that to a working-string index to place the editor cursor. With "5+*3"
     * nothing is rewritten yet, so 4 - 4 + 2 puts the cursor on '*'.
     */
    private int processCount = 0, processLength = 0;
    /**
     * Memory is kept as two separate running totals; mRecall shows their difference.
     */
    private double M_Plus = 0, M_Minus = 0;

    /**
     * Walks left from the given index while checkNumber2 accepts the character and returns the
     * first index of the operand. In "5_12*3", starting left of '*' at 3, it passes '2' and '1',
     * stops on '_' and steps back to 2, so the operand is "12". Reaching index 0 ends the loop
     * without testing it, so a leading "-3" is taken whole. An operator at index 0 makes callers
     * pass -1, which comes back unchanged and is their signal for a missing left operand.
     */
    private int getNumberStart(String Process, int NumberStart) {
        boolean bl = true;
        while (bl && NumberStart > 0) {
            bl = checkNumber2(Process.substring(NumberStart, NumberStart + 1));
            if (bl) NumberStart--;
            else NumberStart++;
        }
        return NumberStart;
    }

    /**
     * Walks right while checkNumber2 accepts the character and returns the exclusive end of the
     * operand. In "3*12+4" from index 2 it passes '1' and '2', stops on '+' and returns 4, so
     * substring(2, 4) is "12". If the first character is not a number character the result equals
     * the start, which callers treat as an empty operand.
     */
    private int getNumEnd(String Process, int NumberEnd) {
        boolean bl = true;
        while (bl && NumberEnd < Process.length()) {
            bl = checkNumber2(Process.substring(NumberEnd, NumberEnd + 1));
            if (bl) NumberEnd++;
            else NumberEnd--;
        }
        // If the scan ran off the end, the index already equals the length and is a valid
        // exclusive end; otherwise the loop stepped back onto the last number character, so one is
        // added.
        if (NumberEnd >= Process.length()) return NumberEnd;
        return NumberEnd + 1;
    }

    /**
     * Trims, then removes every inner space one at a time; on an exception it reports Error001 and
     * falls back to the merely trimmed text.
     */
    private String toTrim(String Process) {
        int i, j;
        String Result = Process.trim();
        try {
            // After trim no space can sit at index 0, so testing for a position above zero still
            // finds every remaining space.
            while (Result.indexOf(" ") > 0) {
                i = Result.indexOf(" ");
                j = Result.length();
                Result = Result.substring(0, i) + Result.substring(i + 1, j);
            }
        } catch (Exception e) {
            Result = Process.trim();
            error(Meg.Error001, e);
        }
        return Result;
    }

    /**
     * Reads digits from the last character leftwards, weighting each by a power of two that
     * doubles every step: "101" gives 1*1 + 0*2 + 1*4 = 5.
     */
    private double binToDouble(String Process) {
        int i = 0, mantis = 1, sum = 0;
        while (i < Process.length()) {
            i++;
            sum += ArbConvert.StrToInt(Process.substring(Process.length() - i, Process.length() - i + 1))
                    * mantis;
            mantis *= 2;
        }
        return sum;
    }

    /**
     * Same scheme with weights multiplied by 16; each letter A to F is first replaced by its
     * decimal text so StrToInt can read it. Uppercasing first lets lowercase digits through: "1f"
     * gives 15*1 + 1*16 = 31.
     */
    private double hexToDouble(String Process) {
        String process = Process.toUpperCase(), additional = "";
        int i = 0, mantis = 1, sum = 0;
        while (i < process.length()) {
            i++;
            additional = process.substring(process.length() - i, process.length() - i + 1);
            if (additional.equals("A")) additional = "10";
            if (additional.equals("B")) additional = "11";
            if (additional.equals("C")) additional = "12";
            if (additional.equals("D")) additional = "13";
            if (additional.equals("E")) additional = "14";
            if (additional.equals("F")) additional = "15";
            sum += ArbConvert.StrToInt(additional) * mantis;
            mantis *= 16;
        }
        return sum;
    }

    /**
     * Every pass writes its result back through this, so 3.0 becomes "3" and 2.5 stays "2.5".
     * "1.0E10" ends in "E10" and keeps its point. The output uses only digits, '.', 'E' and '-',
     * which is exactly what checkNumber2 scans as a number.
     */
    private String doubleToStr(double Process) {
        String Result = Double.toString(Process);
        if (Result.length() >= 2)
            if (Result.substring(Result.length() - 2, Result.length()).equals(".0"))
                Result = Result.substring(0, Result.length() - 2);

        return Result;
    }

    /**
     * Formats a final decimal result. More than eight digits after the point triggers rounding to
     * nine decimals: 0.30000000000000004 becomes 0.3, unless the value times 10^9 does not fit a
     * long (large values, infinities), which are left as they are. A trailing ".0" is dropped. A
     * positive exponent is written out by removing the point and appending (exponent minus the
     * mantissa's fraction digits) zeros. Example: "1.5E10" has one fraction digit, so 9 zeros
     * follow "15", giving "15000000000". With more fraction digits than the exponent, the point
     * moves right by the exponent instead: "1.23456785E7" gives "12345678.5". A negative exponent
     * leaves the E form in place.
     */
    private String roundAnswer(double Process) {
        int numberEnd = 0, i = 0, position = 0;
        String Result = Double.toString(Process);
        // The length test counts every character after the point, the exponent suffix included:
        // "1.2345678E-5" has eleven, so it is rounded, 12345.678 going to 12346 and giving
        // 1.2346E-5. The Long.MAX_VALUE guard keeps Math.round from clamping to the largest long.
        if ((Result.length() - Result.indexOf(".")) > 9 && Math.abs(Process * 1000000000) < Long.MAX_VALUE) {
            Result = Double.toString((double) Math.round(Process * 1000000000) / 1000000000);
        }
        if (Result.length() >= 2)
            if (Result.substring(Result.length() - 2, Result.length()).equals(".0"))
                Result = Result.substring(0, Result.length() - 2);

        if (Result.indexOf("E") > 0) {
            position = Result.indexOf("E");
            // The exponent is read with getNumEnd starting just after 'E', so a negative exponent
            // such as "-5" is read whole and the block below is skipped.
            numberEnd = ArbConvert.StrToInt(Result.substring(position + 1, getNumEnd(Result, position + 1)));
            if (numberEnd > 0) {
                String mantissa = Result.substring(0, position);
                int point = mantissa.indexOf(".") + numberEnd;
                // zeros still needed after the fraction digits of the mantissa
                numberEnd -= mantissa.length() - mantissa.indexOf(".") - 1;
                Result = mantissa.replace(".", "");
                while (i < numberEnd) {
                    i++;
                    Result += "0";
                }
                // fraction digits left over keep a point
                if (numberEnd < 0)
                    Result = Result.substring(0, point) + "." + Result.substring(point);
            }
        }
        return Result;
    }

    /**
     * Replaces each run of '0' and '1' characters with its decimal value and copies every other
     * character as it is, so "101+11" becomes "5+3". On an exception it reports Error002 and
     * returns an empty string.
     */
    private String toBinary(String Process) {
        String Result = "", dou = "", add = "";
        int i = 0;
        try {
            while (i != Process.length()) {
                i++;
                add = Process.substring(i - 1, i);
                if ((add.equals("0")) ||
                        (add.equals("1"))) {
                    dou += add;
                } else {
                    if (!dou.equals("")) {
                        // A non-binary character closes the pending run: the run is converted
                        // first, then the character is appended.
                        Result += doubleToStr(binToDouble(dou));
                        Result += add;
                        dou = "";
                    } else Result += add;
                }
            }
            // A run that reaches the end of the text has no closing character, so it is converted
            // here.
            if (!dou.equals(""))
                Result += doubleToStr(binToDouble(dou));
        } catch (Exception e) {
            Result = "";
            error(Meg.Error002, e);
        }
        return Result;
    }

    /**
     * Does for hexadecimal what toBinary does for binary, so "FF+A" becomes "255+10". Letters A to
     * F count as digits unless they begin one of the listed names, which keeps function names in
     * the text. On an exception it reports Error028 and returns an empty string.
     */
    private String toHexadecimal(String Process) {
        String Result = "", dou = "", add = "";
        int i = 0;
        boolean BInHex = false;
        try {
            while (i != Process.length()) {
                i++;
                add = Process.substring(i - 1, i);
                // Decimal digits are always hex digits; the letter test below can override this
                // flag only for A to F.
                BInHex = add.equals("0") ||
                        add.equals("1") ||
                        add.equals("2") ||
                        add.equals("3") ||
                        add.equals("4") ||
                        add.equals("5") ||
                        add.equals("6") ||
                        add.equals("7") ||
                        add.equals("8") ||
                        add.equals("9");
                if (add.equals("A") ||
                        add.equals("B") ||
                        add.equals("C") ||
                        add.equals("D") ||
                        add.equals("E") ||
                        add.equals("F")) {
                    // letters that begin a function name are not hex digits
                    boolean letterInHex = true;
                    // The three-letter test runs only when at least one more character follows the
                    // three letters, so "COS5" keeps its 'C', while "COS" alone at the end is not
                    // matched here.
                    if (i + 2 < Process.length()) {
                        String NInHex = Process.substring(i - 1, i + 2);
                        if (NInHex.equals("ANS") ||
                                NInHex.equals("COS") ||
                                NInHex.equals("ARC") ||
                                NInHex.equals("CCO") ||
                                NInHex.equals("CCT")) letterInHex = false;
                    }
                    BInHex = letterInHex;
                    // The two-letter starts AN, CT and CS also end a digit run; in "CTAN1" the 'C'
                    // fails "CTA" but matches "CT", the 'A' matches "AN", and only the 1 is
                    // converted.
                    if (i + 1 < Process.length()) {
                        String NInHex = Process.substring(i - 1, i + 1);
                        if (NInHex.equals("AN") ||
                                NInHex.equals("CT") ||
                                NInHex.equals("CS")) BInHex = false;
                    }
                }
                // Same flush rule as in toBinary: a pending run is converted before the non-digit
                // character is copied.
                if (BInHex) dou += add;
                else {
                    if (!dou.equals("")) {
                        Result += doubleToStr(hexToDouble(dou));
                        Result += add;
                        dou = "";
                    } else Result += add;
                }
            }
            if (!dou.equals(""))
                Result += doubleToStr(hexToDouble(dou));
        } catch (Exception e) {
            Result = "";
            error(Meg.Error028, e);
        }
        return Result;
    }

    /**
     * Runs three checks in order and returns the first failing message, or "" when the text
     * passes; setError also sets isError and moves the cursor.
     */
    private String checkError(String Process) {
        int i = 0, j = 0;
        while (j < Error2.length) {
            // The position passed is 0, since the whole input is the single offending character.
            if (Process.equals(Error2[j])) {
                setError(Meg.ErrorShow01, i);
                return "Error: '" + Error2[j] + "'";
            }
            j++;
        }
        i = 0;
        // Compares each adjacent pair with the list; i is advanced before setError so the cursor
        // lands on the second character. "5+*3" fails at i = 1 with focus 2 and the message
        // "Error: '+*'".
        while (i < Process.length() - 1) {
            j = 0;
            while (j < Error1.length) {
                String substr = Process.substring(i, i + 2);
                if (substr.equals(Error1[j])) {
                    i++;
                    setError(Meg.ErrorShow11, i);
                    return "Error: '" + Error1[j] + "'";
                }
                j++;
            }
            i++;
        }
        i = 0;
        int OpenBracket = 0;
        // Only the net count of '(' against ')' is compared, not their order, so a negative total
        // means more closing brackets and a positive one means unclosed brackets.
        while (i < Process.length()) {
            i++;
            String substr = Process.substring(i - 1, i);
            if (substr.equals("("))
                OpenBracket++;
            if (substr.equals(")"))
                OpenBracket--;
        }
        if (OpenBracket < 0) {
            setError(Meg.ErrorShow20, 0);
            return Meg.errorShow20;
        }
        if (OpenBracket > 0) {
            setError(Meg.ErrorShow21, 1000000);
            return Meg.errorShow21;
        }
        return "";
    }

    /**
     * Characters that, placed next to a function name or bracket, cause checkStringStart,
     * checkStringEnd and checkArc to insert an implicit '*': the digits plus A, C, T and P.
     */
    private boolean checkNumber(String Letter) {
        if (Letter.equals("0") ||
                Letter.equals("1") ||
                Letter.equals("2") ||
                Letter.equals("3") ||
                Letter.equals("4") ||
                Letter.equals("5") ||
                Letter.equals("6") ||
                Letter.equals("7") ||
                Letter.equals("8") ||
                Letter.equals("9") ||
                Letter.equals("A") ||
                Letter.equals("C") ||
                Letter.equals("T") ||
                Letter.equals("P")) return true;
        return false;
    }

    /**
     * Characters that may belong to a number as Double.toString writes it: digits, '.', 'E' for
     * the exponent and '-' for a sign. Because '-' is included, binary minus must already be
     * rewritten to '_' by checkMinus before any operand is scanned.
     */
    private boolean checkNumber2(String Letter) {
        if (Letter.equals("0") ||
                Letter.equals("1") ||
                Letter.equals("2") ||
                Letter.equals("3") ||
                Letter.equals("4") ||
                Letter.equals("-") ||
                Letter.equals("5") ||
                Letter.equals("6") ||
                Letter.equals("7") ||
                Letter.equals("8") ||
                Letter.equals("9") ||
                Letter.equals("E") ||
                Letter.equals(".")) return true;
        return false;
    }

    private String checkStringStart(String Process, String upperCase) {
        // The single-character Letter can never equal "", so no preceding character is exempted.
        return checkStringStart(Process, upperCase, "");
    }

    /**
     * Inserts '*' before each occurrence of the name whose preceding character passes checkNumber
     * and differs from not, so "2SIN30" becomes "2*SIN30". Index 0 is skipped because it has no
     * preceding character. After an insertion the match moves right by one and is met again with
     * '*' before it, so each occurrence gets only one '*'; the loop bound is recomputed each time,
     * so the grown text is covered. On an exception it reports Error004 and returns "".
     */
    private String checkStringStart(String Process, String upperCase, String not) {
        try {
            upperCase = upperCase.toUpperCase();
            int Length = upperCase.length();
            if (Process.length() < Length) return Process;
            for (int i = 0; i < Process.length() - (Length - 1); i++) {
                if (i > 0) {
                    String substring = Process.substring(i, i + Length);
                    String Letter = Process.substring(i - 1, i);
                    if (substring.equals(upperCase))
                        if (checkNumber(Letter))
                            if (!Letter.equals(not))
                                Process = Process.substring(0, i) + "*" + Process.substring(i, Process.length());
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error004, e);
        }
        return "";
    }

    /**
     * Inserts '*' after each occurrence of the name whose following character passes checkNumber:
     * "5!3" becomes "5!*3" and ")2" becomes ")*2". The inner test makes sure a following character
     * exists. On an exception it reports Error005 and returns "".
     */
    private String checkStringEnd(String Process, String upperCase) {
        try {
            upperCase = upperCase.toUpperCase();
            int Length = upperCase.length();
            if (Process.length() < Length) return Process;
            for (int i = 0; i < Process.length() - (Length - 1); i++)
                if (i < Process.length() - Length) {
                    String substring = Process.substring(i, i + Length);
                    String Letter = Process.substring(i + Length, i + Length + 1);
                    if (substring.equals(upperCase))
                        if (checkNumber(Letter))
                            Process = Process.substring(0, i + Length) + "*" + Process.substring(i + Length, Process.length());
                }
            return Process;
        } catch (Exception e) {
            error(Meg.Error005, e);
        }
        return "";
    }

    /**
     * Adds the implicit '*' on both sides before substituting, so with answer "5" the text "2ANS3"
     * becomes "2*ANS3", then "2*ANS*3", then "2*5*3".
     */
    private String replaceString(String Process, String upperCase, String Result) {
        upperCase = upperCase.toUpperCase();
        Process = checkStringStart(Process, upperCase);
        Process = checkStringEnd(Process, upperCase);
        try {
            int Length = upperCase.length();
            if (Process.length() < Length) return Process;
            for (int i = 0; i < Process.length() - (Length - 1); i++) {
                String substring = Process.substring(i, i + Length);
                if (substring.equals(upperCase))
                    Process = Process.substring(0, i) + Result + Process.substring(i + Length, Process.length());
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error006, e);
        }
        return "";
    }

    /**
     * Rewrites each '-' to '_' (subtraction) unless the character before it is T, O, N, S, H, G, E,
     * ^, +, _, * or /. In those cases it stays the sign of the following number (after a function
     * name such as COS, SINH or LOG, or the exponent E). Index 0 is never rewritten,
     * so a leading '-' is always a sign. Examples: "5-3" becomes "5_3", "2^-1" is unchanged, and
     * "5--3" becomes "5_-3", which the subtraction pass turns into 8.
     */
    private String checkMinus(String Process) {
        int i = 1;
        try {
            while (i < Process.length()) {
                i++;
                String Letter = Process.substring(i - 1, i);
                String dou = Process.substring(i - 2, i - 1);
                // Replacing one character by one keeps the length, so neither the loop index nor
                // processLength needs adjusting here.
                if (!dou.equals("T") &&
                        !dou.equals("O") &&
                        !dou.equals("N") &&
                        !dou.equals("S") &&
                        !dou.equals("H") &&
                        !dou.equals("G") &&
                        !dou.equals("E") &&
                        !dou.equals("^") &&
                        !dou.equals("+") &&
                        !dou.equals("_") &&
                        !dou.equals("*") &&
                        !dou.equals("/"))
                    if (Letter.equals("-"))
                        Process = Process.substring(0, i - 1) + "_" + Process.substring(i, Process.length());
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error007, e);
        }
        return "";
    }

    /**
     * Divides the number just before each '%' by 100 in place: in "200*50%" the walk back stops at
     * '*', so "50" becomes "0.5" and multiplication later gives 100. Since subtraction is already
     * '_', the walk stops there, and "200_10%" becomes "200_0.1", which is 199.9.
     */
    private String executPercentage(String Process) {
        int startNum = 0, mantis = 0;
        String Result = "", additional = "";
        double percentage = 0;
        try {
            // A '%' at index 0 ends the loop and stays in the text.
            while (Process.indexOf("%") > 0) {
                mantis = Process.indexOf("%");
                startNum = mantis - 1;
                additional = Process.substring(startNum, startNum + 1);
                while (additional.equals("0") ||
                        additional.equals("1") ||
                        additional.equals("2") ||
                        additional.equals("3") ||
                        additional.equals("4") ||
                        additional.equals("-") ||
                        additional.equals("5") ||
                        additional.equals("6") ||
                        additional.equals("7") ||
                        additional.equals("8") ||
                        additional.equals("9") ||
                        additional.equals("E") ||
                        additional.equals(".") ||
                        additional.equals("~")) {
                    startNum--;
                    if (startNum >= 0) additional = Process.substring(startNum, startNum + 1);
                    else additional = "";
                }
                // The walk stops one character before the number, or at -1 when it reached the
                // start, so stepping forward gives the number's first index.
                startNum++;
                percentage = ArbConvert.StrToDouble(Process.substring(startNum, mantis)) / 100;
                Result = Process.substring(0, startNum) + doubleToStr(percentage) + Process.substring(mantis + 1, Process.length());
                // Every pass repeats this update so processLength follows the length change of
                // each rewrite, keeping setError's cursor mapping correct.
                processLength -= Process.length() - Result.length();
                Process = Result;
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error008, e);
        }
        return "";
    }

    /**
     * "LOGx" becomes log10 of x. "LOGx~b" also reads a base b after '~' and gives log of x to base
     * b, and the whole span including "~b" is replaced.
     */
    private String executLog(String Process) {
        /* Logarithm */
        double LogX = 0, LogBase = 0;
        int LogArgument = 0, LogNumber = 0;
        String Result = "";
        try {
            while (Process.indexOf("LOG") >= 0) {
                LogArgument = Process.indexOf("LOG");
                LogNumber = LogArgument + 3;
                LogNumber = getNumEnd(Process, LogNumber);
                LogX = ArbConvert.StrToDouble(Process.substring(LogArgument + 3, LogNumber));
                // The base is read only when '~' follows the argument directly; otherwise, or at
                // the end of the text, base 10 is used. "LOG8~2" computes ln 8 / ln 2, about 3.
                if (LogNumber < Process.length()) {
                    if (Process.substring(LogNumber, LogNumber + 1).equals("~")) {
                        String LogStr = Process.substring(LogNumber + 1, Process.length());
                        int LogArguSubend = getNumEnd(LogStr, 0);
                        LogBase = ArbConvert.StrToDouble(LogStr.substring(0, LogArguSubend));
                        // The extra one covers the '~' itself, so the replaced span ends after the
                        // base digits.
                        LogNumber += LogArguSubend + 1;
                    } else LogBase = 10;
                } else LogBase = 10;
                // An explicit base of 10 also takes the log10 branch, giving the same value as
                // "LOGx".
                if (LogBase == 10)
                    LogX = Math.log10(LogX);
                else LogX = Math.log(LogX) / Math.log(LogBase);
                Result = Process.substring(0, LogArgument) + doubleToStr(LogX) + Process.substring(LogNumber, Process.length());
                processLength -= Process.length() - Result.length();
                Process = Result;
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error009, e);
        }
        return "";
    }

    /**
     * Also records the message with addMes; the cursor position is Focus shifted by the net
     * characters removed so far (see processCount).
     */
    private void setError(String Error, int Focus) {
        isError = true;
        addMes(Error);
        setFocusProcess(processCount - processLength + Focus);
    }

    /**
     * Handles "n~" followed by the sqrt string resource and a radicand, computing the radicand to
     * the power 1/n; index 3 with radicand 8 gives 8^(1/3), about 2. Offsets of two after the '~'
     * treat the resource string as one character.
     */
    private String executSqrt3(String Process) {
        /* ~ */
        int i = 0, numEnd = 0, position = 0;
        try {
            while (Process.indexOf("~" + getString(R.string.sqrt)) >= 0) {
                position = Process.indexOf("~" + getString(R.string.sqrt));
                numEnd = getNumberStart(Process, position - 1);
                i = getNumEnd(Process, position + 2);
                // getNumberStart returns -1 only when '~' is at index 0, so there is no root
                // index.
                if (numEnd == -1) {
                    setError(Meg.ErrorShow35, numEnd);
                    return Meg.errorShow35;
                }
                // An end equal to position + 2 means nothing numeric follows the symbol.
                if ((i <= Process.length()) && ((position + 2) != i)) {
                    double result = Math.pow(
                            ArbConvert.StrToDouble(Process.substring(position + 2, i)),
                            1 / ArbConvert.StrToDouble(Process.substring(numEnd, position)));

                    String Result = Process.substring(0, numEnd) + doubleToStr(result) + Process.substring(i, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (i >= Process.length()) setError(Meg.ErrorShow36, i);
                    else setError(Meg.ErrorShow36, position + 2);
                    return Meg.errorShow36;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error010, e);
        }
        return "";
    }

    /**
     * Handles "n~SQRTx" the same way, as x to the power 1/n, with the radicand starting five
     * characters after the '~'; unlike the symbol form it has no empty-operand branch.
     */
    private String executSqrt2(String Process) {
        /* ~Sqrt */
        int i = 0, numEnd = 0, position = 0;
        try {
            while (Process.indexOf("~SQRT") >= 0) {
                position = Process.indexOf("~SQRT");
                numEnd = getNumberStart(Process, position - 1);
                i = getNumEnd(Process, position + 5);
                double result = Math.pow(
                        ArbConvert.StrToDouble(Process.substring(position + 5, i)),
                        1 / ArbConvert.StrToDouble(Process.substring(numEnd, position)));

                String Result = Process.substring(0, numEnd) + doubleToStr(result) + Process.substring(i, Process.length());
                processLength -= Process.length() - Result.length();
                Process = Result;
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error010, e);
        }
        return "";
    }

    /**
     * Replaces "n!" with n factorial, so "3+4!" becomes "3+24" since the walk back stops at '+'. A
     * '!' at index 0 gives -1 from getNumberStart and ErrorShow02.
     */
    private String executFactor(String Process) {
        try {
            while (Process.indexOf("!") >= 0) {
                int position = Process.indexOf("!");
                int numEnd = getNumberStart(Process, position - 1);
                if (numEnd == -1) {
                    setError(Meg.ErrorShow02, numEnd);
                    return Meg.errorShow02;
                }
                double result = ArbConvert.StrToDouble(Process.substring(numEnd, position));
                // A non-integer operand is detected through its formatted text: 2.5 prints as
                // "2.5" and is rejected, while 4.0 prints as "4".
                if (doubleToStr(result).indexOf(".") >= 0) {
                    isError = true;
                    addMes(Process);
                    addMes(Meg.ErrorShow38);
                    return Meg.ErrorShow38;
                }
                // 170! is the largest factorial a double holds; 171! already overflows to
                // Infinity.
                if (result > 170) {
                    isError = true;
                    addMes(Process);
                    addMes(Meg.ErrorShow04);
                    return Meg.ErrorShow04;
                }
                // The product starts at 1 and multiplies 1 up to n, so 0! gives 1 and 5! gives
                // 120.
                double position2 = 1;
                int i = 1;
                while (result >= i) {
                    position2 = position2 * i;
                    i++;
                }
                String Result = Process.substring(0, numEnd) + doubleToStr(position2) + Process.substring(position + 1, Process.length());
                processLength -= Process.length() - Result.length();
                Process = Result;
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error011, e);
        }
        return "";
    }

    /**
     * Square root written with the sqrt string resource, radicand starting one character after it,
     * which treats that string as one character; the symbol followed by 16 becomes 4.
     */
    private String executSqrt0(String Process) {
        /* Square root */
        int numberEnd = 0;
        double result = 0;
        try {
            while (Process.indexOf(getString(R.string.sqrt)) >= 0) {
                int position = Process.indexOf(getString(R.string.sqrt));
                int sqrtNumEnd = position + 1;
                sqrtNumEnd = getNumEnd(Process, sqrtNumEnd);
                if ((sqrtNumEnd <= Process.length()) && ((position + 1) != sqrtNumEnd)) {
                    result = ArbConvert.StrToDouble(Process.substring(position + 1, sqrtNumEnd));
                    // The negated test also catches NaN, which fails every comparison.
                    if (!(result >= 0)) {
                        isError = true;
                        addMes(Process);
                        addMes(Meg.ErrorShow05);
                        return Meg.ErrorShow05;
                    }
                    result = Math.sqrt(result);
                    numberEnd = sqrtNumEnd;
                    String Result = Process.substring(0, position) + doubleToStr(result) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (sqrtNumEnd > Process.length()) setError(Meg.ErrorShow10, sqrtNumEnd);
                    else setError(Meg.ErrorShow10, position + 1);
                    return Meg.errorShow10;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error012, e);
        }
        return "";
    }

    /**
     * Plain "SQRTx" square root; by now executSqrt2 has removed every "~SQRT", so each match left
     * here is a square root, and "SQRT16" becomes "4".
     */
    private String executSqrt1(String Process) {
        /* SQRT */
        int numberEnd = 0;
        double p = 0;
        try {
            while (Process.indexOf("SQRT") >= 0) {
                int position = Process.indexOf("SQRT");
                int sqrtNumEnd = position + 4;
                sqrtNumEnd = getNumEnd(Process, sqrtNumEnd);
                if ((sqrtNumEnd <= Process.length()) && ((position + 4) != sqrtNumEnd)) {
                    p = ArbConvert.StrToDouble(Process.substring(position + 4, sqrtNumEnd));
                    if (!(p >= 0)) {
                        isError = true;
                        addMes(Process);
                        addMes(Meg.ErrorShow05);
                        return Meg.ErrorShow05;
                    }
                    p = Math.sqrt(p);
                    numberEnd = sqrtNumEnd;
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (sqrtNumEnd > Process.length()) setError(Meg.ErrorShow33, sqrtNumEnd);
                    else setError(Meg.ErrorShow33, position + 4);
                    return Meg.errorShow33;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error012, e);
        }
        return "";
    }

    /**
     * Hyperbolic functions take their argument unchanged; only sine, cosine, tangent and cotangent
     * apply the angle mode.
     */
    private String executSinh(String Process) {
        int numberEnd = 0;
        try {
            while (Process.indexOf("SINH") >= 0) {
                int position = Process.indexOf("SINH");
                numberEnd = getNumEnd(Process, position + 4);
                if ((numberEnd <= Process.length()) && ((position + 4) != numberEnd)) {
                    double p = Math.sinh(ArbConvert.StrToDouble(Process.substring(position + 4, numberEnd)));
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow32, numberEnd);
                    else setError(Meg.ErrorShow32, position + 4);
                    return Meg.errorShow32;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error013, e);
        }
        return "";
    }

    /**
     * "ABS-5" becomes "5": the '-' after the S was left as a sign by checkMinus and is read with
     * the operand.
     */
    private String executABS(String Process) {
        int numberEnd = 0;
        try {
            while (Process.indexOf("ABS") >= 0) {
                int position = Process.indexOf("ABS");
                numberEnd = getNumEnd(Process, position + 3);
                if ((numberEnd <= Process.length()) && ((position + 3) != numberEnd)) {
                    double p = ArbConvert.StrToDouble(Process.substring(position + 3, numberEnd));
                    p = Math.abs(p);
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow31, numberEnd);
                    else setError(Meg.ErrorShow31, position + 3);
                    return Meg.errorShow31;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error015, e);
        }
        return "";
    }

    /**
     * Same replace-in-place scheme as executSinh, using Math.cosh.
     */
    private String executCosh(String Process) {
        int numberEnd = 0;
        try {
            while (Process.indexOf("COSH") >= 0) {
                int position = Process.indexOf("COSH");
                numberEnd = getNumEnd(Process, position + 4);
                if ((numberEnd <= Process.length()) && ((position + 4) != numberEnd)) {
                    double p = Math.cosh(ArbConvert.StrToDouble(Process.substring(position + 4, numberEnd)));
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow30, numberEnd);
                    else setError(Meg.ErrorShow30, position + 4);
                    return Meg.errorShow30;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error016, e);
        }
        return "";
    }

    /**
     * Computed as 1 / tanh(x); an argument of 0 gives floating-point Infinity rather than an
     * exception.
     */
    private String executCtanh(String Process) {
        /* CTanh */
        int numberEnd = 0;
        try {
            while (Process.indexOf("CTANH") >= 0) {
                int position = Process.indexOf("CTANH");
                numberEnd = getNumEnd(Process, position + 5);
                if ((numberEnd <= Process.length()) && ((position + 5) != numberEnd)) {
                    double p = 1 / Math.tanh(ArbConvert.StrToDouble(Process.substring(position + 5, numberEnd)));
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow29, numberEnd);
                    else setError(Meg.ErrorShow29, position + 5);
                    return Meg.errorShow29;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error016, e);
        }
        return "";
    }

    /**
     * Runs after executCtanh, so each "TANH" left is not part of a CTANH.
     */
    private String executTanh(String Process) {
        /* Tanh */
        int numberEnd = 0;
        try {
            while (Process.indexOf("TANH") >= 0) {
                int position = Process.indexOf("TANH");
                numberEnd = getNumEnd(Process, position + 4);
                if ((numberEnd <= Process.length()) && ((position + 4) != numberEnd)) {
                    double p = Math.tanh(ArbConvert.StrToDouble(Process.substring(position + 4, numberEnd)));
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow28, numberEnd);
                    else setError(Meg.ErrorShow28, position + 4);
                    return Meg.errorShow28;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error017, e);
        }
        return "";
    }

    /**
     * Each pass in this group finds the leftmost name, reads the number after it and splices the
     * formatted value back; an empty argument, as when the name is followed by a letter, ends the
     * pass with an error.
     */
    private String executSin(String Process) {
        /* Sin */
        int numberEnd = 0;
        try {
            while (Process.indexOf("SIN") >= 0) {
                int position = Process.indexOf("SIN");
                numberEnd = getNumEnd(Process, position + 3);
                if ((numberEnd <= Process.length()) && ((position + 3) != numberEnd)) {
                    double p = ArbConvert.StrToDouble(Process.substring(position + 3, numberEnd));
                    // In DEG mode the argument is scaled by Const.radians / 360 and in GRAD mode
                    // by Const.radians / 400; any other mode uses it as given.
                    if (angleType == AngleType.DEG) p = (p * Const.radians) / 360;
                    if (angleType == AngleType.GRAD) p = (p * Const.radians) / 400;
                    p = Math.sin(p);
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow24, numberEnd);
                    else setError(Meg.ErrorShow24, position + 3);
                    return Meg.errorShow24;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error018, e);
        }
        return "";
    }

    private String executCos(String Process) {
        /* Cos */
        int numberEnd = 0;
        try {
            while (Process.indexOf("COS") >= 0) {
                int position = Process.indexOf("COS");
                numberEnd = getNumEnd(Process, position + 3);
                if ((numberEnd <= Process.length()) && ((position + 3) != numberEnd)) {
                    double p = ArbConvert.StrToDouble(Process.substring(position + 3, numberEnd));
                    if (angleType == AngleType.DEG) p = (p * Const.radians) / 360;
                    if (angleType == AngleType.GRAD) p = (p * Const.radians) / 400;
                    p = Math.cos(p);
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow25, numberEnd);
                    else setError(Meg.ErrorShow25, position + 3);
                    // This pass also passes the working text to Global.addMes in addition to
                    // setError's message.
                    Global.addMes(Process);
                    return Meg.errorShow25;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error030, e);
        }
        return "";
    }

    /**
     * Computed as 1 / tan(x) after the same angle scaling as executSin.
     */
    private String executCTan(String Process) {
        /* Cotangent */
        int numberEnd = 0;
        try {
            while (Process.indexOf("CTAN") >= 0) {
                int position = Process.indexOf("CTAN");
                numberEnd = getNumEnd(Process, position + 4);
                if ((numberEnd <= Process.length()) && ((position + 4) != numberEnd)) {
                    double p = ArbConvert.StrToDouble(Process.substring(position + 4, numberEnd));
                    if (angleType == AngleType.DEG) p = (p * Const.radians) / 360;
                    if (angleType == AngleType.GRAD) p = (p * Const.radians) / 400;
                    p = 1 / (Math.tan(p));
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow27, numberEnd);
                    else setError(Meg.ErrorShow27, position + 4);
                    return Meg.errorShow27;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error020, e);
        }
        return "";
    }

    /**
     * Runs after executCTan, so each "TAN" left is not the tail of a CTAN.
     */
    private String executTan(String Process) {
        /* Tan */
        int numberEnd = 0;
        try {
            while (Process.indexOf("TAN") >= 0) {
                int position = Process.indexOf("TAN");
                numberEnd = getNumEnd(Process, position + 3);
                if ((numberEnd <= Process.length()) && ((position + 3) != numberEnd)) {
                    double p = ArbConvert.StrToDouble(Process.substring(position + 3, numberEnd));
                    if (angleType == AngleType.DEG) p = (p * Const.radians) / 360;
                    if (angleType == AngleType.GRAD) p = (p * Const.radians) / 400;
                    p = Math.tan(p);
                    String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow26, numberEnd);
                    else setError(Meg.ErrorShow26, position + 3);
                    return Meg.errorShow26;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error021, e);
        }
        return "";
    }

    /**
     * Negative arguments stop with ErrorShow06; zero passes the test and Math.log returns negative
     * infinity.
     */
    private String executLn(String Process) {
        /* Natural logarithm */
        int numberEnd = 0;
        double p = 0;
        try {
            while (Process.indexOf("LN") >= 0) {
                int position = Process.indexOf("LN");
                numberEnd = getNumEnd(Process, position + 2);
                p = ArbConvert.StrToDouble(Process.substring(position + 2, numberEnd));
                if (p >= 0) p = Math.log(p);
                else {
                    isError = true;
                    addMes(Process);
                    addMes(Meg.ErrorShow06);
                    return Meg.ErrorShow06;
                }
                String Result = Process.substring(0, position) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                processLength -= Process.length() - Result.length();
                Process = Result;
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error022, e);
        }
        return "";
    }

    /**
     * Evaluates '^' from the left, so "2^3^2" becomes "8^2" and then 64. The exponent may carry
     * its sign, since checkMinus leaves '-' after '^': "2^-1" gives 0.5. A '^' at index 0 gives -1
     * from getNumberStart and ErrorShow22.
     */
    private String executWorkers(String Process) {
        /* Worker */
        int numberEnd = 0;
        try {
            while (Process.indexOf("^") >= 0) {
                int position = Process.indexOf("^");
                int WorkersNumberEnd = getNumberStart(Process, position - 1);
                numberEnd = getNumEnd(Process, position + 1);
                if (WorkersNumberEnd == -1) {
                    setError(Meg.ErrorShow22, WorkersNumberEnd);
                    return Meg.errorShow22;
                }
                if ((numberEnd <= Process.length()) && ((position + 1) != numberEnd)) {
                    double p = Math.pow(
                            ArbConvert.StrToDouble(Process.substring(WorkersNumberEnd, position)),
                            ArbConvert.StrToDouble(Process.substring(position + 1, numberEnd)));
                    String Result = Process.substring(0, WorkersNumberEnd) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow23, numberEnd);
                    else setError(Meg.ErrorShow23, position + 1);
                    return Meg.errorShow23;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error023, e);
        }
        return "";
    }

    /**
     * Leftmost first, so "8/4/2" becomes "2/2" and then 1. A zero divisor sets isError and reports
     * ErrorShow07 without moving the cursor.
     */
    private String executDivision(String Process) {
        int numberStart = 0, numberEnd = 0;
        double p = 0, p2 = 0;
        try {
            while (Process.indexOf("/") >= 0) {
                int position = Process.indexOf("/");
                numberStart = getNumberStart(Process, position - 1);
                numberEnd = getNumEnd(Process, position + 1);
                if (numberStart == -1) {
                    setError(Meg.ErrorShow12, numberStart);
                    return Meg.errorShow12;
                }
                if ((numberEnd <= Process.length()) && ((position + 1) != numberEnd)) {
                    p = ArbConvert.StrToDouble(Process.substring(numberStart, position));
                    p2 = ArbConvert.StrToDouble(Process.substring(position + 1, numberEnd));
                    if (p2 != 0) p = p / p2;
                    else {
                        isError = true;
                        addMes(Meg.ErrorShow07);
                        return Meg.ErrorShow07;
                    }
                    String Result = Process.substring(0, numberStart) + doubleToStr(p) + Process.substring(numberEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numberEnd > Process.length()) setError(Meg.ErrorShow13, numberEnd);
                    else setError(Meg.ErrorShow13, position + 1);
                    return Meg.errorShow13;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error024, e);
        }
        return "";
    }

    /**
     * The right operand may carry a sign: "5*-3" reads "-3" and gives -15.
     */
    private String executMultiplication(String Process) {
        /* Multiplication */
        int numEnd = 0;
        try {
            while (Process.indexOf("*") >= 0) {
                int position = Process.indexOf("*");
                int numberEnd = getNumberStart(Process, position - 1);
                numEnd = getNumEnd(Process, position + 1);
                if (numberEnd == -1) {
                    setError(Meg.ErrorShow14, numberEnd);
                    return Meg.errorShow14;
                }
                if ((numEnd <= Process.length()) && ((position + 1) != numEnd)) {
                    double p = (ArbConvert.StrToDouble(Process.substring(numberEnd, position))
                            * ArbConvert.StrToDouble(Process.substring(position + 1, numEnd)));
                    String Result = Process.substring(0, numberEnd) + doubleToStr(p) + Process.substring(numEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numEnd > Process.length()) setError(Meg.ErrorShow15, numEnd);
                    else setError(Meg.ErrorShow15, position + 1);
                    return Meg.errorShow15;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error025, e);
        }
        return "";
    }

    /**
     * '_' is binary minus from checkMinus. In "5_-3" the right operand is "-3", giving 8. "1_2_3"
     * becomes "-1_3" and then -4, because getNumberStart takes the new leading '-' with the
     * number.
     */
    private String executDeficient(String Process) {
        /* Deficient ~ ( Minus) */
        int numEnd = 0;
        try {
            while (Process.indexOf("_") >= 0) {
                int position = Process.indexOf("_");
                int numberEnd = getNumberStart(Process, position - 1);
                numEnd = getNumEnd(Process, position + 1);
                if (numberEnd == -1) {
                    setError(Meg.ErrorShow16, numberEnd);
                    return Meg.errorShow16;
                }
                if ((numEnd <= Process.length()) && ((position + 1) != numEnd)) {
                    double p = (ArbConvert.StrToDouble(Process.substring(numberEnd, position))
                            - ArbConvert.StrToDouble(Process.substring(position + 1, numEnd)));
                    String Result = Process.substring(0, numberEnd) + doubleToStr(p) + Process.substring(numEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numEnd > Process.length()) setError(Meg.ErrorShow17, numEnd);
                    else setError(Meg.ErrorShow17, position + 1);
                    return Meg.errorShow17;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error026, e);
        }
        return "";
    }

    /**
     * Runs after subtraction, so "1+2_3" first becomes "1+-1" and then 0.
     */
    private String executAddition(String Process) {
        /* Addition */
        int numEnd = 0;
        try {
            while (Process.indexOf("+") >= 0) {
                int position = Process.indexOf("+");
                int numberEnd = getNumberStart(Process, position - 1);
                numEnd = getNumEnd(Process, position + 1);
                if (numberEnd == -1) {
                    setError(Meg.ErrorShow18, numberEnd);
                    return Meg.errorShow18;
                }
                if ((numEnd <= Process.length()) && ((position + 1) != numEnd)) {
                    double p = (ArbConvert.StrToDouble(Process.substring(numberEnd, position))
                            + ArbConvert.StrToDouble(Process.substring(position + 1, numEnd)));
                    String Result = Process.substring(0, numberEnd) + doubleToStr(p) + Process.substring(numEnd, Process.length());
                    processLength -= Process.length() - Result.length();
                    Process = Result;
                } else {
                    if (numEnd > Process.length()) setError(Meg.ErrorShow19, numEnd);
                    else setError(Meg.ErrorShow19, position + 1);
                    return Meg.errorShow19;
                }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error027, e);
        }
        return "";
    }

    /**
     * Runs the passes in a fixed order: function names first, then powers, division,
     * multiplication, subtraction and addition. Each pass removes every occurrence of its operator
     * leftmost first, and each is followed by an isError check so a failed pass returns its
     * message as the text.
     */
    private String executeNumber(String Process) {
        if (isError) return Process;
        Process = checkMinus(Process);
        // checkMinus runs before any operand scan, because getNumberStart and getNumEnd treat '-'
        // as part of a number.
        if (isError) return Process;

        /* % */
        Process = executPercentage(Process);
        if (isError) return Process;
        /* Log */
        Process = executLog(Process);
        // LOG runs before the root passes, so a '~' directly after a LOG argument is read as its
        // base separator.
        if (isError) return Process;
        /* ~Sqrt */
        Process = executSqrt2(Process);
        // "~SQRT" must go before the plain SQRT pass; otherwise SQRT alone would match inside
        // "3~SQRT8" and leave "3~" followed by the square root of 8.
        if (isError) return Process;
        /* ~ */
        Process = executSqrt3(Process);
        // The root with the sqrt resource string is consumed here before executSqrt0 for the same
        // reason; on failure two extra messages are recorded.
        if (isError) {
            addMes("isError");
            addMes(Process);
            return Process;
        }
        /* Factor */
        Process = executFactor(Process);
        if (isError) return Process;
        /* Square root */
        Process = executSqrt0(Process);
        if (isError) return Process;
        /* SQRT */
        Process = executSqrt1(Process);
        if (isError) return Process;
        /* Sinh */
        Process = executSinh(Process);
        // SINH must precede SIN: in "SINH1" SIN would match first, find 'H' where a number should
        // start and fail with ErrorShow24.
        if (isError) return Process;
        /* Abs */
        Process = executABS(Process);
        if (isError) return Process;
        /* Cosh */
        Process = executCosh(Process);
        // COSH precedes COS for the same reason as SINH and SIN.
        if (isError) return Process;
        /* CTanh */
        Process = executCtanh(Process);
        // CTANH goes first because CTAN, TANH and TAN all match inside it.
        if (isError) return Process;
        /* Tanh */
        Process = executTanh(Process);
        if (isError) return Process;
        /* Sin */
        Process = executSin(Process);
        if (isError) return Process;
        /* Cos */
        Process = executCos(Process);
        if (isError) return Process;
        /* CoTan */
        Process = executCTan(Process);
        // CTAN precedes TAN, since TAN would match at the second character and leave the 'C'
        // behind.
        if (isError) return Process;
        /* Tan */
        Process = executTan(Process);
        if (isError) return Process;
        /* Natural logarithm */
        Process = executLn(Process);
        // Every function name is gone by this point, so the operator passes that follow see only
        // numbers and operators.
        if (isError) return Process;
        /* Worker */
        Process = executWorkers(Process);
        if (isError) return Process;
        /* Division */
        Process = executDivision(Process);
        // Division is finished completely before multiplication starts, and subtraction before
        // addition, each pass working left to right.
        if (isError) return Process;
        /* Multiplication */
        Process = executMultiplication(Process);
        if (isError) return Process;
        /* Deficient ~ ( Minus) */
        Process = executDeficient(Process);
        if (isError) return Process;
        /* Addition */
        Process = executAddition(Process);

        if (isError) return Process;
        return Process;
    }

    /**
     * Inserts '*' where a bracket meets an operand. Before '(', a preceding character that passes
     * checkNumber triggers it unless the three characters before are "QRT" or "COS". After ')',
     * anything except * / - + ) ^ ! triggers it, so "(1+1)(2)" becomes "(1+1)*(2)". On an
     * exception it reports Error029 and returns "".
     */
    private String checkArc(String Process) {
        try {
            int i = 0;
            while (i < Process.length()) {
                i++;
                String Look = Process.substring(i - 1, i);
                if (Look.equals("(")) {
                    boolean A = false;
                    if (i > 1)
                        if (checkNumber(Process.substring(i - 2, i - 1)))  // X(
                            if (i - 4 >= 0) {
                                String StartP = Process.substring(i - 4, i - 1);
                                // 'T' passes checkNumber, so without the "QRT" exception "SQRT(9)"
                                // would become "SQRT*(9)".
                                if ((StartP.equals("QRT")) || (StartP.equals("COS"))) A = false;
                                else A = true;
                            } else A = true;
                        else A = false;
                    // After insertion the '(' moves to index i, and the next step sees '*' before
                    // it, so only one '*' is added.
                    if (A)
                        Process = Process.substring(0, i - 1) + "*" + Process.substring(i - 1, Process.length());
                }
                if (Look.equals(")"))
                    if (i < Process.length()) {
                        String StartP = Process.substring(i, i + 1);
                        boolean A = false;
                        if ((StartP.equals("*")) ||
                                (StartP.equals("/")) ||
                                (StartP.equals("-")) ||
                                (StartP.equals("+")) ||
                                (StartP.equals(")")) ||
                                (StartP.equals("^")) ||
                                (StartP.equals("!"))) A = false;
                        else A = true;
                        if (A)
                            Process = Process.substring(0, i) + "*" + Process.substring(i, Process.length());
                    }
            }
            return Process;
        } catch (Exception e) {
            error(Meg.Error029, e);
        }
        return "";
    }

    @Override
    public String getResult() {
        String Process;
        String Result = "";
        // Earlier failures must not block this evaluation, so the flag starts cleared.
        isError = false;
        try {
            if (answer.equals("")) answer = "0";
            // Uppercasing makes every later name match case-insensitive; all names are compared in
            // uppercase.
            Process = toTrim(editProcess.getText().toString().toUpperCase());
        } catch (Exception e) {
            error(Meg.Error000, e);
            return Result;
        }
        try {
            // An empty input returns "0" without changing answer.
            if (Process.equals("")) return "0";
            processCount = editProcess.getText().toString().length();
            processLength = editProcess.getText().toString().length();
            // Base conversion happens before validation, so everything after this works on decimal
            // text.
            if (numberType == NumberType.BIN) Process = toBinary(Process);
            if (numberType == NumberType.HEX) Process = toHexadecimal(Process);
            // A validation failure returns its message as the result, with isError already set by
            // setError.
            String er = checkError(Process);
            if (!er.equals("")) return er;

            Result = replaceString(Process, "Ans", answer);
        } catch (Exception e) {
            error(Meg.Error000, e);
            // On an exception here the normalized text is returned as the result.
            return Process;
        }
        try {
            // PI becomes the text of Math.PI, "3.141592653589793", with '*' added as needed, so
            // "2PI" becomes "2*3.141592653589793".
            Result = replaceString(Result, "PI", Double.toString(Math.PI));
            Result = replaceString(Result, getString(R.string.pi), Double.toString(Math.PI));
            Result = checkStringEnd(Result, "!");
            // The ARC names get their '*' first; the shorter names then pass "C" as the exempt
            // letter, so the 'C' in "ARCSIN", "ARCCOS" or "CTAN" does not add a '*' before SIN,
            // COS or TAN.
            Result = checkStringStart(Result, "ArcCTan");
            Result = checkStringStart(Result, "ArcSin");
            Result = checkStringStart(Result, "ArcCos");
            Result = checkStringStart(Result, "ArcTan");
            Result = checkStringStart(Result, "ArcAbs");
            Result = checkStringStart(Result, "Sin", "C");
            Result = checkStringStart(Result, "Cos", "C");
            Result = checkStringStart(Result, "Abs");
            Result = checkStringStart(Result, "Tan", "C");
            Result = checkStringStart(Result, "CTan", "C");
            Result = checkStringStart(Result, "Sqrt");
            Result = checkStringStart(Result, "Ln");
            // "(" gets a '*' when it follows an operand character, as in "2(3)", and ")" when it
            // precedes one, as in "(2)3".
            Result = checkStringStart(Result, "(");
            Result = checkStringEnd(Result, ")");
            Result = checkStringEnd(Result, ")");
            Result = checkArc(Result);
            // The insertions made above lengthen the text, so processLength is raised by the
            // growth to keep the cursor mapping correct.
            processLength += Result.length() - Process.length();

            // Each round replaces one innermost bracket pair with its value until no '(' remains
            // or a pass fails.
            while ((Result.indexOf("(") != -1) && (!isError)) {

                // innermost pair: the last '(' and the first ')' after it
                int OpenPosition = 0;
                int ClosePosition = 0;
                int i1 = 0;
                while (i1 < Result.length()) {
                    i1++;
                    if ((Result.substring(i1 - 1, i1)).equals("(")) OpenPosition = i1 - 1;
                }
                int i2 = OpenPosition;
                while (i2 < Result.length()) {
                    i2++;
                    if ((Result.substring(i2 - 1, i2)).equals(")") && ClosePosition == 0)
                        ClosePosition = i2 - 1;
                }
                // The two bracket characters are dropped from the text, so processLength shrinks
                // by two.
                processLength -= 2;
                // "2*(3+(4-1))" first evaluates "4-1" to "3", giving "2*(3+3)", then "3+3" to "6",
                // leaving "2*6" for the final call.
                String response = executeNumber(Result.substring(OpenPosition + 1, ClosePosition));
                Result = Result.substring(0, OpenPosition) + response +
                        Result.substring(ClosePosition + 1, Result.length());
            }
            Result = executeNumber(Result);

            // The result is written back in the current base; Integer.toBinaryString and
            // toHexString print a negative int as its 32-bit two's-complement pattern, and
            // toHexString uses lowercase letters.
            if (!isError) {
                if (numberType == NumberType.BIN)
                    Result = Integer.toBinaryString(ArbConvert.StrToInt(Result));
                if (numberType == NumberType.HEX)
                    Result = Integer.toHexString(ArbConvert.StrToInt(Result));
                if (numberType == NumberType.DEC)
                    Result = roundAnswer(ArbConvert.StrToDouble(Result));
            }
            // answer is updated on every path that reaches here, so the next ANS uses this text.
            answer = Result;
            return Result;
        } catch (Exception e) {
            error(Meg.Error000, e);
        }
        return Result;
    }

    /**
     * Converts the answer field from base numberTypeOld to decimal. HEX reads the whole field as
     * one number. BIN goes through toBinary, so characters other than 0 and 1 are copied through.
     */
    @Override
    public void toDec(NumberType numberTypeOld) {
        // Empty field: nothing to convert, so the method returns.
        String result = toTrim(editAnswer.getText().toString());
        if (result.equals("")) return;
        if (numberTypeOld == NumberType.HEX) {
            addMes(result);
            result = doubleToStr(hexToDouble(result));
            editAnswer.setText(result);
            addMes(result);
        }
        if (numberTypeOld == NumberType.BIN)
            editAnswer.setText(toBinary(result));
    }

    @Override
    public void toHex(NumberType numberTypeOld) {
        // From DEC, "255" becomes "FF"; from BIN, "1010" first becomes "10" through toBinary and
        // then "A". Any other previous base leaves the field unchanged.
        String result = toTrim(editAnswer.getText().toString());
        if (result.equals("")) return;
        if (numberTypeOld == NumberType.DEC)
            editAnswer.setText((Integer.toHexString(ArbConvert.StrToInt(result))).toUpperCase());
        if (numberTypeOld == NumberType.BIN)
            editAnswer.setText((Integer.toHexString(ArbConvert.StrToInt(toBinary(result)))).toUpperCase());
    }

    @Override
    public void toBin(NumberType numberTypeOld) {
        // From DEC, "5" becomes "101"; from HEX, "FF" first becomes "255" through toHexadecimal
        // and then "11111111".
        String result = toTrim(editAnswer.getText().toString());
        if (result.equals("")) return;
        if (numberTypeOld == NumberType.DEC)
            editAnswer.setText((Integer.toBinaryString(ArbConvert.StrToInt(result))));
        if (numberTypeOld == NumberType.HEX)
            editAnswer.setText((Integer.toBinaryString(ArbConvert.StrToInt(toHexadecimal(result)))));
    }


    @Override
    public void mPlus() {
        // getResult evaluates the current input and also updates answer; if it failed, memory and
        // input stay unchanged, otherwise the value is added, the input cleared and the memory
        // shown.
        double Result = ArbConvert.StrToDouble(getResult());
        if (isError) return;

        M_Plus += Result;
        editProcess.setText("");
        mRecall();
    }

    @Override
    public void mMinus() {
        // Same flow as mPlus, but the value goes into the subtracted total.
        double Result = ArbConvert.StrToDouble(getResult());
        if (isError) return;
        M_Minus += Result;
        editProcess.setText("");
        mRecall();
    }

    @Override
    public void mRecall() {
        // Shown through roundAnswer in decimal form whatever the number mode: totals of 5 and 2
        // show "3".
        double d = M_Plus - M_Minus;
        editAnswer.setText(roundAnswer(d));
    }

    @Override
    public void mClear() {
        // Both totals are zeroed, so the display shows "0".
        M_Plus = 0;
        M_Minus = 0;
        mRecall();
    }
}
