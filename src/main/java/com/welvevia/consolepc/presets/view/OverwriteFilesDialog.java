/*
 * Modal dialog that lists conflicting preset files with their modification dates and asks whether
 * to overwrite them. A caller builds it with a parent component, calls showDialog with a mode and
 * the conflict list, and then reads isOverwrite. showDialog stores both arguments, builds the
 * content, and blocks in setVisible until a button disposes the dialog. The table reads its rows
 * through CustomTableModel straight from the stored list, and the button handler records the
 * choice in userChoice before closing.
 */
package com.welvevia.consolepc.presets.view;

import com.welvevia.consolepc.presets.renderer.PresetsRenderer;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.VerticalLayout;
import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

/**
 * 
 * Dialog that shows a list of files in conflic and ask user about overwriting the files.
 *
 */
public class OverwriteFilesDialog extends JDialog implements IOverwriteFilesDialog, ActionListener {
    
	/**
	 * Each mode carries the text used as the dialog's window title.
	 */
	public static enum Mode { BACKUP("Overwrite Existing File(s) on Backup"), RESTORE("Overwrite Existing File(s) on Restore");
		private String title;
		private Mode(String title) {
			this.title = title;
		}
		
		public String getTitle() {
			return title;
		}
	}
	
	private static final String IMAGE_PATH = "images/PCSCREENS/MAIN_APPLICATION/";
    private static final ImageIcon WELVEVIA_ICON = ImageMgr.getImageIcon(IMAGE_PATH + "PC-App-64x64.png");
    private static final String DIALOG_HEADER = "Are you sure you want to overwrite the existing file(s) ?";
    
    /**
     * Sets both the number of table columns and their header texts.
     */
    private final String[] columnNames = { "Preset", "Date Modified" };
    	
	private static final int TABLE_WIDTH = 500;
	private static final int TABLE_HEIGHT = 200;
	private static final int TABLE_HEADER_HEIGHT = 24;
	private static final float TABLE_PRESET_COLUMN_WIDTH_PROP = 0.6f;
	private static final float TABLE_DATE_COLUMN_WIDTH_PROP = 0.4f;

    /**
     * Used to pick the owner frame and to center the dialog when it is built.
     */
    private Component parent;
    private Mode mode;
    
    private List<PresetInConflict> conflictFiles; 
    
    // Table with presets/folders names
    private AutoWidthTable table;
        
    private JButton overwriteButton;
    private JButton cancelButton;
     
    private GuiUtils guiUtils = new GuiUtils();
    
    /**
     * Starts false. Closing the window with its title-bar control leaves the value unchanged, so
     * only the Overwrite button makes it true.
     */
    private boolean userChoice;  
    
    public OverwriteFilesDialog(Component parent) {
        // The owner is the frame that holds parent, and true makes the dialog modal, so
        // setVisible(true) blocks the caller until the dialog is disposed.
        super(JOptionPane.getFrameForComponent(parent), true);
        this.parent = parent;
        setIconImage(WELVEVIA_ICON.getImage());
        
        setResizable(false);
        setModal(true);
    }

    /**
	 * 
	 * Shows the dialog.
	 * @param mode Backup or Restore
	 * @param conflictFiles List of presets which are in conflict
	 */
    @Override
	public void showDialog(Mode mode, List<PresetInConflict> conflictFiles) {
    	// Both fields must be set before generateDialog runs: it reads mode for the title, and the
    	// table model reads conflictFiles on every call. The list must therefore be non-null, and
    	// it is kept by reference, not copied.
    	this.mode = mode;
    	this.conflictFiles = conflictFiles;
    	generateDialog();
    	// Returns only after actionPerformed disposes the dialog or the user closes it, so
    	// isOverwrite is meaningful once this call returns.
    	setVisible(true);
    }

	private void generateDialog() {
		setTitle(mode.getTitle());
        
        JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(generateView(), BorderLayout.CENTER);
        setContentPane(contentPane);
        // pack sizes the window to the preferred sizes set in generateView before
        // setLocationRelativeTo centers it on parent.
        pack();    
        setLocationRelativeTo(parent);
	}

    private JPanel generateView() {
        JPanel panel = new JPanel(new VerticalLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 12));
        
        JLabel header = new JLabel(DIALOG_HEADER);
        header.setFont(new Font("", Font.PLAIN, 13));
        header.setHorizontalAlignment(SwingConstants.CENTER);
        
        // Vertical order: a 16-pixel gap, the question, a 16-pixel gap, the table, a 12-pixel gap,
        // the separator, then the right-aligned button row.
        panel.add(Box.createVerticalStrut(16));
        panel.add(header);
        panel.add(Box.createVerticalStrut(16));
        panel.add(createFoldersPresetsTable());
        panel.add(Box.createVerticalStrut(12));

     	JSeparator blackLine = new JSeparator();
        panel.add(blackLine);
        
        JPanel horizontalPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 5));
        horizontalPanel.setBorder(BorderFactory.createEmptyBorder());
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder());        
        BoxLayout boxLayout = new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
        buttonPanel.setLayout(boxLayout);

        overwriteButton = new JButton("Overwrite");
        cancelButton = new JButton("Cancel");
        
        // Neither button takes keyboard focus; both report to this dialog's actionPerformed.
        overwriteButton.setFocusable(false);
        cancelButton.setFocusable(false);
        
        overwriteButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        buttonPanel.add(overwriteButton);
        buttonPanel.add(Box.createHorizontalStrut(4));
        buttonPanel.add(cancelButton);
        horizontalPanel.add(buttonPanel);
        
        panel.add(horizontalPanel);  
        
        return panel;
    }
    
    private JScrollPane createFoldersPresetsTable() {
    	table = new AutoWidthTable();
    	table.setDefaultRenderer(String.class, new SubstanceDefaultTableCellRenderer());
    	
    	// Only the height is fixed here, at TABLE_HEADER_HEIGHT; the width is whatever the header
    	// reports at this point.
    	table.getTableHeader().setPreferredSize(new Dimension(table.getTableHeader().getWidth(), TABLE_HEADER_HEIGHT));
    	
    	table.setModel(new CustomTableModel());    	

    	// The model leaves getColumnClass at its Object default, so this renderer, not the String
    	// one above, draws every cell, names and dates alike.
    	table.setDefaultRenderer(Object.class, new PresetsRenderer());
    	// The widths 300 and 200 split TABLE_WIDTH 500 as 0.6 to 0.4. The columns indexed here
    	// come from the model set above.
    	table.getColumnModel().getColumn(0).setPreferredWidth(300);
    	table.getColumnModel().getColumn(1).setPreferredWidth(200);
    	
    	table.setFocusable(false);
    	table.setCellSelectionEnabled(false);

    	JScrollPane scrollPane = new JScrollPane(table);
	    // The scroll pane, not the table, fixes the visible area at 500 by 200; when there are
	    // more rows than fit, a vertical scroll bar appears.
	    scrollPane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
    	scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    	guiUtils.bigifyScrollBar(scrollPane);
		
		return scrollPane;
    }

	/**
	 * 
	 * @return Users choice 'true' if user agreed to overwrite selected files, 'false' otherwise
	 */
	public boolean isOverwrite() {
		return userChoice;
	}
    
	/**
	 * Overrided method for Overwrite/Cancel buttons
	 */
	
	public void actionPerformed(ActionEvent e) {
		// The choice is stored before dispose, which ends the blocking setVisible in showDialog.
		// An event from any other source disposes the dialog without changing userChoice.
		if (e.getSource() == overwriteButton) {
			userChoice = true;
		} else
			if (e.getSource() == cancelButton) {
				userChoice = false;
			}
		dispose();
	}
	
	private class CustomTableModel extends AbstractTableModel {  

    	@Override
		public int getRowCount() {
    		// Reads the outer list live, so the row count follows its size at each call.
    		return conflictFiles.size();
    	}

    	@Override
		public int getColumnCount() {
    		return columnNames.length;
    	}

    	@Override
		public String getColumnName(int columnIndex) {
    		String result = "";
    		// Indexes past the two names yield an empty header instead of an exception.
    		if (columnIndex < columnNames.length) {
    			result = columnNames[columnIndex];
    		}
    		return result;
    	}
    	
    	@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
    		String result = "";
    		
    		// Rows past the end of the list return an empty string; with two conflicts, for
    		// example, row 2 gives "".
    		if (conflictFiles.size() > 0 && rowIndex < conflictFiles.size()) {
	    		switch (columnIndex) {
					case 0: {
						result = conflictFiles.get(rowIndex).getName();
						break;
					}
					
					case 1: {
						// The date is returned as a Date object rather than as text, which leaves
						// its formatting to the cell renderer.
						return conflictFiles.get(rowIndex).getModifiedDate();
	    			}
					
					default:
						break;
	    		}
			}
    		
    		return result;
    	}
    }
    
    /**
     * for testing purpose
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        // The table and scroll bars are Substance ones: built on the Swing thread under the
        // program's look and feel.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    UIManager.setLookAndFeel(new WelveviaModerateLookAndFeel());
                } catch (Exception e) {
                    // run cannot throw checked exceptions, so the failure is wrapped;
                    // invokeAndWait then reports it to main as an InvocationTargetException.
                    throw new IllegalStateException(e);
                }
    	JFrame frame = new JFrame();
    	Container cp = frame.getContentPane();
		cp.setLayout(new FlowLayout());

		List<PresetInConflict> filesList = new ArrayList<PresetInConflict>();
		filesList.add(new PresetInConflict("File 1", new Date()));
		filesList.add(new PresetInConflict("File 2", new Date()));

		// The frame is never shown and only acts as the dialog's owner.
		IOverwriteFilesDialog dialog = new OverwriteFilesDialog(frame);
        // Because the dialog is modal, this call blocks until the dialog is dismissed.
        dialog.showDialog(Mode.BACKUP, filesList);
            }
        });
    }
}
