/*
 * Uses one shared panel holding a centred toggle button as both renderer and editor for GPI status
 * cells. The button's icon follows the cell value, shown on for "On" and off for "Off", and the
 * button is hidden for any other string. When clicked, the button sends an Ember+ GPI status
 * command to the desk through ConsoleMsgDistributor, then stops editing. The cell changes only
 * after the model value updates and the cell is drawn again.
 */
package com.welvevia.consolepc.gpio.renderer;

import com.welvevia.adv.datatypes.GPIPortDescriptor;
import com.welvevia.consolepc.gpio.model.table.GPIPortTableModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.EmberPlusStatusCmdFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.ImageMgr;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * Custom editor for toggle buttons.
 */
public class GPIToogleStatusEditor extends DefaultCellEditor implements TableCellRenderer {

	private final JTable table;
	private final GPIPortTableModel gpiPortTableModel;
	private EmberGPIStateButton button;
	private JPanel togglePanel;

	public GPIToogleStatusEditor(JTable table, GPIPortTableModel gpiPortTableModel) {
		// DefaultCellEditor requires a component, but getTableCellEditorComponent returns the
		// toggle panel instead, so this text field is never shown.
		super(new JTextField());
		setClickCountToStart(1);
		this.table = table;
		this.gpiPortTableModel = gpiPortTableModel;
	}

	private JPanel buildpanel() {
		// Built once and reused for every cell that is rendered or edited, so the button state is
		// overwritten on each paint.
		if (togglePanel == null) {
			togglePanel = new JPanel();
			togglePanel.setOpaque(false);
			BoxLayout boxLayout = new BoxLayout(togglePanel, BoxLayout.X_AXIS);
			togglePanel.setLayout(boxLayout);

			button = new EmberGPIStateButton();

			//add listener that sends command to desk
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					int editingRow = table.getEditingRow();
					// With no row being edited, no command is sent, but editing is still stopped
					// below.
					if (editingRow != -1) {
						// The editing row is converted to a model row so that sorting or filtering
						// maps to the right descriptor.
						int modelRow = table.convertRowIndexToModel(editingRow);

						GPIPortDescriptor gpiPortDescriptor = gpiPortTableModel.getGpiPortDescriptor(modelRow);
						if (gpiPortDescriptor != null) {
							// The hardware ID comes from the model's list, while the port index
							// comes from the clicked row's descriptor.
							long hardwareID = gpiPortTableModel.getListHardwareID();
							// This sends the inverse of the edited cell's value, without changing
							// the button itself. The shown state updates only when the cell is
							// rendered again from the model value.
							boolean isOn = "On".equals(table.getValueAt(editingRow, table.getEditingColumn()));
							sendEmberPlusGPIStatusCommand(!isOn, hardwareID, gpiPortDescriptor.getPortID().getPortIndex());
						}
					}
					else {
						WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Selection not valid");
					}

					fireEditingStopped(); //Make the renderer reappear.
				}
			});


			togglePanel.add(Box.createHorizontalGlue());
			togglePanel.add(button);
			togglePanel.add(Box.createHorizontalGlue());
		}

		return togglePanel;
	}


	/**
	 * Sends an Ember plus GPI status update for the input parameters.
	 */
	private void sendEmberPlusGPIStatusCommand(boolean state, long hardwareID, int number) {
		try {
			// A failed send is logged and swallowed, so the cell keeps showing the model's current
			// value.
			WriteableDeskCommand command = EmberPlusStatusCmdFactory.generateCommand(state, hardwareID, number);
			ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
		}
		catch (IOException ex) {
			WelveviaLogger.error(LoggingCategory.EXCEPTIONS, "Error sending emberPlus command", ex);
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Rendering reuses the editor path, so painted cells and the edited cell share one panel
		// and one button.
		return getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		JPanel panel = buildpanel();
		setBackground(panel, row, isSelected);

		//set button state based on value passed in.
		if (value instanceof String) {
			// Non-String values leave the button as the previous cell set it.
			button.setState(value.equals("On"));
			button.setVisible(value.equals("On") || value.equals("Off"));
		}

		return panel;
	}

	private void setBackground(JPanel panel, int row, boolean isSelected) {
		if (isSelected) {
			panel.setBackground(ColourPalette.SUBSTANCE_SELECTED);
		}
		else {
			// Rows alternate shades by view row index, so even rows are light and odd rows are
			// dark, unless selected.
			panel.setBackground(row % 2 == 0 ? ColourPalette.LIGHT : ColourPalette.DARK);
		}
	}

	private static class EmberGPIStateButton extends JButton {

		private static final String IMAGES_PATH = "images/PCSCREENS/GENERAL/";
		/**
		 * Icons are loaded once, when the class initialises, and shared by every button.
		 */
		private static final Icon TOGGLE_IMAGE_OFF = new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "switch-off-small.png"));
		private static final Icon TOGGLE_IMAGE_ON = new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "switch-on-small.png"));

		boolean state;

		EmberGPIStateButton() {
			super();
			setRolloverEnabled(false);
			setFocusPainted(false);
			setRolloverEnabled(false);
			setFocusable(false);
			setOpaque(false);
			setBorderPainted(false);
			setBorder(null);
			setContentAreaFilled(false);

			setState(false);
		}

		boolean isOn() {
			return state;
		}

		void setState(boolean state) {
			this.state = state;
			setImage(state);
		}

		void setImage(boolean state) {
			setIcon(state ? TOGGLE_IMAGE_ON : TOGGLE_IMAGE_OFF);
		}
	}
}
