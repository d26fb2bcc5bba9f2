package org.obbetec.midas.display;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import org.obbetec.midas.engine.IterativeLinReg;
import org.obbetec.midas.engine.IterativeLogMean;
import org.obbetec.midas.engine.Module;
import org.obbetec.midas.engine.Project;
import org.obbetec.midas.report.PdfFormatOptions;
import org.obbetec.midas.report.PdfReport;
import org.obbetec.midas.report.TxtReport;
import org.obbetec.midas.util.ColumnWorker;

/**
 * The program's main class. Its frame owns the dialogs; while it is null they have no owner.
 */
public class Midas {

	public static JFrame frame;

	/**
	 * Chooses the PDF layout, normalizes the .tav file of the first argument by iterative log-mean
	 * centering and iterative linear regression, and writes the text report and, after OK, the
	 * PDF report into the project folder.
	 */
	public static void main(String[] args) {

		try {
			Project proj=Module.proj;
			proj.setFlow("14>15");
			new PdfFormatOptions(proj);

			ColumnWorker fileCW=new ColumnWorker(args[0]);
			fileCW.setColumnsForMeta(2,3);
			fileCW.setColumns( 6,7, 15, 16 );
			fileCW.computeGoodRatiosAndLogRatios(0, 0);

			TxtReport txtReport=new TxtReport(proj.getProjPath()+fileCW.getFileName()+"_report.txt");
			txtReport.appendStartTime(new Date());

			new IterativeLogMean(fileCW, 3.0f, "Cy3");
			new IterativeLinReg(fileCW, 2.0f, "block", "Cy3");

			for (Iterator it=proj.getReportItems().entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry=(Map.Entry) it.next();
				Hashtable item=(Hashtable) entry.getValue();
				txtReport.appendCaption(entry.getKey().toString());
				String[] moduleNotes=(String[]) item.get("module_notes");
				for (int i=0; i<moduleNotes.length; i++)
					txtReport.appendLineIndentOne(moduleNotes[i]+item.get(moduleNotes[i]));
			}
			txtReport.appendStopTime(new Date());
			txtReport.close();

			if (proj.getPdfControl()!=null)
				new PdfReport(proj, proj.getProjPath()+fileCW.getFileName()+"_report.pdf");
			else
				System.out.println("The layout dialog was cancelled: no PDF report is written.");

		} catch( FileNotFoundException nfex ) {
			nfex.printStackTrace();

		} catch( NumberFormatException nex ) {
			nex.printStackTrace();

		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}
}
