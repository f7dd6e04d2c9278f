/*
 * Shows and edits the contact list of the user's default watch. The server keeps contacts in three
 * categories, and this screen shows them as one list. The category codes are emergency (type 1),
 * family call (type 2) and monitor (type 3). sosArray, callArray and monitorArray, with their
 * counts, are the working data. totalRefresh rebuilds totalArray, flag, cardName and the row views
 * from them. A name found in two categories becomes one row with a summed flag. The flow is:
 * DoRequestGetCardNumber fills the lists; a row tap or the add button opens
 * IFlyTek_EditDeviceContacts_Activity; onRestart applies the static result that screen leaves
 * behind; DoRequestAddCardNumberAll posts the whole merged list back.
 */
package com.brinolor.www.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmetia.Event;
import com.velmetia.GetCardNumberEntity_Add;
import com.velmetia.GetCardNumberEntity_Delete;
import com.velmetia.GetCardNumberEntity_Edit;
import com.velmetia.MainEvent_GroupUpdate;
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
import com.brinolor.www.Globe;
import com.brinolor.www.Iflytek_BaseActivity;
import com.brinolor.www.R;
import com.brinolor.www.bean.GetCardNumberEntity;
import com.brinolor.www.item.IFlyTek_DeviceContacts_Activity_Item;
import com.brinolor.www.popup.IflyTek_ConfirmPopupWindow;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

public class IFlyTek_DeviceContacts_Activity extends Iflytek_BaseActivity implements
		IflyTek_ConfirmPopupWindow.OnConfirmPopupWindowClickListener {

	@ViewInject(R.id.imagebutton_left)
	private ImageView imagebutton_left;
	@ViewInject(R.id.imagebutton_right)
	private ImageView imagebutton_right;
	@ViewInject(R.id.imageview_add)
	private ImageView imageview_add;
	@ViewInject(R.id.linearlayout_number)
	private LinearLayout linearlayout_number;
	private String tag = IFlyTek_DeviceContacts_Activity.class.getSimpleName();
	/**
	 * Read once at construction from the main activity's default watch. When it equals "0", the
	 * screen is view-only: onCreate hides the save and add buttons, and the add button and row
	 * taps show strWarning instead of opening the edit screen.
	 */
	private String owner = IFlyTek_Main_Activity.getInstance()
			.getDefaultWatchEntity().getOwner();
	private String strWarning = "您只有查看权限!";
	// 紧急联系人个数
	private static int SOS_COUNT = 5;
	// 亲情号码总数
	private static int CALL_COUNT = 20;
	// 监听号码总数
	private static int MONITOR_COUNT = 5;
	// 联系人总数
	private static int TOTAL_COUNT = SOS_COUNT + CALL_COUNT + MONITOR_COUNT;
	/**
	 * Values for addOrEditNumber. 0 means no pending operation, so onRestart applies nothing. ADD
	 * and EDIT choose between the append path and the compare-and-replace path there.
	 */
	private static final int OPERATE_TYPE_DEFAULT = 0x00;

	private static final int OPERATE_TYPE_ADD = 0x01;

	private static final int OPERATE_TYPE_EDIT = 0x02;
	// 总共
	private GetCardNumberEntity[] totalArray = new GetCardNumberEntity[TOTAL_COUNT];
	/**
	 * Combined type of totalArray[j]. It is 1, 2 or 3 when the name is in one category, 4 (1+3)
	 * when it is in both the emergency and monitor lists, and 5 (2+3) when it is in both the call
	 * and monitor lists. Rows sent to the server and views are built from this value, not from the
	 * entity's own card type.
	 */
	private int[] flag = new int[TOTAL_COUNT];
	// 紧急联系人
	private GetCardNumberEntity[] sosArray = new GetCardNumberEntity[SOS_COUNT];
	// 亲情号码
	private GetCardNumberEntity[] callArray = new GetCardNumberEntity[CALL_COUNT];
	// 监听号码
	private GetCardNumberEntity[] monitorArray = new GetCardNumberEntity[MONITOR_COUNT];
	/**
	 * Names of the merged rows, sorted by totalRefresh. Unused slots hold "", which the collator
	 * puts first, so the real names sit in the last total slots. For example, with total = 3 they
	 * are at indexes 27, 28 and 29 of the 30 slots. Every loop that starts at TOTAL_COUNT - total
	 * depends on this.
	 */
	private String[] cardName = new String[TOTAL_COUNT];

	/**
	 * Card type codes as stored in each entity's cardtype. Their sums, 4 and 5, are also used as
	 * flag values for rows that belong to two lists.
	 */
	private static final int CARD_TYPE_SOS = 0x01;
	private static final int CARD_TYPE_CALL = 0x02;
	private static final int CARD_TYPE_MONITOR = 0x03;
	/**
	 * Count of merged rows in totalArray and flag. Both are reset and rebuilt on each
	 * totalRefresh.
	 */
	private int totalIndex = 0;
	private int total = 0;
	// 紧急联系人
	private int sosIndex = 0;
	private int sosTotal = 0;
	// 亲情号码
	private int callIndex = 0;
	private int callTotal = 0;
	// 监听号码
	private int monitorIndex = 0;
	private int monitorTotal = 0;
	/**
	 * Set by onAddClick or a row tap before the edit screen opens, and read in onRestart to decide
	 * how to apply that screen's result.
	 */
	private int addOrEditNumber = 0;
	/**
	 * Index into totalArray of the tapped row, or -1 when none. Every delete and edit helper finds
	 * its target entry by the name at totalArray[editIndex].
	 */
	private int editIndex = -1;
	/**
	 * Category combination chosen on the edit screen, copied from its instance in onRestart and
	 * compared there with flag[editIndex].
	 */
	private int editFlag = 0;
	/**
	 * Set when onRestart applies an edit and cleared when a save starts. While it is set, leaving
	 * with back or the left button asks whether to save to the watch.
	 */
	private boolean needSave = false;
	/**
	 * True while a save request is in flight and while the screen is paused or stopped. The right
	 * button does nothing while it is set.
	 */
	private boolean syncNumber = false;
	private boolean hasGroup = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Resets all counters and name slots, then starts the fetch. The save button stays
		// non-clickable until a fetch decodes successfully.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iflytek_activity_devicecontacts);
		ViewUtils.inject(this);
		imagebutton_right.setClickable(false);
		totalIndex = 0;
		total = 0;
		sosIndex = 0;
		sosTotal = 0;
		callIndex = 0;
		callTotal = 0;
		monitorIndex = 0;
		monitorTotal = 0;
		addOrEditNumber = 0;
		editIndex = -1;
		for (int i = 0; i < TOTAL_COUNT; i++) {
			flag[i] = 0;
			cardName[i] = "";
		}
		syncNumber=false;
		Log.d(tag, "syncNumber11111111:"+syncNumber);
		// The request is asynchronous, so the totals logged right after still hold the reset
		// values. The lists are filled in the success callback.
		DoRequestGetCardNumber();
		Log.d("total", "" + total);
		Log.d("sostotal", "" + sosTotal);
		Log.d("oncreat", "oncrae");
		// Registration lets onEventMainThread receive contact change events. onDestroy
		// unregisters.
		App.getInstance().getmBus().register(this);
		Globe.containers.add(this);
		if ("0".compareTo(owner) == 0) {
			imagebutton_right.setVisibility(View.INVISIBLE);
			imageview_add.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getInstance().getmBus().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the pause flag so the right button can save again after the screen returns to the
		// foreground.
		syncNumber = false;
		Log.d(tag, "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(tag, "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Marks the screen as not in front, so onImageButtonRightClick ignores presses until
		// onResume.
		syncNumber = true;
		Log.d(tag, "onStop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		syncNumber = true;
		Log.d(tag, "onPause");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			imagebutton_left.performClick();
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d(tag, "onRestart");
		Log.d(tag, "addOrEditNumber:" + addOrEditNumber);
		Log.d(tag, "editIndex:" + editIndex);
		if (addOrEditNumber != 0 && IFlyTek_EditDeviceContacts_Activity.addNumberFlag) {
		if (IFlyTek_EditDeviceContacts_Activity.addNumberFlag) {
			// Cleared first so a later restart, such as after returning from another screen, does
			// not apply the same result again.
			IFlyTek_EditDeviceContacts_Activity.addNumberFlag = false;
			needSave = true;
			// Works on a copy of the static entity, with the checked mark reset to 0, so the lists
			// do not share an object with the edit screen.
			GetCardNumberEntity cardNumberEntity = new GetCardNumberEntity();
			cardNumberEntity
					.setCardid(IFlyTek_EditDeviceContacts_Activity.editCardNumberEntity
							.getCardid());
			cardNumberEntity
					.setCardname(IFlyTek_EditDeviceContacts_Activity.editCardNumberEntity
							.getCardname());
			cardNumberEntity
					.setCardnum(IFlyTek_EditDeviceContacts_Activity.editCardNumberEntity
							.getCardnum());
			cardNumberEntity
					.setCardshortnum(IFlyTek_EditDeviceContacts_Activity.editCardNumberEntity
							.getCardshortnum());
			cardNumberEntity
					.setCardtype(IFlyTek_EditDeviceContacts_Activity.editCardNumberEntity
							.getCardtype());
			cardNumberEntity.setCardIsChecked(0);
			editFlag = IFlyTek_EditDeviceContacts_Activity.getInstance()
					.getFlag();
			// Add path: editFlag decides which lists get an entry. For example, editFlag 4 appends
			// the same contact to both the emergency and monitor lists, and after totalRefresh
			// they merge into one row with flag 4.
			if (addOrEditNumber == OPERATE_TYPE_ADD) {
				if (editFlag == CARD_TYPE_SOS) {
					addSosNumber(cardNumberEntity);
				} else if (editFlag == CARD_TYPE_CALL) {
					addCallNumber(cardNumberEntity);
				} else if (editFlag == CARD_TYPE_MONITOR) {
					addMonitorNumber(cardNumberEntity);
				} else if (editFlag == CARD_TYPE_SOS + CARD_TYPE_MONITOR) {
					addSosNumber(cardNumberEntity);
					addMonitorNumber(cardNumberEntity);
				} else if (editFlag == CARD_TYPE_CALL + CARD_TYPE_MONITOR) {
					addCallNumber(cardNumberEntity);
					addMonitorNumber(cardNumberEntity);
				}
				for (int i = 0; i < sosTotal; i++) {
					Log.d("result", sosArray[i].getCardname() + "type:"
							+ sosArray[i].getCardtype());
				}
				for (int i = 0; i < callTotal; i++) {
					Log.d("result", callArray[i].getCardname() + "type:"
							+ callArray[i].getCardtype());
				}
				for (int i = 0; i < monitorTotal; i++) {
					Log.d("result", monitorArray[i].getCardname() + "type:"
							+ monitorArray[i].getCardtype());
				}
			} else if (addOrEditNumber == OPERATE_TYPE_EDIT && editIndex >= 0) {
				Log.d("changeeditIndex", "" + editIndex);
				// Four empty fields are treated as a delete. The entry is removed from each list
				// that editFlag covers, found by the tapped row's name, and editFlag >= 3 covers
				// the monitor part of 3, 4 and 5.
				if (("".equals(cardNumberEntity.getCardid()))
						&& ("".equals(cardNumberEntity.getCardname()))
						&& ("".equals(cardNumberEntity.getCardnum()))
						&& ("".equals(cardNumberEntity.getCardshortnum()))) {
					Log.d("changeid", "changeid" + cardNumberEntity.getCardid());
					Log.d("changeedit", "" + editFlag);
					if (editFlag == CARD_TYPE_SOS
							|| editFlag == CARD_TYPE_SOS + CARD_TYPE_MONITOR) {
						Log.d("change", "delsoshere");
						deleteSosNumber();
					}
					if (editFlag == CARD_TYPE_CALL
							|| editFlag == CARD_TYPE_CALL + CARD_TYPE_MONITOR) {
						deleteCallNumber();
					}
					if (editFlag >= CARD_TYPE_MONITOR) {
						deleteMonitorNumber();
					}
				} else {
					Log.d("change", "editindex" + editIndex);
					Log.d("change", totalArray[editIndex].getCardname());
					Log.d("change", "" + flag[editIndex]);
					Log.d("changeEditFlag", "" + editFlag);
					Log.d("changeEditIndex", "" + flag[editIndex]);
					for (int i = 0; i < total; i++) {
						Log.d("flag" + i, "" + flag[i]);
					}
					// Otherwise the old combination flag[editIndex] is compared with the new
					// editFlag. Categories in both are edited in place, those only in the old one
					// are deleted, and those only in the new one are added. totalArray is not
					// rebuilt until totalRefresh below, so every helper here still finds the old
					// name through totalArray[editIndex].
					if (editFlag == CARD_TYPE_SOS) {
						if (flag[editIndex] == CARD_TYPE_SOS) {
							editSosNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL) {
							deleteCallNumber();
							addSosNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_MONITOR) {
							deleteMonitorNumber();
							addSosNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_SOS
								+ CARD_TYPE_MONITOR) {
							editSosNumber(cardNumberEntity);
							deleteMonitorNumber();
						} else if (flag[editIndex] == CARD_TYPE_CALL
								+ CARD_TYPE_MONITOR) {
							deleteCallNumber();
							deleteMonitorNumber();
							addSosNumber(cardNumberEntity);
						}

					} else if (editFlag == CARD_TYPE_CALL) {
						if (flag[editIndex] == CARD_TYPE_SOS) {
							deleteSosNumber();
							addCallNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL) {
							editCallNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_MONITOR) {
							deleteMonitorNumber();
							addCallNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_SOS
								+ CARD_TYPE_MONITOR) {
							deleteMonitorNumber();
							deleteSosNumber();
							addCallNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL
								+ CARD_TYPE_MONITOR) {
							deleteMonitorNumber();
							editCallNumber(cardNumberEntity);
						}
					} else if (editFlag == CARD_TYPE_MONITOR) {
						if (flag[editIndex] == CARD_TYPE_SOS) {
							deleteSosNumber();
							addMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL) {
							deleteCallNumber();
							addMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_MONITOR) {
							editMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_SOS
								+ CARD_TYPE_MONITOR) {
							deleteSosNumber();
							editMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL
								+ CARD_TYPE_MONITOR) {
							deleteCallNumber();
							editMonitorNumber(cardNumberEntity);
						}
					} else if (editFlag == CARD_TYPE_SOS + CARD_TYPE_MONITOR) {
						if (flag[editIndex] == CARD_TYPE_SOS) {
							editSosNumber(cardNumberEntity);
							addMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL) {
							deleteCallNumber();
							addSosNumber(cardNumberEntity);
							addMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_MONITOR) {
							addSosNumber(cardNumberEntity);
							editMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_SOS
								+ CARD_TYPE_MONITOR) {
							editSosNumber(cardNumberEntity);
							editMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL
								+ CARD_TYPE_MONITOR) {
							deleteCallNumber();
							addSosNumber(cardNumberEntity);
							editMonitorNumber(cardNumberEntity);
						}
					} else if (editFlag == CARD_TYPE_CALL + CARD_TYPE_MONITOR) {
						if (flag[editIndex] == CARD_TYPE_SOS) {
							deleteSosNumber();
							addCallNumber(cardNumberEntity);
							addMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL) {
							editCallNumber(cardNumberEntity);
							addMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_MONITOR) {
							addCallNumber(cardNumberEntity);
							editMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_SOS
								+ CARD_TYPE_MONITOR) {
							deleteSosNumber();
							addCallNumber(cardNumberEntity);
							editMonitorNumber(cardNumberEntity);
						} else if (flag[editIndex] == CARD_TYPE_CALL
								+ CARD_TYPE_MONITOR) {
							editCallNumber(cardNumberEntity);
							editMonitorNumber(cardNumberEntity);
						}
					}
				}
			}
			// Rebuilds the merged rows and views from the three lists after any add, edit or
			// delete applied above.
			totalRefresh();
		}
		}

	}

	@OnClick(R.id.imagebutton_left)
	public void onImageButtonLeftClick(View v) {
		// With unsaved edits, shows the save prompt anchored at the top line view. Otherwise it
		// leaves without a request.
		if (needSave) {
			showConfirmPopupWindow(findViewById(R.id.imageview_topline));
		} else
			finish();
	}

	/**
	 * The popup offers a save button and a cancel button, and reports the tapped view back to
	 * onConfirmClick.
	 */
	protected void showConfirmPopupWindow(View view) {
		String finishText = "保存到手表";
		String cancelText = "取消";
		IflyTek_ConfirmPopupWindow menuWindow = new IflyTek_ConfirmPopupWindow(
				this, finishText, cancelText);
		// 设置监听器
		menuWindow.setOnConfirmPopupWindowClickListener(this);
		// 显示窗口
		menuWindow.showPopup(view);
	}

	@Override
	public void onConfirmClick(View view) {
		// The finish button saves the whole list to the watch. Any other button closes the screen
		// and drops the local changes.
		if (view.getId() == R.id.relativelayout_finish) {
			DoRequestAddCardNumberAll();
		} else
			finish();
	}
	/**
	 * Sets the main activity's new-contact marker when any call entry has cardIsChecked equal to
	 * 1. Emergency and monitor entries are not checked. Runs after each successful fetch and save.
	 */
	private void updateIsHaveNewContact(){
		boolean isHaveNewContact=false;
		for(int i=0;i<callTotal;i++){
			if(callArray[i].getCardIsChecked()==1){
				isHaveNewContact=true;
				break;
			}
		}
		Log.d(tag,"red dot : IFlyTek_DeviceContacts set isHaveNewContact"+isHaveNewContact);
		IFlyTek_Main_Activity.getInstance().isHaveNewContact = isHaveNewContact;
	}

	@OnClick(R.id.imagebutton_right)
	public void onImageButtonRightClick(View v) {
		Log.d(tag, "syncNumber 222222222:" + syncNumber);
		// Ignored while a save is in flight or the screen is paused. Otherwise it starts the same
		// save as the popup.
		if (!syncNumber) {
			DoRequestAddCardNumberAll();
		}

	}

	// 增加按钮，跳转到添加号码的界面
	@OnClick(R.id.imageview_add)
	public void onAddClick(View v) {
		// Blocks adding for view-only owners.
		if ("0".compareTo(owner) == 0) {
			T.showShort(this, strWarning);
		} else {
			// The limit message appears only when all three lists are full. If any list has room,
			// the edit screen opens.
			if (sosTotal == SOS_COUNT && callTotal == CALL_COUNT
					&& monitorTotal == MONITOR_COUNT) {
				T.showShort(this, "手表通讯录已达上限");
			} else {
				addOrEditNumber = OPERATE_TYPE_ADD;
				// The edit screen receives the counts and the names and numbers of every merged
				// row. Unlike a row tap, it gets no entity under NORMAL_OBJ.
				String[] totalName = new String[total];
				String[] totalNumber = new String[total];
				for (int i = 0; i < total; i++) {
					totalName[i] = totalArray[i].getCardname();
					totalNumber[i] = totalArray[i].getCardnum();
					Log.d("name", totalName[i]);
					Log.d("number", totalNumber[i]);
				}
				Intent myIntent = new Intent(this,
						IFlyTek_EditDeviceContacts_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("NORMAL_OBJ", null);
				bundle.putInt("sosTotal", sosTotal);
				bundle.putInt("callTotal", callTotal);
				bundle.putInt("monitorTotal", monitorTotal);
				bundle.putInt("total", total);
				bundle.putStringArray("totalName", totalName);
				bundle.putStringArray("totalNumber", totalNumber);
				Log.d("editIndex", "" + editIndex);
				bundle.putInt("position", editIndex);
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}
		}
	}

	/**
	 * Zeroes the counters and name slots, then posts userid and watchId to fetch the watch's
	 * contacts. Because the counters are zeroed before sending, the lists count as empty after a
	 * failure even though the arrays still hold old objects.
	 */
	public void DoRequestGetCardNumber() {
		sosIndex = 0;
		sosTotal = 0;
		callIndex = 0;
		callTotal = 0;
		monitorIndex = 0;
		monitorTotal = 0;
		addOrEditNumber = 0;
		editIndex = -1;
		for (int i = 0; i < TOTAL_COUNT; i++) {
			cardName[i] = "";
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", App.getInstance()
				.getLoginResult(this).getUserid());
		params.addBodyParameter("watchId", ""
				+ IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity()
						.getWatchId());
		params.addBodyParameter("token", "");
		App.getInstance()
				.getHttp()
				.send(HttpRequest.HttpMethod.POST,
						"http://twatch.example/v1/device/getCardNumber.gz", params,
						new MyRequestCallBack<String>() {

							@Override
							public void onStart() {
								// Progress is shown on start and hidden in both success and
								// failure.
								showProgress();

							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								Log.d(tag, "onSuccess:" + responseInfo);
								hideProgress();
								// A null response, a status other than 200 and an undecodable body
								// all end with the same failure toast.
								if (null == responseInfo) {
									T.showShort(
											IFlyTek_DeviceContacts_Activity.this,
											"获取号码信息失败");
								} else {
									Log.d(tag, "responseInfo.statusCode:"
											+ responseInfo.statusCode);
									if (responseInfo.statusCode != 200) {
										T.showShort(
												IFlyTek_DeviceContacts_Activity.this,
												"获取号码信息失败");
									} else {
										// A JSONException leaves result null, which is then
										// reported like any other failed fetch.
										GetCardNumberEntity[] result = null;
										try {
											result = JSON
													.decode(
															StringUtils.getStringValueEx(responseInfo.result),
															GetCardNumberEntity[].class);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										Log.d(tag, "result:" + result);
										if (null == result) {
											T.showShort(
													IFlyTek_DeviceContacts_Activity.this,
													"获取号码信息失败");
										} else {
											// Saving is enabled only once a list has been decoded.
											imagebutton_right.setClickable(true);
											// The slots are nulled before filling, so entries from
											// an earlier fetch cannot remain past the new counts.
											callIndex = 0;
											for (int i = 0; i < CALL_COUNT; i++) {
												callArray[i] = null;
											}
											sosIndex = 0;
											for (int i = 0; i < SOS_COUNT; i++) {
												sosArray[i] = null;
											}
											monitorIndex = 0;
											for (int i = 0; i < MONITOR_COUNT; i++) {
												monitorArray[i] = null;
											}
											for (int i = 0; i < result.length; i++) {
												// Null elements are skipped. Card types other than
												// 1, 2 or 3 are ignored.
												if (result[i] != null) {
													Log.d("getresult" + i,
															result[i]
																	.getCardname()
																	+ result[i]
																			.getCardnum()
																	+ result[i]
																			.getCardtype());
													// Each list keeps entries in response order up to
													// its capacity, and later ones are dropped. For
													// example, six emergency entries keep the first
													// five, and sosTotal becomes 5.
													if (result[i].getCardtype() == CARD_TYPE_SOS) {
														if (sosIndex < SOS_COUNT) {
															sosArray[sosIndex] = result[i];
															sosIndex++;
															sosTotal = sosIndex;
														}
													} else if (result[i]
															.getCardtype() == CARD_TYPE_CALL) {
														if (callIndex < CALL_COUNT) {
															callArray[callIndex] = result[i];
															callIndex++;
															callTotal = callIndex;
														}
														Log.d("tag",""+result[i].getCardIsChecked());
														
													} else if (result[i]
															.getCardtype() == CARD_TYPE_MONITOR) {
														if (monitorIndex < MONITOR_COUNT) {
															monitorArray[monitorIndex] = result[i];
															monitorIndex++;
															monitorTotal = monitorIndex;
														}
													}
												}
											}
											// Builds the merged rows and views, then updates the
											// main activity's new-contact marker from the call
											// list.
											totalRefresh();
											updateIsHaveNewContact();
											for (int i = 0; i < sosTotal; i++) {
												Log.d("getsos" + i,
														sosArray[i]
																.getCardname());
											}
											for (int i = 0; i < callTotal; i++) {
												Log.d("getcall" + i,
														callArray[i]
																.getCardname()
																+ callArray[i]
																		.getCardnum());
											}
											for (int i = 0; i < monitorTotal; i++) {
												Log.d("getmonitor" + i,
														monitorArray[i]
																.getCardname());
											}
											for (int i = 0; i < total; i++) {
												Log.d("gettotal" + i,
														totalArray[i]
																.getCardname()
																+ "flag:"
																+ flag[i]);
											}
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								super.onFailure(error, msg);
								Log.d(tag, "onFailure,msg:" + msg);
								hideProgress();
								T.showShort(
										IFlyTek_DeviceContacts_Activity.this,
										"获取号码信息失败");
							}

						});
	}

	// 添加号码
	private void DoRequestAddCardNumberAll() {
		// Cleared before any early return, so a later back press closes the screen without asking
		// again.
		needSave = false;
		// Without a main activity or default watch, there is no watch id to send, so nothing is
		// posted.
		if (IFlyTek_Main_Activity.getInstance() == null
				|| IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity() == null) {
			return;
		}
		// Blocks the right button until one of the callbacks clears the flag.
		syncNumber=true;
		Log.d(tag, "syncNumber 33333333:" + syncNumber);
		// Rebuilds the rows so that cardName is sorted and matches totalArray before the
		// parameters are built.
		totalRefresh();
		RequestParams params = new RequestParams();
		int paraIndex = 0;
		// Walks the names in sorted order and emits numbered fields for each matching row.
		// Single-category rows produce one set with their flag as type. Combined rows produce two
		// sets. For example, rows A (flag 2) and B (flag 5) give set 0 = A type 2, set 1 = B type
		// 2, set 2 = B type 3, and totalnum 3.
		for (int i = TOTAL_COUNT - total; i < TOTAL_COUNT; i++) {
			Log.d("test", cardName[i]);
			for (int j = 0; j < total; j++) {
				if (cardName[i].compareTo(totalArray[j].getCardname()) == 0) {
					Log.d("start", totalArray[j].getCardnum());
					Log.d("start", "" + flag[j]);
					if (flag[j] <= CARD_TYPE_MONITOR) {
						Log.d("params", totalArray[j].getCardnum()
								+ totalArray[j].getCardname()
								+ totalArray[j].getCardshortnum() + "type:"
								+ flag[j]);
						params.addBodyParameter("cardnumber_" + paraIndex,
								totalArray[j].getCardnum());
						params.addBodyParameter("cardname_" + paraIndex,
								totalArray[j].getCardname());
						params.addBodyParameter("cardshortname_" + paraIndex,
								totalArray[j].getCardshortnum());
						params.addBodyParameter("cardtype_" + paraIndex, ""
								+ flag[j]);
						paraIndex++;
					} else if (flag[j] == CARD_TYPE_SOS + CARD_TYPE_MONITOR) {
						Log.d("params", totalArray[j].getCardnum()
								+ totalArray[j].getCardname()
								+ totalArray[j].getCardshortnum() + "type:1");
						params.addBodyParameter("cardnumber_" + paraIndex,
								totalArray[j].getCardnum());
						params.addBodyParameter("cardname_" + paraIndex,
								totalArray[j].getCardname());
						params.addBodyParameter("cardshortname_" + paraIndex,
								totalArray[j].getCardshortnum());
						params.addBodyParameter("cardtype_" + paraIndex, "1");
						paraIndex++;
						Log.d("params", totalArray[j].getCardnum()
								+ totalArray[j].getCardname()
								+ totalArray[j].getCardshortnum() + "type:3");
						params.addBodyParameter("cardnumber_" + paraIndex,
								totalArray[j].getCardnum());
						params.addBodyParameter("cardname_" + paraIndex,
								totalArray[j].getCardname());
						params.addBodyParameter("cardshortname_" + paraIndex,
								totalArray[j].getCardshortnum());
						params.addBodyParameter("cardtype_" + paraIndex, "3");
						paraIndex++;
					} else if (flag[j] == CARD_TYPE_CALL + CARD_TYPE_MONITOR) {
						Log.d("params", totalArray[j].getCardnum()
								+ totalArray[j].getCardname()
								+ totalArray[j].getCardshortnum() + "type:2");
						params.addBodyParameter("cardnumber_" + paraIndex,
								totalArray[j].getCardnum());
						params.addBodyParameter("cardname_" + paraIndex,
								totalArray[j].getCardname());
						params.addBodyParameter("cardshortname_" + paraIndex,
								totalArray[j].getCardshortnum());
						params.addBodyParameter("cardtype_" + paraIndex, "2");
						paraIndex++;
						Log.d("params", totalArray[j].getCardnum()
								+ totalArray[j].getCardname()
								+ totalArray[j].getCardshortnum() + "type:3");
						params.addBodyParameter("cardnumber_" + paraIndex,
								totalArray[j].getCardnum());
						params.addBodyParameter("cardname_" + paraIndex,
								totalArray[j].getCardname());
						params.addBodyParameter("cardshortname_" + paraIndex,
								totalArray[j].getCardshortnum());
						params.addBodyParameter("cardtype_" + paraIndex, "3");
						paraIndex++;
					}
				}
			}
		}
		params.addBodyParameter("userid", App.getInstance()
				.getLoginResult(this).getUserid());
		params.addBodyParameter("watchId", ""
				+ IFlyTek_Main_Activity.getInstance().getDefaultWatchEntity()
						.getWatchId());
		params.addBodyParameter("token", "");
		// paraIndex counts the field sets written, so totalnum tells the server how many numbered
		// sets to read.
		params.addBodyParameter("totalnum", "" + paraIndex);
		Log.d("paraIndex", "" + paraIndex);
		App.getInstance()
				.getHttp()
				.send(HttpRequest.HttpMethod.POST,
						"http://twatch.example/v1/device/saveCardNumbers.gz", params,
						new MyRequestCallBack<String>() {

							@Override
							public void onStart() {
								showProgress();
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// Cleared in both callbacks, so the right button works again
								// whatever the outcome.
								syncNumber=false;
								Log.d(tag,"syncNumber 444444444:" + syncNumber);
								hideProgress();
								Log.d(tag, " onSuccess responseInfo:"
										+ responseInfo);
								if (responseInfo == null) {
									T.showShort(
											IFlyTek_DeviceContacts_Activity.this,
											"保存通讯录失败");
								} else {

									if (responseInfo.statusCode != 200) {
										T.showShort(
												IFlyTek_DeviceContacts_Activity.this,
												"保存通讯录失败");
									} else {
										T.showShort(
												IFlyTek_DeviceContacts_Activity.this,
												"保存通讯录成功");
										// On a 200 response, posts an add event on the app bus,
										// updates the new-contact marker and closes the screen.
										App.getInstance()
												.getmBus()
												.post(new GetCardNumberEntity_Add(
														"GetCardNumberEntity_Add",
														1));
										updateIsHaveNewContact();
										finish();

									}
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								super.onFailure(error, msg);
								// A transport failure also closes the screen after the toast. The
								// local edits are not kept.
								syncNumber = false;
								Log.d(tag, "syncNumber 555555555:" + syncNumber);
								hideProgress();
								Log.d(tag, " onFailure msg:" + msg);
								T.showShort(
										IFlyTek_DeviceContacts_Activity.this,
										"添加号码失败");
								finish();
							}
						});
	}

	// add
	private void addSosNumber(GetCardNumberEntity cardNumberEntity) {
		if (cardNumberEntity == null)
			Log.d("change", "CardNumNULL");
		sosArray[sosTotal] = new GetCardNumberEntity();
		sosArray[sosTotal].setCardname(cardNumberEntity.getCardname());
		sosArray[sosTotal].setCardnum(cardNumberEntity.getCardnum());
		sosArray[sosTotal].setCardshortnum(cardNumberEntity.getCardshortnum());
		sosArray[sosTotal].setCardtype(CARD_TYPE_SOS);
		sosTotal++;
		Log.d("change", "addsos");
		for (int i = 0; i < sosTotal; i++) {
			Log.d("changesos", sosArray[i].getCardname() + "type:"
					+ sosArray[i].getCardtype());
		}
	}

	/**
	 * Same append as addSosNumber, for the call list, forcing type 2.
	 */
	private void addCallNumber(GetCardNumberEntity cardNumberEntity) {
		if (cardNumberEntity == null)
			Log.d("change", "CardNumNULL");
		callArray[callTotal] = new GetCardNumberEntity();
		callArray[callTotal].setCardname(cardNumberEntity.getCardname());
		callArray[callTotal].setCardnum(cardNumberEntity.getCardnum());
		callArray[callTotal]
				.setCardshortnum(cardNumberEntity.getCardshortnum());
		callArray[callTotal].setCardtype(CARD_TYPE_CALL);
		callTotal++;
		Log.d("change", "addcall");
		for (int i = 0; i < callTotal; i++) {
			Log.d("changecall", callArray[i].getCardname() + "type:"
					+ callArray[i].getCardtype());
		}
	}

	/**
	 * Same append as addSosNumber, for the monitor list, forcing type 3.
	 */
	private void addMonitorNumber(GetCardNumberEntity cardNumberEntity) {
		if (cardNumberEntity == null)
			Log.d("change", "CardNumNULL");
		monitorArray[monitorTotal] = new GetCardNumberEntity();
		monitorArray[monitorTotal].setCardname(cardNumberEntity.getCardname());
		monitorArray[monitorTotal].setCardnum(cardNumberEntity.getCardnum());
		monitorArray[monitorTotal].setCardshortnum(cardNumberEntity
				.getCardshortnum());
		monitorArray[monitorTotal].setCardtype(CARD_TYPE_MONITOR);
		monitorTotal++;
		Log.d("change", "addmonitor");
		for (int i = 0; i < monitorTotal; i++) {
			Log.d("changemonitor", monitorArray[i].getCardname() + "type:"
					+ monitorArray[i].getCardtype());
		}
	}

	// delete
	private void deleteSosNumber() {
		Log.d("change", "delsos" + totalArray[editIndex].getCardname());
		for (int i = 0; i < sosTotal; i++) {
			if ((sosArray[i].getCardname()).compareTo(totalArray[editIndex]
					.getCardname()) == 0
					&& (sosTotal != i + 1)) {
				for (int j = i + 1; j < sosTotal; j++) {
					sosArray[j - 1].setCardid(sosArray[j].getCardid());
					sosArray[j - 1].setCardname(sosArray[j].getCardname());
					sosArray[j - 1].setCardnum(sosArray[j].getCardnum());
					sosArray[j - 1].setCardshortnum(sosArray[j]
							.getCardshortnum());
					sosArray[j - 1].setCardtype(sosArray[j].getCardtype());
				}
				break;
			}
		}
		sosTotal--;
		for (int i = 0; i < sosTotal; i++) {
			Log.d("changesos", sosArray[i].getCardname() + "type:"
					+ sosArray[i].getCardtype());
		}
	}

	/**
	 * Same removal as deleteSosNumber, for the call list. The checked mark is shifted too, so each
	 * entry's new-contact state moves with it.
	 */
	private void deleteCallNumber() {
		Log.d("change", "delcall");
		Log.d("change", "delcall" + totalArray[editIndex].getCardname());
		for (int i = 0; i < callTotal; i++) {
			if ((callArray[i].getCardname()).compareTo(totalArray[editIndex]
					.getCardname()) == 0
					&& (callTotal != i + 1)) {
				for (int j = i + 1; j < callTotal; j++) {
					callArray[j - 1].setCardid(callArray[j].getCardid());
					callArray[j - 1].setCardname(callArray[j].getCardname());
					callArray[j - 1].setCardnum(callArray[j].getCardnum());
					callArray[j - 1]
							.setCardshortnum(callArray[j].getCardshortnum());
					callArray[j - 1].setCardtype(callArray[j].getCardtype());
					callArray[j-1].setCardIsChecked(callArray[j].getCardIsChecked());
				}
				break;
			}
		}
		callTotal--;
		for (int i = 0; i < callTotal; i++) {
			Log.d("changecall", callArray[i].getCardname() + "type:"
					+ callArray[i].getCardtype());
		}
	}

	/**
	 * Same removal as deleteSosNumber, for the monitor list.
	 */
	private void deleteMonitorNumber() {
		Log.d("change", "delmonitor");
		Log.d("change", "delmonitor" + totalArray[editIndex].getCardname());
		for (int i = 0; i < monitorTotal; i++) {
			if ((monitorArray[i].getCardname()).compareTo(totalArray[editIndex]
					.getCardname()) == 0
					&& (monitorTotal != i + 1)) {
				for (int j = i + 1; j < monitorTotal; j++) {
					monitorArray[j - 1].setCardid(monitorArray[j].getCardid());
					monitorArray[j - 1].setCardname(monitorArray[j]
							.getCardname());
					monitorArray[j - 1].setCardnum(monitorArray[j].getCardnum());
					monitorArray[j - 1].setCardshortnum(monitorArray[j]
							.getCardshortnum());
					monitorArray[j - 1].setCardtype(monitorArray[j]
							.getCardtype());
				}
				break;
			}
		}
		monitorTotal--;
		for (int i = 0; i < monitorTotal; i++) {
			Log.d("resultmonitor", monitorArray[i].getCardname() + "type:"
					+ monitorArray[i].getCardtype());
		}
	}

	/**
	 * Overwrites the name, number and short number of the first emergency entry named like the
	 * tapped row. The card id stays. If no entry matches, the list is left unchanged.
	 */
	private void editSosNumber(GetCardNumberEntity cardNumberEntity) {
		Log.d("change", "editsos");
		for (int i = 0; i < sosTotal; i++) {
			if ((sosArray[i].getCardname()).compareTo(totalArray[editIndex]
					.getCardname()) == 0) {
				Log.d("changsos iiiii", "" + i);
				sosArray[i].setCardname(cardNumberEntity.getCardname());
				sosArray[i].setCardnum(cardNumberEntity.getCardnum());
				sosArray[i]
						.setCardshortnum(cardNumberEntity.getCardshortnum());
				sosArray[i].setCardtype(CARD_TYPE_SOS);
				break;
			}
		}
		for (int i = 0; i < sosTotal; i++) {
			Log.d("changesos", sosArray[i].getCardname() + "type:"
					+ sosArray[i].getCardtype());
		}
	}

	/**
	 * Same in-place edit for the call list. It also clears the checked mark, so an edited contact
	 * no longer counts as new.
	 */
	private void editCallNumber(GetCardNumberEntity cardNumberEntity) {
		Log.d("change", "editcall");
		for (int i = 0; i < callTotal; i++) {
			if ((callArray[i].getCardname()).compareTo(totalArray[editIndex]
					.getCardname()) == 0) {
				callArray[i].setCardname(cardNumberEntity.getCardname());
				callArray[i].setCardnum(cardNumberEntity.getCardnum());
				callArray[i].setCardshortnum(cardNumberEntity.getCardshortnum());
				callArray[i].setCardtype(CARD_TYPE_CALL);
				callArray[i].setCardIsChecked(0);
				break;
			}
		}
		for (int i = 0; i < callTotal; i++) {
			Log.d("changecall", callArray[i].getCardname() + "type:"
					+ callArray[i].getCardtype());
		}
	}

	/**
	 * Same in-place edit for the monitor list.
	 */
	private void editMonitorNumber(GetCardNumberEntity cardNumberEntity) {
		Log.d("change", "editmonitor");
		for (int i = 0; i < monitorTotal; i++) {
			if ((monitorArray[i].getCardname()).compareTo(totalArray[editIndex]
					.getCardname()) == 0) {
				Log.d("changmon iiiii", "" + i);
				monitorArray[i].setCardname(cardNumberEntity.getCardname());
				monitorArray[i].setCardnum(cardNumberEntity.getCardnum());
				monitorArray[i].setCardshortnum(cardNumberEntity
						.getCardshortnum());
				monitorArray[i].setCardtype(CARD_TYPE_MONITOR);
				break;
			}
		}
		for (int i = 0; i < monitorTotal; i++) {
			Log.d("changemonitor", monitorArray[i].getCardname() + "type:"
					+ monitorArray[i].getCardtype());
		}
	}

	/**
	 * Copies the emergency, call and monitor entries, in that order, into one temporary array,
	 * then merges them by name into totalArray and flag. The first occurrence creates a row with
	 * its own type. A later occurrence with a different type sets the row's flag to the sum of the
	 * two types and adds the checked marks together. A later occurrence with the same type is
	 * dropped.
	 */
	private void totalRefresh() {
		totalIndex = 0;
		total = 0;
		GetCardNumberEntity[] result = new GetCardNumberEntity[TOTAL_COUNT];
		int resultTotal = 0;
		for (int z = 0; z < TOTAL_COUNT; z++) {
			cardName[z] = "";
		}
		for (int i = 0; i < sosTotal; i++) {
			result[resultTotal] = new GetCardNumberEntity();
			result[resultTotal].setCardname(sosArray[i].getCardname());
			result[resultTotal].setCardnum(sosArray[i].getCardnum());
			result[resultTotal].setCardshortnum(sosArray[i].getCardshortnum());
			result[resultTotal].setCardtype(sosArray[i].getCardtype());
			result[resultTotal].setCardIsChecked(sosArray[i].getCardIsChecked());
			resultTotal++;
		}
		for (int i = 0; i < callTotal; i++) {
			result[resultTotal] = new GetCardNumberEntity();
			result[resultTotal].setCardname(callArray[i].getCardname());
			result[resultTotal].setCardnum(callArray[i].getCardnum());
			result[resultTotal]
					.setCardshortnum(callArray[i].getCardshortnum());
			result[resultTotal].setCardtype(callArray[i].getCardtype());
			result[resultTotal].setCardIsChecked(callArray[i].getCardIsChecked());
			resultTotal++;
		}
		for (int i = 0; i < monitorTotal; i++) {
			result[resultTotal] = new GetCardNumberEntity();
			result[resultTotal].setCardname(monitorArray[i].getCardname());
			result[resultTotal].setCardnum(monitorArray[i].getCardnum());
			result[resultTotal].setCardshortnum(monitorArray[i]
					.getCardshortnum());
			result[resultTotal].setCardtype(monitorArray[i].getCardtype());
			result[resultTotal].setCardIsChecked(monitorArray[i].getCardIsChecked());
			resultTotal++;
		}
		// For example, "Mom" in both the emergency and monitor lists gives one row with flag 1 + 3
		// = 4. A name in the call list only gives flag 2.
		for (int i = 0; i < resultTotal; i++) {
			boolean hasRepeatName = false;
			for (int j = 0; j < total; j++) {
				if ((result[i].getCardname()).compareTo(totalArray[j]
						.getCardname()) == 0) {
					hasRepeatName = true;
					if ((result[i].getCardtype()) != (totalArray[j]
							.getCardtype())) {
						flag[j] = result[i].getCardtype()
								+ totalArray[j].getCardtype();
						totalArray[j].setCardIsChecked(result[i].getCardIsChecked()+totalArray[j].getCardIsChecked());
						// For an emergency-plus-monitor row, the monitor copy's number is set to
						// the row's number, which came from the emergency entry. This keeps both
						// copies the same before the row is shown or sent.
						if (flag[j] == CARD_TYPE_SOS + CARD_TYPE_MONITOR) {
							for (int k = 0; k < monitorTotal; k++) {
								if ((monitorArray[k].getCardname())
										.compareTo(totalArray[j].getCardname()) == 0
										&& (monitorArray[k].getCardnum())
												.compareTo(totalArray[j]
														.getCardnum()) != 0) {
									monitorArray[k].setCardnum(totalArray[j]
											.getCardnum());
									break;
								}
							}
						}
						if (flag[j] == CARD_TYPE_CALL + CARD_TYPE_MONITOR) {
							for (int k = 0; k < callTotal; k++) {
								if ((callArray[k].getCardname())
										.compareTo(totalArray[j].getCardname()) == 0
										&& (callArray[k].getCardnum())
												.compareTo(totalArray[j]
														.getCardnum()) != 0) {
									callArray[k].setCardnum(totalArray[j]
											.getCardnum());
									break;
								}
							}
						}

					}
					break;
				}
			}
			if (hasRepeatName == false) {
				// Rows are rewritten from index 0 on each refresh, and each new row resets its
				// flag. Entries beyond the new total from a previous refresh are left in place but
				// never read.
				flag[totalIndex] = result[i].getCardtype();
				totalArray[totalIndex] = new GetCardNumberEntity();
				totalArray[totalIndex].setCardname(result[i].getCardname());
				totalArray[totalIndex].setCardnum(result[i].getCardnum());
				totalArray[totalIndex].setCardshortnum(result[i]
						.getCardshortnum());
				totalArray[totalIndex].setCardtype(result[i].getCardtype());
				totalArray[totalIndex].setCardIsChecked(result[i].getCardIsChecked());
				cardName[totalIndex] = result[i].getCardname();
				totalIndex++;
				total = totalIndex;
			}
		}
		for (int i = 0; i < total; i++) {
			Log.d("total" + i, totalArray[i].getCardname());
		}
		// Sorts the names with Chinese collation. Unused "" slots come first, so the display and
		// save loops read only the last total slots.
		Comparator cmp = Collator.getInstance(Locale.CHINA);
		Arrays.sort(cardName, cmp);
		// Walks backwards so removals do not shift the indexes still to be visited. Children that
		// are not row views stay in the layout.
		for (int j = linearlayout_number.getChildCount() - 1; j >= 0; j--) {
			if (linearlayout_number.getChildAt(j) instanceof IFlyTek_DeviceContacts_Activity_Item) {
				linearlayout_number.removeViewAt(j);
			}
		}
		// Adds one row view per sorted name. Merging keeps names unique, so each name matches one
		// row. The view's tag is that row, which the click listener reads back.
		for (int i = TOTAL_COUNT - total; i < TOTAL_COUNT; i++) {
			Log.d("cardName" + i, cardName[i]);
			for (int j = 0; j < total; j++) {
				if (cardName[i].compareTo(totalArray[j].getCardname()) == 0) {
					IFlyTek_DeviceContacts_Activity_Item view = new IFlyTek_DeviceContacts_Activity_Item(
							this);
					view.setTag(totalArray[j]);
					view.setContent(totalArray[j]);
					view.setFlag(flag[j]);
					view.setOnClickListener(myContactsItemClick);
					linearlayout_number.addView(view);
				}
			}
		}

	}

	/**
	 * Opens the edit screen for a tapped row. View-only owners only see the warning.
	 */
	private View.OnClickListener myContactsItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if ("0".compareTo(owner) == 0) {
				T.showShort(
						IFlyTek_DeviceContacts_Activity.this, strWarning);
			} else {
				if (!(v.getTag() instanceof GetCardNumberEntity)) {
					return;
				} else {
					GetCardNumberEntity temp = (GetCardNumberEntity) v.getTag();
					int tempFlag = 0;
					if (temp != null) {
						addOrEditNumber = OPERATE_TYPE_EDIT;
						editIndex = -1;
						// Finds the tapped view's position among the layout children and maps it
						// to a sorted name with TOTAL_COUNT - childCount + i. For example, with 3
						// rows and child 1 tapped, cardName[28] is used. This relies on the layout
						// holding only the row views, so that its child count equals total.
						for (int i = 0; i < linearlayout_number.getChildCount(); i++) {
							if (v.equals(linearlayout_number.getChildAt(i))) {
								for (int j = 0; j < TOTAL_COUNT; j++) {
									Log.d("testcardname" + j, ""
											+ cardName[j]);
								}
								Log.d("change", "" + i);
								Log.d("change", ""
										+ cardName[TOTAL_COUNT
												- linearlayout_number.getChildCount()
												+ i]);
								for (int j = 0; j < total; j++) {
									Log.d("ddddddddddddddd",
											totalArray[j].getCardname());
									Log.d("dddddddddddddddcard",
											cardName[TOTAL_COUNT
													- linearlayout_number.getChildCount()
													+ i]);
									if (totalArray[j].getCardname().compareTo(
											cardName[TOTAL_COUNT
													- linearlayout_number.getChildCount()
													+ i]) == 0) {
										editIndex = j;
										break;
									}
								}
								Log.d("editIndex", "" + editIndex);
								break;
							}
						}
						Log.d(tag, "editIndex:" + editIndex);
						// Takes the combined flag of the row with the tapped entity's name, which
						// the edit screen receives as flag.
						for (int j = 0; j < total; j++) {
							if ((totalArray[j].getCardname()).compareTo(temp
									.getCardname()) == 0) {
								tempFlag = flag[j];
							}
						}
						String[] totalName = new String[total];
						String[] totalNumber = new String[total];
						for (int i = 0; i < total; i++) {
							totalName[i] = totalArray[i].getCardname();
							totalNumber[i] = totalArray[i].getCardnum();
							Log.d("name", totalName[i]);
							Log.d("number", totalNumber[i]);
						}
						Intent myIntent = new Intent(
								IFlyTek_DeviceContacts_Activity.this,
								IFlyTek_EditDeviceContacts_Activity.class);
						Bundle bundle = new Bundle();
						// Passes the tapped row, its own card type, the combined flag, the list
						// counts and every row's name and number. The position also stays in
						// editIndex for onRestart.
						bundle.putSerializable("NORMAL_OBJ", temp);
						bundle.putInt("NORMAL_PARAMER_1", temp.getCardtype());
						bundle.putInt("flag", tempFlag);
						bundle.putInt("sosTotal", sosTotal);
						bundle.putInt("callTotal", callTotal);
						bundle.putInt("monitorTotal", monitorTotal);
						bundle.putInt("total", total);
						bundle.putStringArray("totalName", totalName);
						bundle.putStringArray("totalNumber", totalNumber);
						Log.d("editIndex", "" + editIndex);
						bundle.putInt("position", editIndex);
						myIntent.putExtras(bundle);
						startActivity(myIntent);
					}
				}
			}
		}
	};

	/**
	 * Refetches the whole list when a contact add, edit or delete event arrives on the bus. A
	 * group update is only logged, and a null event is ignored.
	 */
	public void onEventMainThread(Event event) {
		if (event != null) {
			if (event instanceof MainEvent_GroupUpdate) {
				Log.d(tag, " MainEvent_GroupUpdate in DeviceContacts Activity");
			} else if (event instanceof GetCardNumberEntity_Add
					|| event instanceof GetCardNumberEntity_Edit
					|| event instanceof GetCardNumberEntity_Delete) {
				Log.d(tag,
						" GetCardNumberEntity_Add || GetCardNumberEntity_Edit in DeviceContacts Activity");
				DoRequestGetCardNumber();
			}

		}
	}

}
