/*
 * Checks the JsonSerializer singleton on plain JSON text. A list read with an element class gives
 * typed elements and skips unknown fields. Text whose shape does not match the target type throws
 * IllegalArgumentException. An NPMServiceResponse written out leaves out its derived properties
 * yet reads back the same code and description.
 */
package com.netease.pluginbasiclib.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import org.junit.Test;

import java.util.List;

public class JsonSerializerTest {

    public static class Item {
        public String name;
    }

    public static class Holder {
        public List<Item> items;
    }

    @Test
    public void listsComeBackWithTypedElementsAndUnknownPropertiesAreSkipped() {
        // List.class together with Item.class as the element type gives Item elements; "extra" has
        // no field on Item and is skipped without failing.
        List<Item> items = JsonSerializer.getInstance().deserialize(
                "[{\"name\":\"a\",\"extra\":1},{\"name\":\"b\"}]", List.class, Item.class);
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).name);
    }

    @Test
    public void textOfAnotherShapeThrows() {
        // the app's store reads an old bare account list this way and then falls back
        try {
            // An array is given where Holder needs an object, so the read must throw
            // IllegalArgumentException; any other exception fails the test.
            JsonSerializer.getInstance().deserialize("[{\"name\":\"a\"}]", Holder.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void serverResponsesRoundTripWithoutTheirDerivedProperties() {
        NPMServiceResponse response = new NPMServiceResponse();
        response.setRetCode(436);
        response.setRetDesc("交易登录已失效");
        String json = JsonSerializer.getInstance().serialize(response);
        // Keys are checked as substrings of the whole text, and the text itself is the failure
        // message.
        assertFalse(json, json.contains("success") || json.contains("errorDesc") || json.contains("networkError"));
        NPMServiceResponse read = JsonSerializer.getInstance().deserialize(json, NPMServiceResponse.class);
        assertEquals(436, read.getRetCode());
        assertEquals("交易登录已失效", read.getRetDesc());
    }
}
