/*
 * The constructor builds, once, a same-length array holding each flag inverted; the getter returns
 * that stored array.
 */
package org.obbetec.midas.util;

/**
 * Element-wise NOT of a flag array.
 */
public class NegateFlags {

    private boolean[] negateFlag;

    public NegateFlags(boolean[] flag){
        negateFlag = new boolean[flag.length];
        for ( int ndx = 0; ndx < flag.length; ndx++ )
            negateFlag[ndx] = !flag[ndx];
    }

    public final boolean[] getNegateFlag(){
        return negateFlag;
    }
}
