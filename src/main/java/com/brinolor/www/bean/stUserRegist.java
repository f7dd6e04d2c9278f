/*
 * Carries registration data: phone, password, name, sex, birth date, and the bound phone and watch
 * identifiers. Every string defaults to empty, and res holds a result code.
 */
package com.brinolor.www.bean;

public class stUserRegist {
	int res;	
	private String szPhone = "";
	private String szPwd = "";
	private String szUserName = "";
	/**
	 * A String, not a number, despite its n prefix.
	 */
	private String nSex = "";
	private String szBirth = "";
	private String szbindPhoneId="";//绑定手机IMEI
	private String szbindIMEI = "";//被绑定手表IMEI
		
	public int getRes() {
		return res;
	}
	public void setRes(int res) {
		this.res = res;
	}
	public String getSzPhone() {
		return szPhone;
	}
	public void setSzPhone(String szPhone) {
		this.szPhone = szPhone;
	}
	public String getSzPwd() {
		return szPwd;
	}
	public void setSzPwd(String szPwd) {
		this.szPwd = szPwd;
	}
	public String getSzUserName() {
		return szUserName;
	}
	public void setSzUserName(String szUserName) {
		this.szUserName = szUserName;
	}
	public String getnSex() {
		return nSex;
	}
	public void setnSex(String nSex) {
		this.nSex = nSex;
	}
	public String getSzBirth() {
		return szBirth;
	}
	public void setSzBirth(String szBirth) {
		this.szBirth = szBirth;
	}
	public String getSzbindPhoneId() {
		return szbindPhoneId;
	}
	public void setSzbindPhoneId(String szbindPhoneId) {
		this.szbindPhoneId = szbindPhoneId;
	}
	
	public String getSzbindIMEI() {
		return szbindIMEI;
	}
	public void setSzbindIMEI(String szbindIMEI) {
		this.szbindIMEI = szbindIMEI;
	}
	
	/**
	 * Ignores the bean's fields and encodes only its argument, using the platform default charset,
	 * so the bytes can differ between devices. A null argument throws NullPointerException.
	 */
	public byte[] getConvertBytes(String temp){
		return temp.getBytes();
	}
}
