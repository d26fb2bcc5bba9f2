package org.obbetec.midas.util;

import java.io.File;

/**
 * A folder in which sub-folders are created when missing.
 */
public class FileBrowser {

    public static String fsep = File.separator;

    private String path;

    /**
     * The code is passed through by the callers and not read.
     */
    public FileBrowser(String path, int code){
        this.path = path;
    }

    public final void createSubDir(String name){
        new File(path, name).mkdirs();
    }
}
