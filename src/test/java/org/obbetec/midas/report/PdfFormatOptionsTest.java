/*
 * Drives the PDF layout dialog from a test. answer starts a daemon thread that polls the open
 * windows until a showing PdfFormatOptions appears, then runs the given answer on the event
 * thread. find walks nested containers for components of a type, and press clicks buttons by their
 * label. One test checks the listed operations, the image previews and the PdfControl stored on
 * OK; the other checks that Cancel stores none.
 */
package org.obbetec.midas.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.obbetec.midas.display.StatusImagePane;
import org.obbetec.midas.engine.Project;

/**
 * The layout dialog under a display, answered by a helper thread as a person would answer it.
 */
public class PdfFormatOptionsTest {

	/** Once a layout dialog shows, runs the answer on the event thread. */
	public static void answer(final Consumer<JDialog> answer) {
		// answer is called before the dialog is constructed, so this polling loop is already
		// running when the dialog shows.
		Thread helper=new Thread(() -> {
			try {
				while (true) {
					for (Window window : Window.getWindows()) {
						// isShowing keeps a dialog that is built but not yet visible from being
						// answered early.
						if (window instanceof PdfFormatOptions && window.isShowing()) {
							// invokeAndWait keeps Swing access on the event thread and returns
							// only after the answer finishes; the thread then ends, so one call
							// answers one dialog.
							SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) window));
							return;
						}
					}
					// Polls every 100 ms; the tests' timeouts bound the wait if no dialog ever
					// shows.
					Thread.sleep(100);
				}
			} catch (Exception ex) {
				// Any exception, including an interrupt, is printed and ends the helper.
				ex.printStackTrace();
			}
		});
		// Daemon, so a helper still polling does not keep the JVM alive.
		helper.setDaemon(true);
		helper.start();
	}

	/**
	 * Depth-first: a component matching the type is kept and still searched, since every Swing
	 * component is itself a Container.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found=new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}

	/**
	 * Labels are trimmed before matching, and every button with that label is clicked.
	 */
	public static void press(JDialog dialog, String button) {
		for (JButton b : find(dialog, JButton.class))
			if (b.getText().trim().equals(button))
				b.doClick();
	}

	@Test(timeout=60000)
	public void okHandsTheProjectTheChosenGraphs() {
		Project proj=new Project();
		// A flow of module codes joined by '>'; the assertions below expect these five codes as
		// keys of the PdfControl.
		proj.setFlow("1>11>13>33>100");
		List<Object> operations=new ArrayList<>();
		// Arrays let the lambda, which runs on the event thread, hand results back to the test
		// thread.
		int[] imagePanes=new int[2];
		answer(dialog -> {
			JTable table=find(dialog, JTable.class).get(0);
			for (int row=0; row<table.getRowCount(); row++)
				operations.add(table.getValueAt(row, 0));
			// Counted before and after unticking a graph: no preview shows at first, and one shows
			// after the change.
			imagePanes[0]=find(dialog, StatusImagePane.class).size();
			// LOWESS Normalization, log2-Intensity Plot
			table.setValueAt(Boolean.FALSE, 1, 2);
			imagePanes[1]=find(dialog, StatusImagePane.class).size();
			List<JTextField> fields=find(dialog, JTextField.class);
			fields.get(0).setText("Slide 7");
			fields.get(1).setText("A. Analyst");
			press(dialog, "OK");
		});

		new PdfFormatOptions(proj);

		assertEquals(Arrays.asList("Raw Data", "LOWESS Normalization", "Standard Deviation Regularization",
				"Cross-Slide One-Class SAM", "Final Outputs"), operations);
		assertEquals(0, imagePanes[0]);
		assertEquals(1, imagePanes[1]);
		PdfControl control=proj.getPdfControl();
		assertEquals("Slide 7", control.get("title"));
		assertEquals("A. Analyst", control.get("analyst"));
		assertEquals(Arrays.asList(99901, 99902, 99903, 99904, 99905), control.get(1));
		// Module 11 lacks 99902, the graph unticked in row 1 above.
		assertEquals(Arrays.asList(99901, 99903, 99904, 99905), control.get(11));
		assertEquals(Arrays.asList(99901, 99902, 99903, 99907), control.get(33));
		assertEquals(Collections.emptyList(), control.get(100));
	}

	@Test(timeout=60000)
	public void cancelLeavesTheProjectWithoutLayout() {
		Project proj=new Project();
		proj.setFlow("1>11>13>33>100");
		answer(dialog -> press(dialog, "Cancel"));

		new PdfFormatOptions(proj);

		// Cancel leaves no PdfControl at all.
		assertNull(proj.getPdfControl());
	}
}
