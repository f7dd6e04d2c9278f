/*
 * Renders one schedule row in the schedule management list and lets the user switch that schedule
 * on or off. The hosting activity creates the row, and setContent binds a ScheduleListEntity to
 * the views injected by xUtils. A tap on the flag image posts the opposite status to the server.
 * When the server answers with HTTP 200, the entity is updated in place, the flag image is redrawn
 * and the activity is told through updateItem_status. The activity shows its progress indicator
 * while the request runs and hides it when a reply or failure arrives.
 */
package com.brinolor.www.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galverex.mytools.utils.MyRequestCallBack;
import com.galverex.mytools.utils.StringUtils;
import com.galverex.mytools.utils.T;
import com.brinolor.www.App;
import com.brinolor.www.R;
import com.brinolor.www.act.IFlyTek_Main_Activity;
import com.brinolor.www.act.IFlyTek_ScheduleMgr_Activity;
import com.brinolor.www.bean.ScheduleListEntity;

public class IFlyTek_ScheduleMgr_Activity_Item extends LinearLayout
{
	private String tag = IFlyTek_ScheduleMgr_Activity_Item.class.getSimpleName();

	private IFlyTek_ScheduleMgr_Activity context = null;
	
	private ScheduleListEntity content = null;
	
    @ViewInject(R.id.textview_time)
    private TextView textview_time;

    @ViewInject(R.id.textview_des_1)
    private TextView textview_des_1;

    @ViewInject(R.id.textview_des_2)
    private TextView textview_des_2;
    
    @ViewInject(R.id.imageview_flag)
    private ImageView imageview_flag;
	
	public IFlyTek_ScheduleMgr_Activity_Item(IFlyTek_ScheduleMgr_Activity context) 
	{
		super(context);
		this.context = context;
		init();
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.iflytek_activity_schedulemgr_item,this);
        ViewUtils.inject(this,contentView);
	}
    
    @OnClick(R.id.imageview_flag)
    public void onImageFlagClick(View v)
	{
    	// A status of exactly 1 counts as on and requests 0; any other value, such as 0 or 2,
    	// requests 1. The image is not changed here, only after the server confirms the change.
    	if(content.getSchedulestatus() == 1) 
    	{
    		DoRequestOperateSchedule(0);
		}
    	else 
    	{
    		DoRequestOperateSchedule(1);
		}
	}
	
    public void setContent(ScheduleListEntity obj) 
    {
    	content = obj;
		if(content != null)
		{
			textview_time.setText(StringUtils.getStringValueEx(content.getScheduletime()));
			// The repeat line appears only when schedulerepeat is exactly 1. GONE removes it from
			// the layout, so a reused row does not keep an earlier schedule's weekdays.
			if(content.getSchedulerepeat() == 1) 
			{
				textview_des_1.setText("[重复]  " +content.getWeekFormatString());
				textview_des_1.setVisibility(View.VISIBLE);
			}
			else
			{
				textview_des_1.setVisibility(View.GONE);
			}
			textview_des_2.setText(obj.getNickName() + ":" + StringUtils.getStringValueEx(content.getSchedulecontent()));
			
			updateOperaScheduleFlag();
		}
	}
    
    private void updateOperaScheduleFlag()
    {
    	if(content.getSchedulestatus() == 1) 
    	{
    		imageview_flag.setImageResource(R.drawable.iflytek_btn_s_on);
		}
    	else
    	{
    		imageview_flag.setImageResource(R.drawable.iflytek_btn_s_off);
    	}
    }
    
    private void DoRequestOperateSchedule(final int schedulestatus) 
    {
		// If there is no main activity instance, no default watch or no bound entry, the request
		// is skipped with no message and no progress shown.
		if (IFlyTek_Main_Activity.getInstance() != null 
				&& IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity() != null
				&& content != null)
		{
			RequestParams params = new RequestParams();
			params.addBodyParameter("userid", App.getInstance().getLoginResult(context).getUserid());
			params.addBodyParameter("watchId", "" + IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity().getWatchId());
			params.addBodyParameter("scheduleid", "" + content.getScheduleid());
			params.addBodyParameter("token", "");
			params.addBodyParameter("schedulestatus", "" + schedulestatus);
			// The request's own entry, which stays right if the row is reused before the answer.
			final ScheduleListEntity entry = content;
			
			App.getInstance().getHttp().send(HttpRequest.HttpMethod.POST,
					"http://watch-api.example/v1/device/operatechedule.gz",
					params,
					new MyRequestCallBack<String>()
					{
						@Override
						public void onStart() 
						{
							context.showProgress();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) 
						{

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) 
						{
							context.hideProgress();
							// A reply other than 200 only hides the progress indicator; the entry
							// keeps its old status and the user sees no message.
							if(responseInfo != null && responseInfo.statusCode == 200)
							{
								entry.setSchedulestatus(schedulestatus);
								// Redraws from the row's current content, which is the same entry
								// unless the row was rebound while the request was pending.
								updateOperaScheduleFlag();
								
								context.updateItem_status(entry);
							}
						}
						
						@Override
						public void onFailure(HttpException error, String msg) 
						{
							super.onFailure(error, msg);
							
							context.hideProgress();
							T.showShort(context, "日程切换失败");
						}
					});
		}
	}
}
