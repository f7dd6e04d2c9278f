package com.brinolor.www.bean;

/**
 * A watch's online state push (message_type 14): status 0 offline, 1 online.
 */
public class XGPushEntity_Content_DevStatus {
	private String watchId = "";
	private int status = 0;

	public String getWatchId() {
		return watchId;
	}

	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
