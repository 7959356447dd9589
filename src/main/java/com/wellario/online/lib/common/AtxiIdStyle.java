/*
 * Gives the screens built in code shared opaque ARGB colours and small factories for a single-line
 * text field and a plainly coloured button.
 */
package com.wellario.online.lib.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

/**
 * Colours and view factories shared by the screens built in code.
 */
public class AtxiIdStyle {
	public static final int COLOR_WHITE = Color.WHITE;
	public static final int COLOR_GRAY = 0xFF9E9E9E;
	public static final int COLOR_BLUE = 0xFF0D47A1;
	public static final int COLOR_BUTTON_BLUE = 0xFF1565C0;
	public static final int COLOR_INPUT = 0xFF37474F;

	/**
	 * Scales dp by the display density and rounds to the nearest pixel: 5 dp at density 1.5 gives
	 * 7.5, which rounds to 8.
	 */
	public static int dpToPixel(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static EditText createEditText(Context context) {
		EditText editText = new EditText(context);
		editText.setSingleLine();
		return editText;
	}

	public static Button createButton(Context context, int backgroundColor, int textColor) {
		Button button = new Button(context);
		// A plain colour replaces the button's default background drawable.
		button.setBackgroundColor(backgroundColor);
		button.setTextColor(textColor);
		return button;
	}
}
