/*
 * Wraps the platform media player with flags for the preparing, started, paused and has-played
 * states, and reports each change as an app broadcast. prepareAsync installs a prepared listener
 * that starts playback by itself, so callers only prepare and then wait. reset puts every flag
 * back to idle.
 */
package app.util;

import android.media.MediaPlayer;

import talravia.god.father.chinesebible.MyApp;
import talravia.god.father.chinesebible.R;

public class AppMediaPlayer extends MediaPlayer
{
	private boolean m_playing = false;
	private boolean m_paused = false;
	private boolean m_preparing = false;
	private boolean m_started = false;

	public AppMediaPlayer() {
		setLooping(false);

	 	// Completion only sends a broadcast and leaves the flags unchanged.
	 	setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				MyApp.sendActionBroadcast(R.string.msgPlayerStop);
			}
		});
	}

	public boolean isPaused() {
		return m_paused;
	}

	/**
	 * m_playing is set by start and cleared only by reset, so it stays true through pause and
	 * completion.
	 */
	public boolean hasPlayed() {
		return m_playing;
	}

	public boolean isPreparing() {
		return m_preparing;
	}

	public boolean isStarted() {
		return m_started;
	}

	@Override
	public void pause()
	{
		MyApp.sendActionBroadcast(R.string.msgPlayerPause);
		super.pause();
		m_paused = true;
	}

	@Override
	public void prepareAsync()
	{
		super.prepareAsync();
		MyApp.sendActionBroadcast(R.string.msgPlayerPrepare);
		m_preparing = true;
		m_started = false;

		setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				start();
				MyApp.sendActionBroadcast(R.string.msgPlayerPrepared);
			}
		});
	}

	@Override
	public void reset()
	{
		super.reset();
		m_playing = false;
		m_paused = false;
		m_preparing = false;
		m_started = false;
	}

	@Override
	public void start()
	{
		super.start();
		m_playing = true;
		m_preparing = false;
		m_paused = false;
		m_started = true;
	}
}
