/*
 * Runs the front end of the game: the logo animation, the sound prompt, the main menu, the options
 * screen, the instructions, the quit and overwrite prompts, and the high-score table with name
 * entry. iState picks the screen. OnGameLoop steps the current screen each tick, and OnPaint draws
 * what the iStateFlags bits request. Pointer presses are turned into key codes and passed to
 * OnKeyPress. Heavier setup goes through StartBckProcess, and OnBckProcess branches on
 * iBckProcessReq, which carries one of the EBckReq ids. The name dialog reports back through
 * dialogConfirmed or dialogCancelled.
 */
package com.minotra.superdog;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.minotra.superdogfree.ESGAPI.ListBox;
import com.minotra.superdogfree.ESGAPI.TextEdit;

import inlogic.android.app.InlogicMidletActivity;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuEngine extends MyEngine implements InlogicMidletActivity.DialogConfirmCallback {

	public static Image iFacebookImg, iMoreGamesImg;
	public static final int EStateLogo = 0;
	private static final int EStateSetSound = 1;
	public static final int EStateMainMnu = 2;
	private static final int EStateOptions = 3;
	private static final int EStateOverwriteGame = 4;
	private static final int EStateInstructions = 5;
	private static final int EStateHighScore = 6;
	private static final int EStateQuit = 7;
	public static final int EStateEnterHSName = 8;

	private static final int EBckReqInitSetSound = 0;
	private static final int EBckReqInitMainMnu = 1;
	private static final int EBckReqInitEnterHSName = 2;

	/**
	 * Paint bits kept in iStateFlags once the logo has finished. During the logo the same field
	 * holds one of the three KStateFlgLogoState values instead, so the two uses never overlap.
	 */
	private static final int KStateFlgRedrawSplash = 1 << 0;
	private static final int KStateFlgPaintMenu = 1 << 1;
	private static final int KStateFlgRedrawSoftCmds = 1 << 2;
	private static final int KStateFlgPaintText = 1 << 3;

	private static final int KDlgWinBckColor = 0xff5810;

	// Splash screen states
	private static final int KStateFlgLogoState0 = 0;
	private static final int KStateFlgLogoState1 = 1;
	private static final int KStateFlgLogoState2 = 2;
	/**
	 * Counts down the ticks the logo stays still, set to 25 when the fall ends.
	 */
	private int iLogoTimer;

	/**
	 * Holds logo.png during the logo. It is then set to null, and OnBckProcess reloads splash.png
	 * into it as the menu backdrop.
	 */
	private Image iSplashImg;
	private int iStateFlags;

	/**
	 * Gap above the bottom edge used when placing both menus, which sit at KScreenHeight -
	 * KMnuBarBYOffset - 38.
	 */
	public int KMnuBarBYOffset = 16;

	ListBox iLsbHSTable = new ListBox();

	public static boolean isFromMenu = false;

	TextEdit iTxtHSName, iTxtHSPassword;

	// key code sent by the last pointer press, -99999 when none
	int lastPointedKey = -99999;

	/**
	 * Row n holds the characters for keypad digit n: its letters first, then the digit itself.
	 * Rows 0 and 1 carry only their digit.
	 */
	private static final char KTxtEditSupCharList[][] = { { '0' }, { '1' },
			{ 'A', 'B', 'C', '2' }, { 'D', 'E', 'F', '3' },
			{ 'G', 'H', 'I', '4' }, { 'J', 'K', 'L', '5' },
			{ 'M', 'N', 'O', '6' }, { 'P', 'Q', 'R', 'S', '7' },
			{ 'T', 'U', 'V', '8' }, { 'W', 'X', 'Y', 'Z', '9' }, };

	public MenuEngine(MyCanvas aCanvas) throws IOException {
		super(aCanvas);
	}

	/**
	 * Lays out the score table as 3 columns by 10 rows inside the default dialog. If the rows are
	 * taller than the box, it shrinks the box by two arrow heights plus 4 pixels each and centres
	 * it 20 pixels lower, leaving room for the scroll arrows. For example, with 12-pixel arrows
	 * the box loses 32 pixels. Both text edits share one keypad character table.
	 */
	public void initMenuEngine(){
		iDlgWinBotBorderImg = null;
		iLsbHSTable.Initialize(3, 10,
				18,28,
				KDlgDefWidth - 16,
				KDlgDefHeight - 16, iFont[0], 1 * 2 * 11);
		iLsbHSTable.SetColumn(0, 3, 9); // position
		iLsbHSTable.SetColumn(1, 7, 3); // name
		iLsbHSTable.SetColumn(2, 6, 9);
		iLsbHSTable.SetRows(iFont[0].iHeight + 4, 0, 0xff0000);
		iLsbHSTable.Update();
		if (iLsbHSTable.GetContentHeight() > iLsbHSTable.Height()) {
			iLsbHSTable.SetHeight(iLsbHSTable.Height() - (iTxtViewerArrow[0].getHeight() + 4) * 2, true);
			iLsbHSTable.iPosY = (KDlgDefHeight - iLsbHSTable.Height()) / 2 + 20;
		}

		iTxtHSName = new TextEdit(KTxtEditSupCharList);
		iTxtHSPassword = new TextEdit(KTxtEditSupCharList);
	
		Sdog.bannerAd.hideAdMob();
		Sdog.bannerAd.showAdMob(7);

	}

	/**
	 * For the logo, it loads the images and sets the fall effect to start half the logo's height
	 * above the screen and land at mid-screen. The menu and name-entry screens are built later by
	 * OnBckProcess. iState is set last, whatever the request.
	 */
	@Override
	public void OnInitialize(int aPar1, int aPar2) throws IOException {
		if (aPar1 == EStateLogo) {
		    iSplashImg = Image.createImage (KPathGfxRes2 + "logo.png");
		    iFacebookImg = Image.createImage(KPathGfxRes2 + "facebook.png");
		    iMoreGamesImg = Image.createImage(KPathGfxRes2 + "moregames.png");

		    iFallFxPos = -(iSplashImg.getHeight() / 2);
			iFallFxMaxSpeed = 24;
			iFallFxStep = 4;
			iFallFxCurSpeed = 4;
			iFallFxBouncePos = KScreenHeight / 2;

			iStateFlags = KStateFlgLogoState0;
		} else if (aPar1 == EStateMainMnu) {
			StartBckProcess(EBckReqInitMainMnu, false);
		} else if (aPar1 == EStateEnterHSName) {
			StartBckProcess(EBckReqInitEnterHSName, false);
		}

		iState = aPar1;
	}

	/**
	 * Turns a touch into the key code that the key handler already understands. The code is kept
	 * in lastPointedKey so that OnPointerRelease can send the matching release.
	 */
	@Override
	public void OnPointerPress(int x, int y) {
		int facebookBtnH = iFacebookImg.getHeight();
		int moreGamesBtnH = iMoreGamesImg.getHeight();

		switch (iState) {
		case EStateSetSound:
		case EStateOverwriteGame:
		case EStateQuit:
			switch (getSoftComdsIn(x, y)) {
			case 1:
				lastPointedKey = -6;
				OnKeyPress(-6);
				break;
			case 2:
				lastPointedKey = -7;
				OnKeyPress(-7);
				break;
			}
			break;
		case EStateMainMnu:
		case EStateOptions:
			// The first hit box is the button drawn at x = W - W/12 - moreGamesWidth in OnPaint.
			// For example, with W = 480 and an 80-pixel image it covers x from 360 to 440. Its
			// height test uses the first image's height.
			if(x < KScreenWidth - KScreenWidth/12 && x > KScreenWidth - KScreenWidth/12 - iMoreGamesImg.getWidth() && 
					y < KScreenHeight/4 + facebookBtnH - iMoreGamesImg.getHeight()/2 && y > KScreenHeight/4 - iMoreGamesImg.getHeight()/2){

				try {
					// Looks up the installed app first. If the lookup or the launch throws, the
					// same page is opened as a web link, and any error from that is ignored.
					InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageManager()
							.getPackageInfo("com.facebook.katana", 0);
					InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("fb://page/YOUR_FACEBOOK_PAGE_ID")));
				} catch (Exception e) {
					// Facebook app not installed, open the page in a browser
					try{
					InlogicMidletActivity.DEFAULT_ACTIVITY.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/examplestudio")));
					} catch (Exception ee) {}
				}

			}
			// The second box lies one image width plus a fifth further left. With the same numbers
			// it covers x from 264 to 344, matching where OnPaint draws the more-games image.
			if(x > KScreenWidth - KScreenWidth/12 - iMoreGamesImg.getWidth()/5 - iMoreGamesImg.getWidth()*2 && 
					x < KScreenWidth - KScreenWidth/12 - iMoreGamesImg.getWidth()/5 - iMoreGamesImg.getWidth() && 
					y < KScreenHeight/4 + moreGamesBtnH - iMoreGamesImg.getHeight()/2 && y > KScreenHeight/4 - iMoreGamesImg.getHeight()/2){

				try {
					InlogicMidletActivity.showMoreGames("EXAMPLE+GAMES");
				} catch (Exception e) {
				}
			}
			switch (getMenuIn(x, y)) {
			case 0:
				// In options, a tap on the first row sends 9 unless iMnuItemId is 3, in which case
				// it sends 12, as the main menu does.
				if(iState == EStateOptions && iMnuItemId != 3 ){
					lastPointedKey = 9;
					OnKeyPress(9);
				}
				else{
					lastPointedKey = 12;
					OnKeyPress(12);
				}
			break;
			case 1:
				lastPointedKey = 11;
				OnKeyPress(11);
				break;
			case 2:
				lastPointedKey = 13;
				OnKeyPress(13);
				break;
			default:
				break;
			}
			break;
		// Instructions falls through to the high-score handling. The first soft command sends -6,
		// a tap in the top third sends 9, and a tap in the bottom third sends 15.
		case EStateInstructions:
			
		case EStateHighScore:
			if (getSoftComdsIn(x, y) == 1) {
				lastPointedKey = -6;
				OnKeyPress(-6);

			} else if (y < KScreenHeight / 3) {
				lastPointedKey = 9;
				OnKeyPress(9);
			} else if (y > KScreenHeight * 2 / 3) {
				lastPointedKey = 15;
				OnKeyPress(15);
			}
			break;
		case EStateEnterHSName:
			VKey.keyPressed();
			if (VKey.isVKeyLeft(x, y)) {
				VKey.movingLeft(true);
			} else if (VKey.isVKeyRight(x, y)) {
				VKey.movingRight(true);
			} else if (VKey.isVKeySelect(x, y)) {
				// The select key appends the virtual keyboard's string, starting fresh if the edit
				// holds no text yet.
				iTxtHSName
						.SetText(iTxtHSName.GetText() == null ? VKey
								.getString() : iTxtHSName.GetText()
								+ VKey.getString());
			} else {
				switch (getSoftComdsIn(x, y)) {
				case 1:
					lastPointedKey = -6;
					OnKeyPress(-6);
					break;
				case 2:
					lastPointedKey = -7;
					OnKeyPress(-7);
					break;
				}
			}

			break;

		}

	}
	@Override
	public void OnPointerRelease(int x, int y) {
	 // Sends the release only once a press has stored a code. The virtual keyboard's left and
	 // right movement is stopped on every release.
	 if (lastPointedKey != -99999) 
				OnKeyRelease(lastPointedKey);
		VKey.movingLeft(false);
		VKey.movingRight(false);
	
	}

	/**
	 * Rebuilds the main menu with aCurItemId highlighted. Without save data, iMnuFlags is
	 * overwritten with bits 1 to 5 set and bit 0, item 0's bit, clear.
	 */
	private void InitializeMainMnu(int aCurItemId) throws IOException {
		InitMenu(0, KScreenHeight - KMnuBarBYOffset - 38, KDlgWinBckColor);
		if (iSaveData == null)
			iMnuFlags = (1 << 1) | (1 << 2) | (1 << 3) | (1 << 4) | (1 << 5);
		iMnuItemId = aCurItemId;
		iState = EStateMainMnu;
	}

	/**
	 * Steps the current screen once. It returns false when the player confirms quitting and true
	 * otherwise. Each path back to the main menu passes the index of the item that opened that
	 * screen, so the same item stays highlighted.
	 */
	@Override
	public boolean OnGameLoop() throws IOException {
		switch (iState) {
		case EStateLogo:
			// The logo falls until ProcessFallFx returns 0, then holds for 25 ticks. The landing
			// point is then moved below the screen so the logo falls off. Once its top passes the
			// bottom edge, the stored volumes are applied and the sound prompt is requested.
			if (iStateFlags == KStateFlgLogoState0) {
				if (ProcessFallFx() == 0) {
					iLogoTimer = 25;
					iStateFlags = KStateFlgLogoState1;
				}
			} else if (iStateFlags == KStateFlgLogoState1) {
				if (--iLogoTimer == 0) {
					iStateFlags = KStateFlgLogoState2;
					iFallFxCurSpeed = 0;
					iFallFxBouncePos = KScreenHeight + iSplashImg.getHeight();
				}
			} else if (iStateFlags == KStateFlgLogoState2) {
				ProcessFallFx();
				if (iFallFxPos - iSplashImg.getHeight() >= KScreenHeight) {
			
					iSplashImg = null;
					iSoundMng.SetVolume(0, KSfxVolLevel[iSettings[1]]);
					iSoundMng.SetVolume(1, KSfxVolLevel[iSettings[2]]);
		
					StartBckProcess(EBckReqInitSetSound, false);
				}
			}
			break;

		case EStateSetSound: {
			iTxtViewer.Process();

			int softCmd = ProcessSoftCmds();
			if (softCmd != 0) {
				// any answer other than the first soft command turns the sound off
				if (softCmd != 1)
					iSettings[1] = iSettings[2] = 0;
				iSoundMng.SetVolume(0,KSfxVolLevel[iSettings[1]]);
				iSoundMng.SetVolume(1,KSfxVolLevel[iSettings[2]]);
				StartBckProcess(EBckReqInitMainMnu, false);
			}
			break;
		}
		case EStateHighScore:
			iLsbHSTable.Process();
			if (ProcessSoftCmds() != 0) {
				iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintMenu;
				InitializeMainMnu(2);				
			}
			break;

		case EStateMainMnu: {
			// Soft commands are rebuilt every tick. Command 1 returns false at once, and any other
			// command opens the quit prompt.
			InitSoftCmds(1, 0, KDlgWinBckColor);
			int softCmd = ProcessSoftCmds();
			if (softCmd != 0) {
				if (softCmd == 1)
					return false;
				InitDlgWin(10, 80, KDlgDefWidth, KDlgSmallDefHeight,
						KDlgWinBckColor, -1, iString[3]);				
				iTxtViewer.HCentreLines(true);
				iTxtViewer.VCentreLines();
				InitSoftCmds(1, 0, KDlgWinBckColor);
				iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintText
						| KStateFlgRedrawSoftCmds;
				iState = EStateQuit;
				break;
			}
			if (ProcessMenu() != 0) {
				switch (iMnuItemId) {
				case 0: // continue game
					iCanvas.StartEngine(0, 0, 0);
					isFromMenu = true;
					break;
				case 1: // new game
					if (iSaveData != null) {
						InitDlgWin(10, 80, KDlgDefWidth, KDlgSmallDefHeight,
								KDlgWinBckColor, -1, iString[4]);						
						InitSoftCmds(1, 0, KDlgWinBckColor);
						iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintText
								| KStateFlgRedrawSoftCmds;
						iState = EStateOverwriteGame;
					} else {
						iCanvas.StartEngine(0,
								1, 0);
					isFromMenu = true;
					}
					break;
				case 2: // hi score
					ShowHighScoreTable(-1);
					break;
			
				case 3: // options
					// The option rows start from iSettings[1], [2] and [3]. They are saved by
					// SaveRS after the options menu closes.
					InitMenu(1, KScreenHeight - KMnuBarBYOffset - 38,
							KDlgWinBckColor);

					iMnuItemValId[0] = iSettings[1];
					iMnuItemValId[1] = iSettings[2];
					iMnuItemValId[2] = iSettings[3];

					iState = EStateOptions;
					break;
				case 4: // how to play
				     InitDlgWin(10,20,KDlgDefWidth,KDlgDefHeight,KDlgWinBckColor,-1,iString[8]);					
					InitSoftCmds(1, -1, KDlgWinBckColor);
					iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintText
							| KStateFlgRedrawSoftCmds;
					iState = EStateInstructions;
					break;
				
				case 5: // exit
					InitDlgWin(10, 80, KDlgDefWidth, KDlgSmallDefHeight,
							KDlgWinBckColor, -1, iString[3]);					
					iTxtViewer.HCentreLines(true);
					iTxtViewer.VCentreLines();
					InitSoftCmds(1, 0, KDlgWinBckColor);
					iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintText
							| KStateFlgRedrawSoftCmds;
					iState = EStateQuit;
					break;
				}
			}
			break;
		}
		case EStateOptions:
			if (ProcessMenuOptions() != 0) {
				   InitializeMainMnu(3);
				MyEngine.SaveRS();
			}
			break;

		case EStateOverwriteGame: {
			iTxtViewer.Process();

			int softCmd = ProcessSoftCmds();
			if (softCmd == 1) {
				// Command 1 starts a new game over the existing save. Any other command returns to
				// the menu with "new game" highlighted.
				iCanvas.StartEngine(0, 1, 0);
			} else if (softCmd != 0) {
				iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintMenu;
				InitializeMainMnu(1);
			}
			break;
		}

		case EStateInstructions:
			iTxtViewer.Process();

			if (ProcessSoftCmds() != 0) {
				iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintMenu;
				InitializeMainMnu(4);
			}
			break;

		case EStateQuit: {
			iTxtViewer.Process();

			int softCmd = ProcessSoftCmds();
			if (softCmd == 1) {
				return false;
			} else if (softCmd != 0) {
				iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintMenu;
				InitializeMainMnu(5);
			}
			break;
		}


		case EStateEnterHSName:

			// The dialog is opened only once, because ShowHighScoreTable switches iState to
			// EStateHighScore in the same tick. The entered name arrives later through
			// dialogConfirmed.
			InlogicMidletActivity.openDialog_textEntry("Enter name", "Player", this);

			ShowHighScoreTable(-1);

			break;
		}
		return true;
	}
	@Override
	public void dialogConfirmed(EditText et){
		iHSTable.iListName[iHSTable.iLastEditedItemId] = et.getText().toString();
		try {
			ShowHighScoreTable(iHSTable.iLastEditedItemId);
			MyEngine.SaveRS();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	@Override
	public void dialogCancelled(EditText et) {
		try {
			ShowHighScoreTable(-1);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	@Override
	public void refreshPaint() {
		
		switch (iState) {
		case EStateOverwriteGame:
		case EStateQuit:
		case EStateInstructions:
		case EStateSetSound:
			iStateFlags |= KStateFlgRedrawSplash;
			iStateFlags |= KStateFlgRedrawSoftCmds;
			iDlgWinFlags |= 1 << 0;
			iTxtViewer.Redraw();
			break;
		case EStateHighScore:
			iStateFlags |= KStateFlgRedrawSplash;
			iStateFlags |= KStateFlgRedrawSoftCmds;
			iDlgWinFlags |= 1 << 0;
			iLsbHSTable.iFlags |= (1 << 0);
			break;
		case EStateEnterHSName:
			iStateFlags |= KStateFlgRedrawSplash;
			iStateFlags |= KStateFlgRedrawSoftCmds;
			iDlgWinFlags |= 1 << 0;
			iTxtViewer.Redraw();
			break;
		case EStateOptions:
		case EStateMainMnu:
			iStateFlags |= KStateFlgRedrawSplash;
			iDlgWinFlags |= 1 << 0;
			break;
		}
	}

	@Override
	public void OnPaint(Graphics aG) {
		if (aG != null) {
			int adMobHeight = 0;
			if(adMobHeight>0){
				aG.setColor(0);
				aG.fillRect(0, KScreenHeight-adMobHeight, KScreenWidth, adMobHeight);
			}
			// The logo screen clears to black every frame and centres the logo on iFallFxPos.
			if (iState == EStateLogo) {
									
				aG.setColor (0);
				aG.fillRect (0, 0, KScreenWidth, KScreenHeight);
				BitBlt (iSplashImg, aG, (KScreenWidth - iSplashImg.getWidth()) / 2,  iFallFxPos - iSplashImg.getHeight() / 2);


			} else {
				// The backdrop bit is cleared once drawn, so the backdrop is painted once per
				// request. The menu bit stays set, so the menu is painted every frame.
				if ((iStateFlags & KStateFlgRedrawSplash) != 0) {
					iStateFlags &= ~KStateFlgRedrawSplash;
					BitBlt (iSplashImg, aG , 0 , 0 );
				}

				if ((iStateFlags & KStateFlgPaintMenu) != 0) {
					PaintMenu(aG);	
					if(iState == EStateMainMnu){
						BitBlt(iMoreGamesImg, aG, KScreenWidth - KScreenWidth/12 - iMoreGamesImg.getWidth()/5 - iMoreGamesImg.getWidth()*2, KScreenHeight/4 - iFacebookImg.getHeight()/2);
						BitBlt(iFacebookImg, aG, KScreenWidth - KScreenWidth/12 - iMoreGamesImg.getWidth(), KScreenHeight/4 - iMoreGamesImg.getHeight()/2);
					}
				
				}

				if ((iStateFlags & KStateFlgPaintText) != 0) {
				
					PaintDlgWin(aG);				
				}

				if (iState == EStateHighScore) {					
					// The table and its dialog are painted only while bit 0 of the table's flags
					// is set. The up arrow sits 4 pixels above the table and the down arrow 4
					// pixels below it.
					if ((iLsbHSTable.iFlags & 1) != 0) {
						iDlgWinFlags |= 1 << 0;
						PaintDlgWin(aG);						
						iLsbHSTable.Paint(aG);
						
						if (iLsbHSTable.CanScrollUp()) {
							 BitBlt(iTxtViewerArrow[0],aG,iDlgWinPosX +
							 (iDlgWinWidth - iTxtViewerArrow[0].getWidth())/2,
							 iLsbHSTable.iPosY - 4 -
							 iTxtViewerArrow[0].getHeight());

						}
						if (iLsbHSTable.CanScrollDown()) {
							 BitBlt(iTxtViewerArrow[1],aG,iDlgWinPosX +
							 (iDlgWinWidth - iTxtViewerArrow[1].getWidth())/2,
							 iLsbHSTable.iPosY + iLsbHSTable.Height() + 4);
							 
						}

					}
				} else if (iState == EStateEnterHSName) {					
					PaintDlgWin(aG);					
				}

				if ((iStateFlags & KStateFlgRedrawSoftCmds) != 0) {
					PaintSoftCmds(aG);
				}
			}
		}
	}

	@Override
	protected void OnBckProcess() throws IOException {
		// Loads the backdrop, the dialog border and the two menu arrows only when they are
		// missing, so repeated requests reuse them. iRAWGfxFileId is set before the LoadImg calls.
		if (iSplashImg == null) {
		    iSplashImg = Image.createImage (KPathGfxRes2 + "splash.png");
			
		}

		if (iDlgWinBotBorderImg == null) {
			iRAWGfxFileId = 60;
			iDlgWinBotBorderImg = LoadImg(0, 2, 0);
		
			iMnuArrowImg[1] = LoadImg(5, 8, 0);
			iMnuArrowImg[3] = LoadImg(5, 8, 1);
		}
		if (iBckProcessReq == EBckReqInitSetSound) {
			InitDlgWin(10, 80, KDlgDefWidth, KDlgSmallDefHeight,
					KDlgWinBckColor, -1, iString[2]);			
			iTxtViewer.HCentreLines(true);
			iTxtViewer.VCentreLines();
			InitSoftCmds(1, 0, KDlgWinBckColor);
			iState = EStateSetSound;
			iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintText
					| KStateFlgRedrawSoftCmds;
		} else {
			if (iBckProcessReq == EBckReqInitMainMnu) {
				 InitializeMainMnu(iSaveData != null ? 0 : 1);
				iStateFlags = KStateFlgRedrawSplash | KStateFlgPaintMenu;
			} else if (iBckProcessReq == EBckReqInitEnterHSName) {
				// The name edit is placed 8 pixels below the prompt text. The virtual keyboard
				// goes below the edit row, with a further 18 pixels of spacing.
				InitDlgWin(-1, -1, KDlgDefWidth, KDlgSmallDefHeight,
						KDlgWinBckColor, -1, "\\C" + iString[7] + "\\L\\|" + iString[5]);
				iTxtViewer.iHeight = iTxtViewer.GetTextHeight();
				InitSoftCmds(1, 0, KDlgWinBckColor);
				iTxtHSName.Initialize( 7, 18, iTxtViewer.iPosY
						+ iTxtViewer.iHeight + 4 * 2, KDlgDefWidth - 16,
						iFont[0].iHeight + 4, iFont[0]);
				iTxtHSName.SetText(iHSTable.iLastEnteredName);
				iTxtHSName.SetFocus(true);
				iState = EStateEnterHSName;
				iStateFlags = KStateFlgRedrawSplash | KStateFlgRedrawSoftCmds;

				VKey.initVkey(KDlgDefWidth - KDlgDefWidth/8,
						KScreenWidth, KScreenHeight, Font
								.getDefaultFont());
				VKey.setPosition(iTxtViewer.iPosY
						+ iTxtViewer.iHeight + (iFont[0].iHeight + 4) + 4*2+10);		
			}		
			// Music playlist 0 is loaded and started only on the menu and name-entry requests,
			// never on the sound prompt, and only when a different list is active.
			if (iSfxCurPlListId != 0) {					
				LoadPlayList(0);
				iSoundMng.Play(0, -1);
			}
		}
	}

	/**
	 * Fills all 10 rows and switches to the high-score screen. A row whose stored position is 0 or
	 * below shows rowId + 1 while the table is not synchronized, and is blank otherwise. For
	 * example, row 0 shows "1". ConvertInt2CharArray returns the number of digits written, which
	 * limits each string to its buffer: 3 characters for the position and 6 for the score. A row
	 * is selected only when aSelItemId is 0 or more.
	 */
	public void ShowHighScoreTable(int aSelItemId) throws IOException {
		InitDlgWin(-1, -1, KDlgDefWidth, KDlgDefHeight, KDlgWinBckColor,
				-1, null);		
		InitSoftCmds(1, -1, KDlgWinBckColor);
		iStateFlags = KStateFlgRedrawSplash | KStateFlgRedrawSoftCmds;
		iState = EStateHighScore;
		int rowId;
		String txt;
		char[] pos = new char[3];
		char[] score = new char[6];

		for (rowId = 0; rowId < 10; ++rowId) {
			if (iHSTable.iListPosition[rowId] > 0) {
				txt = new String(pos, 0, ConvertInt2CharArray(
						iHSTable.iListPosition[rowId], pos, false,
						pos.length));
			} else {
				if (!MyEngine.iHSTable.iIsSynchronized) {
					txt = "" + (rowId + 1);
				} else {
					txt = null;
				}
			}	

			iLsbHSTable.SetCell(0, rowId, txt);
			iLsbHSTable.SetCell(1, rowId, iHSTable.iListName[rowId]);

			txt = new String(score, 0, ConvertInt2CharArray(
					iHSTable.iListScore[rowId], score, false, score.length));

			iLsbHSTable.SetCell(2, rowId, txt);
		}

		if (aSelItemId >= 0) {
			iLsbHSTable.SetActRow(aSelItemId);
		}

	}




}
