/*
 * Lays out a grid of strings in fixed-width columns and paints only the rows that fit its height,
 * starting from a top row. Key scrolling and SetActRow both move that top row. Update computes the
 * column edges from the font, so it must follow SetColumn. Bit 0 of iFlags records a change, and
 * Paint clears it.
 */
package com.minotra.superdogfree.ESGAPI;

import com.minotra.superdog.MyEngine;
import com.minotra.superdog.MyFont;

import javax.microedition.lcdui.Graphics;

/** A table of text cells, scrolled a row by keys 9 and 15. */
public class ListBox {
	public int iPosY;
	// bit 0: to be painted again
	public int iFlags;
	private int iPosX, iHeight, iColGap, iRowHeight, iTextColor, iSelColor, iTopRow, iActRow = -1;
	private MyFont iFont;
	private String[][] iCells;
	// width in digits, alignment (bit 3: right), left edge
	private int[] iColChars, iColAlign, iColX;

	public void Initialize(int aCols, int aRows, int aX, int aY, int aWidth, int aHeight, MyFont aFont, int aColGap) {
		iCells = new String[aRows][aCols];
		iColChars = new int[aCols];
		iColAlign = new int[aCols];
		iColX = new int[aCols];
		iPosX = aX;
		iPosY = aY;
		iHeight = aHeight;
		iFont = aFont;
		iColGap = aColGap;
	}

	public void SetColumn(int aCol, int aChars, int aAlign) {
		iColChars[aCol] = aChars;
		iColAlign[aCol] = aAlign;
	}

	public void SetRows(int aRowHeight, int aTextColor, int aSelColor) {
		iRowHeight = aRowHeight;
		iTextColor = aTextColor;
		iSelColor = aSelColor;
	}

	public void Update() {
		// Each column's width is its digit count times the width of 0, plus the gap. With 8 px
		// digits, 2 chars and a gap of 4, column 1 starts 20 px right of column 0.
		for (int col = 0, x = iPosX; col < iColX.length; x += iColChars[col++] * iFont.StringWidth("0") + iColGap)
			iColX[col] = x;
		iFlags |= 1;
	}

	public int GetContentHeight() {
		return iCells.length * iRowHeight;
	}

	public int Height() {
		return iHeight;
	}

	public void SetHeight(int aHeight, boolean aUpdate) {
		iHeight = aHeight;
		if (aUpdate)
			Update();
	}

	public void SetCell(int aCol, int aRow, String aText) {
		iCells[aRow][aCol] = aText;
		iFlags |= 1;
	}

	public void SetActRow(int aRow) {
		iActRow = aRow;
		iTopRow = Math.min(iTopRow, aRow);
		// Scrolls down until the active row fits: with rows 20 high in a 100 high box, row 7
		// leaves top row 3.
		while ((aRow - iTopRow + 1) * iRowHeight > iHeight)
			++iTopRow;
		iFlags |= 1;
	}

	public boolean CanScrollUp() {
		return iTopRow > 0;
	}

	public boolean CanScrollDown() {
		return (iCells.length - iTopRow) * iRowHeight > iHeight;
	}

	public void Process() {
		int step = MyEngine.GetScroll(CanScrollUp(), CanScrollDown());
		iTopRow += step;
		// step & 1 is 1 for both -1 and 1, and 0 when nothing moved.
		iFlags |= step & 1;
	}

	public void Paint(Graphics aG) {
		iFlags &= ~1;
		for (int row = iTopRow, y = iPosY; row < iCells.length && y + iRowHeight <= iPosY + iHeight; ++row, y += iRowHeight) {
			aG.setColor(row == iActRow ? iSelColor : iTextColor);
			for (int col = 0; col < iColX.length; ++col) {
				String text = iCells[row][col];
				// Null cells stay blank; right-aligned text ends at the column's full digit width.
				if (text != null)
					iFont.DrawString(aG, text, iColX[col] + ((iColAlign[col] & 8) == 0 ? 0
							: iColChars[col] * iFont.StringWidth("0") - iFont.StringWidth(text)), y + 2);
			}
		}
	}
}
