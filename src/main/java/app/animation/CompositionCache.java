/*
 * Holds one process-wide LRU cache of Lottie compositions keyed by string, reached through
 * getInstance. A null key is ignored, so get returns null and put stores nothing.
 */
package app.animation;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class CompositionCache {
    private static final CompositionCache instance = new CompositionCache();
    /**
     * Holds at most 20 entries; once that count is passed, LruCache evicts the least recently used
     * entry.
     */
    private final LruCache cache = new LruCache(20);

    CompositionCache() {
    }

    public static CompositionCache getInstance() {
        return instance;
    }

    public LottieComposition get(String key) {
        if (key == null) {
            return null;
        }
        return (LottieComposition) this.cache.get(key);
    }

    public void put(String key, LottieComposition composition) {
        if (key == null) {
            return;
        }
        this.cache.put(key, composition);
    }
}
