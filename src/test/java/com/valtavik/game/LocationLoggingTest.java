package com.valtavik.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class LocationLoggingTest extends GameTest {
	@Test
	public void locationSendsItsEventAndAnalyticsWriteTheirLines() throws Exception {
		start();
		GameLocation.startUpdate();
		assertEquals(List.of("event 1"), engine.calls);

		Flurry.logEvent2("win", "chips", "500", "table", "3");
		MobClick.logEvent("fold", 1);
		assertEquals("log event:win, (chips,500), (table,3)", ShadowLog.getLogsForTag("Flurry").get(0).msg);
		assertEquals("log event:fold", ShadowLog.getLogsForTag("MobClick").get(0).msg);
	}
}
