package org.obbetec.midas.util;

/**
 * Codes of the program: 99901..99907 give the report-item keys of the plot data files, the
 * operation codes of a flow give the operation names.
 */
public class CodeBook {

    private static final Object[][] CODES = {
        {99901, "intensity plot data"},
        {99902, "log2-intensity plot data"},
        {99903, "R-I plot data"},
        {99904, "histogram plot data"},
        {99905, "box plot data"},
        {99906, "flip-dye plot data"},
        {99907, "SAM plot data"},
        {0, "Raw Data"},
        {1, "Raw Data"},
        {2, "Raw Data"},
        {10, "Low Intensity Filtering"},
        {11, "LOWESS Normalization"},
        {12, "Total Intensity Normalization"},
        {13, "Standard Deviation Regularization"},
        {14, "Iterative Log-Mean Centering Normalization"},
        {15, "Iterative Linear Regression Normalization"},
        {16, "Ratio Statistics Normalization"},
        {20, "Slice Analysis"},
        {30, "In-Slide Replicates Analysis"},
        {31, "Cross-Slide Replicates Analysis"},
        {32, "Cross-Slide Replicates T-test"},
        {33, "Cross-Slide One-Class SAM"},
        {40, "Flip-dye Consistency Checking"},
        {41, "MAANOVA"},
        {100, "Final Outputs"},
    };

    /**
     * Returns null for a code that is not in the book.
     */
    public static String lookup(int code){
        for ( int ndx = 0; ndx < CODES.length; ndx++ )
            if ( ((Integer)CODES[ndx][0]).intValue() == code )
                return (String)CODES[ndx][1];
        return null;
    }
}
