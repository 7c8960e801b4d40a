package app.animation;

import app.collection.BoundedCache;

import com.airbnb.lottie.h_2;

public class CompositionCache {
    /**
     * One process-wide cache shared through getInstance.
     */
    private static final CompositionCache instance = new CompositionCache();
    private final BoundedCache cache = new BoundedCache(20);

    CompositionCache() {
    }

    public static CompositionCache getInstance() {
        return instance;
    }

    /**
     * Null keys are never looked up or stored; get returns null for them.
     */
    public h_2 get(String str) {
        if (str == null) {
            return null;
        }
        return (h_2) this.cache.get(str);
    }

    public void put(String str, h_2 composition) {
        if (str == null) {
            return;
        }
        this.cache.put(str, composition);
    }
}
