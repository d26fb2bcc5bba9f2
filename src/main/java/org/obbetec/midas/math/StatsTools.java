package org.obbetec.midas.math;

/**
 * Linear regression of y on x (slope = r * sY/sX, intercept = yMean - slope * xMean) and the mean
 * and sample standard deviation of an array.
 */
public class StatsTools {

    private float slope;
    private float intercept;
    private float correlationCoeff;
    private int dataSize;
    private float xMean;
    private float xSD;

    public final void linearRegression(float[] x, float[] y){
        dataSize = x.length;
        double xAvg = mean(x, false);
        double yAvg = mean(y, false);
        double sxx = 0.0, syy = 0.0, sxy = 0.0;
        for ( int ndx = 0; ndx < dataSize; ndx++ ) {
            sxx += (x[ndx] - xAvg) * (x[ndx] - xAvg);
            syy += (y[ndx] - yAvg) * (y[ndx] - yAvg);
            sxy += (x[ndx] - xAvg) * (y[ndx] - yAvg);
        }
        correlationCoeff = (float)(sxy / Math.sqrt(sxx * syy));
        // r * sY/sX, where the (n - 1) of the two SDs cancels out
        slope = (float)(correlationCoeff * Math.sqrt(syy / sxx));
        intercept = (float)(yAvg - slope * xAvg);
    }

    public final void computeMeanSD(float[] x){
        meanSD(x, false);
    }

    /**
     * Leaves the values equal to 0 out of the mean and SD.
     */
    public final void computeMeanSDforNonZero(float[] x){
        meanSD(x, true);
    }

    private void meanSD(float[] x, boolean nonZeroOnly){
        double avg = mean(x, nonZeroOnly);
        double squares = 0.0;
        int n = 0;
        for ( int ndx = 0; ndx < x.length; ndx++ ) {
            if ( nonZeroOnly && x[ndx] == 0.0f ) continue;
            squares += (x[ndx] - avg) * (x[ndx] - avg);
            n++;
        }
        xMean = (float)avg;
        xSD = (float)Math.sqrt(squares / (n - 1));
    }

    private static double mean(float[] x, boolean nonZeroOnly){
        double sum = 0.0;
        int n = 0;
        for ( int ndx = 0; ndx < x.length; ndx++ ) {
            if ( nonZeroOnly && x[ndx] == 0.0f ) continue;
            sum += x[ndx];
            n++;
        }
        return sum / n;
    }

    public final float getSlope(){
        return slope;
    }

    public final float getIntercept(){
        return intercept;
    }

    public final float getCorrelationCoeff(){
        return correlationCoeff;
    }

    public final int getDataSize(){
        return dataSize;
    }

    public final float getXMean(){
        return xMean;
    }

    public final float getXSD(){
        return xSD;
    }
}
