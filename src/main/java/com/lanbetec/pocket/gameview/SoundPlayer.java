/*
 * Loads three sound effects into a SoundPool of up to 10 streams and stores their ids in static
 * fields, which callers pass to playSound. Each new instance reloads the effects and overwrites
 * these ids.
 */
package com.lanbetec.pocket.gameview;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.animepocket.lifes.R;
import com.lanbetec.pocket.state.ConfigManager;

public class SoundPlayer {
    
	 private SoundPool soundPool=null;
	 private int currentStreamId=-1;
	 public static int actionDownSoundId;
	 public static int actionUpSoundId;
	 public static int winSoundId;
	 
	 public SoundPlayer(Context context){
		 if(soundPool==null){
			 soundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
			 actionDownSoundId=soundPool.load(context, R.raw.sound_action_down, 0);
			 actionUpSoundId=soundPool.load(context, R.raw.sound_action_up, 0);
			 winSoundId=soundPool.load(context, R.raw.win, 0);
		 }
	 }
	 /**
	  * Stops the previous stream first so that effects never overlap, then plays only when sound
	  * is enabled.
	  */
	 public void playSound(int sound){
		 if(currentStreamId!=-1){
			 soundPool.stop(currentStreamId);
		 }
		 if(ConfigManager.getInstance().isSoundOn()){
		     currentStreamId=soundPool.play(sound, 1.0f, 1.0f, 0, 0, 1.0f);
		 }
		
	 }
}
