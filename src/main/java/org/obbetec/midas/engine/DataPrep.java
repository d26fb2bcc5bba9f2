/*
 * Packs the rows that the ColumnWorker flags as good and whose cy3 and cy5 are both above 0 into
 * parallel arrays, so element i of every array belongs to one row, whose original index rawNdx
 * holds. A first pass numbers the kept rows and a second fills the arrays. BlockFiller's per-block
 * row indices are then mapped through that numbering to gather each block's log ratios. The
 * ColumnWorker needs its meta columns, signal columns and row flags set before this is built,
 * since all of them are read here.
 */
package org.obbetec.midas.engine;

import org.obbetec.midas.math.MathTools;
import org.obbetec.midas.util.BlockFiller;
import org.obbetec.midas.util.ColumnWorker;

/**
 * Report data of the rows that are flagged and have both signals above 0: the signals, their log2
 * values, log10(cy3*cy5), log2(cy5/cy3), the 0-based row numbers and the log ratios per block.
 */
public class DataPrep {

    private float[] x;
    private float[] y;
    private float[] logX;
    private float[] logY;
    private float[] logProd;
    private float[] logRatio;
    private int[] rawNdx;
    private float[][] blockLogRatio;
    private int nonZeroCount = 0;

    public DataPrep(ColumnWorker cw){
        float[] cy3 = cw.getColumnOneArray();
        float[] cy5 = cw.getColumnTwoArray();
        boolean[] flag = cw.getRowFlagArray();

        // Each row's place in the packed arrays, or -1 when it is not reported.
        int[] packed = new int[cy3.length];
        for ( int ndx = 0; ndx < cy3.length; ndx++ )
            packed[ndx] = flag[ndx] && cy3[ndx] > 0.0f && cy5[ndx] > 0.0f ? nonZeroCount++ : -1;

        x = new float[nonZeroCount];
        y = new float[nonZeroCount];
        logX = new float[nonZeroCount];
        logY = new float[nonZeroCount];
        logProd = new float[nonZeroCount];
        logRatio = new float[nonZeroCount];
        rawNdx = new int[nonZeroCount];

        for ( int ndx = 0; ndx < cy3.length; ndx++ ) {
            int count = packed[ndx];
            if ( count >= 0 ) {
                x[count] = cy3[ndx];
                y[count] = cy5[ndx];
                logX[count] = MathTools.log2(cy3[ndx]);
                logY[count] = MathTools.log2(cy5[ndx]);
                logProd[count] = MathTools.log10(cy3[ndx] * cy5[ndx]);
                // Both signals are above 0 here, so every log is finite; for example, cy3 100 and
                // cy5 400 give a log ratio of 2 and a log product of 4.6.
                logRatio[count] = MathTools.log2(cy5[ndx] / cy3[ndx]);
                rawNdx[count] = ndx;
            }
        }

        BlockFiller blockFiller = new BlockFiller(cw);
        blockLogRatio = new float[blockFiller.getBlockNumber()][];
        for ( int block = 0; block < blockLogRatio.length; block++ ) {
            int[] origIndex = blockFiller.getOrigIndex(block);
            float[] ratios = new float[origIndex.length];
            int blockCount = 0;
            for ( int ndx = 0; ndx < origIndex.length; ndx++ ) {
                // Unkept rows of a block are skipped, so a block can come out shorter than its
                // BlockFiller size, or even empty; the copy below trims ratios to blockCount.
                if ( packed[origIndex[ndx]] >= 0 )
                    ratios[blockCount++] = logRatio[packed[origIndex[ndx]]];
            }
            blockLogRatio[block] = new float[blockCount];
            System.arraycopy(ratios, 0, blockLogRatio[block], 0, blockCount);
        }
    }

    public final float[] getX(){
        return x;
    }

    public final float[] getY(){
        return y;
    }

    public final float[] getLogX(){
        return logX;
    }

    public final float[] getLogY(){
        return logY;
    }

    public final float[] getLogProd(){
        return logProd;
    }

    public final float[] getLogRatio(){
        return logRatio;
    }

    public final int[] getRawNdx(){
        return rawNdx;
    }

    public final float[][] getBlockLogRatio(){
        return blockLogRatio;
    }

    public final int getNonZeroCount(){
        return nonZeroCount;
    }
}
