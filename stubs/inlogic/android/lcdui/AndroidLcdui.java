// Stand-in for the J2ME porting layer's MIDP drawing on Android, not in this repository: images
// over Bitmap, Graphics over Canvas, the default font over Paint.
package inlogic.android.lcdui;

import android.graphics.*;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AndroidLcdui {
	private static final Paint iFontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static void install() {
		Image.iLoader = aName -> {
			try (InputStream in = AndroidLcdui.class.getResourceAsStream(aName)) {
				return new BitmapImage(BitmapFactory.decodeStream(in));
			}
		};
		iFontPaint.setTextSize(14);
		Font.iDefault = new Font() {
			@Override
			public int getHeight() {
				return iFontPaint.getFontMetricsInt(null);
			}

			@Override
			public int stringWidth(String aStr) {
				return (int) Math.ceil(iFontPaint.measureText(aStr));
			}
		};
	}

	static class BitmapImage extends Image {
		final Bitmap iBitmap;

		BitmapImage(Bitmap aBitmap) {
			iBitmap = aBitmap;
		}

		@Override
		protected Image region(int aX, int aY, int aWidth, int aHeight) {
			return new BitmapImage(Bitmap.createBitmap(iBitmap, aX, aY, aWidth, aHeight));
		}

		@Override
		public int getWidth() {
			return iBitmap.getWidth();
		}

		@Override
		public int getHeight() {
			return iBitmap.getHeight();
		}
	}

	public static class CanvasGraphics implements Graphics {
		private final Canvas iCanvas;
		private final Paint iPaint = new Paint();

		public CanvasGraphics(Canvas aCanvas) {
			iCanvas = aCanvas;
		}

		public void setColor(int aRGB) {
			iPaint.setColor(0xff000000 | aRGB);
			iFontPaint.setColor(iPaint.getColor());
		}

		public void fillRect(int aX, int aY, int aWidth, int aHeight) {
			iCanvas.drawRect(aX, aY, aX + aWidth, aY + aHeight, iPaint);
		}

		/**
		 * Ignores the anchor, unlike MIDP, which places the image by it; the image's top-left
		 * always lands at (aX, aY).
		 */
		public void drawImage(Image aImage, int aX, int aY, int aAnchor) {
			iCanvas.drawBitmap(((BitmapImage) aImage).iBitmap, aX, aY, null);
		}

		/**
		 * The anchor is ignored here too: aY is always taken as the text's top.
		 */
		public void drawString(String aStr, int aX, int aY, int aAnchor) {
			iCanvas.drawText(aStr, aX, aY - iFontPaint.ascent(), iFontPaint);
		}
	}
}
