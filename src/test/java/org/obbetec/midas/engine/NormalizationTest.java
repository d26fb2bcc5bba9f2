package org.obbetec.midas.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.obbetec.midas.util.CodeBook;
import org.obbetec.midas.util.ColumnWorker;

/**
 * The two normalization modules on samples/sample.tav, read as their sample runs read it. Tests
 * run in target/, which is the project folder.
 */
public class NormalizationTest {

    public static final String SAMPLE = "../samples/sample.tav";

    @Before
    public void freshProject(){
        Module.proj = new Project();
    }

    public static ColumnWorker sample() throws Exception{
        ColumnWorker fileCW = new ColumnWorker(SAMPLE);
        fileCW.setColumnsForMeta(2,3);
        fileCW.setColumns( 6,7, 15, 16 );
        fileCW.computeGoodRatiosAndLogRatios(0, 0);
        return fileCW;
    }

    private static double log2(double value){
        return Math.log(value) / Math.log(2.0);
    }

    /** The slope and the intercept of an equation that the regression module reports. */
    private static float[] slopeAndIntercept(String equation){
        String[] terms = equation.replace("log(cy5) = log(cy3) * ", "").split(" \\+ ");
        return new float[]{ Float.parseFloat(terms[0]), Float.parseFloat(terms[1]) };
    }

    /** Checks the five data files and the report item that a module leaves. */
    private static Hashtable checkReportItem(String name, int identity, int lines) throws Exception{
        Hashtable item = (Hashtable)Module.proj.getReportItems().get(name);
        assertEquals(identity, item.get("identity"));
        assertEquals("sample.tav", item.get("experiment data file: "));
        assertEquals(lines, item.get("processed data count: "));
        for ( int code = 99901; code <= 99904; code++ ) {
            List data = Files.readAllLines(new File((String)item.get(CodeBook.lookup(code))).toPath());
            assertEquals(lines, data.size());
        }
        List blocks = Files.readAllLines(new File((String)item.get(CodeBook.lookup(99905))).toPath());
        assertEquals(2, blocks.size());
        return item;
    }

    @Test
    public void logMeanCenteringRescalesCy5UntilTheKeptLogRatiosCentreOnZero() throws Exception{
        ColumnWorker fileCW = sample();
        float[] cy3Before = fileCW.getColumnOneArray().clone();
        float[] cy5Before = fileCW.getColumnTwoArray().clone();

        IterativeLogMean logMean = new IterativeLogMean(fileCW, 3.0f, "Cy3");

        float[] cy3 = fileCW.getColumnOneArray();
        float[] cy5 = fileCW.getColumnTwoArray();
        assertArrayEquals(cy3Before, cy3, 0.0f);
        double totalShift = 0.0;
        for ( int pass = 1; pass <= logMean.getIterationCounts(); pass++ )
            totalShift += logMean.getLogRatioMeans()[pass];
        assertTrue(logMean.getIterationCounts() > 1);

        // Rows kept to the end were shifted by every pass, and their log ratios now centre on 0.
        double keptSum = 0.0;
        int kept = 0;
        for ( int row = 0; row < cy5.length; row++ ) {
            if ( Math.abs(log2(cy5Before[row] / cy5[row]) - totalShift) < 1e-4 ) {
                keptSum += log2(cy5[row] / cy3[row]);
                kept++;
            }
        }
        assertEquals(logMean.getWithinRangeCounts()[logMean.getIterationCounts()], kept);
        assertEquals(0.0, keptSum / kept, 1e-4);
        // The outlier of row 28 (cy5 = cy3 / 6) was dropped after the first shift; flagged row 5 was
        // never shifted.
        assertEquals(logMean.getLogRatioMeans()[1], log2(cy5Before[27] / cy5[27]), 1e-4);
        assertEquals(cy5Before[4], cy5[4], 0.0f);

        Hashtable item = checkReportItem("iterLogMean_for_sample", 14, 36);
        String first = Files.readAllLines(new File((String)item.get(CodeBook.lookup(99901))).toPath()).get(0);
        assertEquals(cy3[0] + "\t" + cy5[0], first);
    }

    @Test
    public void blockLinearRegressionMapsCy5OntoCy3PerBlock() throws Exception{
        ColumnWorker fileCW = sample();
        float[] cy3Before = fileCW.getColumnOneArray().clone();
        float[] cy5Before = fileCW.getColumnTwoArray().clone();

        IterativeLinReg linReg = new IterativeLinReg(fileCW, 2.0f, "block", "Cy3");

        String[] equations = linReg.getLinearEquations();
        assertEquals(2, equations.length);
        assertNull(linReg.getLinearEquation());
        // The sample's second block was made with log(cy5) = 1.12 * log(cy3) - 0.2.
        float[] line = slopeAndIntercept(equations[1]);
        float slope = line[0];
        float intercept = line[1];
        assertEquals(1.12, slope, 0.05);
        assertEquals(-0.2, intercept, 0.1);

        float[] cy5 = fileCW.getColumnTwoArray();
        assertArrayEquals(cy3Before, fileCW.getColumnOneArray(), 0.0f);
        assertEquals(Math.pow(10.0, (Math.log10(cy5Before[20]) - intercept) / slope), cy5[20], cy5[20] * 1e-4);
        assertEquals(cy5Before[4], cy5[4], 0.0f);

        checkReportItem("iterLinReg_for_sample", 15, 36);
    }

    @Test
    public void wholeSlideLinearRegressionWithCy5AsReferenceRescalesCy3() throws Exception{
        ColumnWorker fileCW = sample();
        float[] cy3Before = fileCW.getColumnOneArray().clone();
        float[] cy5Before = fileCW.getColumnTwoArray().clone();

        IterativeLinReg linReg = new IterativeLinReg(fileCW, 2.0f, "slide", "Cy5");

        assertNotNull(linReg.getLinearEquation());
        assertNull(linReg.getLinearEquations());
        float[] cy3 = fileCW.getColumnOneArray();
        assertArrayEquals(cy5Before, fileCW.getColumnTwoArray(), 0.0f);
        // cy3 is mapped once, with the final equation of the last of several passes.
        float[] line = slopeAndIntercept(linReg.getLinearEquation());
        assertEquals(Math.pow(10.0, Math.log10(cy3Before[0]) * line[0] + line[1]), cy3[0], cy3[0] * 1e-4);
        // The flagged row 5 and the zero signal of row 12 are left as they were.
        assertEquals(cy3Before[4], cy3[4], 0.0f);
        assertEquals(0.0f, cy3[11], 0.0f);
        checkReportItem("iterLinReg_for_sample", 15, 36);
    }
}
