/*
 * Renders one watch row in the device list: its name, online state, battery level and head image,
 * plus a marker on the watch stored as the home device. setContent derives an offline flag from
 * getOnline() == 0 and uses it to choose grey or coloured text and battery icons, then passes the
 * head image URL to showHeadImg. A head image comes from a bundled resource when the URL names
 * one. Otherwise it comes from a cached file under the chat temp path. Failing both, it is fetched
 * by a background OSS download, whose completion is posted to the device list activity's static
 * handler. Tapping the edit icon passes the bound entity back to the activity.
 */
package com.brinolor.www.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galverex.mytools.img.RoundImageView;
import com.galverex.mytools.utils.SPUtils;
import com.galverex.mytools.utils.StringUtils;
import com.brinolor.www.App;
import com.brinolor.www.R;
import com.brinolor.www.act.IFlyTek_Chat_Activity;
import com.brinolor.www.act.IFlyTek_DeviceList_Activity;
import com.brinolor.www.bean.WatchListEntity;

import java.io.File;
import java.io.IOException;

public class IflyTek_DeviceList_Activity_Item extends LinearLayout
{
	private String tag = IflyTek_DeviceList_Activity_Item.class.getSimpleName();

	private IFlyTek_DeviceList_Activity context = null;
	
	private WatchListEntity content = null;
	
	@ViewInject(R.id.textview_name)
	private TextView textview_name;
	
	@ViewInject(R.id.textview_online)
	private TextView textview_online;
	
	@ViewInject(R.id.imageview_head)
	private RoundImageView imageview_head;
	
	@ViewInject(R.id.imageview_battery)
    private ImageView imageview_battery;
	
    @ViewInject(R.id.textview_battery)
    private TextView textview_battery;
    
    @ViewInject(R.id.imageview_edit)
    private ImageView imageview_edit;
    
    @ViewInject(R.id.imageview_sel)
    private ImageView imageview_sel;
	
	
	public IflyTek_DeviceList_Activity_Item(IFlyTek_DeviceList_Activity context) 
	{
		super(context);
		this.context = context;
		init();
	}
	
	/**
	 * Inflates the row layout into this view and injects the annotated fields and the edit click
	 * handler; this must run before setContent.
	 */
	private void init()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.iflytek_activity_devicelist_item,this);
        ViewUtils.inject(this,contentView);
	}
	
    public void setContent(WatchListEntity obj) 
    {
    	content = obj;
		if(content != null)
		{
			// Offline means getOnline() returns exactly 0; any other value is shown as online.
			boolean lcc_flag = obj.getOnline() == 0 ? true : false;
			
			if(lcc_flag == true)
			{
				// Battery bands: up to 5 uses icon 00, above 5 and below 21 icon 01, 21 to below
				// 41 icon 02, 41 to below 61 icon 03, 61 to below 81 icon 04, and 81 or more icon
				// 05. For example, 20 gives icon 01 and 21 gives icon 02. Offline rows use the
				// _off icons with grey percentage text in every band.
				if(obj.getElectricity() <= 5)
				{
		    		imageview_battery.setImageResource(R.drawable.iflytek_power_00_off);
		    		textview_battery.setTextColor(Color.rgb(181, 181, 181));
		    	}
				else if(obj.getElectricity() > 5 && obj.getElectricity() < 21)
				{
		    		imageview_battery.setImageResource(R.drawable.iflytek_power_01_off);
		    		textview_battery.setTextColor(Color.rgb(181, 181, 181));
		    	}
				else if(obj.getElectricity() >= 21 && obj.getElectricity() < 41)
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_02_off);
					textview_battery.setTextColor(Color.rgb(181, 181, 181));
		    	}
				else if(obj.getElectricity() >= 41 && obj.getElectricity() < 61)
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_03_off);
					textview_battery.setTextColor(Color.rgb(181, 181, 181));
		    	}
				else if(obj.getElectricity() >= 61 && obj.getElectricity() < 81)
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_04_off);
					textview_battery.setTextColor(Color.rgb(181, 181, 181));
		    	}
				else//大于等于81
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_05_off);
					textview_battery.setTextColor(Color.rgb(181, 181, 181));
		    	}
			}
			else
			{
				// Online rows use the coloured icons. The percentage text is red at 20 or below
				// and green from 21 upward, so the warning colour covers exactly the two lowest
				// bands.
				if(obj.getElectricity() <= 5)
				{
		    		imageview_battery.setImageResource(R.drawable.iflytek_power_00);
		    		textview_battery.setTextColor(Color.rgb(229, 3, 23));
		    	}
				else if(obj.getElectricity() > 5 && obj.getElectricity() < 21)
				{
		    		imageview_battery.setImageResource(R.drawable.iflytek_power_01);
		    		textview_battery.setTextColor(Color.rgb(229, 3, 23));
		    	}
				else if(obj.getElectricity() >= 21 && obj.getElectricity() < 41)
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_02);
					textview_battery.setTextColor(Color.rgb(144, 195, 32));
		    	}
				else if(obj.getElectricity() >= 41 && obj.getElectricity() < 61)
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_03);
					textview_battery.setTextColor(Color.rgb(144, 195, 32));
		    	}
				else if(obj.getElectricity() >= 61 && obj.getElectricity() < 81)
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_04);
					textview_battery.setTextColor(Color.rgb(144, 195, 32));
		    	}
				else//大于等于81
				{
					imageview_battery.setImageResource(R.drawable.iflytek_power_05);
					textview_battery.setTextColor(Color.rgb(144, 195, 32));
		    	}
			}
			
			showHeadImg(obj.getHeadImage(), lcc_flag);
			textview_battery.setText(obj.getElectricity() + "%");
			textview_name.setText(StringUtils.getStringValueEx(obj.getNickName()));
			textview_name.setTextColor(lcc_flag == true ? Color.rgb(181, 181, 181) : Color.rgb(250, 145, 1));
			textview_online.setText(lcc_flag == true ? "离线" : "在线");
			textview_online.setTextColor(lcc_flag == true ? Color.rgb(181, 181, 181) : Color.rgb(250, 145, 1));
			
			// The home device ID is read from shared preferences on every bind and compared
			// case-insensitively, so only the row whose watchId matches shows the marker.
			// INVISIBLE keeps the marker's space, so rows stay aligned.
			String str_dev_id = "" + SPUtils.get(context, "STP_HOME_DEV_ID", "");
			if(str_dev_id.compareToIgnoreCase(obj.getWatchId()) == 0)
			{
				imageview_sel.setVisibility(VISIBLE);
			}
			else
			{
				imageview_sel.setVisibility(INVISIBLE);
			}
		}
	}
    
    private void showHeadImg(final String headUrl, boolean isOffLine) 
    {
		// With a blank URL nothing here runs, so the head view keeps whatever image and grey
		// setting it had before.
		if(StringUtils.isBlank(headUrl) == false)
		{
			// Passes 1 for an offline watch and 0 for an online one to the round image's grey
			// setting.
			imageview_head.setGrey(isOffLine == true ? 1 : 0);
			
			//先从默认图标中找 
			imageview_head.setTag(headUrl);
			// A positive ID means the URL names a bundled head image. That image is shown
			// directly, without touching storage or the network.
			int id = StringUtils.getHeadResIdByString("" + headUrl);
			if(id>0)
			{
				imageview_head.setImageResource(id);
			}
			else
			{
				//SDcard目录
				String strTempPath = IFlyTek_Chat_Activity.getAudioTempPath();
				// Without a temp directory there is nowhere to cache the file, so no image is
				// loaded.
				if(StringUtils.isBlank(strTempPath) == false)
				{
					//OSS初始化
					OSSServiceProvider mOssService = OSSServiceProvider.getService();
					OSSBucket bucket = mOssService.getOssBucket("hbx");
					OSSFile bigFile = mOssService.getOssFile(bucket, headUrl);
					
					// The cache path is the temp path with the URL appended exactly as written.
					// The same URL therefore always maps to the same file, and a later bind can
					// display it from storage.
					final String tempFileAbsoluteFilePath = strTempPath + headUrl;
					final File fileTemp = new File(tempFileAbsoluteFilePath);
					// A path that resolves outside the cache folder, for example one built from a
					// URL containing ../, is rejected before any read or download happens.
					if (!isInsideFolder(strTempPath, fileTemp))
					{
						return;
					}
					
					//文件在SDCard 中 
					if (fileTemp.exists()) 
					{
						App.getInstance().getBitmapUtils().display(imageview_head, tempFileAbsoluteFilePath, 
								App.getInstance().getHeadPicDisplayConfig());
					} 
					else 
					{
						// The download runs in the background, and its callbacks never touch the
						// view. The result reaches the UI only through the message sent to the
						// activity's handler, which carries the file path and the URL.
						bigFile.ResumableDownloadToInBackground(tempFileAbsoluteFilePath,
								new GetFileCallback() 
								{
									@Override
									public void onSuccess(String objectKey,String filePath)
									{
										Message mMessage = new Message();
										mMessage.what = 242;
										Bundle lcc_bunlde = new Bundle();
										lcc_bunlde.putString("filePath", filePath);
										// The tag is the URL this file was downloaded for, even if
										// the row was reused for another watch in the meantime.
										lcc_bunlde.putString("tag", headUrl);
										mMessage.setData(lcc_bunlde);
										IFlyTek_DeviceList_Activity.mHandler2 .sendMessage(mMessage);
									}

									@Override
									public void onProgress(String objectKey,int byteCount, int totalSize) 
									{

									}

									@Override
									public void onFailure(
											String objectKey,
											OSSException ossException) 
									{
										// A failed download is only logged and is not retried
										// here; the row keeps its current image.
										ossException.printStackTrace();
									}
								});
					}
				}
			}
		}
	}
    
    /**
     * Checks that file lies inside the directory that basePath denotes. When basePath ends with a
     * separator, that directory is basePath itself; otherwise its parent is used. This matches how
     * the cache path is built by plain concatenation: with basePath /sdcard/tmp and URL a.png, the
     * file is /sdcard/tmpa.png, which lies in /sdcard/. Canonical paths resolve .. and links. The
     * appended separator keeps /sdcard/tmpx from matching /sdcard/tmp/. Any IOException counts as
     * outside.
     */
    private static boolean isInsideFolder(String basePath, File file)
    {
    	try
    	{
    		File base = new File(basePath).getAbsoluteFile();
    		if (!basePath.endsWith(File.separator))
    		{
    			base = base.getParentFile();
    		}
    		if (base == null)
    		{
    			return false;
    		}
    		String baseCanonical = base.getCanonicalPath();
    		if (!baseCanonical.endsWith(File.separator))
    		{
    			baseCanonical = baseCanonical + File.separator;
    		}
    		return file.getCanonicalPath().startsWith(baseCanonical);
    	}
    	catch (IOException e)
    	{
    		return false;
    	}
    }
    
    @OnClick(R.id.imageview_edit)
    public void onEditClick(View v)
	{
    	// Hands the bound entity to the activity; this is null if setContent was never called or
    	// was given null.
    	context.onEditDevInfo(content);
	}
}
