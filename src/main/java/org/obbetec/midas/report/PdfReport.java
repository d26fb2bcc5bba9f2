/*
 * Writes the PDF with iText: the title in 16-point bold Helvetica, the analyst line, then one
 * numbered chapter per report item. Each chapter is filled by a TableItem given the item and the
 * list of graph codes that the PdfControl keeps under the item's "identity" value. Any failure is
 * printed and rethrown as a ReportException.
 */
package org.obbetec.midas.report;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.obbetec.midas.engine.Project;
import org.obbetec.midas.exception.ReportException;

/**
 * PDF report of the project's report items, in the layout of its PdfControl: the title and the
 * analyst, then one section per item, in the order they were inserted, holding its TableItem.
 */
public class PdfReport {

	public PdfReport(Project proj, String rptFileName) throws Exception {

		try {

			System.out.println("Preparing PDF report ...");

			PdfControl pdfControl=proj.getPdfControl();

			Document document=new Document();

			PdfWriter writer=PdfWriter.getInstance(document, new FileOutputStream(rptFileName));

			document.open();

			// The PdfControl must hold "title" and "analyst"; Midas builds this report only when
			// getPdfControl() is not null.
			document.add(new Paragraph(pdfControl.get("title").toString().trim(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16, Font.NORMAL)));

			document.add(new Paragraph("Analyst: "+pdfControl.get("analyst")));

			int number=0;

			for (Iterator it=proj.getReportItems().entrySet().iterator(); it.hasNext(); ) {

				Map.Entry entry=(Map.Entry) it.next();

				Hashtable item=(Hashtable) entry.getValue();

				System.out.println("     + "+entry.getKey());

				Chapter section=new Chapter(new Paragraph(entry.getKey().toString()), ++number);

				// With this off, the chapters follow one another instead of each starting a new
				// page.
				section.setTriggerNewPage(false);

				new TableItem(writer, item, (List) pdfControl.get(item.get("identity"))).mountTo(section);

				document.add(section);
			}

			document.close();

		} catch (Exception ex) {

			ex.printStackTrace();

			throw new ReportException("Report Error.");

		}
	}
}
