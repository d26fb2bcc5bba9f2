/*
 * Checks the helpers the normalization modules rest on against small worked inputs: regression and
 * mean/SD in StatsTools, reading, row filtering and errors in ColumnWorker, the packing of
 * CyToLogProdRatio and the grouping of BlockFiller. read writes the given rows to a temporary file
 * and maps its columns, so each test builds exactly the slide it needs.
 */
package org.obbetec.midas.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obbetec.midas.math.StatsTools;

/**
 * The rules the normalization modules rest on.
 */
public class EngineRulesTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so the fixed name
     * slide.tav never clashes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A .tav-like file of the rows given: id, block row and column, cy3, cy5, the two flags. */
    private ColumnWorker read(String... rows) throws Exception{
        File file = folder.newFile("slide.tav");
        Files.write(file.toPath(), Arrays.asList(rows));
        ColumnWorker cw = new ColumnWorker(file.getPath());
        // Column numbers are 1-based: 2 and 3 are the block row and column, then cy3, cy5 and the
        // two flags are 4 to 7.
        cw.setColumnsForMeta(2, 3);
        cw.setColumns(4, 5, 6, 7);
        return cw;
    }

    @Test
    public void statsToolsRegressionAndStandardDeviations(){
        StatsTools stats = new StatsTools();
        // Means are 3 and 4; Sxy = 6, Sxx = 10, Syy = 6, so slope 6/10 = 0.6, intercept 4 - 0.6*3
        // = 2.2 and r = 6/sqrt(10*6).
        stats.linearRegression(new float[]{1, 2, 3, 4, 5}, new float[]{2, 4, 5, 4, 5});
        assertEquals(0.6f, stats.getSlope(), 1e-6f);
        assertEquals(2.2f, stats.getIntercept(), 1e-6f);
        assertEquals(6.0 / Math.sqrt(60.0), stats.getCorrelationCoeff(), 1e-6);
        assertEquals(5, stats.getDataSize());

        float[] values = {0, 2, 0, 4, 6};
        // Mean 12/5 = 2.4; squared deviations sum to 27.2, and 27.2/4 = 6.8 gives the sample SD
        // over n-1.
        stats.computeMeanSD(values);
        assertEquals(2.4f, stats.getXMean(), 1e-6f);
        assertEquals(Math.sqrt(6.8), stats.getXSD(), 1e-6);
        // Only 2, 4 and 6 count: mean 4, squared deviations 4+0+4 = 8, 8/2 = 4, SD 2.
        stats.computeMeanSDforNonZero(values);
        assertEquals(4.0f, stats.getXMean(), 1e-6f);
        assertEquals(2.0f, stats.getXSD(), 1e-6f);
    }

    @Test
    public void columnWorkerKeepsRowsWithBothSignalsAndFlagsWithinTheCuts() throws Exception{
        ColumnWorker cw = read("1\t1\t1\t100\t200\t0\t0", "2\t1\t1\t100\t200\t1\t0",
                "3\t1\t1\t0\t200\t0\t0", "", "4\t1\t1\t100\t200\t0\t2");
        // The blank line is not counted, so 4 of the 5 lines are rows.
        assertEquals(4, cw.getRowCounts());
        assertEquals("slide", cw.getFileName());
        assertEquals("slide.tav", cw.getFileNameWithExtension());
        // With both cuts 0 only row 1 stays: row 2 has flag 1, row 3 a zero cy3, row 4 flag 2.
        cw.computeGoodRatiosAndLogRatios(0, 0);
        assertArrayEquals(new boolean[]{true, false, false, false}, cw.getRowFlagArray());
        // A flag at or below its cut passes, so rows 2 and 4 now stay; row 3 still fails on its
        // zero signal.
        cw.computeGoodRatiosAndLogRatios(1, 2);
        assertArrayEquals(new boolean[]{true, true, false, true}, cw.getRowFlagArray());
    }

    @Test
    public void columnWorkerErrors() throws Exception{
        try {
            // A missing file throws FileNotFoundException from the constructor.
            new ColumnWorker(new File(folder.getRoot(), "missing.tav").getPath());
            fail("a missing file is read");
        } catch ( FileNotFoundException expected ) {
        }
        try {
            // A cell that is not a number throws NumberFormatException while read builds the
            // worker.
            read("1\t1\t1\t100\tn/a\t0\t0");
            fail("a cell that is not a number is read");
        } catch ( NumberFormatException expected ) {
        }
    }

    @Test
    public void cyToLogProdRatioKeepsFlaggedRowsWithBothSignalsAboveOne(){
        // Row 0 gives log10 100 = 2, log10 1000 = 3, log2 10 = 3.321928; row 1 fails since x = 1
        // is not above 1; row 2 is unflagged; row 3 gives 2.30103, 2 and log2 0.5 = -1.
        float[] x = {100, 1, 50, 200};
        float[] y = {1000, 10, 25, 100};
        boolean[] flag = {true, true, false, true};
        CyToLogProdRatio all = new CyToLogProdRatio(x, y, flag);
        assertArrayEquals(new float[]{2.0f, 2.30103f}, all.getLogX(), 1e-5f);
        assertArrayEquals(new float[]{3.0f, 2.0f}, all.getLogY(), 1e-5f);
        assertArrayEquals(new float[]{3.321928f, -1.0f}, all.getLogRatio(), 1e-5f);

        // One block's values, whose rows 0 and 1 are rows 2 and 3 of the slide.
        CyToLogProdRatio block = new CyToLogProdRatio(new float[]{50, 200}, new float[]{25, 100}, new int[]{2, 3}, flag);
        // Flags come through rawNdx: flag[2] is false and drops 50/25, flag[3] keeps 100/200,
        // giving -1.
        assertArrayEquals(new float[]{-1.0f}, block.getLogRatio(), 1e-5f);
    }

    @Test
    public void blockFillerGroupsRowsByBlockInOrderOfFirstAppearance() throws Exception{
        ColumnWorker cw = read("1\t1\t2\t10\t11\t0\t0", "2\t1\t1\t20\t21\t0\t0",
                "3\t1\t2\t30\t31\t0\t0", "4\t2\t1\t40\t41\t0\t0");
        // Blocks are numbered by first appearance: (1,2) is 0 with rows 0 and 2, (1,1) is 1 and
        // (2,1) is 2.
        BlockFiller blocks = new BlockFiller(cw);
        assertEquals(3, blocks.getBlockNumber());
        assertArrayEquals(new int[]{0, 2}, blocks.getOrigIndex(0));
        assertArrayEquals(new float[]{10, 30}, blocks.getBlockCy3(0), 0.0f);
        assertArrayEquals(new float[]{11, 31}, blocks.getBlockCy5(0), 0.0f);
        assertArrayEquals(new int[]{1}, blocks.getOrigIndex(1));
        // Block 2 holds only row 3, the one row of block (2,1).
        assertEquals(1, blocks.getBlockSize(2));
        assertArrayEquals(new int[]{3}, blocks.getOrigIndex(2));
    }
}
