package org.obbetec.midas.graph.plot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * SAM plot: observed against expected relative difference, with the diagonal where they agree.
 */
public class SAMPlot extends Plot {

	public SAMPlot(String fileName) throws IOException {
		super(fileName, "SAM Plot", "expected", "observed", "Observed against expected relative difference of each gene.");
	}

	protected void draw(Graphics2D g) {
		super.draw(g);
		float[] x=column(0);
		g.setColor(Color.red);
		g.drawLine(px(min(x)), py(min(x)), px(max(x)), py(max(x)));
	}
}
