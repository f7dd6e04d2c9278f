/*
 * Drives the contacts list screen and its edit screen as a user would. Each test starts the app,
 * taps the contacts button and follows the started intent to the list. It then reads the list back
 * as one text line per row, so a whole expected order can be compared at once. Edits happen on a
 * separate edit screen opened from a row or the add button; the list is paused and stopped while
 * that screen shows and restarted when it finishes. The numbers live on the server under watch
 * 860001 of user 10001, and some tests change them there before opening the screen.
 */
package com.brinolor.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinolor.www.act.IFlyTek_DeviceContacts_Activity;
import com.brinolor.www.act.IFlyTek_EditDeviceContacts_Activity;
import com.brinolor.www.act.IFlyTek_Main_Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends AppCase {
	private IFlyTek_Main_Activity main;
	private ActivityController<IFlyTek_DeviceContacts_Activity> contacts;

	/**
	 * The numbers arrive from the server on another thread, so this waits until at least one row
	 * exists; the failed-load test opens the screen itself because it expects no rows.
	 */
	private void openContacts() {
		main = startApp(new Intent());
		main.findViewById(R.id.btn_contacts).performClick();
		contacts = next(main, IFlyTek_DeviceContacts_Activity.class);
		waitFor(() -> !rows().isEmpty());
	}

	private LinearLayout list() {
		return contacts.get().findViewById(R.id.linearlayout_number);
	}

	/**
	 * Each row reads as name, number and flag text joined by spaces, with the new marker appended
	 * only while that row's marker view is visible, e.g. "姥姥 13900000005 亲情号码 新".
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list().getChildCount(); i++) {
			View row = list().getChildAt(i);
			rows.add(text(row, R.id.textview_name) + " " + text(row, R.id.textview_number) + " "
					+ text(row, R.id.textview_flag)
					+ (row.findViewById(R.id.textview_new).getVisibility() == View.VISIBLE ? " 新" : ""));
		}
		return rows;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Opens the edit screen from a view of the list; the list is stopped meanwhile. */
	private IFlyTek_EditDeviceContacts_Activity edit(View from) {
		// The click starts the edit screen, and next checks the started intent's class before
		// opening a screen from it.
		from.performClick();
		IFlyTek_EditDeviceContacts_Activity edit = next(contacts.get(), IFlyTek_EditDeviceContacts_Activity.class).get();
		// The list goes to the background here; finishEdit brings it back, and only then do the
		// tests read its rows for the change.
		contacts.pause().stop();
		return edit;
	}

	/**
	 * All three kind boxes are cleared before the given ones are checked, so a call with no kinds
	 * leaves every kind unchecked.
	 */
	private static void fill(IFlyTek_EditDeviceContacts_Activity edit, String name, String number, int... kinds) {
		((EditText) edit.findViewById(R.id.edittext_name)).setText(name);
		((EditText) edit.findViewById(R.id.edittext_number)).setText(number);
		for (int id : new int[] { R.id.checkbox_sos, R.id.checkbox_call, R.id.checkbox_monitor }) {
			((CheckBox) edit.findViewById(id)).setChecked(false);
		}
		for (int id : kinds) {
			((CheckBox) edit.findViewById(id)).setChecked(true);
		}
	}

	/** Taps the edit screen's button, which must close it, and returns to the list. */
	private void finishEdit(IFlyTek_EditDeviceContacts_Activity edit, int button) {
		// Only a button that finishes the edit screen fits here; a refused save keeps the screen
		// open and fails the assertion below.
		edit.findViewById(button).performClick();
		assertTrue(edit.isFinishing());
		contacts.restart().resume();
	}

	/** Waits for the save's toast and for the rows rebuilt from the server's answer after it. */
	private void waitForSaveAndReload() {
		// The reload is detected by identity: the wait below needs a different view object at
		// index 0, not just new text.
		View saved = list().getChildAt(0);
		waitFor(() -> "保存通讯录成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> list().getChildAt(0) != saved);
		// Two fetches of the numbers: the one made when the list opened and the reload after the
		// save.
		assertEquals(2, server.count("getCardNumber.gz"));
	}

	/**
	 * Puts one number straight into the watch's server data under the server's own keys; the save
	 * test shows the kinds as 1 for the sos flag, 2 for the family flag and 3 for the monitor
	 * flag.
	 */
	private void addNumber(String name, String number, int type, int isChecked) {
		Map<String, Object> card = new LinkedHashMap<String, Object>();
		card.put("cardname", name);
		card.put("cardnum", number);
		card.put("cardtype", type);
		card.put("cardIsChecked", isChecked);
		server.watch(USERID, "860001").numbers.add(card);
	}

	@Test
	public void loadMergesByNameAndSortsRows() {
		// Adds a family number stored with cardIsChecked 1, which is the only row expected to
		// carry the new marker.
		addNumber("姥姥", "13900000005", 2, 1);
		openContacts();
		// The rows follow the names' readings (ba, lao, ma, nai), not the order of adding, and
		// 妈妈's kind 1 and kind 3 numbers merge into one row whose flag lists both.
		assertEquals(Arrays.asList("爸爸 13800000002 亲情号码", "姥姥 13900000005 亲情号码 新",
				"妈妈 13800000001 紧急联系人 监听号码", "奶奶 13800000004 监听号码"), rows());
		assertTrue(main.isHaveNewContact);
		// The contacts dot is checked only after the main screen pauses and resumes, which is
		// where the test expects the flag to take effect.
		mainScreen.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageview_contacts_dot).getVisibility());
	}

	@Test
	public void failedLoadShowsToast() {
		main = startApp(new Intent());
		// The id changes only after the main screen has loaded, so the app still asks for 860001
		// and the numbers request fails.
		server.watch(USERID, "860001").watchId = "gone";
		main.findViewById(R.id.btn_contacts).performClick();
		contacts = next(main, IFlyTek_DeviceContacts_Activity.class);
		waitFor(() -> "获取号码信息失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows().isEmpty());
	}

	@Test
	public void addThroughEditScreen() {
		openContacts();
		IFlyTek_EditDeviceContacts_Activity edit = edit(contacts.get().findViewById(R.id.imageview_add));
		// A name of one space is refused with the name prompt, and the screen stays open so it can
		// be filled again.
		fill(edit, " ", "13900000009", R.id.checkbox_call);
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		fill(edit, "姥姥", "13900000009", R.id.checkbox_call);
		finishEdit(edit, R.id.btn_save);
		// The new row lands by its name's reading among the others, not at the end.
		assertEquals(Arrays.asList("爸爸 13800000002 亲情号码", "姥姥 13900000009 亲情号码",
				"妈妈 13800000001 紧急联系人 监听号码", "奶奶 13800000004 监听号码"), rows());
	}

	@Test
	public void editKindAndDelete() {
		openContacts();
		// Row 0 is 爸爸 in the order above, and the edit screen starts filled with that row's name
		// and its call box checked.
		IFlyTek_EditDeviceContacts_Activity edit = edit(list().getChildAt(0));
		assertEquals("爸爸", ((EditText) edit.findViewById(R.id.edittext_name)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.checkbox_call)).isChecked());
		// Moving from the call box to the sos box changes 爸爸's flag from the family text to the
		// sos text, with the order unchanged.
		fill(edit, "爸爸", "13800000002", R.id.checkbox_sos);
		finishEdit(edit, R.id.btn_save);
		assertEquals(Arrays.asList("爸爸 13800000002 紧急联系人", "妈妈 13800000001 紧急联系人 监听号码",
				"奶奶 13800000004 监听号码"), rows());

		// Row 1 is now 妈妈; deleting that merged row removes both of its numbers.
		finishEdit(edit(list().getChildAt(1)), R.id.btn_delete);
		assertEquals(Arrays.asList("爸爸 13800000002 紧急联系人", "奶奶 13800000004 监听号码"), rows());
	}

	@Test
	public void saveSendsEveryKindAndReloads() {
		openContacts();
		// The right title button saves the whole list without going through the edit screen.
		contacts.get().findViewById(R.id.imagebutton_right).performClick();
		waitForSaveAndReload();
		// The server keeps calls and their params at matching indexes, so this reads the
		// parameters sent with the save.
		Map<String, String> sent = server.params.get(server.calls.indexOf("saveCardNumbers.gz"));
		assertEquals("4", sent.get("totalnum"));
		List<String> entries = new ArrayList<String>();
		// Three rows become four entries because 妈妈's merged row is sent once per kind; each entry
		// joins name, number and kind, e.g. 爸爸 + 13800000002 + 2.
		for (int i = 0; i < 4; i++) {
			entries.add(sent.get("cardname_" + i) + sent.get("cardnumber_" + i) + sent.get("cardtype_" + i));
		}
		assertEquals(Arrays.asList("爸爸138000000022", "妈妈138000000011", "妈妈138000000013", "奶奶138000000043"), entries);
		assertEquals(4, server.watch(USERID, "860001").numbers.size());
		// A successful save closes the list screen.
		assertTrue(contacts.get().isFinishing());
	}

	@Test
	public void leavingUnsavedShowsPopupWhoseSaveChoiceSaves() {
		openContacts();
		IFlyTek_EditDeviceContacts_Activity edit = edit(contacts.get().findViewById(R.id.imageview_add));
		// Two kinds on one new name add two numbers, which is why the later save sends 6, the 4
		// seed entries plus 2.
		fill(edit, "姥姥", "13900000009", R.id.checkbox_call, R.id.checkbox_monitor);
		finishEdit(edit, R.id.btn_save);
		// With unsaved changes the left button opens a popup instead of finishing the screen.
		contacts.get().findViewById(R.id.imagebutton_left).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertFalse(contacts.get().isFinishing());
		// The popup's save choice closes it and saves, just as the right button does.
		popup.getContentView().findViewById(R.id.relativelayout_finish).performClick();
		assertFalse(popup.isShowing());
		waitForSaveAndReload();
		assertEquals("6", server.params.get(server.calls.indexOf("saveCardNumbers.gz")).get("totalnum"));
	}

	@Test
	public void readOnlyWatchRefusesChanges() {
		// Owner "0" leaves this user with view rights only: the add button turns invisible but
		// still answers a click with the view-only toast.
		server.watch(USERID, "860001").owner = "0";
		openContacts();
		assertEquals(View.INVISIBLE, contacts.get().findViewById(R.id.imageview_add).getVisibility());
		contacts.get().findViewById(R.id.imageview_add).performClick();
		assertEquals("您只有查看权限!", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts proves the row click showed its own toast rather than the add
		// button's.
		ShadowToast.reset();
		list().getChildAt(0).performClick();
		assertEquals("您只有查看权限!", ShadowToast.getTextOfLatestToast());
		// Neither click started an edit screen.
		assertNull(shadowOf(contacts.get()).getNextStartedActivity());
	}

	@Test
	public void editScreenRefusesWhatTheWatchCannotHold() {
		// Three more kind 3 numbers join 妈妈's and 奶奶's, giving five monitor numbers, which the
		// edit screen treats as full.
		addNumber("叔叔", "13900000006", 3, 0);
		addNumber("阿姨", "13900000007", 3, 0);
		addNumber("舅舅", "13900000008", 3, 0);
		openContacts();
		IFlyTek_EditDeviceContacts_Activity edit = edit(contacts.get().findViewById(R.id.imageview_add));
		// The rules are tried in turn: a number with letters, a name already listed, and no kind
		// checked; fill with no kinds clears every box.
		String[][] refused = { { "姥姥", "139abc", "请输入正确的号码" }, { "爸爸", "13900000009", "该姓名已存在" },
				{ "姥姥", "13900000009", "请选择号码类型" } };
		for (String[] input : refused) {
			fill(edit, input[0], input[1]);
			edit.findViewById(R.id.btn_save).performClick();
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
		}
		fill(edit, "姥姥", "13900000009", R.id.checkbox_monitor);
		edit.findViewById(R.id.btn_save).performClick();
		// After the full-monitor refusal, checking call after sos leaves sos unchecked, so the
		// test expects those two boxes to exclude each other.
		assertEquals("监听号码已满", ShadowToast.getTextOfLatestToast());
		((CheckBox) edit.findViewById(R.id.checkbox_sos)).setChecked(true);
		((CheckBox) edit.findViewById(R.id.checkbox_call)).setChecked(true);
		assertFalse(((CheckBox) edit.findViewById(R.id.checkbox_sos)).isChecked());
		assertFalse(edit.isFinishing());
		// The edit screen is still open after its refusals, so the list is brought back without
		// finishing it.
		contacts.restart().resume();

		// By reading the six rows run a, ba, jiu, ma, nai, shu, so index 4 is 奶奶.
		edit = edit(list().getChildAt(4));
		assertEquals("奶奶", ((EditText) edit.findViewById(R.id.edittext_name)).getText().toString());
		// 奶奶's number is already a monitor number, so changing it keeps the count at five and the
		// save goes through.
		fill(edit, "奶奶", "13800000044", R.id.checkbox_monitor);
		finishEdit(edit, R.id.btn_save);
		assertTrue(rows().contains("奶奶 13800000044 监听号码"));
	}
}
