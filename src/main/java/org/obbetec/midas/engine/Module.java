package org.obbetec.midas.engine;

/**
 * Base of the analysis modules. Every module, and the program's start, shares the one project.
 */
public abstract class Module {

    public static Project proj = new Project();
}
