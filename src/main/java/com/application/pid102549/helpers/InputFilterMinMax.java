/*
 * Accepts an edit only when the resulting text is an integer within min and max inclusive, with
 * the bounds taken in either order.
 */
package com.application.pid102549.helpers;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
	
	private int min;
	private int max;

	public InputFilterMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}
	
	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try
		{
			String str = dest.toString();
			// Rebuilds the would-be text: dest without dstart..dend, then the whole source
			// inserted at dstart; e.g. with min 1 and max 10, typing "5" after "1" gives "15",
			// which is rejected.
			str = str.substring(0, dstart) + str.substring(dend, str.length());
			str = str.substring(0, dstart) + source.toString() + str.substring(dstart, str.length());
			if(str.equalsIgnoreCase("-") && min<0)
			{
				return null;
			}
			int input = Integer.parseInt(str);
			if (isInRange(min, max, input))
				return null;
		}
		catch (NumberFormatException nfe) { nfe.printStackTrace(); }
		// Returning "" drops the typed text, while null above keeps the edit.
		return "";
	}

	private boolean isInRange(int a, int b, int c) {
		return b > a ? c >= a && c <= b : c >= b && c <= a;
	}	
}
