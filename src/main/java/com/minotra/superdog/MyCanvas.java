/*
 * Drives the game from the UI thread. It builds both engines, starts the menu engine on its logo
 * state, and posts itself as a Runnable that reruns every 50 ms. Each run lets the current engine
 * either finish a pending background request or run one game loop. It then paints into the kept
 * 240 x 320 bitmap, which onDraw stretches over the view. Touches are scaled back into that
 * bitmap's coordinates before they reach the engine.
 */
package com.minotra.superdog;

import android.app.Activity;
import android.content.Context;
import android.graphics.*;
import android.view.MotionEvent;
import android.view.View;

import inlogic.android.lcdui.AndroidLcdui;

import java.io.IOException;

/** Ticks the engine every 50 ms; it paints a kept 240 x 320 bitmap, scaled to the view. */
public class MyCanvas extends View implements Runnable {
	private MyEngine[] iEngines;
	MyEngine iEngine;
	Bitmap iScreen = Bitmap.createBitmap(MyEngine.KScreenWidth, MyEngine.KScreenHeight, Bitmap.Config.ARGB_8888);
	private AndroidLcdui.CanvasGraphics iGraphics = new AndroidLcdui.CanvasGraphics(new Canvas(iScreen));

	public MyCanvas(Context aContext) throws IOException {
		super(aContext);
		// The game engine is built first, so its constructor loads the shared static data; the
		// menu engine's constructor then finds iHSTable set and skips that.
		iEngines = new MyEngine[] { new GameEngine(this), new MenuEngine(this) };
		((MenuEngine) iEngines[1]).initMenuEngine();
		StartEngine(1, MenuEngine.EStateLogo, 0);
		post(this);
	}

	public void StartEngine(int aEngineId, int aPar1, int aPar2) throws IOException {
		iEngine = iEngines[aEngineId];
		iEngine.OnInitialize(aPar1, aPar2);
	}

	@Override
	public void run() {
		// Kept locally for this step; painting below rereads iEngine because the game loop may
		// have switched engines through StartEngine.
		MyEngine engine = iEngine;
		try {
			if (engine.iBckProcessPending) {
				engine.iBckProcessPending = false;
				engine.OnBckProcess();
			} else if (engine.OnGameLoop()) {
				MyEngine.iKeyPressed = 0;
			} else {
				((Activity) getContext()).finish();
				return;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// nothing to paint before the background request
		if (!iEngine.iBckProcessPending)
			iEngine.OnPaint(iGraphics);
		invalidate();
		postDelayed(this, 50);
	}

	@Override
	protected void onDraw(Canvas aCanvas) {
		aCanvas.drawBitmap(iScreen, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent aEvent) {
		// In a 480 x 640 view, a touch at 300, 100 maps to 150, 50; moves other than down and up
		// are ignored.
		int x = (int) aEvent.getX() * MyEngine.KScreenWidth / getWidth();
		int y = (int) aEvent.getY() * MyEngine.KScreenHeight / getHeight();
		if (aEvent.getAction() == MotionEvent.ACTION_DOWN)
			iEngine.OnPointerPress(x, y);
		else if (aEvent.getAction() == MotionEvent.ACTION_UP)
			iEngine.OnPointerRelease(x, y);
		return true;
	}

	@Override
	protected void onWindowVisibilityChanged(int aVisibility) {
		super.onWindowVisibilityChanged(aVisibility);
		if (aVisibility == VISIBLE)
			iEngine.refreshPaint();
	}
}
