/*
 * Plays raw 16-bit mono PCM through one AudioTrack in stream mode on a worker thread, using a
 * single shared instance. The clip bytes, their length, the running flag and the track are static
 * fields shared by the synchronized Play methods and run(). Each Play call first stops a running
 * clip and waits on the monitor until run() notifies, then loads the bytes and starts a thread. At
 * the end, run() releases the track, clears the flag, posts PLAY_OVER and calls onPlayOver.
 */
package com.iflytek.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IflyAudioPlay implements Runnable {
	private static final String TAG = "IflyAudioPlay";
	private Activity  m_homeActivity;
	public static String DIR_PCMFILE = null;
	
	
	private IflyAudioPlayListener m_Listener = null;
	private static  AudioTrack m_AudioTrack=null;
	private Thread  m_playThread;
	private static int mStreamType = AudioManager.STREAM_MUSIC;
	private static int mSampleRate = 16000;
	private static int mBuffSize = 8000;
	private static int m_OneSampleBytes = 320;
	
	private IflyAudioPlay(int nSampleRate){
		mSampleRate = nSampleRate;
	}
	
	private static byte[]  AudioData=null;
	private static int     bufferSize = 0;
	private static boolean bRun=false;
	
	private static  IflyAudioPlay m_Inst = null;
	/**
	 * Only the first call sets the sample rate, through the constructor; later calls return the
	 * same instance and ignore their argument.
	 */
	public static IflyAudioPlay getInstance(int nSampleRate){
		if(null == m_Inst)
		{
			m_Inst = new IflyAudioPlay(nSampleRate);
		}
		return m_Inst;
	}
	public void setAudioPlayListener(IflyAudioPlayListener listener){
		m_Listener = listener;
	}
	
	public void Stop()
	{
		bRun = false;
	}
	
	public int createAudioTrack()
	{
		// An existing track is kept as is, so a new buffer size or rate takes effect only after
		// run() releases it.
		if(m_AudioTrack != null)
		{
			Log.d(TAG,"  AudioTrack already exist ");
			return 0;
		}
		m_AudioTrack=new AudioTrack(mStreamType,
				mSampleRate, 
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				mBuffSize, 
				AudioTrack.MODE_STREAM
				);
		if(m_AudioTrack != null)
		{
			m_AudioTrack.setStereoVolume(1.0f, 1.0f);
			Log.d(TAG,"  AudioTrack create ok ");
			return 0;
		}
		else
		{
			Log.d(TAG,"  AudioTrack create error ");
			return -1;
		}
	}
	
	public int InitAudioPlay(Activity act){
		m_homeActivity = act;
		mBuffSize = AudioTrack.getMinBufferSize(mSampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
		Log.i(TAG,"InitAudioPlay::getMinBufferSize: " + mBuffSize);
		mBuffSize *= 2;
		return createAudioTrack();
	}
	
	public void setVolume(float v)
	{
		// Needs InitAudioPlay to run first, because the activity is set there. v scales the stream
		// maximum and is truncated: 0.5 of 15 gives 7.
		AudioManager am  = (AudioManager)m_homeActivity.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(mStreamType);
        am.setStreamVolume(mStreamType, (int)(max*v), AudioManager.FLAG_PLAY_SOUND);
	}
	
	/**
	 * Like PlayFile, asks a clip that is playing to stop and waits on this monitor for its end.
	 * Callers hold the monitor.
	 */
	private void stopAndWait()
	{
		if(IsRun())
		{
			Stop();
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized void PlayData(byte[] pData, int nSize)
	{
		stopAndWait();
		bRun = true;
		bufferSize   = nSize;
		AudioData    = pData;
		m_playThread = new Thread(this);
		m_playThread.start();
		Log.d(TAG, " ----------> PlayData ok");
	}
	
	public synchronized void PlayStream(InputStream in)
	{
		stopAndWait();
		bRun = true;

		try {
			// Rewinds to the stream's mark, takes available() as the clip length and reads it in
			// one call; on any exception the flag is cleared and nothing plays.
			in.reset();
			bufferSize   = in.available();
			AudioData    = new byte[bufferSize];
			in.read(AudioData);
			new Thread(this).start();
			Log.d(TAG, " ----------> PlayStream ok");
		} catch (Exception e) {
			bRun = false;
			e.printStackTrace();
			Log.d(TAG, " ----------> PlayStream  Exception :"+e.toString());
		}
	}
	
	public synchronized int PlayFile(String Path)
	{
		File f = new File(Path);
		
		if(IsRun())
		{
			Stop();
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Returns -1 only for a missing file; read failures are logged and still return 0.
		if(!f.exists())	return -1;
		
		try 
		{
			FileInputStream  in  = new FileInputStream(f);
			bufferSize   = in.available();
			AudioData    = new byte[bufferSize];
			in.read(AudioData);
			in.close();
			m_playThread = new Thread(this);
			bRun = true;
			m_playThread.start();
			Log.d(TAG, " ----------> PlayFile  start thread ok!");
		}catch(Exception e){
			Log.d(TAG, " ----------> PlayFile  start thread error!");
		}
		return 0;
	}
	
	public boolean IsRun(){
		return bRun;
	}
	
	public void run()
	{
		createAudioTrack();
		
		if(m_AudioTrack!=null && m_AudioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING) {
			Log.d(TAG, " ----------> Play Thread is running"); 
			return;
		}	
		Log.d(TAG, " ----------> Play Thread start");
		m_AudioTrack.play();
		int  i=0;
		// Clip length in ms at 2 bytes per sample: 64000 bytes at 16000 Hz is 2000 ms, and each
		// 320-byte chunk is 10 ms.
		int n_all_time = bufferSize*1000/(mSampleRate*2) ;
		long use_time  = System.currentTimeMillis();
		// The buffer is written in chunks of m_OneSampleBytes, and the write after the loop sends
		// the rest.
		while (i<bufferSize-m_OneSampleBytes)
		{
			
			
			if(m_Listener != null)
			{
				m_Listener.onCurPlayPos(i);
			}
			m_AudioTrack.write(AudioData, i, m_OneSampleBytes);
			// After Stop(), the index jumps past the end, so the loop exits after the current
			// chunk.
			if(bRun==false)
			{
				i = bufferSize;
			}
			i = i+m_OneSampleBytes;
		}
		m_AudioTrack.write(AudioData, i, bufferSize-i);
		use_time = System.currentTimeMillis() - use_time;
		// Only a clip that played to the end sleeps for its remaining estimated time plus 5 ms,
		// clamped at 0, so the buffered audio can finish before stop and release.
		if (bRun)
		{  	
			long  n =  n_all_time-use_time+5;
			n = Math.max(n, 0);
			Log.i(TAG, "all_time="+n_all_time+"use_time="+use_time +"Sleep="+n);
			SystemClock.sleep(n);
		}
		m_AudioTrack.flush();
		m_AudioTrack.stop();
		m_AudioTrack.release();
		m_AudioTrack = null;		
		bRun = false;
		Message msg = mHandler.obtainMessage(PLAY_OVER);
		mHandler.sendMessageDelayed(msg, 0);
		if(m_Listener != null)
		{
			m_Listener.onPlayOver();
		}
		Log.d(TAG, " ----------> Play Thread over"); 
		// Wakes a Play call that is blocked in wait() for this clip to end.
		synchronized(this)
		{
			this.notify();
		}
	}
	
	public static final int PLAY_OVER = 1245958;
	/**
	 * A no-argument Handler binds to the Looper of the thread that initializes this class;
	 * PLAY_OVER is received but not acted on.
	 */
	public static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case PLAY_OVER:
				break;
			}
		}
	};
}
