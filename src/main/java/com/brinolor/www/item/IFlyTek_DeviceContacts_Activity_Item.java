/*
 * Contact row view that inflates its layout into itself and injects the text views. setContent
 * fills the name, number and new mark, and setFlag turns the kind code into a label.
 */
package com.brinolor.www.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brinolor.www.R;
import com.brinolor.www.act.IFlyTek_DeviceContacts_Activity;
import com.brinolor.www.bean.GetCardNumberEntity;

/**
 * One row of the watch's contacts: name, number, kinds, and a mark on a new contact.
 */
public class IFlyTek_DeviceContacts_Activity_Item extends LinearLayout
{
	/**
	 * Typed to the contacts activity so that only that screen can build rows.
	 */
	private IFlyTek_DeviceContacts_Activity context = null;

	@ViewInject(R.id.textview_name)
	private TextView textview_name;

	@ViewInject(R.id.textview_number)
	private TextView textview_number;

	@ViewInject(R.id.textview_flag)
	private TextView textview_flag;

	@ViewInject(R.id.textview_new)
	private TextView textview_new;

	public IFlyTek_DeviceContacts_Activity_Item(IFlyTek_DeviceContacts_Activity context)
	{
		super(context);
		this.context = context;
		init();
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated layout as a child of the row.
		View contentView = inflater.inflate(R.layout.iflytek_activity_devicecontacts_item, this);
		// Must follow inflation; the text fields stay null until injected.
		ViewUtils.inject(this, contentView);
	}

	public void setContent(GetCardNumberEntity obj)
	{
		textview_name.setText(obj.getCardname());
		textview_number.setText(obj.getCardnum());
		// Only cardIsChecked 1 shows the mark; any other value hides it.
		textview_new.setVisibility(obj.getCardIsChecked() == 1 ? View.VISIBLE : View.GONE);
	}

	// 1 紧急联系人, 2 亲情号码, 3 监听号码, 4 紧急联系人和监听号码, 5 亲情号码和监听号码
	public void setFlag(int flag)
	{
		String[] kinds = { "", "紧急联系人", "亲情号码", "监听号码", "紧急联系人 监听号码", "亲情号码 监听号码" };
		// The code indexes the labels: 4 gives "紧急联系人 监听号码", and 0 or any out-of-range code gives
		// "".
		textview_flag.setText(flag >= 0 && flag < kinds.length ? kinds[flag] : "");
	}
}
