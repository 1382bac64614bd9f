/*
 * Measures text and line height with the device's default font, and draws strings with their top
 * left corner at the given point.
 */
package com.minotra.superdog;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's font: the device's default one. */
public class MyFont {
	private Font iFont = Font.getDefaultFont();
	public int iHeight = iFont.getHeight();

	public int StringWidth(String aStr) {
		return iFont.stringWidth(aStr);
	}

	public void DrawString(Graphics aG, String aStr, int x, int y) {
		aG.drawString(aStr, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
