package com.brinolor.www.bean;

/**
 * The watch's step count and the time (seconds) the watch last reported it.
 */
public class CalcwalkCountEntity {
	private int walkNum = 0;
	private long synTime = 0;

	public int getWalkNum() {
		return walkNum;
	}

	public void setWalkNum(int walkNum) {
		this.walkNum = walkNum;
	}

	public long getSynTime() {
		return synTime;
	}

	public void setSynTime(long synTime) {
		this.synTime = synTime;
	}
}
