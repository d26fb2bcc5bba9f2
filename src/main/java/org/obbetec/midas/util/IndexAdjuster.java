package org.obbetec.midas.util;

/**
 * Turns 0-based row indices into 1-based row numbers.
 */
public class IndexAdjuster {

    public final int[] addOne(int[] ndx){
        int[] adjusted = new int[ndx.length];
        for ( int i = 0; i < ndx.length; i++ )
            adjusted[i] = ndx[i] + 1;
        return adjusted;
    }
}
