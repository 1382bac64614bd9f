/*
 * Creates the static banner holder before building the canvas, whose engines read resources while
 * being built. An I/O failure there is rethrown unchecked and ends the launch.
 */
package com.minotra.superdog;

import android.os.Bundle;

import inlogic.android.app.InlogicMidletActivity;

import java.io.IOException;

/** The launcher activity: shows MyCanvas, which runs the engines. */
public class Sdog extends InlogicMidletActivity {
	public static BannerAd bannerAd;

	@Override
	protected void onCreate(Bundle aState) {
		super.onCreate(aState);
		bannerAd = new BannerAd();
		try {
			setContentView(new MyCanvas(this));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
