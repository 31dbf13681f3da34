// Stand-in for Cloud Firestore's FirebaseFirestore: a small in-memory database, one per process.
// Documents are kept by path ("matches/m1", "anytypematch/p1004/1stinning/o1"); snapshot
// listeners get the current result on the main looper at once and again after every write that
// changes it.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {

    // Package-private so a test in this package can put a fresh database in place.
    static FirebaseFirestore instance;

    // Sorted by path, so a collection's documents come in id order.
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch<?>> watches = new ArrayList<>();

    FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(String path) {
        Map<String, Object> data = documents.get(path);
        return new DocumentSnapshot(path, data == null ? null : copy(data));
    }

    synchronized List<DocumentSnapshot> readCollection(String collectionPath) {
        String prefix = collectionPath + "/";
        List<DocumentSnapshot> result = new ArrayList<>();
        for (String path : documents.subMap(prefix, prefix + Character.MAX_VALUE).keySet()) {
            if (path.indexOf('/', prefix.length()) < 0) {
                result.add(read(path));
            }
        }
        return result;
    }

    synchronized void merge(String path, Map<String, Object> fields) {
        documents.computeIfAbsent(path, p -> new HashMap<>()).putAll(copy(fields));
        for (Watch<?> watch : new ArrayList<>(watches)) {
            watch.refresh();
        }
    }

    synchronized <T> ListenerRegistration listen(Supplier<T> query, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(query, listener);
        watches.add(watch);
        watch.refresh();
        return watch;
    }

    // Values are stored and handed out as the real client gives them back: maps as HashMap,
    // lists as ArrayList, whole numbers as Long, other numbers as Double.
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        Object result = value;
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            result = map;
        } else if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(copy(item));
            }
            result = list;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            result = ((Number) value).longValue();
        } else if (value instanceof Float) {
            result = ((Float) value).doubleValue();
        }
        return (T) result;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) == 0;
        }
        return Objects.equals(a, b);
    }

    // Values of different kinds order as null < booleans < numbers < strings < anything else.
    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        int kind = Integer.compare(kind(a), kind(b));
        if (kind != 0) {
            return kind;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean || a instanceof String) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return 0;
    }

    private static int kind(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }

    private final class Watch<T> implements ListenerRegistration {

        private final Supplier<T> query;
        private final EventListener<T> listener;
        private T last;
        private volatile boolean active = true;

        Watch(Supplier<T> query, EventListener<T> listener) {
            this.query = query;
            this.listener = listener;
        }

        void refresh() {
            T now = query.get();
            if (now.equals(last)) {
                return;
            }
            last = now;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) {
                    listener.onEvent(now, null);
                }
            });
        }

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                active = false;
                watches.remove(this);
            }
        }
    }
}
