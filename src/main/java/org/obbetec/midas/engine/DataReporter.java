package org.obbetec.midas.engine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;

/**
 * Writes a plot's data file at once: one line per element, the arrays' values tab-separated in
 * argument order. The float[][] form writes one line per block.
 */
public class DataReporter {

    public DataReporter(String fileName, float[] one, float[] two) throws IOException{
        write(fileName, new Object[]{one, two}, false);
    }

    public DataReporter(String fileName, float[] one, float[] two, int[] three) throws IOException{
        write(fileName, new Object[]{one, two, three}, false);
    }

    public DataReporter(String fileName, float[] one, int[] two) throws IOException{
        write(fileName, new Object[]{one, two}, false);
    }

    public DataReporter(String fileName, float[][] blocks) throws IOException{
        write(fileName, blocks, true);
    }

    /**
     * With byLine each array is one line; otherwise line i holds element i of every array.
     */
    private static void write(String fileName, Object[] arrays, boolean byLine) throws IOException{
        PrintWriter out = new PrintWriter(new FileWriter(fileName));
        try {
            int lines = byLine ? arrays.length : Array.getLength(arrays[0]);
            for ( int line = 0; line < lines; line++ ) {
                int values = byLine ? Array.getLength(arrays[line]) : arrays.length;
                StringBuffer sb = new StringBuffer();
                for ( int value = 0; value < values; value++ ) {
                    if ( value > 0 ) sb.append('\t');
                    sb.append(byLine ? Array.get(arrays[line], value) : Array.get(arrays[value], line));
                }
                out.println(sb.toString());
            }
        } finally {
            out.close();
        }
    }
}
