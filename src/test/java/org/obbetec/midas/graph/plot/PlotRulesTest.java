package org.obbetec.midas.graph.plot;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The statistics that the histogram and the box plot draw and tell.
 */
public class PlotRulesTest {

	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	private String file(String... lines) throws Exception {
		File file=folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file.getPath();
	}

	@Test
	public void histogramTellsTheZScoresOfTheLogRatios() throws Exception {
		String his=file("0\t1", "0\t2", "0\t3", "0\t4", "0\t5", "0\t6", "0\t7", "0\t8", "0\t9", "10\t10");
		// mean 1, sample SD sqrt(10): z = -1/sqrt(10) for the zeros, 9/sqrt(10) for the 10
		assertEquals("Z-scores of 10 log ratios (mean 1, SD 3.162): from -0.316 to 2.846; 1 beyond 2 SD.",
				new HistogramPlot(his).getPlotFacts());
	}

	@Test
	public void boxPlotTellsEachBlocksMedianAndQuartiles() throws Exception {
		String box=file("5\t1\t4\t2\t3", "10\t20");
		assertEquals("Log ratios of 2 blocks, median [first quartile, third quartile]: 1: 3 [2, 4]; 2: 15 [12.5, 17.5];",
				new BoxPlot(box).getPlotFacts());
	}
}
