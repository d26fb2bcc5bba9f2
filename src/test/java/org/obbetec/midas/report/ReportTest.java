/*
 * Runs both normalization modules on the sample and checks the reports built from the project's
 * report items: the text and image objects of the PDF, a ReportException when an item lacks a
 * required entry, and the text report that Midas.main writes when the layout dialog is cancelled.
 * Module.proj is a static Project in which the modules record their report items, so each test
 * starts from a fresh one.
 */
package org.obbetec.midas.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.obbetec.midas.display.Midas;
import org.obbetec.midas.engine.IterativeLinReg;
import org.obbetec.midas.engine.IterativeLogMean;
import org.obbetec.midas.engine.Module;
import org.obbetec.midas.engine.NormalizationTest;
import org.obbetec.midas.engine.Project;
import org.obbetec.midas.exception.ReportException;
import org.obbetec.midas.util.ColumnWorker;

/**
 * The PDF and text reports of a run of both modules on samples/sample.tav.
 */
public class ReportTest {

	/**
	 * Without a fresh Project, report items from an earlier test would stay in the shared static
	 * one and reach this test's report.
	 */
	@Before
	public void freshProject() {
		Module.proj=new Project();
	}

	@Test(timeout=120000)
	public void pdfReportHoldsTheChosenGraphsOfEachItem() throws Exception {
		ColumnWorker fileCW=NormalizationTest.sample();
		new IterativeLogMean(fileCW, 3.0f, "Cy3");
		new IterativeLinReg(fileCW, 2.0f, "block", "Cy3");
		PdfControl control=new PdfControl();
		control.put("title", "  Slide 7 Report");
		control.put("analyst", "A. Analyst");
		// Keys 14 and 15 are the identities the two modules record, as NormalizationTest checks;
		// each list names the graph codes to draw for that item.
		control.put(14, Arrays.asList(99901, 99902, 99903, 99904, 99905));
		control.put(15, Arrays.asList(99903, 99905));
		Module.proj.setPdfControl(control);
		Hashtable item=(Hashtable) Module.proj.getReportItems().get("iterLinReg_for_sample");
		// A table whose first row is its header; module_notes names the item entries to print, so
		// finding 1.019 in the text shows the table reached the PDF.
		item.put("block fits", new String[][]{{"block", "slope"}, {"1", "1.019"}});
		item.put("module_notes", new String[]{"experiment data file: ", "block fits"});

		new PdfReport(Module.proj, "report_test.pdf");

		// Text of every page is joined so the checks below do not depend on where page breaks
		// fall.
		PdfReader reader=new PdfReader("report_test.pdf");
		StringBuilder text=new StringBuilder();
		for (int page=1; page<=reader.getNumberOfPages(); page++)
			text.append(new PdfTextExtractor(reader).getTextFromPage(page));
		for (String expected : new String[]{"Slide 7 Report", "A. Analyst", "iterLogMean_for_sample", "iterLinReg_for_sample",
				"experiment data file: sample.tav", "processed data count: 36", "block fits", "1.019"})
			assertTrue(expected, text.toString().contains(expected));
		int images=0;
		// Walks every object in the cross-reference table and counts the image streams.
		for (int i=0; i<reader.getXrefSize(); i++) {
			PdfObject object=reader.getPdfObject(i);
			if (object instanceof PdfStream && PdfName.IMAGE.equals(((PdfStream) object).get(PdfName.SUBTYPE)))
				images++;
		}
		// 7 = five graph codes for item 14 plus two for item 15.
		assertEquals(7, images);
	}

	/**
	 * Passes only if PdfReport throws ReportException once the processed data count is removed
	 * from the item.
	 */
	@Test(timeout=120000, expected=ReportException.class)
	public void aBlockThatCannotBeBuiltFailsTheReport() throws Exception {
		new IterativeLogMean(NormalizationTest.sample(), 3.0f, "Cy3");
		PdfControl control=new PdfControl();
		control.put("title", "Report");
		control.put("analyst", "");
		control.put(14, Arrays.asList(99901));
		Module.proj.setPdfControl(control);
		((Hashtable) Module.proj.getReportItems().get("iterLogMean_for_sample")).remove("processed data count: ");

		new PdfReport(Module.proj, "report_test.pdf");
	}

	@Test(timeout=120000)
	public void startWritesTheTextReportAndNoPdfAfterCancel() throws Exception {
		// Deletes any earlier PDF so the final assertFalse reflects this run only.
		new File("sample_report.pdf").delete();
		// Cancel stores no PdfControl, and the test expects only the text report to be written.
		PdfFormatOptionsTest.answer(dialog -> PdfFormatOptionsTest.press(dialog, "Cancel"));

		// The sample path alone is passed; the outputs are named after the sample file,
		// sample_report.txt and sample_report.pdf.
		Midas.main(new String[]{NormalizationTest.SAMPLE});

		String text=new String(Files.readAllBytes(new File("sample_report.txt").toPath()));
		// matches needs the whole text to fit: the start and stop times vary, so their lines
		// accept any text, while each item must list exactly its file and count, in this order.
		assertTrue(text, text.matches("(?s)\\* Process started at: [^\n]+\n"
				+ "\\* iterLogMean_for_sample\n    experiment data file: sample.tav\n    processed data count: 36\n"
				+ "\\* iterLinReg_for_sample\n    experiment data file: sample.tav\n    processed data count: 36\n"
				+ "\\* Process stopped at: [^\n]+\n"));
		assertFalse(new File("sample_report.pdf").exists());
	}
}
