/*
 * Pairs an identifier string with an integer count. Both stay unset until written.
 */
package com.brinolor.www.bean;

public class stAnalyseCalcWalk {
	private String szId;
	private int ncount;
	
	public String getSzId() {
		return szId;
	}
	public void setSzId(String szId) {
		this.szId = szId;
	}
	public int getNcount() {
		return ncount;
	}
	public void setNcount(int ncount) {
		this.ncount = ncount;
	}

}
