/*
 * Holds one Wi-Fi label record as a plain serializable bean: a network name, a label, a
 * latitude/longitude point with a radius, and the watch it belongs to. Fields start as empty
 * strings or zero instead of null, except the record index, which starts at -1.
 */
package com.brinolor.www.bean;

import java.io.Serializable;

public class WifiLabelEntity implements Serializable{
	private static final long serialVersionUID = 3039468490473550773L;
	/**
	 * Stays -1 until a caller stores a record index through setDbrecord_index.
	 */
	private int dbrecord_index = -1;
	private String wifiname = "";
	private String wifilabel="";
	private double latitude = 0;//纬度
    private double longitude = 0;//经度
	/**
	 * Starts at 1; no unit or range is enforced here.
	 */
	private int radius = 1;
	private String watchId="";
	public int getDbrecord_index() {
		return dbrecord_index;
	}
	public void setDbrecord_index(int dbrecord_index) {
		this.dbrecord_index = dbrecord_index;
	}
	/**
	 * The accessor pair getName/setName reads and writes the wifiname field.
	 */
	public String getName() {
		return wifiname;
	}
	public void setName(String name) {
		this.wifiname = name;
	}
		
	public String getWifilabel() {
		return wifilabel;
	}
	public void setWifilabel(String wifilabel) {
		this.wifilabel = wifilabel;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public int getRadius() {
		return radius;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
	public String getWatchId() {
		return watchId;
	}
	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}
}
