package org.obbetec.midas.graph.plot;

import java.io.IOException;

/**
 * Scatter plot of an .lty file: log2(cy5) against log2(cy3).
 */
public class LogIntensityPlot extends Plot {

	public LogIntensityPlot(String fileName) throws IOException {
		super(fileName, "log2-Intensity Plot", "log2(cy3)", "log2(cy5)", "Log2 cy5 against log2 cy3 signal of each spot.");
	}
}
