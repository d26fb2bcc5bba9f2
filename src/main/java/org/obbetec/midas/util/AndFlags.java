package org.obbetec.midas.util;

/**
 * Element-wise AND of two flag arrays of the same length.
 */
public class AndFlags {

    private boolean[] andFlag;

    public AndFlags(boolean[] one, boolean[] two){
        andFlag = new boolean[one.length];
        for ( int ndx = 0; ndx < one.length; ndx++ )
            andFlag[ndx] = one[ndx] && two[ndx];
    }

    public final boolean[] getAndFlag(){
        return andFlag;
    }
}
