// Stand-in for MIDP's javax.microedition.lcdui.Image: the members the game calls, made by the
// porting layer's AndroidLcdui. It names no Android class: Robolectric sandboxes no javax class.
package javax.microedition.lcdui;

import java.io.IOException;

public abstract class Image {
	/** Loads an image from the class path, as from a J2ME jar. */
	public interface Loader {
		Image load(String aName) throws IOException;
	}

	public static Loader iLoader;

	public static Image createImage(String aName) throws IOException {
		return iLoader.load(aName);
	}

	/** A region of aImage; the game asks for no transform (0). */
	public static Image createImage(Image aImage, int aX, int aY, int aWidth, int aHeight, int aTransform) {
		return aImage.region(aX, aY, aWidth, aHeight);
	}

	protected abstract Image region(int aX, int aY, int aWidth, int aHeight);

	public abstract int getWidth();

	public abstract int getHeight();
}
