package com.dalretec.gbd.audio;

// SKELETON: the engine helper fills this in
public class CCAudio {
	public void init(int musicChannels, int soundChannels, int soundCount) {
	}

	public void playSound(int channel, int soundId) {
	}

	public void playSound(int channel, int soundId, boolean loop, float volume, float rate) {
	}

	public void playMusic(int channel, String assetPath, boolean loop) {
	}

	public void stopMusic(int channel) {
	}
}
