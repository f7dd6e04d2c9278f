/*
 * Shows one data record as a vertical stack of text lines: a sleep record, a walking record or a
 * GPS and cell fix. Each setContent method replaces the container's children with new TextViews
 * built by addTextView, one per line, each a localized label followed by the value. Timestamps are
 * epoch seconds, converted to milliseconds and formatted with the pattern from the
 * str_date_time_format resource.
 */
package com.brinolor.www.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinolor.www.R;
import com.brinolor.www.bean.stCalcWalk;
import com.brinolor.www.bean.stGPSData;
import com.brinolor.www.bean.stSleepData;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ListView_Item extends LinearLayout
{
	private String tag = ListView_Item.class.getSimpleName();

	private Context context = null;
	private Object  obj     = null;

	private LinearLayout linearlayout_container;
	
	public ListView_Item(Context context) 
	{
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Lets the view be inflated from XML as well as built in code; both constructors run the same
	 * init.
	 */
	public ListView_Item(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE );
		// Inflates into this view so that the container found below is its child. init must finish
		// before any setContent call uses linearlayout_container.
		inflater.inflate(R.layout.listview_item, this);
		
		linearlayout_container = (LinearLayout)findViewById(R.id.linearlayout_container);
	}
	
	//设置显示的内容
	public void setContentSleep(stSleepData content) 
	{
		// A null record changes nothing, so the lines from the previous record stay visible.
		if(content != null)
		{
			obj = content;
			
			// Clearing first keeps a reused row from piling up lines; each call builds new
			// TextViews instead of updating the old ones.
			linearlayout_container.removeAllViews();
			
			SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.str_date_time_format));
			// Times are epoch seconds, so each is multiplied by 1000 for Date. For example, a
			// value of 90 becomes 90,000 ms, one and a half minutes past the epoch.
			long lcc_time1 = Long.valueOf(content.getBeginTime());
			long lcc_time2 = Long.valueOf(content.getEndTime());
			long lcc_time3 = Long.valueOf(content.getDeepTime());
			long lcc_time4 = Long.valueOf(content.getShallowTime());
			
			addTextView(context.getString(R.string.str_start_time) + sdf.format(new Date(lcc_time1 * 1000)));
			addTextView(context.getString(R.string.str_end_time) + sdf.format(new Date(lcc_time2 * 1000)));
			// Deep and light sleep durations are shown as raw second counts with a seconds suffix,
			// not formatted as clock times.
			addTextView(context.getString(R.string.str_deep_sleep_times) + lcc_time3 + context.getString(R.string.str_second));
			addTextView(context.getString(R.string.str_light_sleep_times) + lcc_time4 + context.getString(R.string.str_second));
		}
	}
	
	public void setContentCalcWalk(stCalcWalk content)
	{
		if(content != null)
		{
			obj = content;
			
			linearlayout_container.removeAllViews();
			
			SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.str_date_time_format));
			long lcc_time1 = Long.valueOf(content.getBeginTime());
			long lcc_time2 = Long.valueOf(content.getEndTime());
			
			addTextView(context.getString(R.string.str_start_time) + sdf.format(new Date(lcc_time1 * 1000)));
			addTextView(context.getString(R.string.str_end_time) + sdf.format(new Date(lcc_time2 * 1000)));
			addTextView(context.getString(R.string.str_steps) + content.getWalkNum());
			addTextView(context.getString(R.string.str_distances) + content.getDistance());
			addTextView(context.getString(R.string.str_calories) + content.getCalorie());
		}
	}
	
	public void setContentGPS(stGPSData content)
	{
		if(content != null)
		{
			obj = content;
			
			linearlayout_container.removeAllViews();
			
			// The GPS lines always appear in this fixed order: battery and signal, the four cell
			// fields, GPS quality, acquisition time, position, then heading and speed.
			addTextView(context.getString(R.string.str_battery_level) + content.getElectricity());
			addTextView(context.getString(R.string.str_gsm_signal) + content.getRss());
			
			addTextView(context.getString(R.string.str_base_mcc) + content.getMcc());
			addTextView(context.getString(R.string.str_base_mnc) + content.getMnc());
			addTextView(context.getString(R.string.str_base_lac) + content.getLac());
			addTextView(context.getString(R.string.str_base_cell) + content.getCellID());
			
			addTextView(context.getString(R.string.str_gps_quality_factor) + content.getGpsQuality());
			
			SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.str_date_time_format));
			long lcc_time = Long.valueOf(content.getCalcTime());
			String strTime = sdf.format(new Date(lcc_time * 1000));
			addTextView(context.getString(R.string.str_acquisition_time) + strTime);
			
			addTextView(context.getString(R.string.str_latitude) + content.getLatitude());
			addTextView(context.getString(R.string.str_longitude) + content.getLongitude());
			addTextView(context.getString(R.string.str_altitude) + content.getAltitude());
			
			addTextView(context.getString(R.string.str_gps_direction_angle) + content.getDirectionOffSet());
			addTextView(context.getString(R.string.str_move_speed) + content.getDirectionSpeed());
		}
	}
	
	private void addTextView(String text)
	{
		final TextView textview = new TextView(context);
		// The view is added before its layout params are set. setLayoutParams then replaces the
		// container's default params with full width and wrapping height.
		linearlayout_container.addView(textview);
		textview.setText(text);
		textview.setTextColor(Color.BLACK);
		// Multi-line mode lets long values wrap within the full width instead of being cut off.
		textview.setSingleLine(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textview.setLayoutParams(params);
	}

}
