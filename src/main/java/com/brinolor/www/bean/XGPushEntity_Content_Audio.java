package com.brinolor.www.bean;

/**
 * A chat message push (message_type 10 to 13) for one group.
 */
public class XGPushEntity_Content_Audio {
	private int message_type = 0;
	private int groupid = 0;

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}
}
