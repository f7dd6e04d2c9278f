/*
 * Pairs a SIM-card string with a date string, both empty by default.
 */
package com.brinolor.www.bean;

public class stHistoryItem {
	private String szSimCard="";
	private String szDate="";
	
	public String getSzSimCard() {
		return szSimCard;
	}
	public void setSzSimCard(String szSimCard) {
		this.szSimCard = szSimCard;
	}
	public String getSzDate() {
		return szDate;
	}
	public void setSzDate(String szDate) {
		this.szDate = szDate;
	}
	

}
