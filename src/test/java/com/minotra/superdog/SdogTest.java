/*
 * Drives the real activity under Robolectric with native graphics. Ticks advance the main looper
 * so MyCanvas runs its 50 ms loop, and taps are given in the bitmap's 240 x 320 coordinates.
 * Checks read the bitmap's pixels, the current engine's state and the shared static data. Each
 * test reloads that data first, so settings and scores saved by one launch are seen by a later
 * launch().
 */
package com.minotra.superdog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.*;
import android.widget.EditText;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// Sdog from its launcher intent, tapped on its 240 x 320 canvas; a tick is 50 ms
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdogTest {
	static final int KSplash = 0x103070, KOrange = 0xff5810;
	ActivityController<Sdog> app;
	MyCanvas canvas;
	MenuEngine menu;

	@Before
	public void launch() {
		MyEngine.iHSTable = null; // the shared data loads again, from this test's files
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.minotra.superdog");
		app = Robolectric.buildActivity(Sdog.class, intent).setup();
		canvas = (MyCanvas) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
		menu = (MenuEngine) canvas.iEngine;
	}

	void tick(int aTicks) {
		// Idling for n times 50 ms runs about n of the canvas's posted ticks.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50L * aTicks));
	}

	void tap(int x, int y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x + .5f) * canvas.getWidth() / 240, (y + .5f) * canvas.getHeight() / 320, 0));
		tick(2);
	}

	int pixel(int x, int y) {
		// The mask drops alpha, so colours compare as 0xRRGGBB.
		return canvas.iScreen.getPixel(x, y) & 0xffffff;
	}

	int state() {
		return canvas.iEngine.iState;
	}

	void bar(int... aXs) {
		for (int x : aXs)
			tap(x, 285); // 10 left arrow, 120 label, 230 right arrow
	}

	void ok() {
		// x 20 and x 220 fall in the left and right soft command areas, whose rows start at y 296.
		tap(20, 310);
	}

	void no() {
		tap(220, 310);
	}

	void toMenu() {
		// 70 ticks, 3.5 s, cover the logo's fall and rest.
		tick(70);
		ok(); // on the sound prompt
	}

	// from the menu on New game: a game of aTaps taps, ended with OK (x 20) or No (x 220)
	void play(int aTaps, int aSoftX) {
		bar(120);
		assertTrue(canvas.iEngine instanceof GameEngine);
		for (int i = 0; i < aTaps; ++i)
			tap(120, 160);
		tap(aSoftX, 310);
		tick(1);
	}

	void answerName(int aButton) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		assertEquals("Enter name Player", shadowOf(dialog).getTitle() + " " + edit.getText());
		edit.setText("Ann");
		dialog.getButton(aButton).performClick();
		tick(1);
	}

	boolean rowHas(int aRow, int aColor) {
		// Each table row is a 20 px band starting at y 28.
		for (int x = 18; x < 222; ++x)
			for (int y = 28 + aRow * 20; y < 48 + aRow * 20; ++y)
				if (pixel(x, y) == aColor)
					return true;
		return false;
	}

	String tapStarts(int x, int y) {
		tap(x, y);
		Intent started = shadowOf(app.get()).getNextStartedActivity();
		// Only view intents are expected; null means the tap started nothing.
		assertTrue(started == null || started.getAction().equals(Intent.ACTION_VIEW));
		return started == null ? null : started.getDataString();
	}

	@Test
	public void logoFallsRestsAndDropsThenSoundPromptOkShowsMenu() {
		// Each tick finds the lowest logo-yellow pixel in column 120. first keeps its bottom edge
		// after the first tick, and rest counts the ticks it sits at 200.
		int first = 0, rest = 0;
		for (int t = 0; t < 70; ++t) {
			tick(1);
			int y = 319;
			while (y >= 0 && pixel(120, y) != 0xffd800)
				--y;
			first = t == 0 ? y + 1 : first;
			rest += y + 1 == 200 ? 1 : 0; // the logo, 80 high, centred on 160
		}
		assertTrue(first > 0 && first < 80 && rest > 25 && rest < 35);
		assertTrue(pixel(15, 85) == KOrange && pixel(5, 5) == KSplash && state() == 1);
		Bitmap prompt = canvas.iScreen.copy(Bitmap.Config.ARGB_8888, false);
		// A tap away from the buttons must leave the prompt unchanged.
		tap(120, 40);
		assertTrue(prompt.sameAs(canvas.iScreen));
		ok();
		assertArrayEquals(new int[] { 100, 100 }, MyEngine.iSoundMng.iVolume);
		assertTrue(state() == 2 && MyEngine.iSoundMng.iPlaying == 0 && Sdog.bannerAd.iShown && Sdog.bannerAd.iPos == 7);
		assertTrue(pixel(30, 270) == KOrange && pixel(15, 85) == KSplash && pixel(182, 62) == 0x2050c0 && pixel(134, 62) == 0x20a040);
	}

	@Test
	public void menuArrowsWrapSkippingContinueWithoutSave() {
		toMenu();
		// Without a save, item 0 is hidden, so the menu opens on 1. From 2, two left steps go to 1
		// and then wrap past 0 to 5, and a right step from 5 wraps to 1.
		assertEquals(1, menu.iMnuItemId);
		Bitmap bar = canvas.iScreen.copy(Bitmap.Config.ARGB_8888, false);
		bar(230);
		assertTrue(menu.iMnuItemId == 2 && !bar.sameAs(canvas.iScreen));
		bar(10, 10);
		assertEquals(5, menu.iMnuItemId);
		bar(230);
		assertEquals(1, menu.iMnuItemId);
	}

	@Test
	public void soundPromptNoMutesAndOptionsStepValuesThatBackStoresAndSaves() {
		tick(70);
		no();
		assertArrayEquals(new int[] { 0, 0 }, MyEngine.iSoundMng.iVolume);
		assertTrue(state() == 2 && MyEngine.iSettings[1] == 0 && MyEngine.iSettings[2] == 0);
		// Options; music 0 steps round to 0; sound to 50; vibration off; Back
		bar(230, 230, 120, 120, 120, 120, 120, 120, 230, 120, 120, 230, 120, 230);
		assertEquals(3, state());
		bar(120);
		assertTrue(state() == 2 && menu.iMnuItemId == 3);
		assertArrayEquals(new int[] { 0, 50 }, MyEngine.iSoundMng.iVolume);
		// Relaunching reads the settings back from the file, which shows that Back saved them.
		launch();
		assertArrayEquals(new int[] { 0, 0, 2, 0 }, MyEngine.iSettings);
	}

	@Test
	public void howToPlayScrollsShowingArrowsAndOkReturns() {
		toMenu();
		// Two left steps from item 1 skip the hidden item 0 and land on 4, How to play.
		bar(10, 10, 120);
		assertTrue(state() == 5 && pixel(120, 288) == 0xff00ff && pixel(120, 32) != 0xffff00);
		tap(120, 250);
		assertEquals(0xffff00, pixel(120, 32)); // up arrow
		tap(120, 50);
		assertNotEquals(0xffff00, pixel(120, 32));
		ok();
		assertTrue(state() == 2 && menu.iMnuItemId == 4 && pixel(15, 25) == KSplash);
	}

	@Test
	public void exitNoReturnsAndOkFinishes() {
		toMenu();
		bar(10, 120);
		assertEquals(7, state());
		no();
		assertTrue(state() == 2 && menu.iMnuItemId == 5 && pixel(15, 85) == KSplash);
		bar(120);
		ok();
		assertTrue(app.get().isFinishing());
	}

	@Test
	public void pageButtonOpensInBrowserOrAppAndMoreGamesSearchesStore() {
		toMenu();
		// A tap beside the button starts nothing. The button opens a web page, or the installed
		// app's own link once its package is present, and the next button searches the store.
		assertNull(tapStarts(230, 80));
		assertEquals("https://www.facebook.com/examplestudio", tapStarts(200, 80));
		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		shadowOf(canvas.getContext().getPackageManager()).installPackage(app);
		assertTrue(tapStarts(200, 80).startsWith("fb://page/"));
		assertEquals("market://search?q=pub:EXAMPLE+GAMES", tapStarts(150, 80));
	}

	@Test
	public void newGameNoKeepsSaveContinueResumesOverwriteAsks() {
		toMenu();
		// Three taps score 300. No keeps that score as the save, which shows item 0 and opens the
		// menu there.
		play(3, 220);
		assertTrue(state() == 2 && menu.iMnuItemId == 0);
		bar(120);
		assertEquals(300, ((GameEngine) canvas.iEngine).iScore);
		no();
		// New game with a save asks first (state 4); No returns to the menu, and OK later starts
		// from 0.
		bar(230, 120);
		assertEquals(4, state());
		no();
		assertTrue(state() == 2 && menu.iMnuItemId == 1);
		bar(120);
		ok();
		assertEquals(0, ((GameEngine) canvas.iEngine).iScore);
	}

	@Test
	public void highScoreNameEnteredIsSelectedAndSaved() {
		toMenu();
		bar(120);
		tap(120, 160);
		ok(); // the score makes the table
		assertTrue(state() == 8 && pixel(15, 105) == KOrange);
		tick(1);
		answerName(AlertDialog.BUTTON_POSITIVE);
		assertTrue(state() == 6 && rowHas(0, 0xff0000));
		launch();
		assertTrue(MyEngine.iHSTable.iListName[0].equals("Ann") && MyEngine.iHSTable.iListScore[0] == 100);
	}

	@Test
	public void highScoreCancelKeepsTableAndLowScoreReturnsToMenu() {
		toMenu();
		play(1, 20);
		answerName(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(state() == 6 && MyEngine.iHSTable.iListName[0].isEmpty());
		ok();
		bar(10);
		// A score of 0 is not above any row, so AddScore returns -1 and the game goes straight
		// back to the menu.
		play(0, 20);
		assertTrue(state() == 2 && MyEngine.iHSTable.iListScore[1] == 0);
	}

	@Test
	public void highScoresShowTenNumberedRowsAndOkReturns() {
		toMenu();
		bar(230, 120);
		// Rows 0 to 9 hold black text, and the band where row 10 would be has none.
		assertTrue(state() == 6 && rowHas(9, 0) && !rowHas(10, 0));
		ok();
		assertTrue(state() == 2 && menu.iMnuItemId == 2);
	}

	@Test
	public void screenIsRepaintedWhenShownAgain() {
		toMenu();
		canvas.iScreen.eraseColor(0);
		app.pause().stop();
		// Hiding the decor view delivers the visibility change to the canvas, so showing it again
		// calls refreshPaint.
		app.get().getWindow().getDecorView().setVisibility(View.INVISIBLE); // as the system hides it
		tick(1);
		app.restart().start().resume().visible();
		tick(1);
		assertTrue(pixel(5, 5) == KSplash && pixel(30, 270) == KOrange);
	}
}
