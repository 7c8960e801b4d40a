/*
 * Callback contract with two hooks: onMatch reports a key-path match at a given depth, and onValue
 * receives a property together with its value callback.
 */
package app.animation;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public interface ElementListener {
    void onMatch(KeyPath keyPath, int depth, List list, KeyPath currentPartialKeyPath);

    void onValue(Object property, LottieValueCallback valueCallback);
}
