/*
 * Checks the text a push message builds from its fields under the Chinese and the US default
 * locale. Each test sets the locale itself, and the After method puts back the one captured when
 * the test object was made, so later tests keep their locale.
 */
package com.brinolor.www;

import static org.junit.Assert.assertEquals;

import com.brinolor.www.bean.XGPushEntity_Content_PushMsg;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class PushMsgContentTest {
	private final Locale before = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(before);
	}

	/**
	 * Every field but type and msg is fixed, so each assertion varies only what picks the wording.
	 */
	private static XGPushEntity_Content_PushMsg msg(String type, String msg) {
		XGPushEntity_Content_PushMsg pushMsg = new XGPushEntity_Content_PushMsg();
		pushMsg.setType(type);
		pushMsg.setMsg(msg);
		pushMsg.setWatchId("860001");
		pushMsg.setWlName("学校");
		pushMsg.setPhone("13800000001");
		pushMsg.setTime("09:30");
		return pushMsg;
	}

	@Test
	public void fenceMessage() {
		Locale.setDefault(Locale.CHINA);
		assertEquals("手表860001进入了学校围栏", msg("5", "0").getContent());
		assertEquals("手表860001在学校围栏内", msg("5", "1").getContent());
		// A set watch name replaces the watch id in the text.
		XGPushEntity_Content_PushMsg named = msg("6", "0");
		named.setWatchName("小明");
		assertEquals("小明的手表离开了学校围栏", named.getContent());
		Locale.setDefault(Locale.US);
		// Under the US locale the place name stays as stored and the time is added after it.
		assertEquals("HuBaoXing  860001enter the fence  学校(09:30)", msg("5", "0").getContent());
	}

	@Test
	public void emergencyCall() {
		Locale.setDefault(Locale.CHINA);
		assertEquals("手表860001紧急拨打了电话\r\n电话号码：13800000001\r\n已接通", msg("1", "1").getContent());
		assertEquals("手表860001紧急拨打了电话\r\n电话号码：13800000001\r\n未接通", msg("1", "0").getContent());
		Locale.setDefault(Locale.US);
		assertEquals("HuBaoXing  860001 at09:30Emergency call\r\nPhone number:13800000001\r\nreceived",
				msg("1", "1").getContent());
	}
}
