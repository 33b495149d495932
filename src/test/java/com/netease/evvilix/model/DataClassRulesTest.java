/*
 * Checks rules kept by plain model and parameter classes. It covers how a LinkInfo's type and
 * laid-out rects decide hits, how flash news items parse their creation text, and when two
 * TopicPriceInfo objects compare equal. It also checks that an AB response survives a JSON round
 * trip and which keys FinancingDetailParam.toMap produces. One codehaus ObjectMapper serves all
 * the JSON tests.
 */
package com.netease.evvilix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.netease.evvilix.http.response.ABGetExtendIniResponse;
import com.netease.evvilix.service.param.FinancingDetailParam;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class DataClassRulesTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void aLinkIsHitOnlyInsideTheRectsItWasLaidOutIn() {
        LinkInfo link = new LinkInfo();
        link.setType("WebUrl");
        assertTrue(link.isWebUrl());
        assertFalse(link.isCommonString() || link.isEmail() || link.isPhoneNumber());
        // With no rects added, no point is inside the link.
        assertFalse(link.contains(5, 5));

        // Wrapped over two lines: the end of line one and the start of line two.
        link.addRectF(new RectF(100, 0, 300, 40));
        link.addRectF(new RectF(0, 40, 80, 80));
        // (150,20) lies in the first rect and (40,60) in the second. (40,20) is left of the first
        // and above the second, and (150,60) is below the first and right of the second. A point
        // therefore counts only when one rect holds it, not the box around both.
        assertTrue(link.contains(150, 20));
        assertTrue(link.contains(40, 60));
        assertFalse(link.contains(40, 20));
        assertFalse(link.contains(150, 60));

        // Clearing the list getRectFList returns must remove every hit, so contains reads that
        // same list.
        link.getRectFList().clear();
        assertFalse(link.contains(150, 20));
        // A new LinkInfo with no type set counts as a common string.
        assertTrue(new LinkInfo().isCommonString());
    }

    @Test
    public void aPushedFlashNewsItemGetsItsDateFromTheCreateTimeText() throws Exception {
        DiscoverNewsFlashNewsItemPush push = mapper.readValue(
                "{\"inserStatus\":1,\"id\":106,\"content\":\"c\",\"createTime\":\"2024-03-05 09:30:00\"}",
                DiscoverNewsFlashNewsItemPush.class);
        assertEquals(1, push.getInserStatus());
        // Compared as Date values, both parsed with the same pattern in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2024-03-05 09:30:00"),
                push.getmCreateTime());

        DiscoverNewsFlashNewsItem item = new DiscoverNewsFlashNewsItem();
        item.setCreateTime("not a time");
        // Text that cannot be parsed leaves the date null rather than throwing.
        assertEquals(null, item.getmCreateTime());
    }

    @Test
    public void priceInfosAreTheSameWhenTextAndPublishTimeAre() {
        TopicPriceInfo a = priceInfo("白银上涨", "09:30");
        assertTrue(a.compareData(priceInfo("白银上涨", "09:30")));
        assertFalse(a.compareData(priceInfo("白银上涨", "09:35")));
        assertFalse(a.compareData(priceInfo("白银下跌", "09:30")));
        // compareData returns false for null, and true for two objects with neither field set.
        assertFalse(a.compareData(null));
        assertTrue(new TopicPriceInfo().compareData(new TopicPriceInfo()));
    }

    @Test
    public void aSavedAbTableReadsBackAsASuccess() throws Exception {
        ABGetExtendIniResponse response = mapper.readValue(
                "{\"retCode\":200,\"retDesc\":\"ok\",\"ret\":{\"banner\":\"123\"}}", ABGetExtendIniResponse.class);
        // Writes the parsed response back to JSON and reads it again, so each field must be
        // written under the same name it is read from.
        ABGetExtendIniResponse saved = mapper.readValue(mapper.writeValueAsString(response),
                ABGetExtendIniResponse.class);
        assertTrue(saved.isSuccess());
        assertEquals(Collections.singletonMap("banner", "123"), saved.getRet());
    }

    @Test
    public void theFinancingQuerySendsPartnerTypeAndDateRange() {
        FinancingDetailParam param = new FinancingDetailParam();
        param.partnerId = "hht";
        param.type = "2";
        param.startDate = "20240101";
        param.endDate = "20240131";
        Map<String, Object> map = param.toMap();
        // Exactly the four set fields are sent; endDate is only checked for presence.
        assertEquals(4, map.size());
        assertEquals("hht", map.get("partnerId"));
        assertEquals("2", map.get("type"));
        assertEquals("20240101", map.get("startDate"));
        assertNotNull(map.get("endDate"));
    }

    private static TopicPriceInfo priceInfo(String content, String publishTime) {
        TopicPriceInfo info = new TopicPriceInfo();
        info.setContent(content);
        info.setPublishTime(publishTime);
        return info;
    }
}
