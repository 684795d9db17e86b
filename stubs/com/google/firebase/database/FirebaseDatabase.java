// Stand-in for Firebase Realtime Database: keeps the whole tree in this process (maps of children,
// leaves String/Long/Double/Boolean) and delivers listener events later on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Holds the whole tree in this process's memory in one static instance, so unlike the real
 * Realtime Database nothing is sent to a server and no data outlives the process.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** One listener registration at a path, optionally limited to the child with one key. */
    private static final class Registration {
        final String path;
        final String keyFilter;
        final Object listener;
        volatile boolean active = true;

        Registration(String path, String keyFilter, Object listener) {
            this.path = path;
            this.keyFilter = keyFilter;
            this.listener = listener;
        }
    }

    // Copy-on-write tree: a write replaces the maps along its path and never changes a map in
    // place, so a snapshot can hold its subtree and is unaffected by later writes.
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized String pushKey() {
        // 8 characters of a strictly increasing time, then 12 random ones; the alphabet is in
        // ASCII order, so later keys sort after earlier ones.
        long time = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        lastPushTime = time;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 8; i < 20; i++) key[i] = PUSH_CHARS.charAt(random.nextInt(64));
        return new String(key);
    }

    synchronized void set(String path, Object value) {
        Object oldRoot = root;
        root = replace(oldRoot, segments(path), 0, Values.toTree(value));
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener instanceof ChildEventListener) {
                postChanges(r, children(get(oldRoot, r.path), r.keyFilter),
                        children(get(root, r.path), r.keyFilter));
            }
        }
    }

    /**
     * No registration here ever gets onCancelled or onChildMoved, while the real database delivers
     * those on a permission failure or when a child's place in the order changes.
     */
    synchronized void addChildListener(String path, String keyFilter, ChildEventListener listener) {
        Registration r = new Registration(path, keyFilter, listener);
        registrations.add(r);
        postChanges(r, new TreeMap<String, Object>(Values.KEY_ORDER), children(get(root, path), keyFilter));
    }

    synchronized void addSingleValueListener(final String path, final String keyFilter,
                                             final ValueEventListener listener) {
        final Registration r = new Registration(path, keyFilter, listener);
        registrations.add(r);
        post(new Runnable() {
            @Override
            public void run() {
                Object value;
                synchronized (FirebaseDatabase.this) {
                    if (!r.active) return;
                    r.active = false;
                    registrations.remove(r);
                    value = get(root, path);
                    if (keyFilter != null) {
                        TreeMap<String, Object> only = children(value, keyFilter);
                        value = only.isEmpty() ? null : only;
                    }
                }
                listener.onDataChange(new DataSnapshot(new DatabaseReference(FirebaseDatabase.this, path), value));
            }
        });
    }

    /** Through a query with a key filter, removes only that query's registrations. */
    synchronized void removeListener(String path, String keyFilter, Object listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener && r.path.equals(path)
                    && (keyFilter == null || keyFilter.equals(r.keyFilter))) {
                r.active = false;
                registrations.remove(r);
            }
        }
    }

    private void postChanges(Registration r, TreeMap<String, Object> before, TreeMap<String, Object> after) {
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) postChildEvent(r, 'R', e.getKey(), e.getValue(), null);
        }
        for (Map.Entry<String, Object> e : after.entrySet()) {
            Object old = before.get(e.getKey());
            if (old == null) {
                postChildEvent(r, 'A', e.getKey(), e.getValue(), after.lowerKey(e.getKey()));
            } else if (!old.equals(e.getValue())) {
                postChildEvent(r, 'C', e.getKey(), e.getValue(), after.lowerKey(e.getKey()));
            }
        }
    }

    private void postChildEvent(final Registration r, final char kind, String key, Object value,
                                final String previousKey) {
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, join(r.path, key)), value);
        post(new Runnable() {
            @Override
            public void run() {
                if (!r.active) return;
                ChildEventListener l = (ChildEventListener) r.listener;
                if (kind == 'A') l.onChildAdded(snapshot, previousKey);
                else if (kind == 'C') l.onChildChanged(snapshot, previousKey);
                else l.onChildRemoved(snapshot);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // --- tree helpers ---

    static String join(String base, String relative) {
        StringBuilder sb = new StringBuilder(base);
        for (String s : relative.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return sb.toString();
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static Object get(Object node, String path) {
        for (String s : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    private static TreeMap<String, Object> children(Object node, String keyFilter) {
        TreeMap<String, Object> result = new TreeMap<>(Values.KEY_ORDER);
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) node;
            if (keyFilter == null) result.putAll(map);
            else if (map.containsKey(keyFilter)) result.put(keyFilter, map.get(keyFilter));
        }
        return result;
    }

    /** Returns a copy of node with value at segs[i..]; empty maps become null (absent). */
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        TreeMap<String, Object> map = new TreeMap<>(Values.KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = replace(map.get(segs[i]), segs, i + 1, value);
        if (child == null) map.remove(segs[i]);
        else map.put(segs[i], child);
        return map.isEmpty() ? null : map;
    }
}
