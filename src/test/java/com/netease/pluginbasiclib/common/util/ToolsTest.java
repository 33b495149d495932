/*
 * Pins down three groups of Tools helpers by example: the minute span between two times of day,
 * splitting a Uri's query into a map, and lenient number parsing with a fallback default.
 */
package com.netease.pluginbasiclib.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolsTest {

    @Test
    public void minutesBetweenCountsAnEarlierEndAsTheNextDay() {
        // Times are given as hhmm or hh:mm. For 2000 to 0230 the end is earlier, so the span wraps
        // past midnight: 240 minutes to midnight plus 150 to 0230 gives 390. Equal times give 0,
        // not a full day.
        assertEquals(150, Tools.minutesBetweenStartTimeAndEndTime("0900", "1130"));
        assertEquals(390, Tools.minutesBetweenStartTimeAndEndTime("2000", "0230"));
        assertEquals(765, Tools.minutesBetweenStartTimeAndEndTime("08:00", "20:45"));
        assertEquals(0, Tools.minutesBetweenStartTimeAndEndTime("0600", "0600"));
    }

    @Test
    public void parseParamsDecodesValuesAndKeepsTheLast() {
        HashMap<String, String> map = Tools.parseParams(
                Uri.parse("ntesfa://open?url=ntesfa%3A%2F%2Fhome%3Ftab%3Dtrade&x=1&x=2"));
        assertEquals("ntesfa://home?tab=trade", map.get("url"));
        assertEquals("2", map.get("x"));
        // A Uri with no query yields an empty map, not null.
        assertTrue(Tools.parseParams(Uri.parse("ntesfa://login")).isEmpty());
    }

    @Test
    public void numbersThatDoNotParseGiveTheDefault() {
        // Surrounding spaces are tolerated. A decimal string is not an int, so it falls back to
        // the default, as do null and "--".
        assertEquals(100, Tools.parseInt(" 100 ", 0));
        assertEquals(1024, Tools.parseInt(null, 1024));
        assertEquals(0, Tools.parseInt("1.5", 0));
        assertEquals(-1.5f, Tools.parseFloat("-1.5", 0), 0f);
        assertEquals(0f, Tools.parseFloat("--", 0), 0f);
    }
}
