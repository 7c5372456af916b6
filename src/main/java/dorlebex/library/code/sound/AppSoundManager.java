/*
 * Plays short sound resources through a SoundPool of up to three streams, loading each resource on
 * its first request. The first playSound for a resource starts an asynchronous load and records
 * the sample ID, and the load-complete listener then plays it. Later calls play the stored ID
 * straight away. releaseManager frees the pool and forgets every ID, so the next playSound builds
 * a new pool and reloads.
 */
package dorlebex.library.code.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import dorlebex.library.code.utils.AppLogger;

public class AppSoundManager {

	private Context mContext;
	private SoundPool soundPool;
	/**
	 * Maps a sound resource ID to the sample ID that load returned; it is cleared on release
	 * because those IDs belong to the released pool.
	 */
	private SparseArray<Integer> loadedSounds;
	
	public AppSoundManager(Context context) {
		
		mContext = context;
		loadedSounds = new SparseArray<Integer>();
		initSoundPool();
	}
	
	private void initSoundPool() {
		
		soundPool = new SoundPool( 3, AudioManager.STREAM_NOTIFICATION, 0 );
		
		// A sound is played as soon as it finished loading
		soundPool.setOnLoadCompleteListener( new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				playLoadedSound(sampleId);
			}
		});
	}
	
	public void releaseManager() {
		
		if(soundPool != null) {
			
			soundPool.release();
		}
		
		soundPool = null;
		
		loadedSounds.clear();
		
		AppLogger.printInfoLog("RELEASE SOUND MANAGER !!!!!!! ------  @@@@@@@@");				
	}
	
	public void playSound(int soundResource) {
		
		if(loadedSounds == null) {
			
			loadedSounds = new SparseArray<Integer>();
		}
		
		if(soundPool == null) {
			
			initSoundPool();
		}
		
		if(loadedSounds.get( soundResource ) == null) {
			
			if(soundPool != null) {
				
				final int soundID = soundPool.load( mContext, soundResource, 1);
				loadedSounds.put( soundResource, soundID );
			}
			
		}else {
			
			if(loadedSounds != null && loadedSounds.get( soundResource ) != null) {
				
				playLoadedSound( loadedSounds.get( soundResource ));
			}
		}
	}
	
	private void playLoadedSound(final int sound) {
		
		final AudioManager audioMgr = (AudioManager)mContext.getSystemService( Context.AUDIO_SERVICE );
		final float actualVolume = (float) audioMgr.getStreamVolume( AudioManager.STREAM_MUSIC );
		final float maxVolume = (float) audioMgr.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
		// Volume follows the music stream's level, not the notification stream the pool plays on:
		// level 5 of 15 gives 0.33 on both channels.
		final float volume = actualVolume / maxVolume;
		
		if(soundPool != null) {
			
			AppLogger.printInfoLog("PLAY FEED SOUND !!!! -->>>>>>>>>>>>>>>>");
			soundPool.play( sound, volume, volume, 1, 0, 1f );
		}
	}
}
