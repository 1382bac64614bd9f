package com.minotra.superdog;

import javax.microedition.lcdui.Font;

/** A one-row virtual keyboard: a left arrow, the current letter (A to Z), a right arrow. */
public class VKey {
	private static int iPosX, iPosY, iKeyWidth, iKeyHeight, iLetter, iDirection;

	public static void initVkey(int aWidth, int aScreenW, int aScreenH, Font aFont) {
		iKeyWidth = aWidth / 3;
		iKeyHeight = aFont.getHeight() + 8;
		iPosX = (aScreenW - aWidth) / 2;
		iPosY = (aScreenH - iKeyHeight) / 2;
	}

	public static void setPosition(int aY) {
		iPosY = aY;
	}

	private static boolean isIn(int x, int y, int aKey) {
		return y >= iPosY && y < iPosY + iKeyHeight && x >= iPosX + aKey * iKeyWidth && x < iPosX + (aKey + 1) * iKeyWidth;
	}

	public static boolean isVKeyLeft(int x, int y) {
		return isIn(x, y, 0);
	}

	public static boolean isVKeySelect(int x, int y) {
		return isIn(x, y, 1);
	}

	public static boolean isVKeyRight(int x, int y) {
		return isIn(x, y, 2);
	}

	public static void movingLeft(boolean aMoving) {
		moving(aMoving, -1);
	}

	public static void movingRight(boolean aMoving) {
		moving(aMoving, 1);
	}

	// starting steps the letter and keeps the direction till stopped
	private static void moving(boolean aMoving, int aDirection) {
		if (aMoving)
			iLetter = (iLetter + (iDirection = aDirection) + 26) % 26;
		else if (iDirection == aDirection)
			iDirection = 0;
	}

	public static String getString() {
		return String.valueOf((char) ('A' + iLetter));
	}

	// a new press starts with no direction kept
	public static void keyPressed() {
		iDirection = 0;
	}
}
