/*
 * Keeps the settings and per-level progress held in CCStaticVar in one private file, as a flat run
 * of ints. checkFileIsExist loads the file if it exists; otherwise it sets defaults and writes
 * them at once. loadStore and saveStore must handle the same fields in the same order: five header
 * ints, then four ints for each of cLevelMax levels, then gIsRate. I/O errors are printed and
 * otherwise ignored.
 */
package com.game.MarbleSaga.Game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import android.content.Context;

import com.dalretec.gbd.Gbd;

/**
 * 存档类(设置项、关卡进度、好评提示), 存在程序的内部存储中
 */
public class CCStore {
	/**
	 * 存档文件名
	 */
	private static final String cFileName = "MarbleSaga.dat";

	/**
	 * 检查存档文件, 存在则读出, 不存在则写入默认值
	 */
	public void checkFileIsExist() {
		if (Gbd.app.getFileStreamPath(cFileName).exists()) {
			loadStore();
		} else {
			// 默认: 音效、音乐打开, 第一关打开, 其余为0
			CCStaticVar.gVersion = 0;
			CCStaticVar.gSoundFlag = 1;
			CCStaticVar.gMusicFlag = 1;
			CCStaticVar.gIsColorBlind = 0;
			CCStaticVar.gLevelOpenNum = 1;
			CCStaticVar.gIsRate = 0;
			saveStore();
		}
	}

	/**
	 * 读出存档
	 */
	private void loadStore() {
		try {
			DataInputStream in = new DataInputStream(Gbd.app.openFileInput(cFileName));
			CCStaticVar.gVersion = in.readInt();
			CCStaticVar.gSoundFlag = in.readInt();
			CCStaticVar.gMusicFlag = in.readInt();
			CCStaticVar.gIsColorBlind = in.readInt();
			CCStaticVar.gLevelOpenNum = in.readInt();
			// A file written with a different cLevelMax misaligns every later field, and a short
			// file stops with an EOFException, leaving the fields already read with their new
			// values.
			for (int i = 0; i < CCStaticVar.cLevelMax; i++) {
				CCStaticVar.gLevelTopScore[i] = in.readInt();
				CCStaticVar.gLevelStar[i] = in.readInt();
				CCStaticVar.gPlayTimes[i] = in.readInt();
				CCStaticVar.gIsNewLevel[i] = in.readInt();
			}
			CCStaticVar.gIsRate = in.readInt();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入存档
	 */
	public void saveStore() {
		try {
			// MODE_PRIVATE replaces any existing file, so each save rewrites the whole record.
			DataOutputStream out = new DataOutputStream(Gbd.app.openFileOutput(cFileName, Context.MODE_PRIVATE));
			out.writeInt(CCStaticVar.gVersion);
			out.writeInt(CCStaticVar.gSoundFlag);
			out.writeInt(CCStaticVar.gMusicFlag);
			out.writeInt(CCStaticVar.gIsColorBlind);
			out.writeInt(CCStaticVar.gLevelOpenNum);
			for (int i = 0; i < CCStaticVar.cLevelMax; i++) {
				out.writeInt(CCStaticVar.gLevelTopScore[i]);
				out.writeInt(CCStaticVar.gLevelStar[i]);
				out.writeInt(CCStaticVar.gPlayTimes[i]);
				out.writeInt(CCStaticVar.gIsNewLevel[i]);
			}
			out.writeInt(CCStaticVar.gIsRate);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
