// Stand-in for the ad banner service, not rebuilt: it keeps whether and where a banner would show.
package com.minotra.superdog;

public class BannerAd {
	public boolean iShown;
	public int iPos;

	public void showAdMob(int aPos) {
		iShown = true;
		iPos = aPos;
	}

	public void hideAdMob() {
		iShown = false;
	}
}
