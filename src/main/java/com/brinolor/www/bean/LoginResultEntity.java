package com.brinolor.www.bean;

/**
 * The signed-in user; the sign-in leaves the user id in the app's SharedPreferences.
 */
public class LoginResultEntity {
	private String userid = "";

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
