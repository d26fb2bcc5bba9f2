package org.obbetec.midas.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Columns of a tab-delimited .tav file, one spot per non-empty line and no header. Column numbers
 * are 1-based: 1 id, 2 and 3 block row and column, 4 and 5 row and column in the block, 6 cy3,
 * 7 cy5, and further on the flag columns of the two channels.
 */
public class ColumnWorker {

    private File file;
    private List rows = new ArrayList();

    private int[] metaOne;
    private int[] metaTwo;
    private float[] colOne;
    private float[] colTwo;
    private float[] flagOne;
    private float[] flagTwo;
    private boolean[] rowFlag;

    /**
     * A missing file throws FileNotFoundException.
     */
    public ColumnWorker(String fileName) throws IOException{
        file = new File(fileName);
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ( (line = in.readLine()) != null )
                if ( line.trim().length() > 0 ) rows.add(line.split("\t", -1));
        } finally {
            in.close();
        }
    }

    /**
     * The two columns whose pair of values names a row's block. A cell that is not a number
     * throws NumberFormatException.
     */
    public final void setColumnsForMeta(int one, int two){
        metaOne = new int[rows.size()];
        metaTwo = new int[rows.size()];
        for ( int ndx = 0; ndx < rows.size(); ndx++ ) {
            metaOne[ndx] = Integer.parseInt(cell(ndx, one));
            metaTwo[ndx] = Integer.parseInt(cell(ndx, two));
        }
    }

    /**
     * The two signal columns and the flag columns of the two channels. A cell that is not a
     * number throws NumberFormatException.
     */
    public final void setColumns(int one, int two, int flagColOne, int flagColTwo){
        colOne = column(one);
        colTwo = column(two);
        flagOne = column(flagColOne);
        flagTwo = column(flagColTwo);
    }

    /**
     * A row is good when both signals are above 0 and each flag is at most its cut.
     */
    public final void computeGoodRatiosAndLogRatios(int cutOne, int cutTwo){
        rowFlag = new boolean[rows.size()];
        for ( int ndx = 0; ndx < rows.size(); ndx++ )
            rowFlag[ndx] = colOne[ndx] > 0.0f && colTwo[ndx] > 0.0f &&
                    flagOne[ndx] <= cutOne && flagTwo[ndx] <= cutTwo;
    }

    private String cell(int row, int col){
        return ((String[])rows.get(row))[col - 1].trim();
    }

    private float[] column(int col){
        float[] values = new float[rows.size()];
        for ( int ndx = 0; ndx < rows.size(); ndx++ )
            values[ndx] = Float.parseFloat(cell(ndx, col));
        return values;
    }

    public final int[] getMetaOneArray(){
        return metaOne;
    }

    public final int[] getMetaTwoArray(){
        return metaTwo;
    }

    public final float[] getColumnOneArray(){
        return colOne;
    }

    public final float[] getColumnTwoArray(){
        return colTwo;
    }

    public final void setColOneArray(float[] values){
        colOne = values;
    }

    public final void setColTwoArray(float[] values){
        colTwo = values;
    }

    public final int getRowCounts(){
        return rows.size();
    }

    public final boolean[] getRowFlagArray(){
        return rowFlag;
    }

    public final String getFileNameWithExtension(){
        return file.getName();
    }

    public final String getFileName(){
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
