/*
 * Plain JUnit checks of DateUtils day counting and StringUtils play-time formatting.
 */
package com.selvirel.lrdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selvirel.lrdj.core.util.StringUtils;
import com.selvirel.lrdj.lib.tools.DateUtils;

import org.junit.Test;

import java.text.ParseException;

public class UtilsTest {
	@Test
	public void countsWholeDays() throws Exception {
		// 2024 is a leap year, so the span from 28 Feb to 2 Mar includes 29 Feb: 3 days.
		assertEquals(3, DateUtils.daysBetween("2024-02-28", "2024-03-02"));
		// The count is signed: an end date before the start gives -2.
		assertEquals(-2, DateUtils.daysBetween("2026-01-03", "2026-01-01"));
		assertEquals(0, DateUtils.daysBetween(DateUtils.getDateNewFormart(), DateUtils.getDateNewFormart()));
		assertTrue(DateUtils.getDateNewFormart().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertThrows(ParseException.class, () -> DateUtils.daysBetween("soon", "2026-01-01"));
	}

	@Test
	public void formatsPlayTime() {
		// 999 ms rounds down to 0 s; under an hour only the minutes and seconds show, each with
		// two digits.
		assertEquals("00:00", StringUtils.generateTime(999));
		assertEquals("59:59", StringUtils.generateTime(3599000));
		assertEquals("1:00:00", StringUtils.generateTime(3600000));
		assertEquals("10:02:05", StringUtils.generateTime(36125000));
	}
}
