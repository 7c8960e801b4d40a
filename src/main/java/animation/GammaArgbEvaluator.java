/*
 * Interpolates ARGB colors for property animations. Each color is split into channels, RGB is
 * raised to the power 2.2 to reach linear light, the channels are blended by fraction and then
 * converted back, and the rounded channels are repacked into an int. One shared instance serves
 * all callers because the evaluator holds no state.
 */
package animation;

import android.animation.TypeEvaluator;

/**
 * Blends two ARGB colors, interpolating the RGB channels in linear (gamma 2.2) space.
 */
public class GammaArgbEvaluator implements TypeEvaluator {

    private static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers; any other type fails this cast with
        // ClassCastException.
        int startColor = (Integer) startValue;
        float startAlpha = (startColor >> 24 & 0xff) / 255.0F;
        int endColor = (Integer) endValue;

        float startRed = (float) Math.pow((startColor >> 16 & 0xff) / 255.0F, 2.2);
        float startGreen = (float) Math.pow((startColor >> 8 & 0xff) / 255.0F, 2.2);
        float startBlue = (float) Math.pow((startColor & 0xff) / 255.0F, 2.2);

        float endRed = (float) Math.pow((endColor >> 16 & 0xff) / 255.0F, 2.2);
        float endGreen = (float) Math.pow((endColor >> 8 & 0xff) / 255.0F, 2.2);
        float endBlue = (float) Math.pow((endColor & 0xff) / 255.0F, 2.2);

        // 0.4545… is 1/2.2, which undoes the 2.2 power. For example, black to white at fraction
        // 0.5 gives linear 0.5, then 0.5^(1/2.2) ≈ 0.73, and times 255 that is about 186 rather
        // than 128.
        float red = (float) Math.pow(startRed + (endRed - startRed) * fraction, 0.45454545454545453) * 255.0F;
        float green = (float) Math.pow(startGreen + (endGreen - startGreen) * fraction, 0.45454545454545453) * 255.0F;
        float blue = (float) Math.pow(startBlue + fraction * (endBlue - startBlue), 0.45454545454545453) * 255.0F;

        // Alpha is blended linearly with no gamma step, then shifted into the top byte.
        int alpha = Math.round((startAlpha + ((endColor >> 24 & 0xff) / 255.0F - startAlpha) * fraction) * 255.0F) << 24;
        int alphaRedGreen = Math.round(red) << 16 | alpha | Math.round(green) << 8;
        return Math.round(blue) | alphaRedGreen;
    }

}
