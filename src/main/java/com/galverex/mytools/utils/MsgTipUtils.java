/*
 * New-message alert: plays the default notification sound and vibrates for 200 ms, skipping either
 * step when it is not available.
 */
package com.galverex.mytools.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

public class MsgTipUtils {
	// 新消息提示：提示音和短振动
	public static void check_MsgTip(Context context) {
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			// The duration is in milliseconds.
			vibrator.vibrate(200);
		}
	}
}
