// Part of the stand-in for the app's servers: the data of stubs/data, loaded fresh at each start
// and changed in memory by write calls.
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every {@code stubs/data/*.json} file as a Jackson tree, by file name without ".json"; the
 * images of {@code stubs/data/img}; the users' data.
 * <p>
 * Dates in the files are relative to the start: a string {@code "@-3d:yyyyMMdd"} becomes the date
 * three days back in that pattern, {@code "@-90m:ms"} the epoch milliseconds of 90 minutes ago.
 */
public final class Store {

    private static final Pattern WHEN = Pattern.compile("@([+-]?\\d+)([md]):(.+)");

    private final Map<String, JsonNode> files = new HashMap<>();
    private final Map<String, ObjectNode> users = new HashMap<>();
    /** Placeholder images by name ("banner" for banner.png) and uploaded images by path. */
    final Map<String, byte[]> images = new HashMap<>();
    private final LocalDateTime started = LocalDateTime.now();
    private int nextCircleUserId = 20001;

    Store(File dir) throws IOException {
        File[] list = dir.listFiles();
        if (list == null) {
            throw new IOException("no data directory: " + dir.getAbsolutePath());
        }
        for (File f : list) {
            if (f.getName().endsWith(".json")) {
                files.put(f.getName().replace(".json", ""), resolve(Reply.JSON.readTree(f)));
            }
        }
        File[] pngs = new File(dir, "img").listFiles((d, n) -> n.endsWith(".png"));
        for (File f : pngs != null ? pngs : new File[0]) {
            images.put(f.getName().replace(".png", ""), Files.readAllBytes(f.toPath()));
        }
    }

    /** A data file's tree ({@code "home"} for home.json). */
    public JsonNode get(String file) {
        JsonNode n = files.get(file);
        if (n == null) {
            throw new IllegalStateException("no data file " + file + ".json");
        }
        return n;
    }

    /**
     * The data of a user, made on first use from users.json: its entry under "users" laid over
     * "template" (a user the file doesn't name gets the template).
     */
    public ObjectNode user(String loginId) {
        ObjectNode u = users.get(loginId);
        if (u == null) {
            JsonNode data = get("users");
            u = (ObjectNode) copy(data.get("template"));
            JsonNode own = data.path("users").get(loginId);
            if (own != null) {
                u.putAll((ObjectNode) copy(own));
            }
            if (u.path("circleUserId").asInt() == 0) {
                u.put("circleUserId", nextCircleUserId++);
            }
            if (u.path("nickName").asText().isEmpty()) {
                u.put("nickName", loginId.replaceFirst("@.*", ""));
            }
            users.put(loginId, u);
        }
        return u;
    }

    /** The users made so far, by login id. */
    public Map<String, ObjectNode> users() {
        return users;
    }

    /** A user's exchange account at a partner, or null. */
    public ObjectNode account(String loginId, String partnerId) {
        for (JsonNode a : user(loginId).path("accountList")) {
            if (partnerId.equals(a.path("partnerId").asText())) {
                return (ObjectNode) a;
            }
        }
        return null;
    }

    /**
     * The highest account status of a user (-999: none, or no user): 0 in review, 1 card to bind,
     * 2 opened, 3 and 4 funded.
     */
    public int accountLevel(String loginId) {
        int level = -999;
        if (!loginId.isEmpty()) {
            for (JsonNode a : user(loginId).path("accountList")) {
                level = Math.max(level, a.path("status").asInt());
            }
        }
        return level;
    }

    public static JsonNode copy(JsonNode n) {
        try {
            return Reply.JSON.readTree(Reply.JSON.writeValueAsString(n));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object with only the named fields of {@code n} (those present). */
    public static ObjectNode pick(JsonNode n, String... fields) {
        ObjectNode out = Reply.JSON.createObjectNode();
        for (String f : fields) {
            if (n.has(f)) {
                out.put(f, n.get(f));
            }
        }
        return out;
    }

    /** {@link #pick} over each element. */
    public static ArrayNode pickAll(Iterable<JsonNode> items, String... fields) {
        ArrayNode out = Reply.JSON.createArrayNode();
        for (JsonNode n : items) {
            out.add(pick(n, fields));
        }
        return out;
    }

    /**
     * One page of {@code items} by numeric "id", newest (highest id) first: those with an id below
     * {@code lastId} (all when lastId is empty, 0 or negative), at most {@code pageSize} (20 if not
     * positive).
     */
    public static List<JsonNode> page(Iterable<JsonNode> items, String lastId, int pageSize) {
        long last;
        try {
            last = Long.parseLong(lastId.trim());
        } catch (NumberFormatException e) {
            last = 0;
        }
        List<JsonNode> sorted = new ArrayList<>();
        for (JsonNode n : items) {
            if (last <= 0 || n.path("id").asLong() < last) {
                sorted.add(n);
            }
        }
        sorted.sort((a, b) -> Long.compare(b.path("id").asLong(), a.path("id").asLong()));
        return sorted.subList(0, Math.min(sorted.size(), pageSize > 0 ? pageSize : 20));
    }

    /** A money amount as text with two decimals. */
    public static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal num(JsonNode n) {
        try {
            return new BigDecimal(n.asText().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private JsonNode resolve(JsonNode n) {
        if (n.isObject()) {
            for (Iterator<Map.Entry<String, JsonNode>> it = n.getFields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                e.setValue(resolve(e.getValue()));
            }
        } else if (n.isArray()) {
            for (int i = 0; i < n.size(); i++) {
                ((ArrayNode) n).set(i, resolve(n.get(i)));
            }
        } else if (n.isTextual()) {
            Matcher m = WHEN.matcher(n.getTextValue());
            if (m.matches()) {
                long amount = Long.parseLong(m.group(1));
                LocalDateTime t = m.group(2).equals("d") ? started.plusDays(amount) : started.plusMinutes(amount);
                return TextNode.valueOf(m.group(3).equals("ms")
                        ? String.valueOf(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                        : t.format(DateTimeFormatter.ofPattern(m.group(3))));
            }
        }
        return n;
    }
}
