/*
 * Turns the first column's log ratios into z-scores using the sample SD and counts them into bins
 * 0.5 wide, whose edges are multiples of 0.5 starting at or below the lowest score. The same
 * z-scores feed the text summary, which counts the scores beyond 2 in absolute value.
 */
package org.obbetec.midas.graph.plot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * Histogram of the z-scores of a .his file's log ratios, in bins half an SD wide.
 */
public class HistogramPlot extends Plot {

	private final static double BIN=0.5;

	public HistogramPlot(String fileName) throws IOException {
		super(fileName, "Z-score Histogram", "z-score", "count", "");
	}

	private float[] zScores() {
		float[] ratios=column(0);
		double mean=mean(ratios), sd=sd(ratios);
		float[] z=new float[ratios.length];
		for (int i=0; i<z.length; i++)
			z[i]=(float) ((ratios[i]-mean)/sd);
		return z;
	}

	protected void draw(Graphics2D g) {
		float[] z=zScores();
		double first=Math.floor(min(z)/BIN)*BIN;
		// For example, with z from -1.3 to 0.9, first is -1.5 and there are floor(2.4/0.5)+1 = 5
		// bins; 0.9 falls in bin floor(4.8) = 4, so no index runs past the end.
		int[] counts=new int[(int) Math.floor((max(z)-first)/BIN)+1];
		int highest=0;
		for (int i=0; i<z.length; i++)
			highest=Math.max(highest, ++counts[(int) Math.floor((z[i]-first)/BIN)]);
		setRange(first, first+counts.length*BIN, 0, highest);
		for (int bin=0; bin<counts.length; bin++) {
			int left=px(first+bin*BIN), right=px(first+(bin+1)*BIN), top=py(counts[bin]);
			g.setColor(Color.blue);
			g.fillRect(left, top, right-left, py(0)-top);
			g.setColor(Color.white);
			g.drawRect(left, top, right-left, py(0)-top);
		}
	}

	public String getPlotFacts() {
		float[] ratios=column(0);
		float[] z=zScores();
		int beyond=0;
		for (int i=0; i<z.length; i++)
			if (Math.abs(z[i])>2) beyond++;
		return "Z-scores of "+ratios.length+" log ratios (mean "+format(mean(ratios))+", SD "+format(sd(ratios))
				+"): from "+format(min(z))+" to "+format(max(z))+"; "+beyond+" beyond 2 SD.";
	}
}
