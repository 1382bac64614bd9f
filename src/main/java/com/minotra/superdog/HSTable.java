package com.minotra.superdog;

import java.util.Arrays;

/** The high score table, best first. */
public class HSTable {
	public static final int KRows = 10;

	public String[] iListName = new String[KRows];
	public int[] iListScore = new int[KRows];
	// positions on a score server: 0 until synchronised with one
	public int[] iListPosition = new int[KRows];
	public boolean iIsSynchronized;
	public int iLastEditedItemId = -1;
	public String iLastEnteredName;

	public HSTable() {
		Arrays.fill(iListName, "");
	}

	// inserts aScore below those not lower; its row, or -1
	public int AddScore(int aScore) {
		int row = 0;
		while (row < KRows && iListScore[row] >= aScore)
			++row;
		if (row < KRows) {
			System.arraycopy(iListScore, row, iListScore, row + 1, KRows - 1 - row);
			System.arraycopy(iListName, row, iListName, row + 1, KRows - 1 - row);
			iListScore[row] = aScore;
			iListName[row] = "";
		}
		return iLastEditedItemId = row < KRows ? row : -1;
	}
}
