/*
 * Static double formulas, one of which also stores its last result in a public static field.
 */
package signal.math;

public abstract class SignalMath {
    // Result of the most recent scaledRoot call.
    public static double lastResult;

    public static double scaledRoot(double a, double b) {
        // Overwrites the shared static on every call; for example, a=4 and b=2.2 give 2·2.2/2.2 =
        // 2.0.
        lastResult = (Math.sqrt(a) * b) / 2.2d;
        return lastResult;
    }

    public static double clampedBandwidth(double total, double cutoff) {
        double cutoffSq = cutoff * cutoff;
        // The negated test also returns 0 for NaN input, and for total ≤ cutoff²; for example,
        // total=9 and cutoff=3 give 0.
        if (!(total > cutoffSq)) {
            return 0.0d;
        }
        // Bandwidth = sqrt(total - cutoff^2) / (2 * pi * 2.5)
        return Math.sqrt(total - cutoffSq) / (2.0d * Math.PI) / 2.5d;
    }
}
