package org.obbetec.midas.math;

/**
 * Float logarithms, for callers that keep their values in float arrays.
 */
public class MathTools {

    private static final double LN2 = Math.log(2.0);

    public static float log10(float value){
        return (float)Math.log10(value);
    }

    public static float log2(float value){
        return (float)(Math.log(value) / LN2);
    }
}
