/*
 * Lists the main screen's push messages as they are at creation, one text row each. The rows are
 * not refreshed afterwards. If the main screen is not alive, the list is empty.
 */
package com.brinolor.www.act;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinolor.www.Globe;
import com.brinolor.www.Iflytek_BaseActivity;
import com.brinolor.www.bean.XGPushEntity_Content_PushMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's push messages, one row each.
 */
public class IFlyTek_MsgNotificationList_Activity extends Iflytek_BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		// getInstance returns null once the main screen is destroyed.
		if (IFlyTek_Main_Activity.getInstance() != null) {
			for (XGPushEntity_Content_PushMsg msg : IFlyTek_Main_Activity.getInstance().getMsgList()) {
				// Rows follow msgList order, which is newest first.
				rows.add(msg.getContentWithTime());
			}
		}
		ListView listview_msg = new ListView(this);
		listview_msg.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(listview_msg);
		Globe.containers.add(this);
	}
}
