package org.obbetec.midas.graph.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A graph of a data file that DataReporter wrote: it reads the file's lines of numbers, scales
 * them into a frame with axes and draws them into an image. By default the first two columns are
 * drawn as a scatter plot; a subclass names its graph and overrides what it draws differently.
 */
public abstract class Plot {

	// An image wider than a graph column of the PDF report's table is dropped there, not scaled.
	protected final static int WIDTH=140;
	protected final static int HEIGHT=120;
	private final static int LEFT=40, RIGHT=6, TOP=12, BOTTOM=22;
	private final static DecimalFormat FORMAT=new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.US));
	private final static DecimalFormat TICK=new DecimalFormat("0.#", new DecimalFormatSymbols(Locale.US));

	/** The data file's lines, each the array of its numbers; an empty line gives an empty array. */
	protected List lines=new ArrayList();

	private String title;
	private String xLabel;
	private String yLabel;
	private String about;

	private double xMin, xMax, yMin, yMax;

	protected Plot(String fileName, String title, String xLabel, String yLabel, String about) throws IOException {
		this.title=title;
		this.xLabel=xLabel;
		this.yLabel=yLabel;
		this.about=about;
		BufferedReader in=new BufferedReader(new FileReader(fileName));
		try {
			String line;
			while ((line=in.readLine())!=null) {
				String[] cells=line.trim().length()==0 ? new String[0] : line.trim().split("\\s+");
				float[] values=new float[cells.length];
				for (int i=0; i<cells.length; i++)
					values[i]=Float.parseFloat(cells[i]);
				lines.add(values);
			}
		} finally {
			in.close();
		}
	}

	/** The values of one column, one per line. */
	protected float[] column(int col) {
		float[] values=new float[lines.size()];
		for (int i=0; i<values.length; i++)
			values[i]=((float[]) lines.get(i))[col];
		return values;
	}

	public Image getImage() {
		BufferedImage image=new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g=image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.white);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font("SansSerif", Font.PLAIN, 7));
		draw(g);
		drawAxes(g);
		g.dispose();
		return image;
	}

	/** Draws the data; it must set the frame's range first. */
	protected void draw(Graphics2D g) {
		float[] x=column(0);
		float[] y=column(1);
		setRange(min(x), max(x), min(y), max(y));
		g.setColor(Color.blue);
		for (int i=0; i<x.length; i++)
			g.fillRect(px(x[i])-1, py(y[i])-1, 2, 2);
	}

	/** The graph's note: what it shows, computed from the data. */
	public String getPlotFacts() {
		float[] x=column(0);
		float[] y=column(1);
		return about+" "+lines.size()+" points; "+xLabel+describe(x)+"; "+yLabel+describe(y)+".";
	}

	protected static String describe(float[] values) {
		return " from "+format(min(values))+" to "+format(max(values))+", mean "+format(mean(values))+", SD "+format(sd(values));
	}

	private void drawAxes(Graphics2D g) {
		int right=WIDTH-RIGHT, bottom=HEIGHT-BOTTOM;
		g.setColor(Color.black);
		g.setStroke(new BasicStroke(1f));
		g.drawRect(LEFT, TOP, right-LEFT, bottom-TOP);
		for (int k=0; k<=2; k++) {
			double x=xMin+k*(xMax-xMin)/2, y=yMin+k*(yMax-yMin)/2;
			g.drawLine(px(x), bottom, px(x), bottom+2);
			g.drawLine(LEFT-2, py(y), LEFT, py(y));
			String xText=tick(x), yText=tick(y);
			g.drawString(xText, Math.min(px(x)-g.getFontMetrics().stringWidth(xText)/2, WIDTH-g.getFontMetrics().stringWidth(xText)), bottom+9);
			g.drawString(yText, LEFT-3-g.getFontMetrics().stringWidth(yText), py(y)+3);
		}
		g.drawString(xLabel, (LEFT+right-g.getFontMetrics().stringWidth(xLabel))/2, HEIGHT-3);
		g.drawString(title, (WIDTH-g.getFontMetrics().stringWidth(title))/2, 9);
		g.rotate(-Math.PI/2);
		g.drawString(yLabel, -(TOP+bottom+g.getFontMetrics().stringWidth(yLabel))/2, 7);
		g.rotate(Math.PI/2);
	}

	/** Sets the frame to the ranges with a margin of 5%; an empty range is widened by 1. */
	protected void setRange(double xLow, double xHigh, double yLow, double yHigh) {
		double xPad=xHigh>xLow ? (xHigh-xLow)*0.05 : 1, yPad=yHigh>yLow ? (yHigh-yLow)*0.05 : 1;
		xMin=xLow-xPad;
		xMax=xHigh+xPad;
		yMin=yLow-yPad;
		yMax=yHigh+yPad;
	}

	protected int px(double x) {
		return LEFT+(int) Math.round((x-xMin)/(xMax-xMin)*(WIDTH-RIGHT-LEFT));
	}

	protected int py(double y) {
		return HEIGHT-BOTTOM-(int) Math.round((y-yMin)/(yMax-yMin)*(HEIGHT-BOTTOM-TOP));
	}

	private static String tick(double value) {
		return Math.abs(value)>=1000 ? String.valueOf(Math.round(value)) : TICK.format(value);
	}

	protected static String format(double value) {
		return FORMAT.format(value);
	}

	protected static float min(float[] values) {
		float min=Float.MAX_VALUE;
		for (int i=0; i<values.length; i++)
			min=Math.min(min, values[i]);
		return min;
	}

	protected static float max(float[] values) {
		float max=-Float.MAX_VALUE;
		for (int i=0; i<values.length; i++)
			max=Math.max(max, values[i]);
		return max;
	}

	protected static double mean(float[] values) {
		double sum=0;
		for (int i=0; i<values.length; i++)
			sum+=values[i];
		return sum/values.length;
	}

	/** Sample standard deviation. */
	protected static double sd(float[] values) {
		double mean=mean(values), squares=0;
		for (int i=0; i<values.length; i++)
			squares+=(values[i]-mean)*(values[i]-mean);
		return Math.sqrt(squares/(values.length-1));
	}

	/** The p-quantile of sorted values, interpolated between the two nearest ranks. */
	protected static double quantile(float[] sorted, double p) {
		double pos=p*(sorted.length-1);
		int low=(int) Math.floor(pos), high=(int) Math.ceil(pos);
		return sorted[low]+(pos-low)*(sorted[high]-sorted[low]);
	}

	protected static float[] sorted(float[] values) {
		float[] copy=(float[]) values.clone();
		Arrays.sort(copy);
		return copy;
	}
}
