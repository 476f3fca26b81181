/*
 * Backend stand-in for the app's servers (property-appserver, mallserver, sys_api PHP, config
 * portal), used for runs and tests on this machine. Not part of the app.
 */
package com.prisadex.elife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data of the stand-in: named collections (lists of JSON records) and named
 * sections (single JSON objects such as "version" and "config"), seeded from one JSON file whose
 * top-level arrays become collections and whose top-level objects become sections.
 *
 * Every method is synchronized and hands out copies, so callers (calls and tests) never share
 * mutable state with the store. Field values are compared as text ({@link #str}), so "5" and 5
 * match.
 */
public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, JsonObject> sections = new LinkedHashMap<String, JsonObject>();

    /** Reads the seed file (UTF-8 JSON object). */
    public Store(Path seedFile) throws IOException {
        this(JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list.add(item.getAsJsonObject().deepCopy());
                }
                collections.put(e.getKey(), list);
            } else if (e.getValue().isJsonObject()) {
                sections.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
            }
        }
    }

    // ---- collections ------------------------------------------------------------------------

    /** Copies of all records of the collection (empty for an unknown one). */
    public synchronized List<JsonObject> all(String collection) {
        return copies(list(collection));
    }

    /** Copies of the records whose field equals value (compared as text). */
    public synchronized List<JsonObject> findAll(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : list(collection)) {
            if (str(o, field).equals(value)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** A copy of the first record whose field equals value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonObject o : list(collection)) {
            if (str(o, field).equals(value)) {
                return o.deepCopy();
            }
        }
        return null;
    }

    /** Appends a copy of the record; returns a copy of what was stored. */
    public synchronized JsonObject add(String collection, JsonObject record) {
        JsonObject stored = record.deepCopy();
        list(collection).add(stored);
        return stored.deepCopy();
    }

    /**
     * Sets the given fields on every record whose field equals value; returns how many records
     * changed.
     */
    public synchronized int update(String collection, String field, String value, JsonObject changes) {
        int n = 0;
        for (JsonObject o : list(collection)) {
            if (str(o, field).equals(value)) {
                for (Map.Entry<String, JsonElement> c : changes.entrySet()) {
                    o.add(c.getKey(), c.getValue().deepCopy());
                }
                n++;
            }
        }
        return n;
    }

    /** Removes every record whose field equals value; returns how many were removed. */
    public synchronized int remove(String collection, String field, String value) {
        List<JsonObject> list = list(collection);
        int before = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (str(list.get(i), field).equals(value)) {
                list.remove(i);
            }
        }
        return before - list.size();
    }

    /** One more than the largest numeric value of field in the collection (1 when none). */
    public synchronized long nextId(String collection, String field) {
        long max = 0;
        for (JsonObject o : list(collection)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, field)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return max + 1;
    }

    /** The names of the collections held. */
    public synchronized List<String> collections() {
        return new ArrayList<String>(collections.keySet());
    }

    // ---- sections (single objects) ------------------------------------------------------------

    /** A copy of the named section, or an empty object. */
    public synchronized JsonObject section(String name) {
        JsonObject o = sections.get(name);
        return o == null ? new JsonObject() : o.deepCopy();
    }

    /** Replaces the named section with a copy of value. */
    public synchronized void putSection(String name, JsonObject value) {
        sections.put(name, value.deepCopy());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * The field as text: "" when missing or null, the literal text of a number or boolean, the
     * JSON text of an object or array.
     */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A new object holding only the named fields of o (missing ones as ""). */
    /** o[field] as a whole number (decimals cut), 0 when missing or not a number. */
    public static int intOf(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.add(f, o.has(f) ? o.get(f).deepCopy() : new JsonPrimitive(""));
        }
        return out;
    }

    /** A JSON array of the given records. */
    public static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) {
            a.add(o);
        }
        return a;
    }

    private List<JsonObject> list(String collection) {
        List<JsonObject> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            collections.put(collection, list);
        }
        return list;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>(list.size());
        for (JsonObject o : list) {
            out.add(o.deepCopy());
        }
        return out;
    }
}
