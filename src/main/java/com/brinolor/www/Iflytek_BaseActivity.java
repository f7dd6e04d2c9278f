/*
 * Base activity that counts started activities in one static counter shared by every subclass.
 * isBackground becomes true only when the last started screen stops. It also offers one lazily
 * built progress dialog per activity.
 */
package com.brinolor.www;

import android.app.Activity;
import android.app.ProgressDialog;

public class Iflytek_BaseActivity extends Activity {
	// 没有界面处于前台时为true
	public static boolean isBackground = true;
	private static int startedCount = 0;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onStart() {
		super.onStart();
		startedCount++;
		isBackground = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		startedCount--;
		// Example: B starts before A stops, so the count goes 1→2→1 and isBackground stays false.
		isBackground = startedCount == 0;
	}

	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍候...");
		}
		// Showing a dialog on an activity that is finishing can fail because its window is going
		// away, so the show is skipped then.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
