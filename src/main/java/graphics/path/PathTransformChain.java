/*
 * Collects trim-path contents and applies each one to an Android Path through Lottie's
 * Utils.applyTrimPathIfNeeded.
 */
package graphics.path;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.utils.Utils;

public class PathTransformChain {
    private final List operations;

    public PathTransformChain() {
        super();
        this.operations = new ArrayList();
    }

    void addOperation(TrimPathContent operation) {
        this.operations.add(operation);
    }

    public void applyTo(Path path) {
        int i;
        // Walks from the last added operation back to the first, so later additions trim the path
        // first.
        for(i = this.operations.size() - 1; i >= 0; --i) {
            Utils.applyTrimPathIfNeeded(path, ((TrimPathContent)this.operations.get(i)));
        }
    }
}
