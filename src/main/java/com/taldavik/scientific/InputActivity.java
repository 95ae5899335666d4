/*
 * Implements the calculator's keypad input screen. showProgram must run before anything else: it
 * loads the saved angle and number modes, binds the two edit fields, restores their text from
 * Global, and calls loadButton. loadButton attaches one shared click handler to every keypad view,
 * and each view carries an integer tag. On a click, main_click turns the tag into a token for
 * addNumber, which either edits the process field at its cursor or runs a control action. It then
 * persists the modes, refreshes the mode radios and enabled keys, and copies both fields back into
 * Global. Here getResult returns "0" and the memory and base-conversion hooks have empty bodies,
 * so an override supplies that behaviour.
 */
package com.taldavik.scientific;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbFile;

public class InputActivity extends ArbBaseActivity {
	
	/**
	 * Setting.numberType stores DEC, HEX and BIN as 0, 1 and 2; no code in this class sets OCT.
	 */
	public enum NumberType {
		DEC,
		HEX,
		BIN,
		OCT
	}
	/**
	 * Stored in Setting.angleType as 0, 1 and 2, in declaration order.
	 */
	public enum AngleType {
		DEG,
		RAD,
		GRAD
	}
	
	/**
	 * These are only defaults; reloadSetting replaces them from Setting at the start of
	 * showProgram.
	 */
	public AngleType angleType = AngleType.DEG;
	public NumberType numberType = NumberType.DEC;
	public EditText editProcess;
    public EditText editAnswer;
	/**
	 * Stays null if the service lookup throws; vibrate catches whatever that causes.
	 */
	public Vibrator vibrator;

	@Override
	public void showProgram() {
		super.showProgram();
		
		// Must come before loadButton, because loadButton ends with stateSetting, which checks
		// radios from these fields.
		reloadSetting();
		editProcess = findViewById(R.id.editProcess);
		editAnswer = findViewById(R.id.editAnswer);
		
		// Both branches give the two fields the same digit font; only the asset file differs by
		// calculator type.
		if(TypeApp.typeCalculator == TypeApp.TypeCalculator.Classic) {
			// font digit: d10
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/d10.ttf");
			editProcess.setTypeface(font);
			editAnswer.setTypeface(font);
		} else {
			// font digit: d21
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/d21.ttf");
			editProcess.setTypeface(font);
			editAnswer.setTypeface(font);
		}
		
		// Global holds the snapshot main_click writes after each key press, so the text survives
		// the screen being rebuilt.
		editProcess.setText(Global.startProcess);
		editAnswer.setText(Global.startAnswer);
		
		// Puts the cursor after the restored text; for "12+3" the selection becomes 4.
		if(!Global.startProcess.equals("")) {
			setFocusProcess(Global.startProcess.length());
		} else {
			setFocusProcess(0);
		}
		editProcess.setOnEditorActionListener(new Edit_Search());
		// Tapping the field only hides the system keyboard, so text is entered through the
		// on-screen keypad.
		editProcess.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
			}
		});
		hideKeyboard();
		loadButton();
		
		// The math panel toggle exists only in portrait, and any exception from missing views is
		// ignored.
		if(Global.isPortrait) {
			try {
				LinearLayout layout = findViewById(R.id.layoutMath);
				layout.setOnClickListener(new math_click());
				reloadMath();
			} catch(Exception ex) {
			}
		}
		try {
			vibrator = (Vibrator)Global.act.getSystemService(Context.VIBRATOR_SERVICE);
		} catch(Exception ex) {}
	} // end showProgram()
	/**
	 * Flips the panel mode, persists it at once, then redraws with reloadMath.
	 */
	public void reloadType() {
		Setting.isMath = !Setting.isMath;
		Setting.saveRegister(this);
		reloadMath();
	}
	/**
	 * Both branches set the same text size; they differ only in which layouts show and which arrow
	 * image is used.
	 */
	private void reloadMath() {
		ImageView imgMath = findViewById(R.id.imageMath);
		if(Setting.isMath) {
			findViewById(R.id.layoutMath00).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutMath01).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutCalc).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSample).setVisibility(View.GONE);
			imgMath.setImageResource(R.drawable.math_down);
			editProcess.setTextSize(Setting.sizeFont + Setting.addSizeFont);
			editAnswer.setTextSize(Setting.sizeFont + Setting.addSizeFont);
		} else {
			findViewById(R.id.layoutMath00).setVisibility(View.GONE);
			findViewById(R.id.layoutMath01).setVisibility(View.GONE);
			findViewById(R.id.layoutCalc).setVisibility(View.GONE);
			findViewById(R.id.layoutSample).setVisibility(View.VISIBLE);
			imgMath.setImageResource(R.drawable.math_up);
			editProcess.setTextSize(Setting.sizeFont + Setting.addSizeFont);
			editAnswer.setTextSize(Setting.sizeFont + Setting.addSizeFont);
		}
	}
	/**
	 * Clamps the requested cursor into 0..length before selecting; with text "12345" and iSelect 9
	 * the cursor lands at 5, and -2 becomes 0.
	 */
	public void setFocusProcess(int iSelect) {
		try {
			// The soft-input mode is forced visible only when focus is granted, and the caller
			// usually hides the keyboard again afterwards.
			boolean focus = editProcess.requestFocus();
			if(focus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
			if(iSelect < 0)
				iSelect = 0;
			if(iSelect > editProcess.getText().toString().length())
				iSelect = editProcess.getText().toString().length();
			editProcess.setSelection(iSelect);
		} catch(Exception ex) {
		}
	}
	private class Edit_Search implements TextView.OnEditorActionListener {
		/**
		 * Returning true consumes the search action after hiding the keyboard; other actions fall
		 * through to default handling.
		 */
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				hideKeyboard();
				return true;
			}
			return false;
		}
	}
	private void hideKeyboard() {
		try {
			// Uses editAnswer's window token, which is valid because both fields sit in the same
			// window.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editAnswer.getWindowToken(), 0);
		} catch(Exception ex) {
		}
	}
	private class math_click implements View.OnClickListener {
		public void onClick(View view) {
			reloadType();
		}
	}
	
	// load button
	final private int clearID = 0, num7ID = 1, num8ID = 2, num9ID = 3, ratioID = 4, sqrtID = 5, mPlusID = 6;
	/**
	 * Tag codes matched by main_click; 59 is not used, and logID and lgID both insert "Log".
	 */
	final private int mMinusID = 7, num4ID = 8, num5ID = 9, num6ID = 10, hitID = 11, divideID = 12, mSID = 13;
	final private int mRID = 14, num1ID = 15, num2ID = 16, num3ID = 17, plusID = 18, minusID = 19, mCID = 20;
	final private int logID = 21, demeritPlusID = 22, num0ID = 23, pointID = 24, equalsID = 25, ansID = 26;
	final private int eID = 27, bsID = 28, delID = 29, arcLeftID = 30, arcRightID = 31, sinID = 32, cosID = 33;
	final private int tgID = 34, ctgID = 35, x1ID = 36, x2ID = 37, sinhID = 38, coshID = 39, tghID = 40;
	final private int ctghID = 41, x3ID = 42, xYID = 43, sqrtXID = 44, lgID = 45, lnID = 46, logABID = 47, absID = 48;
	final private int niID = 49, numAID = 50, numBID = 51, numCID = 52, numDID = 53, numEID = 54, numFID = 55;
	final private int decID = 56, hexID = 57, binID = 58;
	final private int degID = 60, radID = 61, gradID = 62;
	final private int titleID = 63, sqrt3XID = 64, x10ID = 65, piID = 66;
	
	final private int sizeSample = 2;
	
	private class main_click implements View.OnClickListener {
		public void onClick(View view) {
			// titleID only opens the menu; every other tag vibrates first.
			int nTag = (Integer)view.getTag();
			if(nTag == titleID) {
				showMenu();
			} else {
				vibrate();
			}
			// These are separate ifs rather than an else-if chain, but the tag values are
			// distinct, so at most one token is added.
			if(nTag == clearID) {
				addNumber("CLEAR");
			}
			if(nTag == num7ID) {
				addNumber("7");
			}
			if(nTag == num8ID) {
				addNumber("8");
			}
			if(nTag == num9ID) {
				addNumber("9");
			}
			if(nTag == ratioID) {
				addNumber("%");
			}
			if(nTag == sqrtID) {
				addNumber(getString(R.string.sqrt));
			}
			if(nTag == mPlusID) {
				addNumber("M+");
			}
			if(nTag == mMinusID) {
				addNumber("M-");
			}
			if(nTag == num4ID) {
				addNumber("4");
			}
			if(nTag == num5ID) {
				addNumber("5");
			}
			if(nTag == num6ID) {
				addNumber("6");
			}
			if(nTag == hitID) {
				addNumber("*");
			}
			if(nTag == divideID) {
				addNumber("/");
			}
			if(nTag == mSID) {
				addNumber("MS");
			}
			if(nTag == mRID) {
				addNumber("MR");
			}
			if(nTag == num1ID) {
				addNumber("1");
			}
			if(nTag == num2ID) {
				addNumber("2");
			}
			if(nTag == num3ID) {
				addNumber("3");
			}
			if(nTag == plusID) {
				addNumber("+");
			}
			if(nTag == minusID) {
				addNumber("-");
			}
			if(nTag == mCID) {
				addNumber("MC");
			}
			if(nTag == logID) {
				addNumber("Log");
			}
			// Inserts the same "-" as minusID.
			if(nTag == demeritPlusID) {
				addNumber("-");
			}
			if(nTag == num0ID) {
				addNumber("0");
			}
			if(nTag == pointID) {
				addNumber(".");
			}
			if(nTag == equalsID) {
				addNumber("=");
			}
			if(nTag == ansID) {
				addNumber("Ans");
			}
			// eID and numEID both insert "E".
			if(nTag == eID) {
				addNumber("E");
			}
			if(nTag == bsID) {
				addNumber("BS");
			}
			if(nTag == delID) {
				addNumber("DELETE");
			}
			if(nTag == arcLeftID) {
				addNumber("(");
			}
			if(nTag == arcRightID) {
				addNumber(")");
			}
			if(nTag == sinID) {
				addNumber("Sin");
			}
			if(nTag == cosID) {
				addNumber("Cos");
			}
			if(nTag == tgID) {
				addNumber("Tan");
			}
			if(nTag == ctgID) {
				addNumber("Ctan");
			}
			if(nTag == x1ID) {
				addNumber("1/");
			}
			if(nTag == x2ID) {
				addNumber("^2");
			}
			if(nTag == sinhID) {
				addNumber("Sinh");
			}
			if(nTag == coshID) {
				addNumber("Cosh");
			}
			if(nTag == tghID) {
				addNumber("Tanh");
			}
			if(nTag == ctghID) {
				addNumber("Ctanh");
			}
			if(nTag == x3ID) {
				addNumber("^3");
			}
			if(nTag == xYID) {
				addNumber("^");
			}
			if(nTag == sqrtXID) {
				// The "~" prefix comes before the root sign, and 3~ for the cube root below.
				addNumber("~" + getString(R.string.sqrt));
			}
			if(nTag == sqrt3XID) {
				addNumber("3~" + getString(R.string.sqrt));
			}
			if(nTag == x10ID) {
				addNumber("10^");
			}
			if(nTag == lgID) {
				addNumber("Log");
			}
			if(nTag == lnID) {
				addNumber("Ln");
			}
			if(nTag == logABID) {
				addNumber("Log ~");
			}
			if(nTag == absID) {
				addNumber("Abs");
			}
			if(nTag == niID) {
				addNumber("!");
			}
			if(nTag == numAID) {
				addNumber("A");
			}
			if(nTag == numBID) {
				addNumber("B");
			}
			if(nTag == numCID) {
				addNumber("C");
			}
			if(nTag == numDID) {
				addNumber("D");
			}
			if(nTag == numEID) {
				addNumber("E");
			}
			if(nTag == numFID) {
				addNumber("F");
			}
			if(nTag == piID) {
				addNumber(getString(R.string.pi));
			}
			if(nTag == decID) {
				// Each conversion receives the previous base before the field changes; swapping
				// the two lines would pass the new base instead.
				toDec(numberType);
				numberType = NumberType.DEC;
			}
			if(nTag == hexID) {
				toHex(numberType);
				numberType = NumberType.HEX;
			}
			if(nTag == binID) {
				toBin(numberType);
				numberType = NumberType.BIN;
			}
			if(nTag == degID) {
				angleType = AngleType.DEG;
			}
			if(nTag == radID) {
				angleType = AngleType.RAD;
			}
			if(nTag == gradID) {
				angleType = AngleType.GRAD;
			}

			// saveSetting persists the modes, stateSetting redraws radios and key states, and
			// Global keeps the text for the next showProgram.
			saveSetting();
			stateSetting();
			Global.startProcess = editProcess.getText().toString();
			Global.startAnswer = editAnswer.getText().toString();
		} // end onClick(view)
	} // end main_click
	/**
	 * Load button
	 */	
	private void loadButton(String nameButton, int nTag) {
		// Size factor 1 keeps the normal font size.
		loadButton(nameButton, nTag, 1);
	}
	private void loadButton(String nameButton, int nTag, int nSize) {
		// Looks for a view id named "text"+name, then "image"+name, then "radio"+name; the first
		// non-zero id wins and returns. Names with no matching id are skipped.
		try {
			int nID = ArbFile.getLayoutID(this, "text" + nameButton);
			if(nID != 0) {
				TextView txt = findViewById(nID);
				txt.setTag(nTag);
				txt.setOnClickListener(new main_click());
				// For "Num0_01" with nSize 2, the size is (sizeFont + addSizeFont) * 2.
				txt.setTextSize((Setting.sizeFont + Setting.addSizeFont) * nSize);
				return;
			}
		} catch(Exception ex) {
		}
		try {
			int nID = ArbFile.getLayoutID(this, "image" + nameButton);
			if(nID != 0) {
				ImageView img = findViewById(nID);
				img.setTag(nTag);
				img.setOnClickListener(new main_click());
				return;
			}
		} catch(Exception ex) {
		}
		try {
			int nID = ArbFile.getLayoutID(this, "radio" + nameButton);
			if(nID != 0) {
				RadioButton radio = findViewById(nID);
				radio.setTag(nTag);
				radio.setOnClickListener(new main_click());
				// Radio labels are resized only in landscape.
				if(!Global.isPortrait) {
					radio.setTextSize(Setting.sizeFont + Setting.addSizeFont);
				}
			}
		} catch(Exception ex) {
		}
	} // end loadButton(nameButton, nTag, nSize)
	private void enableButton(String nameButton, boolean value) {
		try {
			// Only the "text" view is toggled, so "_01" duplicates and image keys keep their
			// state.
			int nID = ArbFile.getLayoutID(this, "text" + nameButton);
			if(nID != 0) {
				TextView txt = findViewById(nID);
				txt.setEnabled(value);
			}
		} catch(Exception ex) {
		}
	} // end enableButton(nameButton, value)
	private void enableRadio(String nameButton, boolean value) {
		try {
			int nID = ArbFile.getLayoutID(this, "radio" + nameButton);
			if(nID != 0) {
				RadioButton rad = findViewById(nID);
				// Sets the checked state, not the enabled state, despite the method name.
				rad.setChecked(value);
			}
		} catch(Exception ex) {
		}
	} // end enableRadio(nameButton, value)
	public void loadButton() {
		// The "_01" variants share a tag with the plain key and get double font size; both Ans and
		// Ans2 map to ansID.
		loadButton("Num0", num0ID);
		loadButton("Num0_01", num0ID, 2);
		loadButton("Num1", num1ID);
		loadButton("Num1_01", num1ID, 2);
		loadButton("Num2", num2ID);
		loadButton("Num2_01", num2ID, 2);
		loadButton("Num3", num3ID);
		loadButton("Num3_01", num3ID, 2);
		loadButton("Num4", num4ID);
		loadButton("Num4_01", num4ID, 2);
		loadButton("Num5", num5ID);
		loadButton("Num5_01", num5ID, 2);
		loadButton("Num6", num6ID);
		loadButton("Num6_01", num6ID, 2);
		loadButton("Num7", num7ID);
		loadButton("Num7_01", num7ID, 2);
		loadButton("Num8", num8ID);
		loadButton("Num8_01", num8ID, 2);
		loadButton("Num9", num9ID);
		loadButton("Num9_01", num9ID, 2);
		loadButton("Clear", clearID);
		loadButton("Clear_01", clearID, 2);
		loadButton("Ratio", ratioID);
		loadButton("Ratio_01", ratioID, 2);
		loadButton("Sqrt", sqrtID);
		loadButton("Sqrt_01", sqrtID, 2);
		loadButton("MPlus", mPlusID);
		loadButton("MMinus", mMinusID);
		loadButton("Hit", hitID);
		loadButton("Hit_01", hitID, 2);
		loadButton("Divide", divideID);
		loadButton("Divide_01", divideID, 2);
		loadButton("MS", mSID);
		loadButton("MR", mRID);
		loadButton("Plus", plusID);
		loadButton("Plus_01", plusID, 2);
		loadButton("Minus", minusID);
		loadButton("Minus_01", minusID, 2);
		loadButton("MC", mCID);
		loadButton("Log", logID);
		loadButton("DemeritPlus", demeritPlusID);
		loadButton("DemeritPlus_01", demeritPlusID, 2);
		loadButton("Point", pointID);
		loadButton("Point_01", pointID, 2);
		loadButton("Equals", equalsID);
		loadButton("Equals_01", equalsID, 2);
		loadButton("Ans", ansID);
		loadButton("Ans_01", ansID, 2);
		loadButton("Ans2", ansID);
		loadButton("E", eID);
		loadButton("Bs", bsID);
		loadButton("Bs_01", bsID, 2);
		loadButton("Del", delID);
		loadButton("ArcLeft", arcLeftID);
		loadButton("ArcLeft_01", arcLeftID, 2);
		loadButton("ArcRight", arcRightID);
		loadButton("ArcRight_01", arcRightID, 2);
		loadButton("Sin", sinID);
		loadButton("Cos", cosID);
		loadButton("Tg", tgID);
		loadButton("Ctg", ctgID);
		loadButton("X1", x1ID);
		loadButton("X2", x2ID);
		loadButton("SinH", sinhID);
		loadButton("CosH", coshID);
		loadButton("TgH", tghID);
		loadButton("CtgH", ctghID);
		loadButton("X3", x3ID);
		loadButton("XY", xYID);
		loadButton("SqrtX", sqrtXID);
		loadButton("Sqrt3X", sqrt3XID);
		loadButton("X10", x10ID);
		loadButton("Lg", lgID);
		loadButton("Ln", lnID);
		loadButton("LogAB", logABID);
		loadButton("Abs", absID);
		loadButton("Ni", niID);
		loadButton("NumA", numAID);
		loadButton("NumB", numBID);
		loadButton("NumC", numCID);
		loadButton("NumD", numDID);
		loadButton("NumE", numEID);
		loadButton("NumF", numFID);
		loadButton("Dec", decID);
		loadButton("Hex", hexID);
		loadButton("Bin", binID);
		loadButton("Degrees", degID);
		loadButton("Radians", radID);
		loadButton("Grads", gradID);
		loadButton("PI", piID);
		try {
			// The backspace labels are replaced in code, and the lookup is guarded because either
			// view may be absent.
			TextView bs = findViewById(R.id.textBs);
			bs.setText("<<");
			TextView bs01 = findViewById(R.id.textBs_01);
			bs01.setText("<<");
		} catch(Exception ex) {
		}
		editProcess.setTextSize(Setting.sizeFont + Setting.addSizeFont);
		editAnswer.setTextSize(Setting.sizeFont + Setting.addSizeFont);
		
		// Not guarded by try: the layout must contain imageMenu and imageTitle, or this throws.
		ImageView img = findViewById(R.id.imageMenu);
		img.setTag(titleID);
		img.setOnClickListener(new main_click());
		
		ImageView img_title = findViewById(R.id.imageTitle);
		img_title.setTag(titleID);
		img_title.setOnClickListener(new main_click());
		
		// Called so the radios and key states match the modes loaded in showProgram.
		stateSetting();
	} // end loadButton()
	
	/**
	 * Clear
	 */
	public void clear() {
		// Matches the "CLEAR" token: both fields are emptied and memory is cleared.
		editProcess.setText("");
		editAnswer.setText("");
		mClear();
	}
	
	/**
	 * Add number
	 * @param value
	 */
	private void addNumber(String value) {
		// Control tokens are matched first; any other string is inserted literally at the cursor.
		if(value.equals("NIL")) {
		} else if(value.equals("CLEAR")) {
			editProcess.setText("");
			editAnswer.setText("");
			mClear();
		} else if(value.equals("M+")) {
			mPlus();
		} else if(value.equals("M-")) {
			mMinus();
		} else if(value.equals("MC")) {
			mClear();
		} else if(value.equals("MR")) {
			mRecall();
		} else if(value.equals("MS")) {
		} else if(value.equals("BS")) {
			// Removes the character before the cursor; for "12+3" with the cursor at 3 the text
			// becomes "123" with the cursor at 2.
			if(editProcess.getSelectionStart() > 0) {
				int iSelect = editProcess.getSelectionStart();
				String str = editProcess.getText().toString();
				str = str.substring(0, iSelect - 1) + str.substring(iSelect, str.length());
				editProcess.setText(str);
				editProcess.setSelection(iSelect - 1);
			}
		} else if(value.equals("DELETE")) {
			// Removes the selected range; with "12345" and selection 1..3 the result is "145" with
			// the cursor at 1, and an empty selection removes nothing.
			if(editProcess.getSelectionStart() >= 0) {
				int indexStart = editProcess.getSelectionStart();
				int indexEnd = editProcess.getSelectionEnd();
				// addMes logs the selection bounds through the base class.
				addMes("indexStart: " + Integer.toString(indexStart));
				addMes("indexEnd: " + Integer.toString(indexEnd));
				
				String str = editProcess.getText().toString();
				str = str.substring(0, indexStart) + str.substring(indexEnd, str.length());
				editProcess.setText(str);
				editProcess.setSelection(indexStart);
			}
		} else if(value.equals("=")) {
			// Only the answer field changes; the expression stays for further editing.
			editAnswer.setText(getResult());
		// value is not button
		} else {
			// Inserts at the cursor; "12" with the cursor at 1 plus "Sin" gives "1Sin2", and the
			// cursor moves to 4.
			int iSelect = editProcess.getSelectionStart();
			String str = editProcess.getText().toString();
			str = str.substring(0, iSelect) + value + str.substring(iSelect, str.length());
			editProcess.setText(str);
			setFocusProcess(iSelect + value.length());
		}
	}

	/**
	 * Get result
     * @return String
	 */
	public String getResult() {
		// Returns "0" here, so "=" shows 0 unless this is overridden.
		return "0";
	}
	/**
	 * Memory hooks have no body in this class; the CLEAR token also calls mClear.
	 */
	public void mPlus() {}
	public void mMinus() {}
	public void mRecall() {}
	public void mClear() {}
	
	/**
	 * Convert number
	 * @param numberTypeOld
	 */
	public void toDec(NumberType numberTypeOld) {}
	public void toHex(NumberType numberTypeOld) {}
	public void toBin(NumberType numberTypeOld) {}
	
	/**
	 * Error
	 * @param ex
	 */
	public void error(String title, Exception ex) {
		// By default the error is only logged, with no toast.
		error(title, ex, false);
	}
	public void error(String title, Exception ex, boolean isMessageBox) {
		// Shows the title and the exception message as two separate short toasts.
		if(isMessageBox) {
			Toast.makeText(this, "Error: " + title, Toast.LENGTH_SHORT).show();
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// Dashes frame each error in the log so entries stand apart.
		addMes("----");
		addMes("Error: " + title);
		addMes(ex.getMessage());
		addMes("----");
	} // end error(title, ex, isMessageBox)
	
	/**
	 * Setting
	 */
	private void reloadSetting() {
		// Codes outside 0..2 leave the current value, which is the field default on the first
		// call.
		if(Setting.angleType == 0) {
			angleType = AngleType.DEG;
		}
		if(Setting.angleType == 1) {
			angleType = AngleType.RAD;
		}
		if(Setting.angleType == 2) {
			angleType = AngleType.GRAD;
		}
		if(Setting.numberType == 0) {
			numberType = NumberType.DEC;
		}
		if(Setting.numberType == 1) {
			numberType = NumberType.HEX;
		}
		if(Setting.numberType == 2) {
			numberType = NumberType.BIN;
		}
	}
	private void saveSetting() {
		// OCT matches no branch, so Setting.numberType keeps its last value.
		if(angleType == AngleType.DEG) {
			Setting.angleType = 0;
		}
		if(angleType == AngleType.RAD) {
			Setting.angleType = 1;
		}
		if(angleType == AngleType.GRAD) {
			Setting.angleType = 2;
		}
		if(numberType == NumberType.DEC) {
			Setting.numberType = 0;
		}
		if(numberType == NumberType.HEX) {
			Setting.numberType = 1;
		}
		if(numberType == NumberType.BIN) {
			Setting.numberType = 2;
		}
		// Persisted on every key press, not only on mode changes.
		Setting.saveRegister(this);
	}
	private void stateSetting() {
		// Hex enables keys A through F, and binary disables keys 2 through 9; 0 and 1 stay enabled
		// in every base.
		enableRadio("Dec", numberType == NumberType.DEC);
		enableRadio("Hex", numberType == NumberType.HEX);
		enableRadio("Bin", numberType == NumberType.BIN);
		enableRadio("Degrees", angleType == AngleType.DEG);
		enableRadio("Radians", angleType == AngleType.RAD);
		enableRadio("Grads", angleType == AngleType.GRAD);
		// Only the plain "text" keys are toggled, so "_01" digit keys stay enabled in binary.
		enableButton("NumA", numberType == NumberType.HEX);
		enableButton("NumB", numberType == NumberType.HEX);
		enableButton("NumC", numberType == NumberType.HEX);
		enableButton("NumD", numberType == NumberType.HEX);
		enableButton("NumE", numberType == NumberType.HEX);
		enableButton("NumF", numberType == NumberType.HEX);
		enableButton("Num2", numberType != NumberType.BIN);
		enableButton("Num3", numberType != NumberType.BIN);
		enableButton("Num4", numberType != NumberType.BIN);
		enableButton("Num5", numberType != NumberType.BIN);
		enableButton("Num6", numberType != NumberType.BIN);
		enableButton("Num7", numberType != NumberType.BIN);
		enableButton("Num8", numberType != NumberType.BIN);
		enableButton("Num9", numberType != NumberType.BIN);
	}
	/**
	 * Show
	 */
	public void showSetting() {
		// Starts the Setting activity; this screen stays on the back stack.
		Intent intent = new Intent(this, Setting.class);
		this.startActivity(intent);
	}
	public void showMenu() {
		// The menu is built from this activity; showMenu keeps no reference to it.
		new AppMenu(this);
	}
	
	public void vibrate() {
		// Vibrates for 100 ms when enabled; a null vibrator throws here and is ignored.
		try {
			if(Setting.isVibrator) {
				vibrator.vibrate(100);
			}
		} catch(Exception ex) {}
	}
}
