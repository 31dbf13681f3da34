// Stand-in for Cloud Firestore's Query: equality filters, chained orderBy and limit over one
// collection of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Predicate<DocumentSnapshot>> filters;
    private final Comparator<DocumentSnapshot> order;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), null, -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Predicate<DocumentSnapshot>> filters,
                  Comparator<DocumentSnapshot> order, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.order = order;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Predicate<DocumentSnapshot>> more = new ArrayList<>(filters);
        more.add(doc -> doc.data.containsKey(field) && FirebaseFirestore.sameValue(doc.data.get(field), value));
        return new Query(firestore, path, more, order, limit);
    }

    // As in Firestore, documents without the field are left out of an ordered query.
    public Query orderBy(String field, Direction direction) {
        List<Predicate<DocumentSnapshot>> more = new ArrayList<>(filters);
        more.add(doc -> doc.data.containsKey(field));
        Comparator<DocumentSnapshot> by = (a, b) -> FirebaseFirestore.compareValues(a.get(field), b.get(field));
        if (direction == Direction.DESCENDING) {
            by = by.reversed();
        }
        return new Query(firestore, path, more, order == null ? by : order.thenComparing(by), limit);
    }

    /**
     * Firestore rejects a limit that is not positive, but this stub takes any value: a negative
     * one means no limit, and 0 gives an empty result.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, order, limit);
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this::run, listener);
    }

    private QuerySnapshot run() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.readCollection(path)) {
            if (filters.stream().allMatch(filter -> filter.test(doc))) {
                docs.add(doc);
            }
        }
        // Firestore breaks ties, and orders a query with no orderBy, by document ID; this stub
        // adds no such key, so equal documents keep the order readCollection gives.
        if (order != null) {
            docs.sort(order);
        }
        if (limit >= 0 && docs.size() > limit) {
            docs = new ArrayList<>(docs.subList(0, (int) limit));
        }
        return new QuerySnapshot(docs);
    }
}
