package org.obbetec.midas;

import java.awt.Color;
import java.awt.Font;

/**
 * The look shared by the dialogs.
 */
public class Constant {

	public final static Font font=new Font("Dialog", Font.PLAIN, 12);

	public final static Color dark_blue_1=new Color(0, 0, 128);
}
