package app.animation;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class CompositionCache {
    /**
     * One process-wide cache shared through getInstance.
     */
    private static final CompositionCache instance = new CompositionCache();
    private final LruCache cache = new LruCache(20);

    CompositionCache() {
    }

    public static CompositionCache getInstance() {
        return instance;
    }

    /**
     * Null keys are never looked up or stored; get returns null for them.
     */
    public LottieComposition get(String str) {
        if (str == null) {
            return null;
        }
        return (LottieComposition) this.cache.get(str);
    }

    public void put(String str, LottieComposition composition) {
        if (str == null) {
            return;
        }
        this.cache.put(str, composition);
    }
}
