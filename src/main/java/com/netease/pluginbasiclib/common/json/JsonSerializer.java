package com.netease.pluginbasiclib.common.json;

import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

import java.io.IOException;
import java.util.Collection;

/**
 * JSON to and from objects with one shared Jackson mapper. Properties the target class doesn't
 * have are skipped. Text that isn't valid JSON for the target throws
 * {@link IllegalArgumentException}; a null text gives null. Server responses
 * ({@link NPMServiceResponse} and subclasses) leave their derived and local properties
 * (success, errorDesc, networkError) out of JSON both ways.
 */
public class JsonSerializer {

    private static final JsonSerializer INSTANCE = new JsonSerializer();

    private final ObjectMapper mapper = new ObjectMapper();

    private JsonSerializer() {
        configure(mapper);
    }

    /** Kept off every server response: derived getters and the local network error. */
    @JsonIgnoreProperties(value = {"networkError", "success", "errorDesc"}, ignoreUnknown = true)
    private abstract static class ServiceResponseMixIn {
    }

    /**
     * Sets a mapper up the way the app reads and writes JSON: unknown properties skipped, and the
     * response mix-in (without it Jackson would build a deserializer for the networkError
     * exception, which Java 17 refuses). Used for this class's mapper and the HTTP library's.
     */
    public static ObjectMapper configure(ObjectMapper mapper) {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.getDeserializationConfig().addMixInAnnotations(NPMServiceResponse.class, ServiceResponseMixIn.class);
        mapper.getSerializationConfig().addMixInAnnotations(NPMServiceResponse.class, ServiceResponseMixIn.class);
        return mapper;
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
