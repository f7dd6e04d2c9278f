/*
 * Shows today's step count for the user's default watch as a number, a status label and a looping
 * animation. Opening the screen or tapping sync asks the server to poll the device, then starts a
 * timer whose ticks request today's step total. Each tick counts as a retry; a reply is used only
 * if its sync time is at most two minutes old. A fresh reply stops the timer, hides progress and
 * picks the animation and label by step bands. After three unanswered ticks, the fourth stops the
 * timer and hides progress.
 */
package com.brinolor.www.act;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galverex.mytools.utils.MyRequestCallBack;
import com.galverex.mytools.utils.MyTimer;
import com.galverex.mytools.utils.StringUtils;
import com.galverex.mytools.utils.T;
import com.brinolor.www.App;
import com.brinolor.www.Globe;
import com.brinolor.www.Iflytek_BaseActivity;
import com.brinolor.www.R;
import com.brinolor.www.bean.CalcwalkCountEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.arnx.jsonic.JSON;

public class IFlyTek_SportsStep_Activity extends Iflytek_BaseActivity {

	private String tag = IFlyTek_SportsStep_Activity.class.getSimpleName();

	@ViewInject(R.id.imageview_animation)
	private ImageView imageview_animation;
	@ViewInject(R.id.textview_status)
	private TextView textview_status;
	// 手环步数
	private int defaultWalkNum = 0;
	@ViewInject(R.id.textview_step)
	private TextView textview_step;

	// 是否正处于数据同步过程中
	private boolean syncData = false;
	/**
	 * Counts timer ticks since the current sync began; reset on each sync and when the fourth tick
	 * gives up.
	 */
	private int retryTimes = 0;

	// 用于定时更新原始数据
	private MyTimer fetchWalkCountTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iflytek_activity_sportsstep);

		ViewUtils.inject(this);

		// The first sync starts here, before the idle animation and placeholder texts are set, but
		// the step request waits for the first timer tick.
		syncData = false;
		DoRequestGetCalcwalkCount();
		Globe.containers.add(this);

		initAnimation_aj();
		textview_step.setText(defaultWalkNum + " 步");
		textview_status.setText("无动静");

	}

	/**
	 * 正常运动
	 */
	private void initAnimation_nor() {
		imageview_animation.setBackgroundResource(R.drawable.iflytek_nor_anim);
		final AnimationDrawable ad = (AnimationDrawable) imageview_animation
				.getBackground();
		// Loops until stopped, so the status animation keeps playing while the screen is open.
		ad.setOneShot(false);
		imageview_animation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad.isRunning()) {
					ad.stop();
				} else {
					ad.start();
				}

			}
		});

		ad.start();
	}

	/**
	 * 安静
	 */
	private void initAnimation_aj() {
		imageview_animation.setBackgroundResource(R.drawable.iflytek_aj_anim);
		final AnimationDrawable ad = (AnimationDrawable) imageview_animation
				.getBackground();
		ad.setOneShot(false);
		imageview_animation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad.isRunning()) {
					ad.stop();
				} else {
					ad.start();
				}

			}
		});

		ad.start();
	}

	/**
	 * 充沛
	 */
	private void initAnimation_cp() {
		imageview_animation.setBackgroundResource(R.drawable.iflytek_cp_anim);
		final AnimationDrawable ad = (AnimationDrawable) imageview_animation
				.getBackground();
		ad.setOneShot(false);
		imageview_animation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad.isRunning()) {
					ad.stop();
				} else {
					ad.start();
				}

			}
		});

		ad.start();
	}

	@OnClick(R.id.btn_back)
	public void onImageButtonLeftClick(View v) {
		finish();
	}

	@OnClick(R.id.btn_ok)
	public void onImageButtonRightClick(View v) {
		finish();
	}

	@OnClick(R.id.layout_syn)
	public void onSynchroDataClick(View v) {
		DoRequestGetCalcwalkCount();
	}

	/**
	 * Resets the retry count so a manual sync gets its own three tries, asks the server to poll
	 * the device, then starts polling for the result.
	 */
	private void DoRequestGetCalcwalkCount() {
		showProgress();
		Log.d("william",
				"once DoRequestGetCalcwalkCount ================================");
		retryTimes = 0;
		showProgress();
		DoRequestPollPositionToServer();
		startFetchWalkCount();
	}

	private void startFetchWalkCount() {
		// Stopping first keeps repeated sync taps from leaving two timers running at once.
		stopFetchWalkCount();
		fetchWalkCountTimer = new MyTimer(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Log.d("william", "on fetch WalkCount");
				retryTimes++;
				Log.d("william",
						" ================================ retryTimes: " + retryTimes);
				// Ticks 1, 2 and 3 each send a step request; tick 4 gives up. With a 5000 delay
				// and period, that is four ticks in all.
				if (retryTimes > 3) {
					Log.d("william", "retryTimes>3");
					stopFetchWalkCount();
					hideProgress();
					retryTimes = 0;
				} else {
					DoRequestGetCalcwalkCount_real();
				}
			}
		});

		fetchWalkCountTimer.setDelay(5000);
		fetchWalkCountTimer.setPeriod(5000);
		fetchWalkCountTimer.startTimer();

	}

	private void stopFetchWalkCount() {
		if (fetchWalkCountTimer != null) {
			fetchWalkCountTimer.stopTimer();
			fetchWalkCountTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// A sync still polling ends with the screen.
		stopFetchWalkCount();
		super.onDestroy();
	}

	private void DoRequestGetCalcwalkCount_real() {

		// Without a main screen instance or a default watch nothing is sent, so ticks pass
		// unanswered until the retry limit ends the sync.
		if (IFlyTek_Main_Activity.getInstance() != null
				&& IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity() != null) {
			syncData = true;

			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			// Builds today's window from midnight to 23:59:59 as text, then parses both ends back
			// to dates to get epoch times.
			String start = formater.format(new Date()) + " 00:00:00";
			String end = formater.format(new Date()) + " 23:59:59";
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date dates = null;
			try {
				dates = df.parse(start);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Milliseconds divided by 1000 give the Unix seconds the server expects for beginTime
			// and endTime.
			long startunix = dates.getTime() / 1000;
			Date dateend = null;
			try {
				dateend = df.parse(end);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			long endunix = dateend.getTime() / 1000;
			Log.d(tag, "start time:" + start);
			Log.d(tag, "end time:" + end);
			Log.d(tag, "startunix time:" + startunix);
			Log.d(tag, "endunix time:" + endunix);

			RequestParams params = new RequestParams();
			params.addBodyParameter("userid", App.getInstance()
					.getLoginResult(this).getUserid());
			params.addBodyParameter("watchId", ""
					+ IFlyTek_Main_Activity.getInstance()
							.getDefaultWatchEntity().getWatchId());
			params.addBodyParameter("beginTime", "" + startunix);
			params.addBodyParameter("endTime", "" + endunix);
			params.addBodyParameter("token", "");

			App.getInstance()
					.getHttp()
					.send(HttpRequest.HttpMethod.POST,
							"http://api.example/v1/device/getCalcwalkCount.gz",
							params, new MyRequestCallBack<String>() {

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// Any reply, valid or not, leaves the timer running unless the
									// data below proves fresh, so later ticks can still ask again.
									syncData = false;
									Log.d(tag, "onSuccess:" + responseInfo);
									if (responseInfo == null) {
										T.showShort(
												IFlyTek_SportsStep_Activity.this,
												"获取计步数据失败");
									} else if (responseInfo.statusCode != 200) {
										T.showShort(
												IFlyTek_SportsStep_Activity.this,
												"获取计步数据失败");
									} else {
										CalcwalkCountEntity result = null;
										try {
											// A body that fails to decode is caught and leaves
											// result null, which gets the same failure toast as a
											// bad status.
											result = JSON
													.decode(StringUtils
															.getStringValueEx(responseInfo.result),
															CalcwalkCountEntity.class);
										} catch (Exception e) {
											e.printStackTrace();
										}
										if (result == null) {
											T.showShort(
													IFlyTek_SportsStep_Activity.this,
													"获取计步数据失败");
										} else {
											Log.d(tag,
													"getWalkNum:"
															+ result.getWalkNum());

											// 检查获取到的GPS信息是否足够新鲜
											if (checkValidGPSData(result
													.getSynTime())) {
												hideProgress();
												stopFetchWalkCount();
												// Bands: 0 and 1 to 1999 both use the idle animation
												// with different labels, 2000 to 3999 the normal
												// one, 4000 and above the last. For example, 2500
												// fails the first two tests, passes < 4000 and gets
												// the normal animation.
												if (result.getWalkNum() == 0) {
													initAnimation_aj();
													textview_step
															.setText(result
																	.getWalkNum()
																	+ " 步");
													textview_status
															.setText("无动静");
												} else if (result
														.getWalkNum() < 2000) {
													initAnimation_aj();
													textview_step
															.setText(result
																	.getWalkNum()
																	+ " 步");
													textview_status
															.setText("安静");
												} else if (result
														.getWalkNum() < 4000) {
													initAnimation_nor();
													textview_step
															.setText(result
																	.getWalkNum()
																	+ " 步");
													textview_status
															.setText("正常");
												} else {
													initAnimation_cp();
													textview_step
															.setText(result
																	.getWalkNum()
																	+ " 步");
													textview_status
															.setText("充沛");
												}
											}
										}
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									super.onFailure(error, msg);
									// A failed request resets the display to 0 steps and an
									// unknown status, but the timer keeps ticking, so a later tick
									// can still fill it in.
									syncData = false;
									hideProgress();
									Log.d(tag, "onFailure:" + msg);
									T.showShort(IFlyTek_SportsStep_Activity.this,
											"获取计步数据失败");
									textview_step.setText("0 步");
									textview_status.setText("状态未知");
								}
							});
		}
	}

	// 检查拿到的GPS数据是否有效（如果数据时间与当前时间差大于2分钟，那么数据无效）
	private boolean checkValidGPSData(long serverTime_withSecond) {
		long serverTime = serverTime_withSecond * 1000;// 服务器传回来的是秒，现在转化成毫秒
		long appTime = System.currentTimeMillis();
		// Reads the clock a second time, so diff may be a few milliseconds past appTime minus
		// serverTime.
		long diff = System.currentTimeMillis() - serverTime;
		boolean isValid;

		if (diff <= 2 * 60 * 1000) {
			isValid = true;
		} else {
			isValid = false;
		}

		String wm = "william";
		Log.d(wm, "synTime =" + serverTime);
		Log.d(wm, "appTime =" + appTime);
		Log.d(wm, "diff =" + diff);
		Log.d(wm, "isValid = " + isValid);
		return isValid;
	}

	/**
	 * Asks the server to poll the watch, so that the step data fetched on later ticks can carry a
	 * recent sync time.
	 */
	public void DoRequestPollPositionToServer() {
		if (IFlyTek_Main_Activity.getInstance() != null
				&& IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity() != null) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("userid", App.getInstance()
					.getLoginResult(this).getUserid());
			params.addBodyParameter("watchId", ""
					+ IFlyTek_Main_Activity.getInstance()
							.getDefaultWatchEntity().getWatchId());
			params.addBodyParameter("token", "");
			App.getInstance()
					.getHttp()
					.send(HttpRequest.HttpMethod.POST,
							"http://api.example/v1/device/pollPositionToServer.gz",
							params, new MyRequestCallBack<String>() {

								@Override
								public void onStart() {
								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
								}

								// The reply is ignored; only sending the request matters, and a
								// failure is left to the base callback.
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									super.onFailure(error, msg);
								}
							});
		}
	}
}
