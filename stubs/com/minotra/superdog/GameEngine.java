// Stand-in for engine 0, the gameplay, not in this repository: a tap scores 100; OK ends the game
// and offers the score to the high score table, No keeps it as the saved game; then the menu.
package com.minotra.superdog;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class GameEngine extends MyEngine {
	int iScore;

	public GameEngine(MyCanvas aCanvas) throws IOException {
		super(aCanvas);
	}

	@Override
	public void OnInitialize(int aPar1, int aPar2) {
		iScore = aPar1 == 1 ? 0 : iSaveData[0];
		InitSoftCmds(1, 0, 0x206020);
	}

	@Override
	public boolean OnGameLoop() throws IOException {
		int softCmd = ProcessSoftCmds();
		if (softCmd != 0) {
			iSaveData = softCmd == 1 ? null : new int[] { iScore };
			boolean inTable = softCmd == 1 && iHSTable.AddScore(iScore) >= 0;
			SaveRS();
			iCanvas.StartEngine(1, inTable ? MenuEngine.EStateEnterHSName : MenuEngine.EStateMainMnu, 0);
		}
		return true;
	}

	@Override
	public void OnPaint(Graphics aG) {
		aG.setColor(0x206020);
		aG.fillRect(0, 0, KScreenWidth, KScreenHeight);
		aG.setColor(0xffffff);
		iFont[0].DrawString(aG, iString[6] + " " + iScore, 20, 40);
		PaintSoftCmds(aG);
	}

	@Override
	protected void OnBckProcess() {
		// never requested: this engine loads nothing in the background
	}

	@Override
	public void OnPointerPress(int x, int y) {
		int softCmd = getSoftComdsIn(x, y);
		if (softCmd == 0)
			iScore += 100;
		else
			OnKeyPress(-5 - softCmd);
	}

	@Override
	public void OnPointerRelease(int x, int y) {
		OnKeyRelease(iKeyHeld);
	}

	@Override
	public void refreshPaint() {
		// OnPaint draws the whole screen at every tick
	}
}
