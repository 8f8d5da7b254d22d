package com.synolix.student.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class DateUtilTest {

	private TimeZone saved;

	@Before
	public void inShanghai() {
		saved = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@After
	public void restore() {
		TimeZone.setDefault(saved);
	}

	@Test
	public void serverTimeToLocalAndBackAcrossMidnight() {
		assertEquals("2015-09-15T02:30:00", DateUtil.formateStausTimePlus("2015-09-14T18:30:00"));
		assertEquals("2015-09-14T18:30:00", DateUtil.formateStausTimeSub("2015-09-15T02:30:00"));
	}

	@Test
	public void millisecondsAreDroppedAndTheTStaysAtItsIndex() {
		String local = DateUtil.formateStausTimePlus("2015-09-14T01:05:09.113");
		assertEquals("2015-09-14T09:05:09", local);
		assertEquals(10, local.indexOf("T"));
	}

	@Test
	public void rowTextsOfAServerValue() {
		assertEquals("08:05", DateUtil.parseStrDateToTime("2015-09-14T08:05:00"));
		assertEquals("2015-09-14", DateUtil.parseStrDateToDate("2015-09-14T08:05:00"));
		assertEquals("星期一", DateUtil.parseStrDateToWeek("2015-09-14T08:05:00"));
	}
}
