/*
 * Shows one text view naming the group from the newMsgGroupId extra, and adds itself to the shared
 * screen list.
 */
package com.brinolor.www.act;

import android.os.Bundle;
import android.widget.TextView;

import com.brinolor.www.Globe;
import com.brinolor.www.Iflytek_BaseActivity;

/**
 * The chat of one group (the extra newMsgGroupId).
 */
public class IFlyTek_Chat_Activity extends Iflytek_BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textview_group = new TextView(this);
		// Shows -1 when the launching intent has no newMsgGroupId.
		textview_group.setText("群聊 " + getIntent().getIntExtra("newMsgGroupId", -1));
		setContentView(textview_group);
		Globe.containers.add(this);
	}
}
