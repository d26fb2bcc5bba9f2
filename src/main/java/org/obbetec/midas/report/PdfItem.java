/*
 * Abstract base for PDF report items: subclasses build their content and then hand it to a
 * document section through mountTo. It holds shared fonts and helpers that pad labels and turn a
 * string grid into a borderless table.
 */
package org.obbetec.midas.report;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Section;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfTemplate;

import java.awt.Color;

public abstract class PdfItem extends PdfTemplate{
    
    Font fontC10 = FontFactory.getFont(FontFactory.COURIER, 10, Font.NORMAL, Color.black);
    Font font11 = FontFactory.getFont(FontFactory.HELVETICA , 11);
    Font font9 = FontFactory.getFont(FontFactory.HELVETICA , 9);
    

    protected abstract void mountTo (Section container);
    

    // Right-pads the string with spaces up to the given length
    protected String paddings (String s, int upto){
	String sp = "";
	// For example, "abc" with upto 5 gets two spaces; a string already at or past upto comes back
	// unchanged because the loop runs zero times.
	for (int i =0; i<(upto-s.length()); i++){
	    sp += " ";
	}
	return s+sp;
    }

    protected Table nestedTable(String[][] s, int strPaddings){
	try {
	    // The column count comes from row 0, so an empty array fails here and the method returns
	    // null; cells then fill left to right, row by row.
	    Table table = new Table (s[0].length, s.length);
	    table.setBorderWidth(1);
	    table.setAlignment(Element.ALIGN_RIGHT);
	    for (int row = 0; row<s.length; row ++){
		for (int col = 0; col<s[row].length; col++){
		    Cell cell = new Cell(new Chunk(s[row][col], fontC10));
		    cell.setBorder(Rectangle.NO_BORDER);
		    table.addCell(cell);
		}
	    }
	    return table;
	} catch (Exception ex) {
	    ex.printStackTrace ();
	    return null;
	}
    }

}
