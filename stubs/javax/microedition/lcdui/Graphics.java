// Stand-in for MIDP's javax.microedition.lcdui.Graphics: the members the game calls, drawn by the
// porting layer's AndroidLcdui. Text is in the default font; the game anchors all at TOP | LEFT.
package javax.microedition.lcdui;

public interface Graphics {
	int LEFT = 4, TOP = 16;

	void setColor(int aRGB);

	void fillRect(int aX, int aY, int aWidth, int aHeight);

	void drawImage(Image aImage, int aX, int aY, int aAnchor);

	void drawString(String aStr, int aX, int aY, int aAnchor);
}
