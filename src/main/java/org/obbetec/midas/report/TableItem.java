/*
 * Builds one report block for an analysis module, entirely in the constructor. The constructor
 * reads the module identity to pick a label and color, draws each requested plot, and lays out a
 * four-column table. The table holds a rotated colored label on the left, the graphs three per
 * row, and a notes cell built from the module's entries in the hashtable. mountTo only adds that
 * finished table to a section, so it needs a successfully built instance. Any failure during the
 * build surfaces as a ReportException.
 */
package org.obbetec.midas.report;

import com.lowagie.text.Annotation;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Section;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.util.Hashtable;
import java.util.List;

import org.obbetec.midas.exception.ReportException;
import org.obbetec.midas.graph.plot.BoxPlot;
import org.obbetec.midas.graph.plot.HistogramPlot;
import org.obbetec.midas.graph.plot.IntensityPlot;
import org.obbetec.midas.graph.plot.LogIntensityPlot;
import org.obbetec.midas.graph.plot.Plot;
import org.obbetec.midas.graph.plot.RIPlot;
import org.obbetec.midas.graph.plot.RatioRatioPlot;
import org.obbetec.midas.graph.plot.SAMPlot;
import org.obbetec.midas.util.CodeBook;

public class TableItem extends PdfItem {

    Font fontC10 = FontFactory.getFont(FontFactory.COURIER, 10, Font.NORMAL, Color.black);

    Font fontC8 = FontFactory.getFont(FontFactory.COURIER, 8, Font.NORMAL, Color.black);

    /**
     * Used only by handle, which draws the label on a template taken from this writer's direct
     * content.
     */
    private PdfWriter writer;

    private Table table;

    /**
     * graphImg and graphAnnot are parallel arrays indexed by position in graphCodeList: the image
     * and the facts text of the same plot.
     */
    private Image [] graphImg;

    private String [] graphAnnot;

    /**
     * handleText and handleColor are set by anouncer and read when the label cell is built.
     */
    private String handleText;

    private Color handleColor;

    /**
     * Reads "identity", the keys that CodeBook.lookup gives for each graph code, and
     * "module_notes", a String[] naming further keys whose values are printed as notes.
     */
    public TableItem (PdfWriter writer, Hashtable ht, List graphCodeList) throws ReportException {

	this.writer = writer;

	graphImg= new Image[graphCodeList.size()];

	graphAnnot = new String [graphCodeList.size()];

	Object identity = ht.get("identity");

	// This must run before the table is built, because the label cell uses the text and color it
	// sets.
	anouncer (identity);

	try {

	    for (int graphIndex=0; graphIndex<graphCodeList.size(); graphIndex ++){

		// Entries may be any object whose text parses as an int; a non-numeric entry ends
		// the constructor in a ReportException.
		int graphCode = Integer.parseInt(graphCodeList.get(graphIndex).toString());

		// The value stored under the code's key becomes the plot's name argument.
		String graphName = (String)ht.get(CodeBook.lookup(graphCode));

		// Each listed code builds one plot class, converts its image and stores its facts text;
		// any other code leaves both slots null, and the later image loop then fails on that null
		// and ends in a ReportException.
		switch (graphCode) {

		case 99901 :

		    System.out.println("          - Drawing Intensity plot");

		    Plot thePlot1 = new IntensityPlot (graphName);

		    // The AWT image is wrapped as an iText image with no transparent color.
		    graphImg[graphIndex] = Image.getInstance(thePlot1.getImage(), null);

		    graphAnnot[graphIndex] = thePlot1.getPlotFacts();

		    break;

		case 99902 :

		    System.out.println("          - Drawing Log2-Intensity plot");

		    Plot thePlot2 = new LogIntensityPlot (graphName);

		    graphImg[graphIndex] = Image.getInstance(thePlot2.getImage(), null);

		    graphAnnot[graphIndex] = thePlot2.getPlotFacts();
	    
		    break;

		case 99903 :

		    System.out.println("          - Drawing RI plot");

		    Plot thePlot3 = new RIPlot (graphName);

		    graphImg[graphIndex] = Image.getInstance(thePlot3.getImage(), null);

		    graphAnnot[graphIndex] = thePlot3.getPlotFacts();

		    break;

		case 99904 :

		    System.out.println("          - Drawing Z score Histogram plot");

		    Plot thePlot4 = new HistogramPlot (graphName);

		    graphImg[graphIndex] = Image.getInstance(thePlot4.getImage(), null);

		    graphAnnot[graphIndex] = thePlot4.getPlotFacts();

		    break;

		case 99905 :

		    System.out.println("          - Drawing Box plot");

		    Plot thePlot5 = new BoxPlot (graphName);

		    graphImg[graphIndex] = Image.getInstance(thePlot5.getImage(), null);

		    graphAnnot[graphIndex] = thePlot5.getPlotFacts();

		    break;

		case 99906 :

		    System.out.println("          - Drawing Flip-dye Diagnostic plot");

		    Plot thePlot6 = new RatioRatioPlot (graphName);

		    graphImg[graphIndex] = Image.getInstance(thePlot6.getImage(), null);

		    graphAnnot[graphIndex] = thePlot6.getPlotFacts();

		    break;

		case 99907 :

		    System.out.println("          - Drawing SAM plot -- " + graphName);

		    Plot thePlot7 = new SAMPlot (graphName);

		    graphImg[graphIndex] = Image.getInstance(thePlot7.getImage(), null);

		    graphAnnot[graphIndex] = thePlot7.getPlotFacts();

		    break;
	    
		default:
		}

	    }

	    // One column for the label plus three for graphs.
	    table = new Table (4);

	    // With 4 graphs: (4+2)/3 = 2 graph rows and 2*3-4 = 2 blank cells; with 3 graphs there is
	    // 1 row and no blank cell.
	    int graphNumber = graphCodeList.size();

	    // three graphs per row, rounded up; the notes row is added to the handle's row span
	    int graphRowSpan = (graphNumber+2)/3;

	    // Relative widths: the label column takes 10 parts and each graph column 30.
	    int[] headerwidths = { 10, 30, 30 ,30};

	    table.setWidths(headerwidths);

	    table.setSpacing(2f);

	    table.setOffset(-1f);

	    Cell cell;

	    // colored side handle with the module name
	    cell = new Cell();

	    cell.add(handle(handleText, 12)); 

	    cell.setBorder(Rectangle.NO_BORDER);

	    cell.setBackgroundColor(handleColor);

	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	
	    cell.setVerticalAlignment(Element.ALIGN_CENTER);

	    // The label spans every graph row plus the notes row; with 4 graphs that is 2 + 1 = 3
	    // rows.
	    cell.setRowspan(graphRowSpan+1);
	
	    table.addCell(cell);

	    Image annotImage = Image.getInstance(TableItem.class.getClassLoader ().getResource("org/obbetec/midas/images/pencilpaper.gif"));

	    annotImage.scalePercent(90);

	    annotImage.setAlignment(Image.LEFT);

	    // Because the label fills the first column of each of these rows, each graph row takes the
	    // next three cells in order.
	    for (int imageIndex =0; imageIndex<graphImg.length; imageIndex ++){

		cell = new Cell ();

		cell.setBorder (Rectangle.NO_BORDER);

		graphImg[imageIndex].setAnnotation(new Annotation ("About this graph:", graphAnnot[imageIndex],0f,0f,0f,0f));
	
		cell.add(graphImg[imageIndex]);

		cell.setHorizontalAlignment(Element.ALIGN_LEFT);

		cell.setRowspan(1);

		cell.setColspan(1);

		table.addCell(cell);

	    }
		
	    // fill the remaining graph slots with empty cells
	    for (int padIndex=0; padIndex<(graphRowSpan*3 - graphNumber); padIndex++){

		cell = new Cell ();

		cell.setBorder (Rectangle.NO_BORDER);

		cell.setBackgroundColor(Color.white);
	    
		cell.setHorizontalAlignment(Element.ALIGN_CENTER); 

		cell.setRowspan(1);

		cell.setColspan(1);

		table.addCell(cell);
	    }

	    // The notes cell spans the three graph columns; the first column of its row is already
	    // covered by the label's rowspan.
	    cell = new Cell ();

	    cell.setBorder(Rectangle.TOP);
	
	    cell.setRowspan(1);

	    cell.setColspan(3);

	    String notes = "About this analysis module:";

	    cell.add(new Phrase(11, new Chunk (notes, fontC10)));

	    // module_notes must be present as a String[]; a missing key makes the loop below throw,
	    // which ends in a ReportException.
	    String[] moduleNotes = (String[])ht.get("module_notes");

	    for (int noteIndex=0; noteIndex<moduleNotes.length; noteIndex++){

		// Tabular notes are shown as a padded label followed by a nested table; any other value is
		// appended as text directly after its key, with no separator.
		if (ht.get(moduleNotes[noteIndex]) instanceof String [][]){

		    // Padding the key to 30 characters lines up the tables under labels of different
		    // lengths.
		    notes = "\r  - " + paddings (moduleNotes[noteIndex], 30);

		    String [][] nestedData = (String[][])ht.get(moduleNotes[noteIndex]);	
	   	
		    cell.add(new Phrase(11, new Chunk (notes, fontC10)));

		    // If nestedTable returns null, the next line throws and the constructor ends in a
		    // ReportException.
		    Table nestedTable = nestedTable(nestedData, 12);

		    nestedTable.setBorderWidth(1);

		    nestedTable.setWidth(95);

		    cell.add(nestedTable);

		} else {

		    // A note key whose value is null throws here.
		    notes = "\r  - " + moduleNotes[noteIndex] + ht.get(moduleNotes[noteIndex]).toString();

		    cell.add(new Phrase(11, new Chunk (notes, fontC10))); 

		}

	    }

	    table.addCell(cell);

	} catch (Exception ex){
		
	    // The original exception is printed only; the ReportException thrown does not carry it as
	    // its cause.
	    ex.printStackTrace();

	    throw new ReportException ("Report Error.");

	} 

    }
    
    // Renders the text in white as a vertical (rotated) label image
    private Image handle(String text, int fontSize) {
	Image handle = null;
	try {
	    // Standard Helvetica with Cp1252 encoding, not embedded; its metrics give the text width
	    // in points.
	    BaseFont bf = BaseFont.createFont (BaseFont.HELVETICA, "Cp1252", false);
	    float width = bf.getWidthPoint (text, fontSize);
	    // The 20x20 size is provisional: the width and height set below resize the template to fit
	    // the text.
	    PdfTemplate template = writer.getDirectContent ().createTemplate (20, 20);
	    template.beginText ();
	    template.setRGBColorFillF (1f, 1f, 1f);
	    template.setFontAndSize (bf, fontSize);
	    // The baseline sits 2 points up, which the height of fontSize+2 leaves room for.
	    template.setTextMatrix (0, 2f);
	    template.showText (text);
	    template.endText();
	    template.setWidth (width);
	    template.setHeight (fontSize+2);
	    handle = Image.getInstance(template);
	    // A 90-degree rotation makes the label read vertically along the tall spanning cell; on
	    // any failure the method returns null instead.
	    handle.setRotationDegrees (90f);
	} catch (Exception ex) {
	    ex.printStackTrace ();
	    return null;
	}
	return handle;
    }

    // Picks the handle text and color for the module identity code
    private void anouncer(Object identity){

	try {

	    // Codes 0, 1 and 2 share one label and color. An unlisted code leaves both fields as they
	    // were, which is null when the constructor first calls this method. A null or non-numeric
	    // identity is caught and printed, with the same result.
	    switch (Integer.parseInt(identity.toString())){

	    case 0:

		handleText = "Raw Data ";

		handleColor = new Color(0, 100, 100);

		break;

	    case 1:

		handleText = "Raw Data ";

		handleColor = new Color(0, 100, 100);

		break;

	    case 2:

		handleText = "Raw Data ";

		handleColor = new Color(0, 100, 100);

		break;

	    case 10: 

		handleText = "Low Intensity Filtering ";

		handleColor = new Color(255, 30, 60);

		break;

	    case 11: 

		handleText = "LOWESS Normalization ";

		handleColor = new Color(0, 20, 150);

		break;

	    case 12: 

		handleText = "Total Intensity Normalization ";

		handleColor = new Color(240, 90, 10);

		break;

	    case 13: 

		handleText = "Standard Deviation Regularization "; 

		handleColor = new Color(150, 150,0);

		break;

	    case 14: 

		handleText = "Iterative Log-Mean Centering Normalization ";

		handleColor = new Color(150, 60, 0);

		break;

	    case 15:

		handleText = "Iterative Linear Regression Normalization ";

		handleColor = new Color(150, 0, 100);

		break;

	    case 16: 

		handleText = "Ratio Statistics Normalization ";

		handleColor = new Color(70, 150, 70);

		break;

	    case 20:

		handleText = "Slice Analysis";

		handleColor = new Color(85, 95, 140);

		break;

	    case 30:

		handleText = "In-Slide Replicates Analysis ";

		handleColor = new Color(85, 140, 105);
		
		break;

	    case 32:

		handleText = "Cross-Slide Replicates T-test ";

		handleColor = new Color(100, 10, 10);
		
		break;

	    case 33:

		handleText = "Cross-Slide One-Class SAM ";

		handleColor = new Color(184, 18, 167);
		
		break;

	    case 40:

		handleText = "Flip-dye Consistency Checking ";

		handleColor = new Color(20, 60, 120);

		break;

	    case 41 :

		handleText = "MAANOVA ";

		handleColor = new Color(120, 90, 20);

		break;

	    case 100:

		handleText = "Final Outputs ";

		handleColor = new Color(105, 20, 120);

		break;
	    
	    default:
		
	    }

	} catch (Exception de) {

	    de.printStackTrace();

	}

    }

    protected void mountTo (Section container){

	// Sets the table to 94 percent of the available width before it joins the section.
	table.setWidth(94);

	container.add(table);

    }

}
