// Stand-in for the Tencent XG push SDK (a vendor push service): the token of a registration.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
	private final String token;

	XGPushRegisterResult(Intent intent) {
		token = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
	}

	public String getToken() {
		return token;
	}
}
