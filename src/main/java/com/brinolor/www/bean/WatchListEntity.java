package com.brinolor.www.bean;

import java.io.Serializable;

/**
 * One watch of the user's watch list. owner "0" marks a watch the user may only view.
 */
public class WatchListEntity implements Serializable {
	private static final long serialVersionUID = 3039468490473550773L;
	private String watchId = "";
	private String owner = "";
	private String nickName = "";

	public String getWatchId() {
		return watchId;
	}

	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
