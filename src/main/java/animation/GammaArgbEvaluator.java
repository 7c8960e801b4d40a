package animation;

import android.animation.TypeEvaluator;

/**
 * Blends two ARGB colors, interpolating the RGB channels in linear (gamma 2.2) space.
 */
public class GammaArgbEvaluator implements TypeEvaluator {

    /**
     * Stateless, so one shared instance serves every animation.
     */
    private static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object obj1, Object obj2) {
        int obj1Color = (Integer) obj1;
        float obj1Alpha = (obj1Color >> 24 & 0xff) / 255.0F;
        int obj2Color = (Integer) obj2;

        // Each channel is scaled to 0..1 and raised to 2.2 to linearise it.
        float obj1Red = (float) Math.pow((obj1Color >> 16 & 0xff) / 255.0F, 2.2);
        float obj1Green = (float) Math.pow((obj1Color >> 8 & 0xff) / 255.0F, 2.2);
        float obj1Blue = (float) Math.pow((obj1Color & 0xff) / 255.0F, 2.2);

        float obj2Red = (float) Math.pow((obj2Color >> 16 & 0xff) / 255.0F, 2.2);
        float obj2Green = (float) Math.pow((obj2Color >> 8 & 0xff) / 255.0F, 2.2);
        float obj2Blue = (float) Math.pow((obj2Color & 0xff) / 255.0F, 2.2);

        // 0.4545… is 1/2.2, which returns the blend to gamma space. Mixing 0 and 255 at 0.5 gives
        // about 186, not 128.
        float red = (float) Math.pow(obj1Red + (obj2Red - obj1Red) * fraction, 0.45454545454545453) * 255.0F;
        float green = (float) Math.pow(obj1Green + (obj2Green - obj1Green) * fraction, 0.45454545454545453) * 255.0F;
        float blue = (float) Math.pow(obj1Blue + fraction * (obj2Blue - obj1Blue), 0.45454545454545453) * 255.0F;

        // Alpha is blended linearly, without gamma.
        int alpha = Math.round((obj1Alpha + ((obj2Color >> 24 & 0xff) / 255.0F - obj1Alpha) * fraction) * 255.0F) << 24;
        int alphaRedGreen = Math.round(red) << 16 | alpha | Math.round(green) << 8;
        return Math.round(blue) | alphaRedGreen;
    }

}
