package org.obbetec.midas.graph.plot;

import java.io.IOException;

/**
 * Flip-dye diagnostic plot: the log ratios of a slide against those of its dye-swapped twin.
 */
public class RatioRatioPlot extends Plot {

	public RatioRatioPlot(String fileName) throws IOException {
		super(fileName, "Flip-dye Diagnostic Plot", "log ratio", "flip-dye log ratio", "Log ratio of each gene on a slide against that on its dye-swapped twin.");
	}
}
