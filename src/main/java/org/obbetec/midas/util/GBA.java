/*
 * Builds a GridBagConstraints from positional arguments and adds the component to the container
 * with it; the shorter overload wraps its four margins in an Insets and passes zero internal
 * padding to the longer one.
 */
package org.obbetec.midas.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a container laid out by GridBagLayout, with GridBagConstraints' values.
 */
public class GBA {

	public void add(Container container, Component component, int x, int y, int width, int height,
			double weightX, double weightY, int fill, int anchor, int top, int left, int bottom, int right) {
		add(container, component, x, y, width, height, weightX, weightY, fill, anchor, new Insets(top, left, bottom, right), 0, 0);
	}

	public void add(Container container, Component component, int x, int y, int width, int height,
			double weightX, double weightY, int fill, int anchor, Insets insets, int ipadX, int ipadY) {
		// GridBagConstraints takes anchor before fill, the reverse of this method's parameter
		// order.
		container.add(component, new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill, insets, ipadX, ipadY));
	}
}
