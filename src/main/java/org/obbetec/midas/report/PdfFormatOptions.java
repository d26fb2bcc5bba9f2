/*
 * Builds a modal dialog where the user picks a report title, an analyst and, for each operation in
 * the project's flow, which sample graphs go into the PDF report, then stores those choices in the
 * project. The constructor lays out the panels through optionPane and shows the dialog. optionPane
 * reads the project's parallel flow-name and flow-code lists, and GraphOptionModel turns them into
 * one table row per operation with a check box per graph type, whose starting state and
 * editability come from per-operation-code rules. Editing a cell makes the model call back
 * updateExamplePane to show a matching sample image. The OK handler converts ticked columns into
 * graph codes of 99900 plus the column index, keyed by each flow code in a new PdfControl.
 */
package org.obbetec.midas.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import org.obbetec.midas.Constant;
import org.obbetec.midas.display.Midas;
import org.obbetec.midas.display.StatusImagePane;
import org.obbetec.midas.engine.Project;
import org.obbetec.midas.util.GBA;

/**
 * Modal dialog for PDF report options; the static images are shared sample plots that the example
 * panel can show.
 */
public class PdfFormatOptions extends JDialog {
	/**
	 * Supplies the flow lists and receives the filled PdfControl when OK is pressed.
	 */
	private Project proj;
	/**
	 * A fresh instance is made by optionPane and filled only by the OK handler; Cancel leaves it
	 * unused.
	 */
	private PdfControl pdfControl;

	/**
	 * Sample images are resolved from the classpath once, at class initialisation;
	 * updateExamplePane picks one by graph code.
	 */
	public final static Image INTENSITY_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/Intensity_sample0.jpg"));
	public final static Image LOG2_INTENSITY_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/logIntensity_sample0.jpg"));
	public final static Image RI_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/RI_sample0.jpg"));
	public final static Image HISTOGRAM_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/histo_sample0.jpg"));
	public final static Image RR_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/RR_sample0.jpg"));
	public final static Image BOX_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/box_sample0.jpg"));
	public final static Image SAM_Image=Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/sam_sample0.jpg"));

	private JTable graphOptionTable;
	/**
	 * Starts empty; updateExamplePane replaces its content with a single sample image.
	 */
	private JPanel examplePane;

	/**
	 * Parallel lists from the project: index i of each describes the same operation and becomes
	 * table row i, and the OK handler relies on that order when keying results by code.
	 */
	private List flowNameList;
	private List flowCodeList;

	private GBA gba;

	private JTextField titleField;
	private JTextField analystField;

	private JButton okButton;
	private JButton loadButton;
	private JButton saveButton;
	private JButton cancelButton;

	private EventListener el;

	/**
	 * Because the dialog is modal and made visible here, the constructor does not return until the
	 * dialog is disposed; callers read the result from the project afterwards.
	 */
	public PdfFormatOptions(Project proj) {
          super(Midas.frame, "PDF report layout options", true);
          this.proj=proj;
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		// The offsets centre an 800 by 600 box, not the packed size; for example a 1920 by 1080
		// screen gives x 560 and y 240.
		int x=(screenSize.width-800)/2;
		int y=(screenSize.height-600)/2;
		this.setLocation(x, y);
		// optionPane must run before pack so that pack can size the dialog from the panels'
		// preferred sizes.
		getContentPane().add(optionPane());
		this.pack();
		this.setVisible(true);
	}

	private JPanel optionPane() {

		// A new control per dialog, so choices from an earlier opening are not mixed into this
		// one.
		pdfControl=new PdfControl();

		JPanel oPane=new JPanel();

		// Both lists must be set before GraphOptionModel is created below, since its constructor
		// reads them through its owner.
		flowNameList=proj.getFlowNameList();
		flowCodeList=proj.getFlowCodeList();

		gba=new GBA();

		// Format
		JPanel formatPane=new JPanel();
		formatPane.setLayout(new GridBagLayout());
		formatPane.setBackground(Color.white);
		formatPane.setForeground(Color.white);
		formatPane.setPreferredSize(new Dimension(500, 80));
		formatPane.setBorder(new TitledBorder(new EtchedBorder(), " Format "));
		formatPane.setForeground(Constant.dark_blue_1);

		String groupByExp="Analysis results grouped by hybridyzations";
		JRadioButton groupByExpButton=new JRadioButton(groupByExp);
		groupByExpButton.setBackground(Color.white);
		groupByExpButton.setFont(Constant.font);
		groupByExpButton.setActionCommand(groupByExp);
		JButton expExampleButton=new JButton(" Show example ");
		expExampleButton.setBackground(Color.white);
		expExampleButton.setFont(Constant.font);

		String groupByModule="Analysis results grouped by analysis modules";
		JRadioButton groupByModuleButton=new JRadioButton(groupByModule);
		groupByModuleButton.setBackground(Color.white);
		groupByModuleButton.setFont(Constant.font);
		groupByModuleButton.setActionCommand(groupByModule);
		JButton modExampleButton=new JButton(" Show example ");
		modExampleButton.setBackground(Color.white);
		modExampleButton.setFont(Constant.font);

		// Makes the two layout choices mutually exclusive; neither button is selected at first.
		ButtonGroup group=new ButtonGroup();
		group.add(groupByExpButton);
		group.add(groupByModuleButton);

		gba.add(formatPane, groupByExpButton, 0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1, 1, 1, 1);
		gba.add(formatPane, expExampleButton, 1, 0, 1, 1, 0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1, 1, 1, 1);
		gba.add(formatPane, groupByModuleButton, 0, 1, 1, 1, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1, 1, 1, 1);
		gba.add(formatPane, modExampleButton, 1, 1, 1, 1, 0, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1, 1, 1, 1);

		// Content
		JPanel contentPane=new JPanel();
		contentPane.setBackground(Color.white);
		contentPane.setForeground(Color.white);
		contentPane.setLayout(new GridBagLayout());
		contentPane.setBorder(new TitledBorder(new EtchedBorder(), " Contents "));
		contentPane.setForeground(Constant.dark_blue_1);

		JLabel titleLabel=new JLabel("  Report Title");
		titleLabel.setFont(Constant.font);
		titleField=new JTextField("  TIGR MIDAS Analysis Report");
		JLabel analystLabel=new JLabel("  Analyst");
		analystLabel.setFont(Constant.font);
		analystField=new JTextField();

		JLabel generalInfoLabel=new JLabel("  General Information");
		generalInfoLabel.setFont(Constant.font);
		// General information is always included: the box starts ticked and is disabled so it
		// cannot be cleared.
		JCheckBox generalInfoCheckBox=new JCheckBox("MIDAS version, analysis start and stop time, project file name, etc.", true);
		generalInfoCheckBox.setBackground(Color.white);
		generalInfoCheckBox.setEnabled(false);

		JLabel paramLabel=new JLabel("  Parameter Settings");
		paramLabel.setFont(Constant.font);
		JCheckBox paramCheckBox=new JCheckBox("Parameters for all operation steps", true);
		paramCheckBox.setBackground(Color.white);
		paramCheckBox.setEnabled(false);


		// Content>>Analysis Results
		JLabel graphOptionLable=new JLabel("  Analysis Results");
		graphOptionLable.setFont(Constant.font);

		// Content>>Analysis Results>>Graph Options Table
		graphOptionTable=new JTable(new GraphOptionModel(this));
		graphOptionTable.setPreferredScrollableViewportSize(new Dimension(750, 200));

		JScrollPane graphOptionPane=new JScrollPane(graphOptionTable);


		gba.add(contentPane, titleLabel, 0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, titleField, 1, 0, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, analystLabel, 0, 1, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, analystField, 1, 1, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, generalInfoLabel, 0, 2, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, generalInfoCheckBox, 1, 2, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, paramLabel, 0, 3, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, paramCheckBox, 1, 3, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, graphOptionLable, 0, 4, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);
		gba.add(contentPane, graphOptionPane, 1, 4, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, 2, 2, 2, 2);


		// Signature
		JPanel signaturePane=new JPanel();
		signaturePane.setBackground(Color.white);
		signaturePane.setForeground(Color.white);
		signaturePane.setPreferredSize(new Dimension(500, 65));
		signaturePane.setBorder(new TitledBorder(new EtchedBorder(), " Signature "));
		signaturePane.setForeground(Constant.dark_blue_1);

		JCheckBox sigCheckBox=new JCheckBox(" Add signature watermark to the report ", true);
		sigCheckBox.setBackground(Color.white);
		sigCheckBox.setFont(Constant.font);
		signaturePane.add(sigCheckBox);

		// Example
		examplePane=new JPanel();
		examplePane.setBackground(Color.white);
		examplePane.setForeground(Color.white);
		examplePane.setPreferredSize(new Dimension(500, 300));
		examplePane.setBorder(new TitledBorder(new EtchedBorder(), " Example & Description "));
		examplePane.setForeground(Constant.dark_blue_1);

		JPanel controlPane=new JPanel();
		controlPane.setBackground(Color.white);
		controlPane.setForeground(Color.white);

		okButton=new JButton(" OK ");
		cancelButton=new JButton(" Cancel ");
		// Each button gets its own listener instance; the listener tells the buttons apart by
		// event source.
		okButton.addActionListener(new EventListener());
		cancelButton.addActionListener(new EventListener());

		controlPane.add(okButton);
		controlPane.add(cancelButton);


		oPane.setLayout(new GridBagLayout());
		oPane.setBackground(Color.white);

		gba.add(oPane, contentPane, 0, 0, 1, 1, 1, 0, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(2, 2, 2, 2),0,0);
		gba.add(oPane, examplePane, 0, 1, 1, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(2, 2, 2, 2),0,0);
		gba.add(oPane, controlPane, 0, 2, 1, 1, 1, 0, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(2, 2, 2, 2),0,0);

		return oPane;
	}



	/**
	 * Handles OK and Cancel; both close the dialog, but only OK writes the choices into the
	 * project.
	 */
	class EventListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object source=event.getSource();
			// Reads the table model directly, so the values used are whatever setValueAt last
			// stored.
			if (source==okButton) {
				List graphNumList;
				pdfControl.put("title", titleField.getText());
				pdfControl.put("analyst", analystField.getText());
				// One entry per flow code: for row i every ticked graph column j adds 99900 + j,
				// so ticking R-I Plot (column 3) and Box Plot (column 5) stores [99903, 99905]; an
				// operation with nothing ticked still gets an empty list.
				for (int i=0; i<flowCodeList.size(); i++) {
					graphNumList=new ArrayList();
					// Starts at 1 to skip the operation-name column, whose String value would fail
					// the Boolean cast.
					for (int j=1; j<graphOptionTable.getColumnCount(); j++) {
						if (((Boolean) graphOptionTable.getModel().getValueAt(i, j)).booleanValue()) {
							graphNumList.add(new Integer(99900+j));
						}
					}
					// The key is the flow code object exactly as held in the project's list, not
					// the parsed integer.
					pdfControl.put(flowCodeList.get(i), graphNumList);
				}
				// The project receives the control only here, so Cancel keeps the project's
				// previous setting.
				proj.setPdfControl(pdfControl);
				dispose();
			} else if (source==cancelButton) {
				dispose();
			}
		}
	}


	/**
	 * One row per flow operation: column 0 holds the operation name and columns 1 to 7 hold
	 * Boolean ticks for the graph types, while editability records which ticks the user may
	 * change.
	 */
	static class GraphOptionModel extends AbstractTableModel {
		private String[] columnNames;
		private Object[][] data;
		private boolean[][] editability;

		/**
		 * Supplies the flow lists at construction and receives example-pane updates on edits.
		 */
		final PdfFormatOptions owner;

		public GraphOptionModel(PdfFormatOptions owner) {
			this.owner=owner;
			// Column order fixes the graph codes: column j stands for 99900 + j here, in
			// setValueAt and in the OK handler.
			columnNames=new String[]{"Operation", "Intensity Plot", "log2-Intensity Plot", "R-I Plot", "Histogram Plot", "Box Plot",  "Flip-dye Diagnostic Plot", "SAM Plot"};
			data=new Object[owner.flowCodeList.size()][columnNames.length];
			editability=new boolean[owner.flowCodeList.size()][columnNames.length];
			// Codes are read as text and parsed below, so the list may hold any objects whose
			// toString is a number.
			Object []codeArray=owner.flowCodeList.toArray();
			for (int i=0; i<owner.flowCodeList.size(); i++) {
				data[i][0]=owner.flowNameList.get(i).toString();
				for (int j=1; j<columnNames.length; j++) {
					// Each cell starts ticked exactly when it is editable, so allowed graphs
					// default to on and disallowed ones stay off and locked; a flow code that is
					// not an integer makes parseInt throw NumberFormatException.
					editability[i][j]=setIfEditable(Integer.parseInt(codeArray[i].toString()), 99900+j);
					data[i][j]=new Boolean(editability[i][j]);

				}
			}
		}

		/**
		 * Operation codes 0, 1, 2, 10 to 16, 20, 30, 31 and 41 allow graphs 99901 to 99905; 32
		 * allows the same minus 99904; 33 allows 99901 to 99903 and 99907; 40 allows 99901 to
		 * 99906; 100 allows none. Any case without a return breaks out to the final false.
		 */
		private boolean setIfEditable(int operationCode, int graphCode) {
			switch (operationCode) {
				case 0: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 1: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 2: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 10: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 11: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 12: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 13: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 14: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 15: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 16: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 20: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 30: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 31: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 32: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return false; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 33: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return false; }
						case 99905:  { return false; }
						case 99906:  { return false; }
						case 99907:  { return true; }
					}
					break;
				}

				case 40: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return true; }
						case 99907:  { return false; }
					}
					break;
				}

				case 41: {
					switch (graphCode) {
						case 99901:  { return true; }
						case 99902:  { return true; }
						case 99903:  { return true; }
						case 99904:  { return true; }
						case 99905:  { return true; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}

				case 100: {
					switch (graphCode) {
						case 99901:  { return false; }
						case 99902:  { return false; }
						case 99903:  { return false; }
						case 99904:  { return false; }
						case 99905:  { return false; }
						case 99906:  { return false; }
						case 99907:  { return false; }
					}
					break;
				}
			}
			// Reached for operation codes not listed above and for graph codes outside 99901 to
			// 99907.
			return false;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/*
		* JTable uses this method to determine the default renderer/
		* editor for each cell.  Without it, the boolean columns
		* would contain text ("true"/"false") rather than check boxes.
		*/
		public Class getColumnClass(int c) {
			// Takes the class from row 0, so each column must hold one type throughout (String in
			// column 0, Boolean elsewhere), and the table needs at least one row.
			return getValueAt(0, c).getClass();
		}

		/*
		* The operation column is never editable; the graph columns
		* follow the editability computed for each operation.
		*/
		public boolean isCellEditable(int row, int col) {
			//Note that the data/cell address is constant,
			//no matter where the cell appears onscreen.
			if (col<1)
				return false;
			return editability[row][col];
		}

		/*
		* Stores the new value and shows the sample plot for the
		* column that was changed.
		*/
		public void setValueAt(Object value, int row, int col) {
			// fireTableCellUpdated makes the JTable repaint the changed cell from the stored data.
			data[row][col]=value;
			fireTableCellUpdated(row, col);
			// Dispatches on header text, so a renamed entry in columnNames must be matched here.
			// The SAM column passes 33 rather than a 999xx code, because updateExamplePane maps 33
			// to the SAM sample.
			if (getColumnName(col).equals("Intensity Plot")) {
				owner.updateExamplePane(99901);
			} else if (getColumnName(col).equals("log2-Intensity Plot")) {
				owner.updateExamplePane(99902);
			} else if (getColumnName(col).equals("R-I Plot")) {
				owner.updateExamplePane(99903);
			} else if (getColumnName(col).equals("Histogram Plot")) {
				owner.updateExamplePane(99904);
			} else if (getColumnName(col).equals("Box Plot")) {
				owner.updateExamplePane(99905);
			} else if (getColumnName(col).equals("Flip-dye Diagnostic Plot")) {
				owner.updateExamplePane(99906);
			} else if (getColumnName(col).equals("SAM Plot")) {
				owner.updateExamplePane(33);
			} else {
				// Reached only for a column name not listed above, such as column 0, which
				// isCellEditable keeps from being edited.
				System.out.println("No sample plot to show!");
			}
		}
	}

	/**
	 * Replaces the example panel's content with the sample for graphCode: 99901 to 99906 pick the
	 * matching plot and 33 picks the SAM plot. Any other code leaves the current content in place
	 * but still revalidates.
	 */
	public void updateExamplePane(int graphCode) {
		// BorderLayout lets the single image added at CENTER fill the panel.
		examplePane.setLayout(new BorderLayout());
		switch (graphCode) {
			case 33: {
				// Clearing first keeps at most one sample image in the panel.
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(SAM_Image), BorderLayout.CENTER);
				break;
			}
			case 99901:{
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(INTENSITY_Image), BorderLayout.CENTER);
				break;
			}
			case 99902:{
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(LOG2_INTENSITY_Image), BorderLayout.CENTER);
				break;
			}
			case 99903:{
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(RI_Image), BorderLayout.CENTER);
				break;
			}
			case 99904:{
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(HISTOGRAM_Image), BorderLayout.CENTER);
				break;
			}
			case 99905:{
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(BOX_Image), BorderLayout.CENTER);
				break;
			}
			case 99906:{
				examplePane.removeAll();
				examplePane.add(new StatusImagePane(RR_Image), BorderLayout.CENTER);
				break;
			}
			default:
				break;
		}
		// validate lays out the newly added child so the swap becomes visible while the dialog is
		// open.
		examplePane.validate();
	}

	/**
	 * Opens the dialog on a new project with a sample flow string, so the dialog can be tried on
	 * its own; the call returns once the dialog closes.
	 */
	public static void main(String[] args) {
		Project proj=new Project();
		proj.setFlow("1>11>13>33>100");
		new PdfFormatOptions(proj);
	}

}
