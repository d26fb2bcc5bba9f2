/*
 * Normalises a two-channel intensity table by fitting log10(cy5) against log10(cy3) with an
 * iteratively trimmed linear regression, either over the whole table or separately for each block
 * that BlockFiller yields. Each pass refits on the rows still set in a working mask, measures each
 * row's absolute residue from the line, and clears rows whose residue reaches nSD times the
 * residue SD. Passes stop once the squared correlation moves by at most 0.001, or after 101 fits.
 * The final line then rescales one channel, chosen by ref, for nonzero rows flagged on input. The
 * corrected columns go back into the ColumnWorker, five report files are written from them under
 * an iter_linear_regression project folder, and a report item naming those files is registered
 * with the project.
 */
package org.obbetec.midas.engine;

import java.io.FileNotFoundException;
import java.util.Hashtable;

import org.obbetec.midas.math.MathTools;
import org.obbetec.midas.math.StatsTools;
import org.obbetec.midas.util.AndFlags;
import org.obbetec.midas.util.BlockFiller;
import org.obbetec.midas.util.CodeBook;
import org.obbetec.midas.util.ColumnWorker;
import org.obbetec.midas.util.CyToLogProdRatio;
import org.obbetec.midas.util.FileBrowser;
import org.obbetec.midas.util.IndexAdjuster;
import org.obbetec.midas.util.NegateFlags;

/**
 Linear Regression Algorithm:

 Based on x and y arrays which represent two sets of observed
 values, their linear regression line coefficients, slope and
 intercept, are computed according to following formulae.

 Unit transfer of x and y:from raw signal to log

 Compute slope and intercept:
 a) Obtain mean,standard deviation for x and y.
 b) Compute correlation coefficient.
 c) Compute slope = correlationCoeff * sY/sX
 d) Compute intercept = yMean - slope * xMean

 0 initialize residue array to have the same length as
 x and y array.
 1 compute residue size = |log(y) - (slope * log(x) + intercept)|
 2 compute mean, standard deviation for the non-zero residues
 3 for x[i] and y[i] whose |residue| < nSD*standardDeviation (sd)
 keep their flags, while changing the flags of
 those outside of nSD*sd to false - excluded from analysis.

 Compute slope and intercept again according to a), b) and c) above,
 using only the still flagged data.

 4 repeat from step 1) until either:
 the squared correlation coefficient changes by no more than 0.001
 or more than 100 iterations were run.

 5 the non-reference channel is then corrected using the final line.

 */
public class IterativeLinReg extends Module {

    /**
     * Worker whose two data columns are read, corrected and then set back;
     * getIterLinRegColumnWorker hands this same object to the caller.
     */
    private ColumnWorker fCW;

    /**
     * Column arrays taken from the worker and overwritten in place by the correction step before
     * being set back on fCW.
     */
    private float[] cy3Column;
    private float[] cy5Column;
    private float[] logCy3;
    private float[] logCy5;
    /**
     * Private copy of the worker's row flags, never changed here; it decides which rows are
     * corrected, while the trimming works on a separate mask.
     */
    private boolean[] inputFlag;

    private float slope;
    private float intercept;
    private String linearEquation;
    private String[] linearEquations;

    /**
     * Squared correlation coefficient of the latest fit; in block mode it ends holding the last
     * block's value.
     */
    private float r2;
    private float[] r2s;
    /**
     * Counts fits; it is incremented before each regression, so after a run it equals the number
     * of fits done.
     */
    private int m = 0;
    private int[] ms;

    /**
     * processMode "block" (any case) fits each block separately and any other value fits the whole
     * table; ref "Cy3" (any case) rescales cy5 onto the line and any other value rescales cy3; nSD
     * scales the residue SD used as the trimming cut-off.
     */
    public IterativeLinReg(ColumnWorker fileCW, float nSD, String processMode, String ref) throws Exception{

        // The output folder is created before any processing so the report files written at the
        // end have a place to go.
        FileBrowser projFolderFB = new FileBrowser(proj.getProjPath(), 11199);
        projFolderFB.createSubDir("iter_linear_regression");

        try {
            fCW = fileCW;

            cy3Column = fCW.getColumnOneArray();
            cy5Column = fCW.getColumnTwoArray();

            int totalRowCount = fCW.getRowCounts();

            boolean[] tempFlag = fCW.getRowFlagArray();
            inputFlag = new boolean[tempFlag.length];
            System.arraycopy(tempFlag, 0, inputFlag, 0, tempFlag.length);

            // The working mask starts as a fresh array passed through NegateFlags and then
            // AndFlags with inputFlag; every trimming pass below narrows this one array.
            boolean[] iterLogFlag = new boolean[fileCW.getRowCounts()];
            iterLogFlag = (new NegateFlags(iterLogFlag)).getNegateFlag();
            iterLogFlag = (new AndFlags(iterLogFlag, inputFlag)).getAndFlag();

            // One StatsTools instance serves every fit and the residue statistics, so getXSD must
            // be read right after computeMeanSDforNonZero, before the next regression replaces its
            // state.
            StatsTools statsTools = new StatsTools();

            if ( processMode.equalsIgnoreCase("block") ) {

                BlockFiller blockFiller = new BlockFiller(fileCW);
                totalRowCount = fCW.getRowCounts();
                int blockNumber = blockFiller.getBlockNumber();

                linearEquations = new String[blockNumber];
                r2s = new float[blockNumber];
                ms = new int[blockNumber];

                for ( int blockCount = 0; blockCount < blockNumber; blockCount++ ) {
                    float[] blockCy3Column = blockFiller.getBlockCy3( blockCount );
                    float[] blockCy5Column = blockFiller.getBlockCy5( blockCount );
                    int[]   blockRawNdx  = blockFiller.getOrigIndex( blockCount );
                    int     blockSize = blockFiller.getBlockSize( blockCount );

                    System.out.println("    ============================");
                    System.out.println("              Block " + blockCount);
                    System.out.println("    ============================");

                    float[] residue = new float[blockSize];

                    // Starting lastR2 at 1 and r2 at 0 makes the first convergence test fail (|1 -
                    // 0| = 1 > 0.001), so each block gets at least one fit.
                    float lastR2 = 1.0f;
                    r2 = 0.0f;

                    slope = 0.0f;
                    intercept = 0.0f;

                    int residueCount = 0;
                    // m is reset for each block so the 100-iteration limit and the stored count in
                    // ms apply to that block alone.
                    m = 0;

                    while( true ) {
                        // Converged when consecutive fits agree closely; for example 0.9412 then
                        // 0.9418 differ by 0.0006 and stop the loop, and the current line is
                        // recorded for the block.
                        if ( Math.abs(lastR2 - r2) <= 0.001 ) {
                            System.out.println("    *********************************");
                            linearEquations[blockCount] = "log(cy5) = log(cy3) * " + slope + " + " + intercept;
                            r2s[blockCount] = r2;
                            ms[blockCount] = m;
                            System.out.println("    Block final linear equation: " + linearEquations[blockCount]);
                            break;
                        }

                        // m is tested before being incremented, so this fires at m = 101, after
                        // 101 fits.
                        if ( m > 100 ) {
                            System.out.println("    *********************************");
                            System.out.println("    Maximum iteration number 100 reached! ");
                            linearEquations[blockCount] = "log(cy5) = log(cy3) * " + slope + " + " + intercept;
                            r2s[blockCount] = r2;
                            ms[blockCount] = m;
                            System.out.println("    Block final linear equation: " + linearEquations[blockCount]);
                            break;
                        }

                        if ( m > 0 )
                            System.out.println("    residueCount        = "  + residueCount );

                        // Saving the previous r2 before refitting is what lets the next test
                        // compare two consecutive fits.
                        lastR2 = r2;

                        m++;

                        // Logs are built from the block's values, their original row indices and
                        // the shared mask, so rows cleared in earlier passes drop out of this fit.
                        CyToLogProdRatio cyTran = new CyToLogProdRatio(blockCy3Column, blockCy5Column, blockRawNdx, iterLogFlag);

                        float[] logCy3 = cyTran.getLogX();
                        float[] logCy5 = cyTran.getLogY();

                        statsTools.linearRegression(logCy3, logCy5);

                        slope = statsTools.getSlope();
                        intercept = statsTools.getIntercept();
                        r2 = statsTools.getCorrelationCoeff() * statsTools.getCorrelationCoeff();

                        System.out.println("    ------ iteration " + m + " ------");
                        System.out.println("    Datasize            = " + statsTools.getDataSize() );
                        System.out.println("    Slope               = " + slope  );
                        System.out.println("    Intercept           = " + intercept  );
                        System.out.println("    Corr.Coeff^2        = " + r2  );

                        // The residue array is reused across passes, so every entry is rewritten.
                        // Rows with both intensities above 1 that are still masked get |log10 cy5
                        // - (slope * log10 cy3 + intercept)|; all others get 0, which the non-zero
                        // statistics ignore.
                        for ( int ndx = 0; ndx < blockSize; ndx++ ){
                            if ( blockCy3Column[ndx] > 1.0f &&
                                    blockCy5Column[ndx] > 1.0f &&
                                    iterLogFlag[blockRawNdx[ndx]] ) {

                                residue[ndx] = Math.abs( MathTools.log10(blockCy5Column[ndx]) -
                                        (MathTools.log10(blockCy3Column[ndx]) * slope + intercept) );

                            } else {
                                residue[ndx] = 0.0f;
                            }
                        }

                        statsTools.computeMeanSDforNonZero(residue);
                        residueCount = 0;

                        for (  int ndx = 0; ndx < blockSize; ndx++ ){
                            // Keeps a row only if it is still masked and its residue is under SD *
                            // nSD; with nSD = 2 and SD = 0.1 the cut is 0.2, so 0.15 stays and
                            // 0.25 is cleared. A masked row whose residue was set to 0 passes
                            // whenever SD is positive.
                            if ( (iterLogFlag[blockRawNdx[ndx]]) & ( Math.abs(residue[ndx]) < (statsTools.getXSD() * nSD) ) ){
                                iterLogFlag[blockRawNdx[ndx]] = true;
                                residueCount++;
                            }
                            else {
                                iterLogFlag[blockRawNdx[ndx]] = false;
                            }
                        }
                    }

                    // Cy3 as reference: the fitted line is inverted so cy5 is mapped onto the cy3
                    // scale. With slope 2, intercept 0.5 and cy5 = 1000, (3 - 0.5) / 2 = 1.25
                    // gives about 17.78. Rows are picked by inputFlag, so trimmed rows are
                    // corrected too.
                    if ( ref.equalsIgnoreCase("Cy3") ) {
                        for ( int ndx = 0; ndx < blockSize; ndx++ ){
                            if ( blockCy3Column[ndx] != 0.0f &&
                                    blockCy5Column[ndx] != 0.0f &&
                                    inputFlag[blockRawNdx[ndx]] )
                                cy5Column[blockRawNdx[ndx]] =
                                        (float)Math.pow( 10.0, ( MathTools.log10(cy5Column[blockRawNdx[ndx]] ) - intercept ) / slope );
                        }
                    }
                    else {
                        // Otherwise cy3 is pushed through the line itself. With slope 1.2,
                        // intercept -0.1 and cy3 = 100, 2 * 1.2 - 0.1 = 2.3 gives about 199.5.
                        for ( int ndx = 0; ndx < blockSize; ndx++ ){
                            if ( blockCy3Column[ndx] != 0.0f &&
                                    blockCy5Column[ndx] != 0.0f &&
                                    inputFlag[blockRawNdx[ndx]] ) {
                                blockCy3Column[ndx] =
                                        (float)Math.pow( 10.0, MathTools.log10(blockCy3Column[ndx]) * slope + intercept );
                                cy3Column[blockRawNdx[ndx]] =
                                        (float)Math.pow( 10.0, MathTools.log10(cy3Column[blockRawNdx[ndx]]) * slope + intercept );
                            }
                        }
                    }
                }
            }
            else {
                // Whole-table mode mirrors the block loop on raw row indices; m is not reset here
                // and starts from its field value of 0.
                float[] residue = new float[totalRowCount];

                float lastR2 = 1.0f;
                r2 = 0.0f;

                slope = 0.0f;
                intercept = 0.0f;

                int residueCount = 0;

                while( true ) {
                    if ( Math.abs(lastR2 - r2) <= 0.001 ) {
                        linearEquation = "log(cy5) = log(cy3) * " + slope + " + " + intercept;
                        System.out.println("    *********************************");
                        System.out.println("    Final linear equation: " + linearEquation);
                        break;
                    }

                    if ( m > 100 ) {
                        linearEquation = "log(cy5) = log(cy3) * " + slope + " + " + intercept;
                        System.out.println("    *********************************");
                        System.out.println("    Maximum iteration number 100 reached! ");
                        System.out.println("    Final linear equation: " + linearEquation);
                        break;
                    }

                    if ( m > 0)
                        System.out.println("    residueCount        = "  + residueCount );

                    lastR2 = r2;
                    m++;

                    // Without an index array the log transform works directly on the full columns
                    // under the same mask.
                    CyToLogProdRatio cyTran  = new CyToLogProdRatio(cy3Column, cy5Column, iterLogFlag);

                    float[] logCy3 = cyTran.getLogX();
                    float[] logCy5 = cyTran.getLogY();

                    statsTools.linearRegression(logCy3, logCy5);

                    slope = statsTools.getSlope();
                    intercept = statsTools.getIntercept();
                    r2 = statsTools.getCorrelationCoeff() * statsTools.getCorrelationCoeff();

                    System.out.println("    ------ iteration " + m + " ------");
                    System.out.println("    Datasize            = " + statsTools.getDataSize() );
                    System.out.println("    Slope               = " + slope  );
                    System.out.println("    Intercept           = " + intercept  );
                    System.out.println("    Corr.Coeff^2        = " + r2  );

                    for ( int rawNdx = 0; rawNdx < totalRowCount; rawNdx++ ){
                        if ( cy3Column[rawNdx] > 1.0f &&
                                cy5Column[rawNdx] > 1.0f &&
                                iterLogFlag[rawNdx] ) {

                            residue[rawNdx] = Math.abs( MathTools.log10(cy5Column[rawNdx]) - (MathTools.log10(cy3Column[rawNdx]) * slope + intercept) );

                        } else {
                            residue[rawNdx] = 0.0f;
                        }
                    }

                    statsTools.computeMeanSDforNonZero(residue);
                    residueCount = 0;

                    // Same trimming rule as the block loop, applied to every row of the table.
                    for (  int rawNdx = 0; rawNdx < totalRowCount; rawNdx++ ){
                        if ( (iterLogFlag[rawNdx]) & ( Math.abs(residue[rawNdx]) < (statsTools.getXSD() * nSD) ) ){
                            iterLogFlag[rawNdx] = true;
                            residueCount++;
                        }
                        else {
                            iterLogFlag[rawNdx] = false;
                        }
                    }
                }

                // Same inverse-line correction of cy5 as in block mode, over all rows with nonzero
                // values that were flagged on input.
                if ( ref.equalsIgnoreCase("Cy3") ) {
                    for ( int rawNdx = 0; rawNdx < totalRowCount; rawNdx++ ){
                        if ( cy3Column[rawNdx] != 0.0f &&
                                cy5Column[rawNdx] != 0.0f &&
                                inputFlag[rawNdx] )
                            cy5Column[rawNdx] = (float)Math.pow( 10.0, ( MathTools.log10(cy5Column[rawNdx]) - intercept ) / slope );
                    }
                }
                else {
                    for ( int rawNdx = 0; rawNdx < totalRowCount; rawNdx++ ){
                        if ( cy3Column[rawNdx] != 0.0f &&
                                cy5Column[rawNdx] != 0.0f &&
                                inputFlag[rawNdx] )
                            cy3Column[rawNdx] = (float)Math.pow( 10.0, MathTools.log10(cy3Column[rawNdx]) * slope + intercept );
                    }
                }
            }

            // The corrected arrays must be set back before DataPrep reads the worker, or the
            // reports would not show the normalised values.
            fCW.setColOneArray(cy3Column);
            fCW.setColTwoArray(cy5Column);

            // All five report paths share the folder created at the start and the data file's
            // name, each with its own suffix.
            String ityName = proj.getProjPath() +  "iter_linear_regression" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLinReg.ity";
            String ltyName = proj.getProjPath() +  "iter_linear_regression" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLinReg.lty";
            String prcName = proj.getProjPath() +  "iter_linear_regression" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLinReg.prc";
            String hisName = proj.getProjPath() +  "iter_linear_regression" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLinReg.his";
            String boxName = proj.getProjPath() +  "iter_linear_regression" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLinReg_block.box";

            DataPrep dataPrep = new DataPrep(fileCW);

            new DataReporter(ityName, dataPrep.getX(), dataPrep.getY());
            new DataReporter(ltyName, dataPrep.getLogX(), dataPrep.getLogY());
            // Raw row indices are passed through IndexAdjuster.addOne before being written
            // alongside the log product and log ratio.
            new DataReporter(prcName, dataPrep.getLogProd(), dataPrep.getLogRatio(), new IndexAdjuster().addOne(dataPrep.getRawNdx()));
            new DataReporter(hisName, dataPrep.getLogRatio(), new IndexAdjuster().addOne(dataPrep.getRawNdx()));
            new DataReporter(boxName, dataPrep.getBlockLogRatio());

            // The report entry maps CodeBook-looked-up labels to the five file paths, plus an
            // identity code of 15 and the two notes listed under module_notes.
            Hashtable hash = new Hashtable();

            hash.put("identity", new Integer(15));
            hash.put(CodeBook.lookup(99901),ityName);
            hash.put(CodeBook.lookup(99902),ltyName);
            hash.put(CodeBook.lookup(99903),prcName);
            hash.put(CodeBook.lookup(99904),hisName);
            hash.put(CodeBook.lookup(99905),boxName);
            hash.put("experiment data file: ", fileCW.getFileNameWithExtension());

            hash.put("processed data count: ", new Integer(dataPrep.getNonZeroCount()));

            String[] moduleNotes = {"experiment data file: ", "processed data count: "};
            hash.put("module_notes", moduleNotes);

            // The report item is keyed by the data file name, one item per processed file.
            proj.insertReportItem("iterLinReg_for_" + fileCW.getFileName(), hash);

        } catch(Exception ex){
            // Any failure is rethrown unchanged; if it happens after the set calls above, the
            // worker already holds the corrected columns.
            throw ex;
        }
    }

    /**
     * Returns the worker whose columns now hold the corrected values.
     */
    public final ColumnWorker getIterLinRegColumnWorker(){
        return fCW;
    }

    /**
     * Set only in whole-table mode; it stays null after a block run.
     */
    public final String getLinearEquation(){
        return linearEquation;
    }

    /**
     * One equation string per block, set only in block mode.
     */
    public final String[] getLinearEquations(){
        return linearEquations;
    }

    /**
     * Returns the squared coefficient r2, not the plain correlation coefficient.
     */
    public final float getCorrCoeff(){
        return r2;
    }

    /**
     * Per-block squared coefficients, filled only in block mode; null otherwise.
     */
    public final float[] getCorrCoeffs(){
        return r2s;
    }

    /**
     * Runs a block-mode normalisation with nSD 2 and Cy3 as reference on the file given as the
     * first argument, or on a built-in path when none is given.
     */
    public static void main( String[] args) {

        try {
            ColumnWorker fileCW = new ColumnWorker(args.length > 0 ? args[0] : "C:\\DataFiles0\\32K\\SampleData\\1233259D2F.tav");
            // The column numbers set here choose which file columns the worker reads as metadata
            // and data before good ratios are computed.
            fileCW.setColumnsForMeta(2,3);
            fileCW.setColumns( 6,7, 15, 16 );
            fileCW.computeGoodRatiosAndLogRatios(0, 0);

            new IterativeLinReg(fileCW, 2.0f, "block", "Cy3");

        } catch( FileNotFoundException nfex ) {
            nfex.printStackTrace();

        } catch( NumberFormatException nex ) {
            nex.printStackTrace();

        } catch( Exception ex ) {
            ex.printStackTrace();
        }
    }
}
