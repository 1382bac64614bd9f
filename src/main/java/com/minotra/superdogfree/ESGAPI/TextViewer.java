/*
 * Splits text into words, packs them greedily into lines no wider than the box, and remembers each
 * line's alignment. It then paints, from a scrollable top line, only the lines that fully fit.
 * Process scrolls one line per key step, and iDirty tells the owner when to paint again.
 * HCentreLines centres every line, whatever the markup says.
 */
package com.minotra.superdogfree.ESGAPI;

import com.minotra.superdog.MyEngine;
import com.minotra.superdog.MyFont;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a box's width, scrolled a line by keys 9 and 15. Markup: \C centres the lines
 * after it, \L aligns them left, \| breaks the line.
 */
public class TextViewer {
	public int iPosX, iPosY, iWidth, iHeight;
	public boolean iDirty = true;
	private MyFont iFont;
	private ArrayList<String> iLines = new ArrayList<>();
	private ArrayList<Boolean> iCentred = new ArrayList<>();
	private boolean iHCentre;
	private int iOffsetY, iTopLine;

	public TextViewer(int aX, int aY, int aWidth, int aHeight, MyFont aFont, String aText) {
		iPosX = aX;
		iPosY = aY;
		iWidth = aWidth;
		iHeight = aHeight;
		iFont = aFont;
		// a line keeps the alignment in force at its first word
		boolean centre = false;
		String line = null;
		// Markup tokens are padded with spaces so they split off as words even when glued to text.
		// Empty text yields one empty word, which adds no line.
		for (String word : aText.replaceAll("(\\\\[CL|])", " $1 ").trim().split(" +")) {
			if (word.equals("\\C") || word.equals("\\L")) {
				centre = word.equals("\\C");
			} else if (word.equals("\\|")) {
				// A break ends the open line. Only a break with no line open, such as a second
				// break in a row, adds a blank line.
				if (line == null)
					AddLine("", centre);
				line = null;
			} else if (line != null && iFont.StringWidth(line + " " + word) <= iWidth) {
				iLines.set(iLines.size() - 1, line += " " + word);
			} else if (!word.isEmpty()) {
				// A word wider than the box still gets a line of its own, unbroken.
				AddLine(line = word, centre);
			}
		}
	}

	private void AddLine(String aLine, boolean aCentred) {
		iLines.add(aLine);
		iCentred.add(aCentred);
	}

	public void HCentreLines(boolean aCentre) {
		iHCentre = aCentre;
	}

	public void VCentreLines() {
		iOffsetY = Math.max(0, (iHeight - GetTextHeight()) / 2);
	}

	public int GetTextHeight() {
		return iLines.size() * iFont.iHeight;
	}

	public boolean CanScrollUp() {
		return iTopLine > 0;
	}

	public boolean CanScrollDown() {
		return (iLines.size() - iTopLine) * iFont.iHeight > iHeight;
	}

	public void Process() {
		int step = MyEngine.GetScroll(CanScrollUp(), CanScrollDown());
		iTopLine += step;
		iDirty |= step != 0;
	}

	public void Redraw() {
		iDirty = true;
	}

	public void Paint(Graphics aG) {
		iDirty = false;
		// Only y advances in the loop header, while i advances in the draw call. A line is drawn
		// only if it fits wholly inside the box.
		for (int i = iTopLine, y = iPosY + iOffsetY; i < iLines.size() && y + iFont.iHeight <= iPosY + iHeight; y += iFont.iHeight) {
			String line = iLines.get(i);
			iFont.DrawString(aG, line, iHCentre || iCentred.get(i++) ? iPosX + (iWidth - iFont.StringWidth(line)) / 2 : iPosX, y);
		}
	}
}
