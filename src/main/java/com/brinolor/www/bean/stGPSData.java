/*
 * Carries one location report from a watch: cell-network codes, a positioning-quality flag, a
 * timestamp, altitude and direction values, and latitude/longitude kept as strings. The _ex
 * getters turn those coordinate strings into doubles for numeric use.
 */
package com.brinolor.www.bean;

public class stGPSData {
	private int electricity;	//电量	
	private int rss;			//信号强度
	private int mcc;			//国家编码
	private int mnc;			//电信化简码
	private int lac;			//网络区域号
	private int cellID;			//基站位置号
	private int gpsQuality;		//1为基站定位，2为GPS精确定位
	/**
	 * Held as int, so a timestamp value must fit in 32 bits.
	 */
	private int calcTime;		//检测到位置时的时间戳
	private String longitude;	//经度
	private String latitude; 	//纬度
	private int altitude;		//海拔
	private String directionOffSet;
	private String directionSpeed;

	public int getElectricity() {
		return electricity;
	}
	public void setElectricity(int electricity) {
		this.electricity = electricity;
	}
	public int getRss() {
		return rss;
	}
	public void setRss(int rss) {
		this.rss = rss;
	}
	public int getMcc() {
		return mcc;
	}
	public void setMcc(int mcc) {
		this.mcc = mcc;
	}
	public int getMnc() {
		return mnc;
	}
	public void setMnc(int mnc) {
		this.mnc = mnc;
	}
	public int getLac() {
		return lac;
	}
	public void setLac(int lac) {
		this.lac = lac;
	}
	public int getCellID() {
		return cellID;
	}
	public void setCellID(int cellID) {
		this.cellID = cellID;
	}
	public int getGpsQuality() {
		return gpsQuality;
	}
	public void setGpsQuality(int gpsQuality) {
		this.gpsQuality = gpsQuality;
	}
	public int getCalcTime() {
		return calcTime;
	}
	public void setCalcTime(int calcTime) {
		this.calcTime = calcTime;
	}
	public String getLongitude() {
		return longitude;
	}
	/**
	 * Example: "E113.25" becomes "113.25" once the N and E letters are stripped, then parses to
	 * 113.25. Any other letter, such as S or W, makes parsing fail, so the method prints the stack
	 * trace and returns 0. A null longitude throws NullPointerException, which is not caught here.
	 */
	public double getLongitude_ex() {
		double Lon1=0;
		try{
			Lon1=Double.parseDouble(getLongitude().replace("N", "").replace("E", ""));			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return Lon1;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	/**
	 * Strips the same letters as getLongitude_ex. "N22.5" yields 22.5, and unparsable text yields
	 * 0.
	 */
	public double getLatitude_ex() {
		double Lat1=0;
		try{
			Lat1=Double.parseDouble(getLatitude().replace("N", "").replace("E", ""));			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return Lat1;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public int getAltitude() {
		return altitude;
	}
	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}
	public String getDirectionOffSet() {
		return directionOffSet;
	}
	public void setDirectionOffSet(String directionOffSet) {
		this.directionOffSet = directionOffSet;
	}
	public String getDirectionSpeed() {
		return directionSpeed;
	}
	public void setDirectionSpeed(String directionSpeed) {
		this.directionSpeed = directionSpeed;
	}
	
}
