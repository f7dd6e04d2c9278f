/*
 * Holds a login result: a result code plus a device identifier and its length.
 */
package com.brinolor.www.bean;

/**
 * 登录相关的数据
 */
public class stLogin {
	int res;
	private String szId;	//手机IMEI号	
	/**
	 * Stored separately from szId and not recomputed from it, so callers must keep the two
	 * consistent.
	 */
	private int nIdLen; 		//长度
	

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getSzId() {
		return szId;
	}

	public void setSzId(String szId) {
		this.szId = szId;
	}

	public int getnIdLen() {
		return nIdLen;
	}

	public void setnIdLen(int nIdLen) {
		this.nIdLen = nIdLen;
	}

}
