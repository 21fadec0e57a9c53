/*
 * Plays sound effects and music on numbered channels. init sizes the channel arrays and loads
 * sound i from audio/sound<i>.wav into one SoundPool; each music channel holds a MediaPlayer
 * started from an asset. Playing on a busy channel stops what was there first. onPause pauses the
 * pool and remembers which music players were playing, so onResume restarts only those. Until init
 * runs, all arrays are empty, so any call that takes a channel index throws.
 */
package com.dalretec.gbd.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dalretec.gbd.Gbd;
import com.dalretec.gbd.utils.CCDebug;

import java.io.IOException;

/**
 * 声音: 音效 (SoundPool, assets 中的 audio/sound<ID>.wav) 和音乐 (MediaPlayer), 按通道播放
 */
public class CCAudio {
	private static final String cSoundFile = "audio/sound";

	private SoundPool mSoundPool;
	/**
	 * SoundPool 中的编号, 下标为音效 ID; 0 表示没有这个音效
	 */
	private int[] mSoundId = new int[0];
	/**
	 * 每个音效通道正在播放的流
	 */
	private int[] mStreamId = new int[0];

	private MediaPlayer[] mMusic = new MediaPlayer[0];
	/**
	 * 暂停时正在播放的音乐
	 */
	private boolean[] mMusicPaused = new boolean[0];

	public void init(int musicChannels, int soundChannels, int soundCount) {
		mMusic = new MediaPlayer[musicChannels];
		mMusicPaused = new boolean[musicChannels];

		// The pool plays at most soundChannels streams at once.
		mSoundPool = new SoundPool(soundChannels, AudioManager.STREAM_MUSIC, 0);
		mStreamId = new int[soundChannels];
		mSoundId = new int[soundCount];
		for (int i = 0; i < soundCount; i++) {
			try {
				// Example: sound ID 3 comes from assets/audio/sound3.wav.
				AssetFileDescriptor fd = Gbd.files.getAssets().openFd(cSoundFile + i + ".wav");
				mSoundId[i] = mSoundPool.load(fd, 1);
				fd.close();
			} catch (IOException e) {
				// The slot stays 0, so playSound ignores this ID; loading goes on with the next
				// file.
				CCDebug.Log("sound not loaded: " + i);
			}
		}
	}

	public void playSound(int channel, int soundId) {
		playSound(channel, soundId, false, 1.0f, 1.0f);
	}

	/**
	 * 在通道上播放音效, 通道上原来的音效停止
	 */
	public void playSound(int channel, int soundId, boolean loop, float volume, float rate) {
		// Neither index is range checked: a soundId or channel beyond the sizes given to init
		// throws ArrayIndexOutOfBoundsException.
		if (mSoundId[soundId] == 0)
			return;

		if (mStreamId[channel] != 0)
			mSoundPool.stop(mStreamId[channel]);
		// A loop value of -1 makes SoundPool repeat until stopped. Volume is the same on left and
		// right. The returned stream ID is stored so the next sound on this channel can stop it.
		mStreamId[channel] = mSoundPool.play(mSoundId[soundId], volume, volume, 1, loop ? -1 : 0, rate);
	}

	/**
	 * 在通道上播放 assets 中的音乐文件
	 */
	public void playMusic(int channel, String assetPath, boolean loop) {
		// Any earlier music on the channel is released first, even if the new file then fails,
		// which leaves the channel empty.
		stopMusic(channel);

		MediaPlayer player = new MediaPlayer();
		try {
			AssetFileDescriptor fd = Gbd.files.getAssets().openFd(assetPath);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setLooping(loop);
			player.prepare();
			player.start();
			// The player is stored only once it has started; on failure it is released and the
			// slot stays null.
			mMusic[channel] = player;
		} catch (IOException | IllegalArgumentException e) {
			CCDebug.Log("music not played: " + assetPath + " " + e);
			player.release();
		}
	}

	public void stopMusic(int channel) {
		if (mMusic[channel] != null) {
			mMusic[channel].stop();
			mMusic[channel].release();
			mMusic[channel] = null;
		}
	}

	public void onPause() {
		if (mSoundPool != null)
			mSoundPool.autoPause();

		for (int i = 0; i < mMusic.length; i++) {
			// Recording each channel lets onResume restart only the music that was actually
			// playing.
			mMusicPaused[i] = mMusic[i] != null && mMusic[i].isPlaying();
			if (mMusicPaused[i])
				mMusic[i].pause();
		}
	}

	public void onResume() {
		if (mSoundPool != null)
			mSoundPool.autoResume();

		for (int i = 0; i < mMusic.length; i++) {
			if (mMusicPaused[i])
				mMusic[i].start();
			// Cleared so a later onResume without a pause starts nothing.
			mMusicPaused[i] = false;
		}
	}
}
