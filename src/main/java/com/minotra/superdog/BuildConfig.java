package com.minotra.superdog;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
