// Stand-in for the sound output (no sound files ship): it keeps the channels' volumes and what plays.
package com.minotra.superdog;

public class SoundMng {
	public int[] iVolume = new int[2];
	public int iPlaying = -1;

	public void SetVolume(int aChannel, int aVolume) {
		iVolume[aChannel] = aVolume;
	}

	public void Play(int aList, int aLoops) {
		iPlaying = aList;
	}
}
