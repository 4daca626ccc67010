/*
 * Singleton map from an entity's hashCode to the entity, rejecting Collection and Map values with
 * IllegalArgumentException. Entities with equal hash codes share one key, so a later put replaces
 * an earlier one.
 */
package us.renbenix.edit.sdk.core.db;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ObjectCache {

    private static final ObjectCache INSTANCE = new ObjectCache();

    private Map cache = new HashMap();

    private ObjectCache() {
    }

    private Object get(int key) {
        return cache.get(key);
    }

    private static ObjectCache getInstance() {
        return INSTANCE;
    }

    private void put(Object entity) {
        if (entity instanceof Collection) {
            throw new IllegalArgumentException("Do not support collection structure!");
        }
        if (entity instanceof Map) {
            throw new IllegalArgumentException("Do not support map structure!");
        }
        cache.put(entity.hashCode(), entity);
    }

    private void clear() {
        cache.clear();
    }
}
