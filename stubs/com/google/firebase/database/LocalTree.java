/* Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the in-process data
 * tree behind FirebaseDatabase, loaded from a JSON seed file, with its listeners and transactions. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Nodes are maps (String -> node, never empty) or leaves (Long, Double, String, Boolean); a write copies the
 * maps along its path, so an unchanged subtree keeps its identity and old snapshots never change.
 */
final class LocalTree {
    static final Gson GSON = new Gson();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    /** Firebase key order: 32-bit integer keys first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    LocalTree(File seed) {
        // A missing seed file leaves the database empty, and an unreadable one throws
        // IllegalStateException; the real client starts from the server's data instead.
        if (!seed.isFile()) return;
        try (Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            root = fromJson(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
        return segments;
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /** Any value a caller writes (leaf, Map, List, model object) as a tree node; whole numbers become Long. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return number(value.toString());
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object number(String text) {
        if (text.matches("-?[0-9]+")) return Long.parseLong(text);
        double d = Double.parseDouble(text);
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            return p.isBoolean() ? (Object) p.getAsBoolean() : p.isString() ? p.getAsString() : number(p.getAsString());
        }
        Map<String, Object> map = new HashMap<>();
        if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) putNonNull(map, String.valueOf(i), fromJson(element.getAsJsonArray().get(i)));
        } else {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) putNonNull(map, e.getKey(), fromJson(e.getValue()));
        }
        return map.isEmpty() ? null : map;
    }

    private static void putNonNull(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    /** A node as the client hands it out: maps in key order, maps with array-like keys as Lists. */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        List<String> keys = keys(node, false);
        int max = -1;
        for (String key : keys) {
            Integer index = intKey(key);
            max = index == null || index < 0 || max == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(max, index);
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (String key : keys) list.set(Integer.parseInt(key), toPlain(map.get(key)));
            return list;
        }
        Map<String, Object> plain = new LinkedHashMap<>();
        for (String key : keys) plain.put(key, toPlain(map.get(key)));
        return plain;
    }

    static <T> T convert(Object node, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(toPlain(node)), type);
    }

    /** Child keys of a node: as stored (query results keep their order) or in key order. */
    @SuppressWarnings("unchecked")
    static List<String> keys(Object node, boolean keepOrder) {
        if (!(node instanceof Map)) return Collections.emptyList();
        List<String> keys = new ArrayList<>(((Map<String, Object>) node).keySet());
        if (!keepOrder) Collections.sort(keys, KEY_ORDER);
        return keys;
    }

    /** Query order: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : Boolean.FALSE.equals(v) ? 1 : v instanceof Boolean ? 2 : v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }

    static synchronized String pushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--, now /= 64) time[i] = PUSH_CHARS.charAt((int) (now % 64));
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        StringBuilder id = new StringBuilder(new String(time));
        for (int r : lastRandom) id.append(PUSH_CHARS.charAt(r));
        return id.toString();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String segment : path) node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        return node;
    }

    /** Writes a tree node (null removes) and tells every listener whose view changed. */
    synchronized void set(List<String> path, Object node) {
        root = setAt(root, path, 0, node);
        for (Registration registration : new ArrayList<>(registrations)) registration.refresh(false);
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<String, Object>();
        Object child = setAt(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    /** The node a query sees: the node itself, or its children filtered, sorted and limited. */
    @SuppressWarnings("unchecked")
    synchronized Object evaluate(Query query) {
        Object node = get(query.path);
        if (!query.isFiltered()) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (query.hasEqual) entries.removeIf(e -> compareValues(sortValue(query, e), query.equalValue) != 0);
        Collections.sort(entries, (a, b) -> {
            int c = compareValues(sortValue(query, a), sortValue(query, b));
            return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        if (query.limit > 0 && entries.size() > query.limit) entries = entries.subList(entries.size() - query.limit, entries.size());
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) result.put(e.getKey(), e.getValue());
        return result.isEmpty() ? null : result;
    }

    @SuppressWarnings("unchecked")
    private static Object sortValue(Query query, Map.Entry<String, Object> child) {
        Object value = child.getValue();
        return query.orderBy != null && value instanceof Map ? ((Map<String, Object>) value).get(query.orderBy) : null;
    }

    /**
     * No security rules run here, so a registration never receives onCancelled, which Firebase
     * calls when a read is denied.
     */
    synchronized void addListener(Query query, Object listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        registration.refresh(true);
    }

    synchronized void removeListener(Query query, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /**
     * The snapshot comes straight from the stored tree, with no server round trip, and is
     * delivered on the main looper.
     */
    synchronized void readOnce(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(query.ref(), evaluate(query), query.isFiltered());
        post(() -> listener.onDataChange(snapshot));
    }

    /**
     * The handler runs exactly once, synchronously on the calling thread under the tree lock, with
     * the stored value; the real client may call doTransaction several times, first with its
     * cached value, which can be null. A RuntimeException from the handler aborts the transaction
     * and reaches onComplete as a DatabaseError.
     */
    synchronized void runTransaction(DatabaseReference ref, Transaction.Handler handler) {
        Transaction.Result result;
        DatabaseError error = null;
        try {
            result = handler.doTransaction(new MutableData(get(ref.path)));
        } catch (RuntimeException e) {
            error = new DatabaseError();
            result = Transaction.abort();
        }
        if (result.success) set(ref.path, result.data.value);
        DataSnapshot snapshot = new DataSnapshot(ref, get(ref.path), false);
        boolean committed = result.success;
        DatabaseError finalError = error;
        post(() -> handler.onComplete(finalError, committed, snapshot));
    }

    /** One listener on one query; remembers what it last delivered so a write only sends the differences. */
    private final class Registration {
        final Query query;
        final Object listener;
        Object last;
        volatile boolean active = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        void refresh(boolean initial) {
            Object now = evaluate(query);
            if (listener instanceof ValueEventListener) {
                if (!initial && Objects.equals(now, last)) return;
                last = now;
                DataSnapshot snapshot = new DataSnapshot(query.ref(), now, query.isFiltered());
                post(() -> {
                    if (active) ((ValueEventListener) listener).onDataChange(snapshot);
                });
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            @SuppressWarnings("unchecked")
            Map<String, Object> before = last == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) last;
            Map<String, Object> children = new LinkedHashMap<>();
            for (String key : keys(now, query.isFiltered())) children.put(key, ((Map<?, ?>) now).get(key));
            last = children;
            for (String key : before.keySet()) {
                if (children.containsKey(key)) continue;
                DataSnapshot snapshot = new DataSnapshot(query.ref().child(key), before.get(key), false);
                post(() -> {
                    if (active) childListener.onChildRemoved(snapshot);
                });
            }
            String previous = null;
            for (Map.Entry<String, Object> child : children.entrySet()) {
                String previousKey = previous;
                previous = child.getKey();
                boolean added = !before.containsKey(child.getKey());
                if (!added && Objects.equals(before.get(child.getKey()), child.getValue())) continue;
                DataSnapshot snapshot = new DataSnapshot(query.ref().child(child.getKey()), child.getValue(), false);
                post(() -> {
                    if (!active) return;
                    if (added) childListener.onChildAdded(snapshot, previousKey);
                    else childListener.onChildChanged(snapshot, previousKey);
                });
            }
        }
    }
}
