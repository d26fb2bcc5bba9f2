package org.obbetec.midas.graph.plot;

import java.io.IOException;

/**
 * Scatter plot of an .ity file: cy5 against cy3 signal.
 */
public class IntensityPlot extends Plot {

	public IntensityPlot(String fileName) throws IOException {
		super(fileName, "Intensity Plot", "cy3", "cy5", "Cy5 against cy3 signal of each spot.");
	}
}
