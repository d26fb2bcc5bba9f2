package org.obbetec.midas.report;

import java.util.Hashtable;

/**
 * The chosen PDF layout: "title", "analyst", and per flow code the List of graph codes.
 */
public class PdfControl extends Hashtable {
}
