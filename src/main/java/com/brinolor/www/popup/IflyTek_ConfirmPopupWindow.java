/*
 * Confirm popup with two labelled choices. The constructor inflates the layout, injects the
 * labels, sets their texts, and sizes the popup to full width and content height. showPopup drops
 * it below an anchor.
 */
package com.brinolor.www.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brinolor.www.R;

/**
 * Two choices, relativelayout_finish and relativelayout_cancel; a tap closes the popup and hands
 * the tapped view to the listener.
 */
public class IflyTek_ConfirmPopupWindow extends PopupWindow {

	public interface OnConfirmPopupWindowClickListener {
		void onConfirmClick(View view);
	}

	@ViewInject(R.id.textview_finish)
	private TextView textview_finish;
	@ViewInject(R.id.textview_cancel)
	private TextView textview_cancel;
	private OnConfirmPopupWindowClickListener listener = null;

	public IflyTek_ConfirmPopupWindow(Activity context, String finishText, String cancelText) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.iflytek_popup_confirm, null);
		// Injection must come before setText, since both labels are null until then.
		ViewUtils.inject(this, contentView);
		textview_finish.setText(finishText);
		textview_cancel.setText(cancelText);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input while it is shown.
		setFocusable(true);
	}

	public void setOnConfirmPopupWindowClickListener(OnConfirmPopupWindowClickListener listener) {
		this.listener = listener;
	}

	public void showPopup(View anchor) {
		showAsDropDown(anchor);
	}

	@OnClick({ R.id.relativelayout_finish, R.id.relativelayout_cancel })
	public void onChoiceClick(View v) {
		// Dismissed before the listener runs, so the popup is closed whatever the listener does.
		dismiss();
		// The listener is optional; without one a tap only closes the popup.
		if (listener != null) {
			listener.onConfirmClick(v);
		}
	}
}
