/*
 * Loads one clip into a SoundPool on the music stream that can play two sounds at once, and plays
 * it quietly on demand. Muting applies to the whole music stream.
 */
package com.valsarix.services;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valsarix.R;

public class AFanSoundPool {

	private SoundPool soundPool;
	private AudioManager audioManager;
	private int soundId;
	private boolean state;

	public AFanSoundPool(Context context) {
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(context, R.raw.study_voice, 0);
	}

	// Sets the mute state of a particular stream.
	public void iSsetStreamMute(boolean soundOn) {
		// true unmutes and false mutes; state keeps the value last requested, not the stream's
		// actual mute state.
		state = soundOn;
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !soundOn);
	}

	public boolean getiSsetStreamMute() {
		return state;

	}

	/**
	 * Beyond the volumes, play uses priority 1, loop 0 (play once) and rate 1 (normal speed).
	 */
	public void playMusic() {
		
      //第一个参数id，所要播放的声音 
        //第二个参数leftVolum,左声道音量
        //第三个参数rightVolum,右声道音量
        soundPool.play(soundId, 0.1f, 0.1f,1 , 0, 1);

	}

}
