package app.animation;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Callbacks for key-path matching and value delivery; the list parameter is untyped.
 */
public interface ElementListener {
    void onMatch(KeyPath keyPath, int i, List list, KeyPath keyPath2);

    void onValue(Object obj, LottieValueCallback valueCallback);
}
