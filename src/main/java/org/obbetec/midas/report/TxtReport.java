/*
 * Writes a plain-text run log to a file: the constructor opens the file, the append methods add
 * caption lines marked with "* " or body lines at fixed indent levels, and close releases it. A
 * PrintStream reports no IOException, so write errors after opening go unnoticed by callers.
 */
package org.obbetec.midas.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.obbetec.midas.exception.ReportException;

public class TxtReport{

    private PrintStream out;

    /**
     * Failure to open the file is printed and rethrown as a ReportException.
     */
    public TxtReport (String rptFileName) throws Exception{

	try {

	    System.out.println("Preparing TXT report ...");

	    out = new PrintStream(new FileOutputStream(new File(rptFileName)));

	} catch (Exception ex) {

	    ex.printStackTrace();

	    throw new ReportException ("Report Error.");

	}

    }

    /**
     * Writes a blank line and then the prefix with the current time. It also returns that time so
     * callers can pass it later to appendStartTime or appendStopTime.
     */
    public final Date appendCurrentTime (String prefix){

	Date now = new Date (System.currentTimeMillis());

	out.println();

	out.println("* " + prefix + now.toString());

	return now;

    }

    public final void appendStartTime (Date start){

	out.println("* Process started at: " + start.toString());

    }

    public final void appendStopTime (Date stop){

	out.println("* Process stopped at: " + stop.toString());

    }

    public final void appendCaption (String caption){

	out.println("* " + caption);

    }

    public final void appendLine (String text){

	out.println(text);

    }

    /**
     * Each indent level adds four spaces: level one gives 4 and level four gives 16.
     */
    public final void appendLineIndentOne (String text){

	out.println("    " + text);

    }

    public final void appendLineIndentTwo (String text){

	out.println("        " + text);

    }

    public final void appendLineIndentThree (String text){

	out.println("            " + text);

    }

    public final void appendLineIndentFour (String text){

	out.println("                " + text);

    }

    public final void appendText (String text){

	// Prints without a line break, so the next append continues on the same line.
	out.print(text);
    }

    public final void close (){

	out.close();

    }

}
