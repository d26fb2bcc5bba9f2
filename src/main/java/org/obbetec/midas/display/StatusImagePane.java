package org.obbetec.midas.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints an image. It is the image's observer, so it repaints as the image loads.
 */
public class StatusImagePane extends JPanel {
	private Image image;

	public StatusImagePane(Image image) {
		this.image=image;
		setBackground(Color.white);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
