package org.obbetec.midas.graph.plot;

import java.io.IOException;

/**
 * R-I plot of a .prc file: the log ratio log2(cy5/cy3) against the log product log10(cy3*cy5).
 */
public class RIPlot extends Plot {

	public RIPlot(String fileName) throws IOException {
		super(fileName, "R-I Plot", "log10(cy3*cy5)", "log2(cy5/cy3)", "Log ratio against log intensity product of each spot.");
	}
}
