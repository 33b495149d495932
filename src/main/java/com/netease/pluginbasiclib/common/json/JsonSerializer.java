package com.netease.pluginbasiclib.common.json;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

import java.io.IOException;
import java.util.Collection;

/**
 * JSON to and from objects with one shared Jackson mapper. Properties the target class doesn't
 * have are skipped. Text that isn't valid JSON for the target throws
 * {@link IllegalArgumentException}; a null text gives null.
 */
public class JsonSerializer {

    private static final JsonSerializer INSTANCE = new JsonSerializer();

    private final ObjectMapper mapper = new ObjectMapper();

    private JsonSerializer() {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        return INSTANCE;
    }

    public String serialize(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("can't serialize " + value.getClass().getName(), e);
        }
    }

    public <T> T deserialize(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("can't read " + type.getName() + " from JSON", e);
        }
    }

    /**
     * Reads a JSON array into a collection of the given class (an interface such as List gives
     * its usual implementation) whose elements are of {@code elementType}.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <C extends Collection<?>> C deserialize(String json, Class<? extends Collection> collectionType,
            Class<?> elementType) {
        if (json == null) {
            return null;
        }
        try {
            return (C) mapper.readValue(json,
                    TypeFactory.defaultInstance().constructCollectionType(collectionType, elementType));
        } catch (IOException e) {
            throw new IllegalArgumentException("can't read " + collectionType.getName() + " of "
                    + elementType.getName() + " from JSON", e);
        }
    }
}
