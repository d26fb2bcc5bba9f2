/*
 * Draws one box per line of the data file, at x = 1, 2 and so on in block order, and gives the
 * same per-block medians and quartiles as text. Empty lines are skipped both when finding the y
 * range and when drawing, so an empty block leaves a gap but keeps its place.
 */
package org.obbetec.midas.graph.plot;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * Box plot of a .box file, one box per line (block): the quartiles, the median and whiskers to the
 * lowest and highest log ratio.
 */
public class BoxPlot extends Plot {

	public BoxPlot(String fileName) throws IOException {
		super(fileName, "Box Plot", "block", "log2(cy5/cy3)", "");
	}

	protected void draw(Graphics2D g) {
		float low=Float.MAX_VALUE, high=-Float.MAX_VALUE;
		for (int block=0; block<lines.size(); block++) {
			float[] values=(float[]) lines.get(block);
			if (values.length==0) continue;
			low=Math.min(low, min(values));
			high=Math.max(high, max(values));
		}
		setRange(0.5, lines.size()+0.5, low, high);
		// The half-width is a third of the pixel step between two blocks, and at least 2 pixels,
		// so neighbouring boxes keep a gap.
		int half=Math.max(2, (px(1)-px(0))/3);
		for (int block=0; block<lines.size(); block++) {
			float[] values=sorted((float[]) lines.get(block));
			if (values.length==0) continue;
			int x=px(block+1), q1=py(quantile(values, 0.25)), q3=py(quantile(values, 0.75));
			g.setColor(Color.black);
			g.drawLine(x, py(values[0]), x, py(values[values.length-1]));
			g.setColor(Color.cyan);
			// py grows downward, so the third quartile is the box's top edge and q1-q3 is its
			// height.
			g.fillRect(x-half, q3, 2*half, q1-q3);
			g.setColor(Color.black);
			g.drawRect(x-half, q3, 2*half, q1-q3);
			g.setColor(Color.red);
			g.drawLine(x-half, py(quantile(values, 0.5)), x+half, py(quantile(values, 0.5)));
		}
	}

	public String getPlotFacts() {
		StringBuffer facts=new StringBuffer("Log ratios of "+lines.size()+" blocks, median [first quartile, third quartile]:");
		for (int block=0; block<lines.size(); block++) {
			float[] values=sorted((float[]) lines.get(block));
			if (values.length==0) continue;
			facts.append(" ").append(block+1).append(": ").append(format(quantile(values, 0.5)))
					.append(" [").append(format(quantile(values, 0.25))).append(", ").append(format(quantile(values, 0.75))).append("];");
		}
		return facts.toString();
	}
}
