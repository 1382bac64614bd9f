/*
 * Holds what both engines share: the strings, font, settings, high score table, save data and key
 * state. The first engine built loads these once. It also holds the menu bar, soft command and
 * dialog window helpers that subclasses drive each tick. MyCanvas calls the hooks: OnInitialize
 * when an engine starts, then each tick OnBckProcess if StartBckProcess was called, else
 * OnGameLoop and OnPaint. Keys 9 and 15 scroll, 11 and 13 move through a menu, 12 selects, and -6
 * and -7 are the left and right soft commands. SaveRS writes in the order the constructor reads
 * back.
 */
package com.minotra.superdog;

import com.minotra.superdogfree.ESGAPI.TextViewer;

import inlogic.android.app.InlogicMidletActivity;

import java.io.*;
import java.nio.charset.StandardCharsets;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Base of the engines, with the data they share. */
public abstract class MyEngine {
	public static final int KScreenWidth = 240, KScreenHeight = 320;
	public static final int KDlgDefWidth = 220, KDlgDefHeight = 280, KDlgSmallDefHeight = 120;
	public static final String KPathGfxRes2 = "/gfx/";
	public static final int[] KSfxVolLevel = { 0, 25, 50, 75, 100 };
	private static final int KMnuBarHeight = 38, KSoftCmdWidth = 72, KSoftCmdHeight = 24;
	// first label and item count of menus 0 and 1; then "Off", "On"
	private static final int[] KMnuStrId = { 9, 15 }, KMnuItemCount = { 6, 4 };
	private static final int KStrOff = 19;

	public static String[] iString;
	public static MyFont[] iFont;
	public static Image[] iTxtViewerArrow;
	// [1] music, [2] sound volume (KSfxVolLevel index), [3] vibration
	public static int[] iSettings;
	public static HSTable iHSTable;
	public static int[] iSaveData;
	public static SoundMng iSoundMng;
	public static int iSfxCurPlListId;
	// the key tapped, kept for the next game loop; the key held
	public static int iKeyPressed, iKeyHeld;

	protected MyCanvas iCanvas;
	protected int iState, iBckProcessReq, iRAWGfxFileId;
	boolean iBckProcessPending;
	protected int iFallFxPos, iFallFxMaxSpeed, iFallFxStep, iFallFxCurSpeed, iFallFxBouncePos;
	protected int iMnuId, iMnuPosY, iMnuColor, iMnuItemId, iMnuFlags;
	protected int[] iMnuItemValId = new int[3];
	protected Image[] iMnuArrowImg = new Image[4];
	private int[] iSoftCmd = { -1, -1 };
	private int iSoftCmdColor, iDlgWinColor;
	protected int iDlgWinFlags, iDlgWinPosX, iDlgWinPosY, iDlgWinWidth, iDlgWinHeight;
	protected Image iDlgWinBotBorderImg;
	protected TextViewer iTxtViewer;

	/**
	 * Only the first engine built loads the shared data. iHSTable doubles as the flag, so setting
	 * it to null makes the next engine load everything again.
	 */
	public MyEngine(MyCanvas aCanvas) throws IOException {
		iCanvas = aCanvas;
		if (iHSTable != null)
			return;
		iFont = new MyFont[] { new MyFont() };
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				MyEngine.class.getResourceAsStream("/strings.txt"), StandardCharsets.UTF_8))) {
			iString = in.lines().toArray(String[]::new);
		}
		iRAWGfxFileId = 60;
		iTxtViewerArrow = new Image[] { LoadImg(5, 8, 2), LoadImg(5, 8, 3) };
		iSoundMng = new SoundMng();
		iSfxCurPlListId = -1;
		// Defaults when no rs file exists: both volume indexes at 4, which is 100%, and vibration
		// on.
		iSettings = new int[] { 0, 4, 4, 1 };
		iHSTable = new HSTable();
		iSaveData = null;
		if (!RSFile().exists())
			return;
		// The layout is four setting ints, then ten name and score pairs, then the save's length
		// (-1 for none), then its ints. It must match SaveRS field for field.
		try (DataInputStream in = new DataInputStream(new FileInputStream(RSFile()))) {
			for (int i = 0; i < iSettings.length; ++i)
				iSettings[i] = in.readInt();
			for (int i = 0; i < HSTable.KRows; ++i) {
				iHSTable.iListName[i] = in.readUTF();
				iHSTable.iListScore[i] = in.readInt();
			}
			int count = in.readInt();
			// A stored count of -1 leaves iSaveData null, and the loop below then reads nothing.
			if (count >= 0)
				iSaveData = new int[count];
			for (int i = 0; i < count; ++i)
				iSaveData[i] = in.readInt();
		}
	}

	private static File RSFile() {
		return new File(InlogicMidletActivity.DEFAULT_ACTIVITY.getFilesDir(), "rs");
	}

	public static void SaveRS() throws IOException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(RSFile()))) {
			for (int value : iSettings)
				out.writeInt(value);
			for (int i = 0; i < HSTable.KRows; ++i) {
				out.writeUTF(iHSTable.iListName[i]);
				out.writeInt(iHSTable.iListScore[i]);
			}
			out.writeInt(iSaveData == null ? -1 : iSaveData.length);
			for (int i = 0; iSaveData != null && i < iSaveData.length; ++i)
				out.writeInt(iSaveData[i]);
		}
	}

	public abstract void OnInitialize(int aPar1, int aPar2) throws IOException;

	public abstract boolean OnGameLoop() throws IOException;

	public abstract void OnPaint(Graphics aG);

	protected abstract void OnBckProcess() throws IOException;

	public abstract void OnPointerPress(int x, int y);

	public abstract void OnPointerRelease(int x, int y);

	public abstract void refreshPaint();

	public void OnKeyPress(int aKey) {
		iKeyPressed = iKeyHeld = aKey;
	}

	public void OnKeyRelease(int aKey) {
		if (iKeyHeld == aKey)
			iKeyHeld = 0;
	}

	// -1 up (9), 1 down (15): the key tapped, else held
	public static int GetScroll(boolean aCanUp, boolean aCanDown) {
		int key = iKeyPressed != 0 ? iKeyPressed : iKeyHeld;
		return key == 9 && aCanUp ? -1 : key == 15 && aCanDown ? 1 : 0;
	}

	protected void StartBckProcess(int aReq, boolean aPaint) {
		iBckProcessReq = aReq;
		iBckProcessPending = true;
	}

	// 0 once the fall rests at the bounce position
	protected int ProcessFallFx() {
		// With step 2 and max 10, speeds grow 2, 4, 6, 8, 10, 10. Reaching the bounce position at
		// 10 sends it back at -5, then -3 and -1, so it rises 4 and falls again. It lands at speed
		// 3, which halves to -1; that is below the step, so it rests.
		iFallFxCurSpeed = Math.min(iFallFxCurSpeed + iFallFxStep, iFallFxMaxSpeed);
		iFallFxPos += iFallFxCurSpeed;
		if (iFallFxPos >= iFallFxBouncePos) {
			iFallFxPos = iFallFxBouncePos;
			// bounces back at half speed; rests below a step
			iFallFxCurSpeed = -iFallFxCurSpeed / 2;
			if (-iFallFxCurSpeed < iFallFxStep)
				return iFallFxCurSpeed = 0;
		}
		return 1;
	}

	protected Image LoadImg(int aImgId, int aFrameCount, int aFrameId) throws IOException {
		// Reads /gfx/<iRAWGfxFileId>_<aImgId>.png as a strip of aFrameCount equal frames side by
		// side and cuts out frame aFrameId. For example, a 40 px strip of 8 frames gives 5 px
		// frames, with frame 3 starting at x 15.
		Image img = Image.createImage(KPathGfxRes2 + iRAWGfxFileId + "_" + aImgId + ".png");
		int width = img.getWidth() / aFrameCount;
		return Image.createImage(img, aFrameId * width, 0, width, img.getHeight(), 0);
	}

	public void BitBlt(Image aImg, Graphics aG, int x, int y) {
		aG.drawImage(aImg, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void DrawCentred(Graphics aG, String aText, int x, int y, int aWidth, int aHeight) {
		aG.setColor(0xffffff);
		iFont[0].DrawString(aG, aText, x + (aWidth - iFont[0].StringWidth(aText)) / 2, y + (aHeight - iFont[0].iHeight) / 2);
	}

	protected void LoadPlayList(int aId) {
		iSfxCurPlListId = aId;
	}

	public static int ConvertInt2CharArray(int aValue, char[] aBuf, boolean aPad, int aMax) {
		// Pads with leading zeros up to aMax digits but never shortens a longer number. For
		// example, 42 with aMax 5 writes 00042 and returns 5. aBuf must be long enough for every
		// digit.
		String digits = String.valueOf(aValue);
		while (aPad && digits.length() < aMax)
			digits = "0" + digits;
		digits.getChars(0, digits.length(), aBuf, 0);
		return digits.length();
	}

	protected void InitMenu(int aMnuId, int aPosY, int aColor) {
		iMnuId = aMnuId;
		iMnuPosY = aPosY;
		iMnuColor = aColor;
		iMnuItemId = 0;
		// Every item starts shown: six items give the mask 0b111111. Clearing an item's bit hides
		// it, and MoveMenu then steps over it.
		iMnuFlags = (1 << KMnuItemCount[aMnuId]) - 1;
	}

	// 11, 13: previous, next shown item, wrapping
	private void MoveMenu() {
		if (iKeyPressed != 11 && iKeyPressed != 13)
			return;
		int count = KMnuItemCount[iMnuId];
		// Stepping back adds count - 1 so the modulo never goes negative; from item 0 of 6 it
		// gives 5.
		do
			iMnuItemId = (iMnuItemId + (iKeyPressed == 11 ? count - 1 : 1)) % count;
		while ((iMnuFlags & 1 << iMnuItemId) == 0);
	}

	protected int ProcessMenu() {
		MoveMenu();
		return iKeyPressed == 12 ? 1 : 0;
	}

	// 9 steps the current value; 12 on Back stores the values
	protected int ProcessMenuOptions() {
		MoveMenu();
		// Items 0 and 1 cycle through the five volume levels, so level 4 wraps to 0. Item 2
		// toggles between Off and On.
		if (iKeyPressed == 9 && iMnuItemId < 3)
			iMnuItemValId[iMnuItemId] = (iMnuItemValId[iMnuItemId] + 1) % (iMnuItemId < 2 ? KSfxVolLevel.length : 2);
		if (iKeyPressed != 12 || iMnuItemId != 3)
			return 0;
		// The three values land in iSettings[1] to [3] in item order, and both volumes take effect
		// at once.
		System.arraycopy(iMnuItemValId, 0, iSettings, 1, 3);
		iSoundMng.SetVolume(0, KSfxVolLevel[iSettings[1]]);
		iSoundMng.SetVolume(1, KSfxVolLevel[iSettings[2]]);
		return 1;
	}

	protected void PaintMenu(Graphics aG) {
		aG.setColor(iMnuColor);
		aG.fillRect(0, iMnuPosY, KScreenWidth, KMnuBarHeight);
		// Both arrows are centred vertically in the 38 px bar, 8 px in from each edge.
		int arrowY = iMnuPosY + (KMnuBarHeight - iMnuArrowImg[1].getHeight()) / 2;
		BitBlt(iMnuArrowImg[1], aG, 8, arrowY);
		BitBlt(iMnuArrowImg[3], aG, KScreenWidth - 8 - iMnuArrowImg[3].getWidth(), arrowY);
		String label = iString[KMnuStrId[iMnuId] + iMnuItemId];
		// Options items 0 and 1 append a percentage, so value 2 reads 50%. Item 2 appends the Off
		// or On string at index 19 or 20.
		if (iMnuId == 1 && iMnuItemId < 3)
			label += " " + (iMnuItemId < 2 ? KSfxVolLevel[iMnuItemValId[iMnuItemId]] + "%" : iString[KStrOff + iMnuItemValId[2]]);
		DrawCentred(aG, label, 0, iMnuPosY, KScreenWidth, KMnuBarHeight);
	}

	// 0 label, 1 left arrow, 2 right arrow
	public int getMenuIn(int x, int y) {
		if (y < iMnuPosY || y >= iMnuPosY + KMnuBarHeight)
			return -1;
		// The bar is split in fifths. Within its rows, x below 48 is the left arrow, x of 192 and
		// up is the right arrow, and the rest is the label.
		return x < KScreenWidth / 5 ? 1 : x >= KScreenWidth * 4 / 5 ? 2 : 0;
	}

	protected void InitSoftCmds(int aLeft, int aRight, int aColor) {
		iSoftCmd = new int[] { aLeft, aRight };
		iSoftCmdColor = aColor;
	}

	protected int ProcessSoftCmds() {
		// Key -6 gives 1 and key -7 gives 2, but only while that side has a label; -1 marks a side
		// with no command.
		for (int i = 0; i < 2; ++i)
			if (iKeyPressed == -6 - i && iSoftCmd[i] != -1)
				return i + 1;
		return 0;
	}

	protected void PaintSoftCmds(Graphics aG) {
		// x is 0 for the left command on the first pass; the step part sets it to 168 for the
		// right one.
		for (int i = 0, x = 0; i < 2; ++i, x = KScreenWidth - KSoftCmdWidth) {
			if (iSoftCmd[i] != -1) {
				aG.setColor(iSoftCmdColor);
				aG.fillRect(x, KScreenHeight - KSoftCmdHeight, KSoftCmdWidth, KSoftCmdHeight);
				DrawCentred(aG, iString[iSoftCmd[i]], x, KScreenHeight - KSoftCmdHeight, KSoftCmdWidth, KSoftCmdHeight);
			}
		}
	}

	public int getSoftComdsIn(int x, int y) {
		if (y < KScreenHeight - KSoftCmdHeight)
			return 0;
		// Only the bottom 24 rows count, y 296 and below. There x below 72 is the left command, x
		// of 168 and up the right one, and the middle nothing.
		return x < KSoftCmdWidth ? 1 : x >= KScreenWidth - KSoftCmdWidth ? 2 : 0;
	}

	// -1, -1 centres it; no caller asks for a frame
	protected void InitDlgWin(int aX, int aY, int aWidth, int aHeight, int aColor, int aFrameColor, String aText) {
		// -1 centres the window, so a 220 wide window on the 240 wide screen starts at x 10.
		iDlgWinPosX = aX == -1 ? (KScreenWidth - aWidth) / 2 : aX;
		iDlgWinPosY = aY == -1 ? (KScreenHeight - aHeight) / 2 : aY;
		iDlgWinWidth = aWidth;
		iDlgWinHeight = aHeight;
		iDlgWinColor = aColor;
		// Bit 0 forces the next PaintDlgWin to draw the whole window, not only changed text.
		iDlgWinFlags |= 1;
		// room for the scroll arrows
		int margin = iTxtViewerArrow[0].getHeight() + 12;
		// The viewer is inset 8 px at each side and by margin at top and bottom; PaintDlgWin draws
		// the arrows 4 px outside it.
		iTxtViewer = new TextViewer(iDlgWinPosX + 8, iDlgWinPosY + margin, aWidth - 16, aHeight - 2 * margin,
				iFont[0], aText == null ? "" : aText);
	}

	// when bit 0 of iDlgWinFlags is set or the text changed
	protected void PaintDlgWin(Graphics aG) {
		if ((iDlgWinFlags & 1) == 0 && !iTxtViewer.iDirty)
			return;
		// Clearing the bit here means later frames repaint only while the viewer reports dirty
		// text.
		iDlgWinFlags &= ~1;
		aG.setColor(iDlgWinColor);
		aG.fillRect(iDlgWinPosX, iDlgWinPosY, iDlgWinWidth, iDlgWinHeight);
		BitBlt(iDlgWinBotBorderImg, aG, iDlgWinPosX, iDlgWinPosY + iDlgWinHeight - iDlgWinBotBorderImg.getHeight());
		aG.setColor(0xffffff);
		iTxtViewer.Paint(aG);
		int x = iDlgWinPosX + (iDlgWinWidth - iTxtViewerArrow[0].getWidth()) / 2;
		if (iTxtViewer.CanScrollUp())
			BitBlt(iTxtViewerArrow[0], aG, x, iTxtViewer.iPosY - 4 - iTxtViewerArrow[0].getHeight());
		if (iTxtViewer.CanScrollDown())
			BitBlt(iTxtViewerArrow[1], aG, x, iTxtViewer.iPosY + iTxtViewer.iHeight + 4);
	}
}
