package com.galverex.mytools.utils;

import android.os.Handler;

/**
 * After the delay, and then every period until stopped, sends the handler a message. The ticks are
 * posted through the handler's own looper.
 */
public class MyTimer {
	private Handler handler;
	private long delay = 0;
	private long period = 0;
	private boolean running = false;

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				handler.sendEmptyMessage(0);
				handler.postDelayed(this, period);
			}
		}
	};

	public MyTimer(Handler handler) {
		this.handler = handler;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public void startTimer() {
		running = true;
		handler.postDelayed(tick, delay);
	}

	public void stopTimer() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
