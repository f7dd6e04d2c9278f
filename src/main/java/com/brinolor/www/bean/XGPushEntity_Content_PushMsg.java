/*
 * Stores one push message as a row of the XGPushEntity_Content_PushMsg table through xUtils
 * @Table/@Column mappings and turns it into display text. getContent picks the text by the numeric
 * code in type and by the device language, filling in watch name or id, msg, phone, fence name or
 * Wi-Fi mark. getContentWithTime adds the time on a new line after that text. All column strings
 * default to empty so that the text building never meets null unless a setter passes one.
 */
package com.brinolor.www.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Locale;

@Table(name="XGPushEntity_Content_PushMsg")
public  class XGPushEntity_Content_PushMsg implements Serializable{
	private static final long serialVersionUID = 3039468490473550773L;	
	private int id;
	private String watchName;
	@Column(column="title")
	private String title = "";//系统消息，通知标题
	@Column(column="watchId")
	private String watchId="";
    @Column(column="msg")
	private String msg="";
    @Column(column="time")
	private String time="";
    @Column(column="type")
	private String type="";//type,0 收到短信 ,1 紧急拨打电话 ,3,电量过低;  4,系统消息; 5,进入电子围栏 6，离开电子围栏 7,摇一摇添加联系人 8,进入wifi标注地点范围 9,离开wifi标注地点范围
    @Column(column="phone")
	private String phone="";
    @Column(column="longitude")
	private String longitude="";
    @Column(column="latitude")
	private String latitude="";
    @Column(column="gpsQuality")
	private String gpsQuality="";//1,基站定位; 2,GPS精确定位;
    @Column(column="rs")
	private String rs="";//信号强度
    @Column(column="mcc")
	private String mcc="";//国家编码
    @Column(column="mnc")
	private String mnc="";//电信化简码
    @Column(column="lac")
	private String lac="";//网络区域号
    @Column(column="cellID")
	private String cellID="";//基站位置号
    @Column(column="calcTime")
	private String calcTime="";//检测到位置时的时间戳
    @Column(column="directionOffSet")
	private String directionOffSet="";
    @Column(column="directionSpeed")
	private String directionSpeed="";
    @Column(column="wlName")
	private String wlName="";
    @Column(column="wifiMark")
	private String wifiMark="";
    /**
     * Defaults to 1 (unread by the field's note); 2 marks the message as read.
     */
    @Column(column="readFlag")
	private int readFlag=1;//1为未读，2为已读
    
	public String getWatchName() {
		return watchName;
	}
	public void setWatchName(String watchName) {
		this.watchName = watchName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWatchId() {
		return watchId;
	}
	public void setWatchId(String watchId) {
		this.watchId = watchId;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getGpsQuality() {
		return gpsQuality;
	}
	public void setGpsQuality(String gpsQuality) {
		this.gpsQuality = gpsQuality;
	}
	public String getRs() {
		return rs;
	}
	public void setRs(String rs) {
		this.rs = rs;
	}
	public String getMcc() {
		return mcc;
	}
	public void setMcc(String mcc) {
		this.mcc = mcc;
	}
	public String getMnc() {
		return mnc;
	}
	public void setMnc(String mnc) {
		this.mnc = mnc;
	}
	public String getLac() {
		return lac;
	}
	public void setLac(String lac) {
		this.lac = lac;
	}
	public String getCellID() {
		return cellID;
	}
	public void setCellID(String cellID) {
		this.cellID = cellID;
	}
	public String getCalcTime() {
		return calcTime;
	}
	public void setCalcTime(String calcTime) {
		this.calcTime = calcTime;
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
	public String getWlName() {
		return wlName;
	}
	public void setWlName(String wlName) {
		this.wlName = wlName;
	}
	
	public String getWifiMark() {
		return wifiMark;
	}
	public void setWifiMark(String wifiMark) {
		this.wifiMark = wifiMark;
	}
	
	/**
	 * Example: content "A" and time "10:00" give "A", then CRLF, then "（10:00）" in full-width
	 * parentheses. In the English branch most texts already contain the time, so it then appears
	 * twice.
	 */
	public String getContentWithTime(){
		return getContent()+"\r\n（"+getTime()+"）";
	}
	
	/**
	 * Returns an empty string when no branch matches the type. Type must not be null, because the
	 * comparisons call compareTo with it and a null argument throws NullPointerException.
	 */
	public String getContent(){
		String info="";
		// Only the language code is checked: any "zh" locale takes the Chinese branch, and every
		// other language takes the English one.
		String locale=Locale.getDefault().getLanguage();
		String watchName=this.getWatchName();
		String watchId=this.getWatchId();
		String titleString;
    	// Example: watchName "Tom" gives the title "Tom" followed by the Chinese suffix; a null or
    	// empty name gives the Chinese prefix followed by watchId, e.g. for id 123.
    	if(watchName!=null&&watchName.length()>0){
    		titleString=watchName+"的手表";
    	}
    	else{
    		titleString="手表"+watchId;
    	}
		if(locale.equals("zh")){
			// The type-3 test is a separate if, not part of the else-if chain below. For type 3
			// that chain matches nothing, so the low-battery text is kept.
			if ("3".compareTo(this.getType())==0) {
				info=titleString+" 电量过低，请及时充电！";
			}
			if ("4".compareTo(this.getType())==0) {
				info="系统通知 \r\n标题: "+this.getTitle()+"\r\n内容: "+this.getMsg();
			}
			else if ("5".compareTo(this.getType())==0) {					
				// For the fence types, msg "1" reports being inside or outside the fence; any
				// other msg reports crossing it.
				if("1".compareTo(this.getMsg())==0){
					info=titleString+"在"+this.getWlName()+"围栏内";
				}
				else{
					info=titleString+"进入了"+this.getWlName()+"围栏";
				}

			} 
			else if ("6".compareTo(this.getType())==0) {					
				if("1".compareTo(this.getMsg())==0){
					info=titleString+"在"+this.getWlName()+"围栏外";
				}
				else{
					info=titleString+"离开了"+this.getWlName()+"围栏";
				}

			} 
			else if ("7".compareTo(this.getType())==0) {					
				// msg carries the added contact's watch identifier, appended on a second line.
				info=titleString+"通过摇一摇添加了新的联系人\r\n";
				info+="手表:"+this.getMsg();
			} 
			else if ("8".compareTo(this.getType())==0) {					
				info=titleString+"进入了"+this.getWifiMark();

			} 
			else if ("9".compareTo(this.getType())==0) {					
				info=titleString+"离开了"+this.getWifiMark();

			} 
			else if ("0".compareTo(this.getType())==0){
				info=titleString+"收到一条短消息\r\n";
				info+="短信发送号码："+this.getPhone()+"\r\n";
				info+="短信内容：\r\n"+this.getMsg()+"\r\n";
			}
			else if ("1".compareTo(this.getType())==0){
				info=titleString+"紧急拨打了电话\r\n";
				info+="电话号码："+this.getPhone()+"\r\n";
				// For type 1, msg "1" reports the call as connected; any other value reports it as
				// not connected.
				if("1".compareTo(this.getMsg())==0){
					info+="已接通";
				}
				else{
					info+="未接通";
				}
			}
		}
		else{
			// The English texts always name the watch by watchId, even when watchName is set, and
			// embed the time directly in the text.
			if ("3".compareTo(this.getType())==0) {
				info="HuBaoXing  "+this.getWatchId()+" The power is too low, please charge!("+this.getTime()+")";
			}
			if ("4".compareTo(this.getType())==0) {
				info="The system notification  time："+this.getTime()+"\r\ntitle: "+this.getTitle()+"\r\ncontent: "+this.getMsg();
			}
			else if ("5".compareTo(this.getType())==0) {
				// The English fence texts ignore msg, so types 5 and 6 always read as entering or
				// exiting.
				info="HuBaoXing  "+this.getWatchId()+"enter the fence  "+this.getWlName()+"("+this.getTime()+")";
			} 
			else if ("6".compareTo(this.getType())==0) {					
				info="HuBaoXing  "+this.getWatchId()+"exit the fence  "+this.getWlName()+"("+this.getTime()+")";
			} 
			else if ("8".compareTo(this.getType())==0) {					
				info="HuBaoXing  "+this.getWatchId()+"has entered into "+this.getWifiMark()+"("+this.getTime()+")";

			} 
			else if ("9".compareTo(this.getType())==0) {					
				info="HuBaoXing  "+this.getWatchId()+"has exited from  "+this.getWifiMark()+"("+this.getTime()+")";

			} 
			else if ("0".compareTo(this.getType())==0){
				info="HuBaoXing  "+this.getWatchId()+" at"+this.getTime()+"receive a message\r\n";
				info+="message from:"+this.getPhone()+"\r\n";
				info+="message content:"+this.getMsg()+"\r\n";
			}
			else if ("1".compareTo(this.getType())==0){
				info="HuBaoXing  "+this.getWatchId()+" at"+this.getTime()+"Emergency call\r\n";
				info+="Phone number:"+this.getPhone()+"\r\n";
				if("1".compareTo(this.getMsg())==0){
					info+="received";
				}
				else{
					info+="not received";
				}
			}
		}
		return info;
	}
	public int getReadFlag() {
		return readFlag;
	}
	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
}
