package com.minotra.superdogfree.ESGAPI;

import com.minotra.superdog.MyFont;

/** A one-line text field of at most aMaxLen characters. */
public class TextEdit {
	private int iMaxLen;
	private String iText;

	public TextEdit(char[][] aCharSets) {
	}

	public void Initialize(int aMaxLen, int aX, int aY, int aWidth, int aHeight, MyFont aFont) {
		iMaxLen = aMaxLen;
	}

	public void SetText(String aText) {
		iText = aText == null || aText.length() <= iMaxLen ? aText : aText.substring(0, iMaxLen);
	}

	public String GetText() {
		return iText;
	}

	public void SetFocus(boolean aFocus) {
		// no keys reach the field: the name comes from a dialog
	}
}
