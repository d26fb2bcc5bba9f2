package org.obbetec.midas.util;

import org.obbetec.midas.math.MathTools;

/**
 * Keeps the rows whose flag is true and whose two signals are both above 1, packed: log10 of
 * each signal and log2(y/x).
 */
public class CyToLogProdRatio {

    private float[] logX;
    private float[] logY;
    private float[] logRatio;

    public CyToLogProdRatio(float[] x, float[] y, boolean[] flag){
        this(x, y, null, flag);
    }

    /**
     * x and y are one block's values; the flag of row i is flag[rawNdx[i]].
     */
    public CyToLogProdRatio(float[] x, float[] y, int[] rawNdx, boolean[] flag){
        float[] tempX = new float[x.length];
        float[] tempY = new float[x.length];
        float[] tempRatio = new float[x.length];
        int count = 0;
        for ( int ndx = 0; ndx < x.length; ndx++ ) {
            if ( flag[rawNdx == null ? ndx : rawNdx[ndx]] && x[ndx] > 1.0f && y[ndx] > 1.0f ) {
                tempX[count] = MathTools.log10(x[ndx]);
                tempY[count] = MathTools.log10(y[ndx]);
                tempRatio[count] = MathTools.log2(y[ndx] / x[ndx]);
                count++;
            }
        }
        logX = new float[count];
        logY = new float[count];
        logRatio = new float[count];
        System.arraycopy(tempX, 0, logX, 0, count);
        System.arraycopy(tempY, 0, logY, 0, count);
        System.arraycopy(tempRatio, 0, logRatio, 0, count);
    }

    public final float[] getLogX(){
        return logX;
    }

    public final float[] getLogY(){
        return logY;
    }

    public final float[] getLogRatio(){
        return logRatio;
    }
}
