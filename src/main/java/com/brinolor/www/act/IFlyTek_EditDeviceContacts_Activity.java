/*
 * Adds a contact when the NORMAL_OBJ extra is absent and edits it otherwise. The list screen
 * passes in the per-kind totals and the existing names. Save checks name, number, duplicate names,
 * at least one kind and per-kind capacity. It then encodes the chosen kinds into flag and hands
 * the entity back through static fields before finishing. Delete hands back an all-empty entity.
 */
package com.brinolor.www.act;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galverex.mytools.utils.InputCheck;
import com.galverex.mytools.utils.T;
import com.brinolor.www.Globe;
import com.brinolor.www.Iflytek_BaseActivity;
import com.brinolor.www.R;
import com.brinolor.www.bean.GetCardNumberEntity;

/**
 * Adds or edits one contact of the watch. flag: 1 紧急联系人, 2 亲情号码, 3 监听号码, 4 紧急联系人和监听号码,
 * 5 亲情号码和监听号码.
 */
public class IFlyTek_EditDeviceContacts_Activity extends Iflytek_BaseActivity {

	/**
	 * Per-kind limits used by isFull, together with the two below.
	 */
	private static final int SOS_COUNT = 5;
	private static final int CALL_COUNT = 20;
	private static final int MONITOR_COUNT = 5;

	// 编辑结果，通讯录界面在onRestart中读取
	public static GetCardNumberEntity editCardNumberEntity = null;
	/**
	 * Set to true by both save and delete to mark that editCardNumberEntity holds a new result.
	 */
	public static boolean addNumberFlag = false;
	/**
	 * Last created instance, so other screens can read flag through getInstance().getFlag().
	 */
	private static IFlyTek_EditDeviceContacts_Activity instance = null;

	@ViewInject(R.id.edittext_name)
	private EditText edittext_name;
	@ViewInject(R.id.edittext_number)
	private EditText edittext_number;
	@ViewInject(R.id.edittext_shortnum)
	private EditText edittext_shortnum;
	@ViewInject(R.id.checkbox_sos)
	private CheckBox checkbox_sos;
	@ViewInject(R.id.checkbox_call)
	private CheckBox checkbox_call;
	@ViewInject(R.id.checkbox_monitor)
	private CheckBox checkbox_monitor;
	@ViewInject(R.id.btn_delete)
	private View btn_delete;

	private GetCardNumberEntity content = null;
	private int cardtype = 0;
	private int flag = 0;
	private int sosTotal = 0;
	private int callTotal = 0;
	private int monitorTotal = 0;
	private int total = 0;
	private String[] totalName = null;
	private int position = -1;

	public static IFlyTek_EditDeviceContacts_Activity getInstance() {
		return instance;
	}

	public int getFlag() {
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iflytek_activity_editdevicecontacts);
		ViewUtils.inject(this);
		instance = this;
		Globe.containers.add(this);
		Bundle bundle = getIntent().getExtras();
		// null means adding. It decides whether delete is shown and whether the duplicate and
		// capacity checks exclude this contact's own entry.
		content = (GetCardNumberEntity) bundle.getSerializable("NORMAL_OBJ");
		cardtype = bundle.getInt("NORMAL_PARAMER_1", 0);
		flag = bundle.getInt("flag", 0);
		sosTotal = bundle.getInt("sosTotal", 0);
		callTotal = bundle.getInt("callTotal", 0);
		monitorTotal = bundle.getInt("monitorTotal", 0);
		total = bundle.getInt("total", 0);
		// Existing names in list order; the duplicate check reads its first total entries.
		totalName = bundle.getStringArray("totalName");
		// Index of the edited contact in totalName, so its own unchanged name is not reported as a
		// duplicate.
		position = bundle.getInt("position", -1);
		if (content == null) {
			btn_delete.setVisibility(View.GONE);
		} else {
			edittext_name.setText(content.getCardname());
			edittext_number.setText(content.getCardnum());
			edittext_shortnum.setText(content.getCardshortnum());
			checkbox_sos.setChecked(isSos(flag));
			checkbox_call.setChecked(isCall(flag));
			checkbox_monitor.setChecked(isMonitor(flag));
		}
		// 紧急联系人和亲情号码只能选其一
		checkbox_sos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkbox_call.setChecked(false);
				}
			}
		});
		checkbox_call.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkbox_sos.setChecked(false);
				}
			}
		});
	}

	private static boolean isSos(int flag) {
		return flag == 1 || flag == 4;
	}

	private static boolean isCall(int flag) {
		return flag == 2 || flag == 5;
	}

	private static boolean isMonitor(int flag) {
		// Codes 3, 4 and 5 all include monitoring in the flag encoding.
		return flag >= 3;
	}

	// 该类号码已满（编辑时不计本人）
	private boolean isFull(boolean chosen, int count, boolean already, int max) {
		// When editing a contact already counted in this kind, its own slot is not counted.
		// Example: sosTotal 5 and editing a flag-1 contact gives 5-1=4<5, not full. Adding a new
		// one gives 5>=5, full.
		int own = (content != null && already) ? 1 : 0;
		// A kind that is not checked is never reported full, whatever its count.
		return chosen && count - own >= max;
	}

	@OnClick(R.id.btn_save)
	public void onSaveClick(View v) {
		String name = edittext_name.getText().toString().trim();
		String number = edittext_number.getText().toString().trim();
		if (name.length() == 0) {
			T.showShort(this, "请输入姓名");
			return;
		}
		if (!InputCheck.phoneNumCheck(number)) {
			T.showShort(this, "请输入正确的号码");
			return;
		}
		// Rejects a name that equals any existing name except the one at this contact's own
		// position.
		for (int i = 0; i < total; i++) {
			if (name.equals(totalName[i]) && !(content != null && i == position)) {
				T.showShort(this, "该姓名已存在");
				return;
			}
		}
		boolean sos = checkbox_sos.isChecked();
		boolean call = checkbox_call.isChecked();
		boolean monitor = checkbox_monitor.isChecked();
		if (!sos && !call && !monitor) {
			T.showShort(this, "请选择号码类型");
			return;
		}
		if (isFull(sos, sosTotal, isSos(flag), SOS_COUNT)) {
			T.showShort(this, "紧急联系人已满");
			return;
		}
		if (isFull(call, callTotal, isCall(flag), CALL_COUNT)) {
			T.showShort(this, "亲情号码已满");
			return;
		}
		if (isFull(monitor, monitorTotal, isMonitor(flag), MONITOR_COUNT)) {
			T.showShort(this, "监听号码已满");
			return;
		}
		// Example: sos plus monitor gives 1+3=4, call alone gives 2, monitor alone gives 0+3=3.
		// The result stays in the field for getFlag, and the entity carries only cardtype.
		flag = (sos ? 1 : call ? 2 : 0) + (monitor ? 3 : 0);
		GetCardNumberEntity entity = new GetCardNumberEntity();
		// A new contact goes back with an empty id.
		entity.setCardid(content == null ? "" : content.getCardid());
		entity.setCardname(name);
		entity.setCardnum(number);
		entity.setCardshortnum(edittext_shortnum.getText().toString().trim());
		entity.setCardtype(cardtype);
		editCardNumberEntity = entity;
		addNumberFlag = true;
		finish();
	}

	// 删除：通讯录界面以空的id、姓名和号码识别
	@OnClick(R.id.btn_delete)
	public void onDeleteClick(View v) {
		GetCardNumberEntity entity = new GetCardNumberEntity();
		entity.setCardid("");
		entity.setCardname("");
		entity.setCardnum("");
		entity.setCardshortnum("");
		editCardNumberEntity = entity;
		addNumberFlag = true;
		finish();
	}
}
