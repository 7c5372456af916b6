package com.dorlebex.market.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void fixUrlLinkEncodesSpacesOfHttpUrlsOnly() {
		assertEquals("http://host/some%20image%202.png",
				StringUtils.fixUrlLink("http://host/some image 2.png"));
		assertEquals("http://host/image.png", StringUtils.fixUrlLink("http://host/image.png"));
		assertEquals("https://host/some image.png",
				StringUtils.fixUrlLink("https://host/some image.png"));
		assertEquals("English (United States)", StringUtils.fixUrlLink("English (United States)"));
		assertNull(StringUtils.fixUrlLink(null));
	}

	@Test
	public void exctractApkFileNameGivesTheLastPathSegmentWithoutQuery() {
		assertEquals("game.apk", StringUtils.exctractApkFileName("http://host/apks/v2/game.apk"));
		// The query itself holds a slash; the expected name shows the query is cut off before the
		// last segment is taken.
		assertEquals("game.apk",
				StringUtils.exctractApkFileName("http://host/apks/game.apk?kid=12&token=a/b"));
		assertEquals("game.apk", StringUtils.exctractApkFileName("game.apk"));
	}
}
