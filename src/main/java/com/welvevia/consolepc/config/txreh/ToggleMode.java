/*
 * An on/off switch for one mode of a row, drawn by an inner button that is also its table cell
 * renderer. A click marks the switch as touched and sends an MCMicOpenCmd that asks for the
 * opposite of the last known state. setData then stores the incoming value, clears touched and
 * repaints only if the state changed.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.datatypes.INT32;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.ImageMgr;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ToggleMode extends AbstractTxRehMode implements ActionListener {
	private final int index;


	private final AbstractTxRehFunction function;

	private boolean isOn;
	/**
	 * True from a click until the next setData; while true, paint uses the touched images.
	 */
	private boolean touched;

	public ToggleMode(int index, AbstractTxRehFunction function){
		this.index = index;
		this.function = function;
		control=new ToggleButton(this);
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		touched = true;
		// Asks for the inverse of the last state set by setData: on sends 0 and off sends 1.
		int micOpen = isOn ? 0 : 1;

		MCMicOpenCmd cmd = new MCMicOpenCmd( this.function, index, micOpen);
		WelveviaLogger.debug(LoggingCategory.MIC_OPEN, "Sending MCS message, "
				+ "Function: " + function.getRowIndex()+
				", index: " + index +
				", micOpen: " + micOpen);
		ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
	}


	@Override
	public void setData(Object object) {
		touched = false;
		// Any non-zero value counts as on. A value that is not an INT32 throws ClassCastException.
		isOn = ((INT32)object).getValue() != 0;
		// Repaints only when the state changes, so clearing touched alone does not redraw the
		// button.
		if(isOn != ((ToggleButton)control).isToggled()){

			WelveviaLogger.debug(LoggingCategory.MIC_OPEN,"ToggleMode.setData() "
					+ "  Function: " + function.getRowIndex()+
					", index: " + index +
					", isOn: " + isOn + "  " + ((INT32) object).getValue());
			((ToggleButton)control).setToggled(isOn);
		}

	}

	@Override
	public boolean equals(Object obj){
		if(!(obj instanceof ToggleMode)){
			return false;
		}else{
			ToggleMode mode = (ToggleMode)obj;
			return mode.index == this.index;
		}
	}

	public class ToggleButton extends JButton implements TableCellRenderer{
		private final Image offImage;
		private final Image onImage;

		private final Image offTouchedImage;
		private final Image onTouchedImage;
		private final int IMAGE_TOP = 11;
		private final int IMAGE_LEFT = 36;
		private boolean toggled;

		@Override
		public void paint(Graphics g){
			// Picks one of four images by toggled and touched, for example onImage when toggled
			// and not touched, and draws it at the fixed offset 36, 11.
			Image img = toggled ? (touched ? onTouchedImage : onImage) : touched ? offTouchedImage : offImage;
			g.drawImage(img, IMAGE_LEFT, IMAGE_TOP, null);

		}

		public void setToggled(boolean toggled){
			this.toggled = toggled;
			this.repaint();
		}

		public boolean isToggled(){
			return toggled;
		}

		public ToggleButton(ToggleMode mode){
			this.addActionListener(mode);

			offImage = ImageMgr.getImage("images/txreh/switch-off.png");
			onImage = ImageMgr.getImage("images/txreh/switch-on.png");

			offTouchedImage = ImageMgr.getImage("images/txreh/switch-off_touched.png");
			onTouchedImage = ImageMgr.getImage("images/txreh/switch-on_touched.png");
		}



		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, boolean isSelected, boolean hasFocus,
				final int row, final int column) {
			// Returns this same button for every cell it is asked to render.
			return this;
		}


		@Override
		public boolean mouseDown(Event evt, int x, int y) {
			// Turns a mouse press into a click so that the mode's action listener fires.
			this.doClick();
			return false;
		}

	}
}
