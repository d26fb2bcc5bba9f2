package org.obbetec.midas.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.obbetec.midas.report.PdfControl;
import org.obbetec.midas.util.CodeBook;

/**
 * The project folder (the working directory), the report items the modules insert, the flow of
 * operations and the PDF layout chosen for the report.
 */
public class Project {

    private String projPath = System.getProperty("user.dir") + File.separator;

    // Report items by name, in the order they were inserted.
    private Map reportItems = new LinkedHashMap();

    private List flowCodeList = new ArrayList();
    private List flowNameList = new ArrayList();

    private PdfControl pdfControl;

    public final String getProjPath(){
        return projPath;
    }

    public final void insertReportItem(String name, Hashtable item){
        reportItems.put(name, item);
    }

    public final Map getReportItems(){
        return reportItems;
    }

    /**
     * Operation codes joined by '>', e.g. "1>11>13>33>100". Each code gets its operation name.
     */
    public final void setFlow(String flow){
        flowCodeList = new ArrayList();
        flowNameList = new ArrayList();
        String[] codes = flow.split(">");
        for ( int ndx = 0; ndx < codes.length; ndx++ ) {
            Integer code = Integer.valueOf(codes[ndx].trim());
            flowCodeList.add(code);
            flowNameList.add(CodeBook.lookup(code.intValue()));
        }
    }

    public final List getFlowCodeList(){
        return flowCodeList;
    }

    public final List getFlowNameList(){
        return flowNameList;
    }

    public final void setPdfControl(PdfControl pdfControl){
        this.pdfControl = pdfControl;
    }

    public final PdfControl getPdfControl(){
        return pdfControl;
    }
}
