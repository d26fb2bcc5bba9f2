package org.obbetec.midas.engine;

import java.io.FileNotFoundException;
import java.util.Hashtable;

import org.obbetec.midas.math.MathTools;
import org.obbetec.midas.math.StatsTools;
import org.obbetec.midas.util.AndFlags;
import org.obbetec.midas.util.CodeBook;
import org.obbetec.midas.util.ColumnWorker;
import org.obbetec.midas.util.CyToLogProdRatio;
import org.obbetec.midas.util.FileBrowser;
import org.obbetec.midas.util.IndexAdjuster;
import org.obbetec.midas.util.NegateFlags;

/**

 Iterative log mean centering algorithm:

 The purpose of this algorithm is to examine proper removing
 outliers and centering log ratio distribution an equal number
 of gene induced and those repressed.

 The rationale behind this algorithm is to treat a raw signal
 x such that it will not be used directly. Instead, only its
 log transformed log(x) will be used.

 0 select nSD (number of standard deviations) as cut off constant
 1 transfer cy3 and cy5 array into log ratio by
 feed cy3 and cy5 into CyToLogProdRatio
 get LogRatio result from above
 2 compute mean and standard deviation for logRatio array
 3 for the still flagged rows, use the mean to correct
 cy5 (cy3 as reference: cy5 / 2^mean) or
 cy3 (otherwise: cy3 * 2^mean).
 save mean, std and valid count for documentation
 4 keep those corrected data whose |log ratio| < nSD*standardDeviation (sd)
 in the log ratio array, flag out the others
 counting those valid data number
 5 repeat from 2 to 4 and compare with previous valid count until
 the count is unchanged or 100 iterations are exceeded
 (here, previous valid count is count in previous iteration
 or total number of lines containing valid ratio data for
 the first iteration)
 */

public class IterativeLogMean extends Module{

    /**
     * Working column worker. Both signal arrays are corrected in place and written back before
     * reporting.
     */
    private ColumnWorker fCW;
    private float[] cy3Column;
    private float[] cy5Column;
    private boolean[] inputFlag;
    private float[] logRatio;
    private float slideRawLogRatioMean;
    private float slideRawLogRatioSD;
    private float logRatioMean;
    private float logRatioSD;

    /**
     * Starts at 1, so slot 0 of the per-iteration arrays is never written and stays 0.
     */
    private int m = 1;
    // indexed by iteration number, which runs from 1 up to 101
    private int[] withinRangeCounts = new int[102];
    private float[] logRatioMeans = new float[102];
    private float[] logRatioSDs = new float[102];

    /**
     * nSD is the cutoff in log-ratio standard deviations. ref "Cy3" (any case) rescales cy5, and
     * otherwise cy3 is rescaled. It writes five report files and a report item, and exceptions are
     * rethrown unchanged.
     */
    public IterativeLogMean(ColumnWorker fileCW, float nSD, String ref  )
            throws Exception {

        FileBrowser projFolderFB = new FileBrowser(proj.getProjPath(), 11199);
        projFolderFB.createSubDir("iter_log_mean_centering");

        try {
            fCW = fileCW;
            cy3Column = fCW.getColumnOneArray();
            cy5Column = fCW.getColumnTwoArray();

            int totalRowCount = fCW.getRowCounts();
            boolean[] tempFlag = fileCW.getRowFlagArray();

            // inputFlag holds the flags as given on entry. iterLogFlag is the separate set that is
            // narrowed each pass.
            inputFlag = new boolean[tempFlag.length];
            System.arraycopy(tempFlag, 0, inputFlag, 0, tempFlag.length);

            boolean[] iterLogFlag = new boolean[fileCW.getRowCounts()];

            iterLogFlag = (new NegateFlags(iterLogFlag)).getNegateFlag();
            iterLogFlag = (new AndFlags(iterLogFlag, inputFlag)).getAndFlag();

            int qualifiedCount = 0;
            int lastQualiCount = 0;

            CyToLogProdRatio lpr = new CyToLogProdRatio(cy3Column, cy5Column, iterLogFlag);
            logRatio = lpr.getLogRatio();
            // The first pass compares its kept count against the full number of initial log
            // ratios.
            lastQualiCount = logRatio.length;

            while(true){
                StatsTools sTools = new StatsTools();

                sTools.computeMeanSD(logRatio);

                logRatioMean = sTools.getXMean();
                logRatioSD = sTools.getXSD();

                System.out.println("    ------ iteration " + m + " ------");
                System.out.println("    Within Range Count  = " + lastQualiCount );
                System.out.println("    logRatioMean        = " + logRatioMean );
                System.out.println("    logRatioSD          = " + logRatioSD );

                // Records the set entering this pass: the count kept by the previous pass, with
                // its mean and SD.
                withinRangeCounts[m] = lastQualiCount;
                logRatioMeans[m] = logRatioMean;
                logRatioSDs[m] = logRatioSD;

                qualifiedCount = 0;

                // log2(rawExpression * 2 ^ mean) = log2(rawExpression) + mean
                for(int rawNdx = 0; rawNdx < totalRowCount; rawNdx++){
                    // Each pass shifts the still-flagged rows again by the new mean, so the total
                    // correction is the sum of all pass means. Example with Cy3 reference and mean
                    // 0.5: cy5 = 1000 becomes about 707.1, lowering log2(cy5/cy3) by 0.5.
                    if (cy3Column[rawNdx] > 1.0f &&
                            cy5Column[rawNdx] > 1.0f &&
                            iterLogFlag[rawNdx] ){

                        if (ref.equalsIgnoreCase("Cy3"))
                            cy5Column[rawNdx] = (float)(cy5Column[rawNdx] / Math.pow( 2.0, logRatioMean));
                        else cy3Column[rawNdx] = (float)(cy3Column[rawNdx] * Math.pow( 2.0, logRatioMean));

                        // The shifted ratio is tested against the SD computed before the shift.
                        // Example: SD 0.4, nSD 3 gives a cutoff of 1.2. Kept ratios are packed
                        // into the front of logRatio, which is safe because this pass's mean and
                        // SD were already taken.
                        if (Math.abs(MathTools.log2(cy5Column[rawNdx] / cy3Column[rawNdx])) <
                                (logRatioSD * nSD)){
                            logRatio[qualifiedCount] = MathTools.log2(cy5Column[rawNdx] / cy3Column[rawNdx]);
                            qualifiedCount++;

                        } else {
                            iterLogFlag[rawNdx] = false;
                        }
                    }
                }

                // Stops when no row was dropped, or after pass 101. This pass's shift has already
                // been applied to the columns.
                if ( (qualifiedCount == lastQualiCount)
                        || (m > 100) ) {
                    System.out.println("    *********************************");
                    break;
                }

                if ( m > 100 ){
                    System.out.println("    Maximum iteration number 100 reached! ");
                    break;
                }

                // Truncates logRatio to the kept prefix so the next mean and SD ignore leftover
                // values from earlier passes.
                float[] copyRatio = new float[logRatio.length];
                System.arraycopy(logRatio, 0, copyRatio, 0, logRatio.length);
                logRatio = new float[qualifiedCount];
                System.arraycopy(copyRatio, 0, logRatio, 0, qualifiedCount);
                lastQualiCount = qualifiedCount;
                m++;
            }

            fCW.setColOneArray(cy3Column);
            fCW.setColTwoArray(cy5Column);

            String ityName = proj.getProjPath() +  "iter_log_mean_centering" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLogMean.ity";
            String ltyName = proj.getProjPath() +  "iter_log_mean_centering"  +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLogMean.lty";
            String prcName = proj.getProjPath() +  "iter_log_mean_centering" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLogMean.prc";
            String hisName = proj.getProjPath() +  "iter_log_mean_centering" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLogMean.his";
            String boxName = proj.getProjPath() +  "iter_log_mean_centering" +
                    FileBrowser.fsep + fileCW.getFileName() + "_iterLogMean_block.box";

            DataPrep dataPrep = new DataPrep(fileCW);

            new DataReporter(ityName, dataPrep.getX(), dataPrep.getY());
            new DataReporter(ltyName, dataPrep.getLogX(), dataPrep.getLogY());
            new DataReporter(prcName, dataPrep.getLogProd(), dataPrep.getLogRatio(), new IndexAdjuster().addOne(dataPrep.getRawNdx()));
            new DataReporter(hisName, dataPrep.getLogRatio(), new IndexAdjuster().addOne(dataPrep.getRawNdx()));
            new DataReporter(boxName, dataPrep.getBlockLogRatio());

            Hashtable hash = new Hashtable();

            hash.put("identity", new Integer(14));
            hash.put(CodeBook.lookup(99901),ityName);
            hash.put(CodeBook.lookup(99902),ltyName);
            hash.put(CodeBook.lookup(99903),prcName);
            hash.put(CodeBook.lookup(99904),hisName);
            hash.put(CodeBook.lookup(99905),boxName);
            hash.put("experiment data file: ", fileCW.getFileNameWithExtension());

            hash.put("processed data count: ", new Integer(dataPrep.getNonZeroCount()));

            String[] moduleNotes = {"experiment data file: ", "processed data count: "};
            hash.put("module_notes", moduleNotes);

            proj.insertReportItem("iterLogMean_for_" + fileCW.getFileName(), hash);

        } catch(Exception ex){
            throw ex;
        }
    }

    // MEMBER METHODS

    public final ColumnWorker getIterLogMeanColumnWorker(){
        return fCW;
    }

    /**
     * Number of passes run, which is also the last filled index of the per-iteration arrays.
     */
    public final int getIterationCounts(){
        return m;
    }

    /**
     * Length 102. Slot 0 and slots after getIterationCounts() stay 0.
     */
    public final int[] getWithinRangeCounts(){
        return withinRangeCounts;
    }

    public final float[] getLogRatioMeans(){
        return logRatioMeans;
    }

    public final float[] getLogRatioSDs(){
        return logRatioSDs;
    }

    public static void main( String[] args) {

        try {
            ColumnWorker fileCW = new ColumnWorker(args.length > 0 ? args[0] : "C:\\DataFiles0\\32K\\SampleData\\1233259D2F.tav");
            fileCW.setColumnsForMeta(2,3);
            fileCW.setColumns( 6,7, 15, 16 );
            fileCW.computeGoodRatiosAndLogRatios(0, 0);

            new IterativeLogMean(fileCW, 3.0f, "Cy3");

        } catch( FileNotFoundException nfex ) {
            nfex.printStackTrace();

        } catch( NumberFormatException nex ) {
            nex.printStackTrace();

        } catch( Exception ex ) {
            ex.printStackTrace();
        }
    }
}
