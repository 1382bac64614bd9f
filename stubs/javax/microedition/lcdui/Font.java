// Stand-in for MIDP's javax.microedition.lcdui.Font: the members the game calls, measured by the
// porting layer's AndroidLcdui.
package javax.microedition.lcdui;

public abstract class Font {
	public static Font iDefault;

	public static Font getDefaultFont() {
		return iDefault;
	}

	public abstract int getHeight();

	public abstract int stringWidth(String aStr);
}
