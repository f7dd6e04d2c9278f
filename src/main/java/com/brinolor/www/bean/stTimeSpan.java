/*
 * Holds a result code and three upload intervals: for step counts, sleep data and GPS data. All
 * default to 0.
 */
package com.brinolor.www.bean;

public class stTimeSpan {
	/**
	 * Package-private like the interval fields, so classes in this package can set it directly
	 * without the setter.
	 */
	int res;	
	int calcwalkSpan;	//计步上传时间间隔
	int upSleepDataSpan;	//睡眠数据上传时间间隔
	int upGPSDataSpan;	//GPS数据上传时间间隔
	
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public int getCalcwalkSpan() {
		return calcwalkSpan;
	}
	public void setCalcwalkSpan(int calcwalkSpan) {
		this.calcwalkSpan = calcwalkSpan;
	}
	public int getUpSleepDataSpan() {
		return upSleepDataSpan;
	}
	public void setUpSleepDataSpan(int upSleepDataSpan) {
		this.upSleepDataSpan = upSleepDataSpan;
	}
	public int getUpGPSDataSpan() {
		return upGPSDataSpan;
	}
	public void setUpGPSDataSpan(int upGPSDataSpan) {
		this.upGPSDataSpan = upGPSDataSpan;
	}

}
