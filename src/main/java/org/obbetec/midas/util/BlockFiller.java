/*
 * Groups rows by block in two passes. The first maps each block key, the two meta values joined by
 * a comma, to its list of row indices. The second copies those rows' cy3 and cy5 values into one
 * array per block. The LinkedHashMap keeps blocks in the order their first rows appear, so block 0
 * is the block of row 0. setColumnsForMeta and setColumns must be called on the ColumnWorker
 * first.
 */
package org.obbetec.midas.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the rows by their block, the pair of meta column values, in order of first appearance:
 * per block copies of cy3 and cy5 and the rows' original indices.
 */
public class BlockFiller {

    private float[][] blockCy3;
    private float[][] blockCy5;
    private int[][] origIndex;

    public BlockFiller(ColumnWorker cw){
        int[] metaOne = cw.getMetaOneArray();
        int[] metaTwo = cw.getMetaTwoArray();
        float[] cy3 = cw.getColumnOneArray();
        float[] cy5 = cw.getColumnTwoArray();

        Map blocks = new LinkedHashMap();
        for ( int ndx = 0; ndx < cw.getRowCounts(); ndx++ ) {
            // The comma keeps keys apart: meta values 1 and 12 give "1,12", which differs from the
            // "11,2" of 11 and 2.
            String key = metaOne[ndx] + "," + metaTwo[ndx];
            if ( !blocks.containsKey(key) ) blocks.put(key, new ArrayList());
            ((List)blocks.get(key)).add(new Integer(ndx));
        }

        blockCy3 = new float[blocks.size()][];
        blockCy5 = new float[blocks.size()][];
        origIndex = new int[blocks.size()][];
        int block = 0;
        for ( Object rows : blocks.values() ) {
            List rowList = (List)rows;
            blockCy3[block] = new float[rowList.size()];
            blockCy5[block] = new float[rowList.size()];
            origIndex[block] = new int[rowList.size()];
            for ( int ndx = 0; ndx < rowList.size(); ndx++ ) {
                int row = ((Integer)rowList.get(ndx)).intValue();
                blockCy3[block][ndx] = cy3[row];
                blockCy5[block][ndx] = cy5[row];
                // origIndex lets callers such as DataPrep map each entry of a block back to its
                // ColumnWorker row.
                origIndex[block][ndx] = row;
            }
            block++;
        }
    }

    public final int getBlockNumber(){
        return origIndex.length;
    }

    public final float[] getBlockCy3(int block){
        return blockCy3[block];
    }

    public final float[] getBlockCy5(int block){
        return blockCy5[block];
    }

    public final int[] getOrigIndex(int block){
        return origIndex[block];
    }

    public final int getBlockSize(int block){
        return origIndex[block].length;
    }
}
