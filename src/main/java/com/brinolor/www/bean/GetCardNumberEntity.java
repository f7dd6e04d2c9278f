/*
 * Serializable so it can travel in a Bundle extra such as NORMAL_OBJ.
 */
package com.brinolor.www.bean;

import java.io.Serializable;

/**
 * One number of the watch's contacts. cardtype: 1 紧急联系人, 2 亲情号码, 3 监听号码; cardIsChecked 1
 * marks a new contact.
 */
public class GetCardNumberEntity implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = 3039468490473550773L;
	/**
	 * The text fields start as "" and the ints as 0, so an entity built and never filled still
	 * gives empty values rather than null.
	 */
	private String cardid = "";
	private String cardname = "";
	private String cardnum = "";
	private String cardshortnum = "";
	private int cardtype = 0;
	/**
	 * Only the value 1 makes the contacts row show its new mark.
	 */
	private int cardIsChecked = 0;

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getCardshortnum() {
		return cardshortnum;
	}

	public void setCardshortnum(String cardshortnum) {
		this.cardshortnum = cardshortnum;
	}

	public int getCardtype() {
		return cardtype;
	}

	public void setCardtype(int cardtype) {
		this.cardtype = cardtype;
	}

	public int getCardIsChecked() {
		return cardIsChecked;
	}

	public void setCardIsChecked(int cardIsChecked) {
		this.cardIsChecked = cardIsChecked;
	}
}
