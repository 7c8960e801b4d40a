/*
 * Stateless double helpers: scaledSqrtProduct gives 2·a·√b (a=3, b=4 yields 12), and identity
 * returns its input.
 */
package signal.math;

public abstract class GainMath {
    public static double scaledSqrtProduct(double a, double b) {
        double sqrtB = Math.sqrt(b);
        return a * (2.0d * sqrtB);
    }

    public static double identity(double value) {
        return value;
    }
}
