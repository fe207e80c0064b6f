/*
 * Checks that an underscore-separated string parses into six fields in order, and that a string
 * with fewer fields, or null, gives null.
 */
package com.x.updatechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UpdateInfoTest {
	@Test
	public void parsesSixFields() {
		UpdateInfo info = UpdateInfo.getUpdateInfoFrom("12_1.2_abc_tv.apk_full_new menu");
		assertEquals(12, info.vercode);
		assertEquals("1.2", info.vername);
		assertEquals("abc", info.md5);
		assertEquals("tv.apk", info.apk);
		assertEquals("full", info.type);
		assertEquals("new menu", info.hint);
	}

	@Test
	public void refusesFewerFields() {
		assertNull(UpdateInfo.getUpdateInfoFrom("12_1.2_abc_tv.apk_full"));
		assertNull(UpdateInfo.getUpdateInfoFrom(null));
	}
}
