package com.iflytek.util;

/**
 * Told by IflyAudioPlay where playback is and when it is over.
 */
public interface IflyAudioPlayListener {
	void onCurPlayPos(int pos);

	void onPlayOver();
}
