package com.brinolor.www.bean;

/**
 * A group message push (message_type 11 to 13).
 */
public class XGPushEntity_Content_Group {
	private int message_type = 0;

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}
}
