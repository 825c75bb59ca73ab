/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.digev.fw.cache.generic;

import java.util.HashMap;
import java.util.Map;

/**
 * A map whose entries expire the given number of seconds after they were put.
 */
public class GenericCache<K, V> {

    private final long expiryMillis;
    private final Map<K, V> values = new HashMap<K, V>();
    private final Map<K, Long> stamps = new HashMap<K, Long>();

    public GenericCache(long expirySeconds) {
        this.expiryMillis = expirySeconds * 1000L;
    }

    public synchronized V get(K key) {
        Long stamp = stamps.get(key);
        if (stamp != null && System.currentTimeMillis() - stamp > expiryMillis) {
            values.remove(key);
            stamps.remove(key);
        }
        return values.get(key);
    }

    public synchronized void put(K key, V value) {
        values.put(key, value);
        stamps.put(key, System.currentTimeMillis());
    }

    public synchronized void shutdown() {
        values.clear();
        stamps.clear();
    }
}
