/*
 * Checks formatWeek: 6 gives two day names, and 1 gives empty text.
 */
package com.galverex.mytools.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {
	@Test
	public void formatWeekListsDaysAndGivesEmptyWhenNoDayIsSet() {
		assertEquals("日、一", StringUtils.formatWeek(6));
		assertEquals("", StringUtils.formatWeek(1));
	}
}
