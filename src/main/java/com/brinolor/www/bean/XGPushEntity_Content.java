/*
 * Wraps one push payload: a type string plus the nested message object. The message is null until
 * setPushmsg is called.
 */
package com.brinolor.www.bean;

import java.io.Serializable;

public class XGPushEntity_Content implements Serializable {

    private static final long serialVersionUID = 3039468490473550773L;
	private String type="";
	/**
	 * Callers must check for null before using the result of getPushmsg.
	 */
	private XGPushEntity_Content_PushMsg pushmsg=null;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public XGPushEntity_Content_PushMsg getPushmsg() {
		return pushmsg;
	}
	public void setPushmsg(XGPushEntity_Content_PushMsg pushmsg) {
		this.pushmsg = pushmsg;
	}	
}
