/*
 * Draws one row of the sync table for a single SyncEntryModel as four side-by-side bordered
 * columns: its order number, its name, a "present" orb icon and a "current" orb icon. The
 * constructor registers the panel as a listener on the model and lays the columns out with nested
 * SpringLayouts. It reads the name and order only once, so those two never change afterwards. Each
 * event from the model runs both refresh methods, which switch each orb between its on and off
 * image according to the model's present and current flags.
 */
package com.welvevia.consolepc.config;

import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.MatteBorder;

/**
 * The column edges are the same as SyncHeaderPanel's: order 0–130, name 130–625, present from
 * there to 120 pixels before the right edge, and current in the last 120. At the preset 880 width,
 * present covers 625–760 and current covers 760–880.
 */
public class SyncEntryPanel extends JPanel implements CEventListener {
	private SpringLayout springLayout_4;
	private SpringLayout springLayout_3;
	private SpringLayout springLayout_2;
	private SpringLayout springLayout_1;
	private SpringLayout springLayout;
	private JLabel currentLabel;
	private JLabel presentLabel;
	/**
	 * Supplies the name, the order and both flags, and is also the object this panel listens to.
	 */
	private SyncEntryModel model;
	
	public SyncEntryPanel(SyncEntryModel syncEntryModel) {
		syncEntryModel.addCallingThreadListener(this);
		model = syncEntryModel;
		
		this.setSize(880, 98);
		springLayout = new SpringLayout();
		this.setLayout(springLayout);
		
		JPanel nameWrapper = new JPanel();
		// Row borders leave out the top edge and draw only the bottom line and the vertical lines.
		// A row placed directly beneath another therefore shows single dividers rather than
		// doubled ones.
		nameWrapper.setBorder(new MatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
		springLayout_1 = new SpringLayout();
		nameWrapper.setLayout(springLayout_1);
		add(nameWrapper);
		springLayout.putConstraint(SpringLayout.EAST, nameWrapper, 625, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.WEST, nameWrapper, 130, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.SOUTH, nameWrapper, 0, SpringLayout.SOUTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, nameWrapper, 0, SpringLayout.NORTH, this);
		
		JLabel nameLabel = new JLabel();
		nameWrapper.add(nameLabel);
		springLayout_1.putConstraint(SpringLayout.EAST, nameLabel, -5, SpringLayout.EAST, nameWrapper);
		springLayout_1.putConstraint(SpringLayout.WEST, nameLabel, 5, SpringLayout.WEST, nameWrapper);
		springLayout_1.putConstraint(SpringLayout.SOUTH, nameLabel, 0, SpringLayout.SOUTH, nameWrapper);
		springLayout_1.putConstraint(SpringLayout.NORTH, nameLabel, 0, SpringLayout.NORTH, nameWrapper);
		nameLabel.setFont(new Font("", Font.PLAIN, 20));
		nameLabel.setText(syncEntryModel.getName());
		
		JPanel presentWrapper = new JPanel();
		// Draws only a bottom line. The vertical lines beside this column come from the name
		// column's right border and the current column's left border.
		presentWrapper.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
		springLayout_2 = new SpringLayout();
		presentWrapper.setLayout(springLayout_2);
		add(presentWrapper);
		springLayout.putConstraint(SpringLayout.SOUTH, presentWrapper, 0, SpringLayout.SOUTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, presentWrapper, 0, SpringLayout.NORTH, this);
		
		presentLabel = new JLabel();
		// Has to run after presentLabel is assigned, because refreshPresentLabel writes to that
		// field. The model is already stored, so the icon shows the model's state at construction.
		refreshPresentLabel();
		presentWrapper.add(presentLabel);
		springLayout_2.putConstraint(SpringLayout.SOUTH, presentLabel, 0, SpringLayout.SOUTH, presentWrapper);
		springLayout_2.putConstraint(SpringLayout.NORTH, presentLabel, 0, SpringLayout.NORTH, presentWrapper);
		springLayout_2.putConstraint(SpringLayout.EAST, presentLabel, -5, SpringLayout.EAST, presentWrapper);
		springLayout_2.putConstraint(SpringLayout.WEST, presentLabel, 50, SpringLayout.WEST, presentWrapper);
		
		JPanel currentWrapper = new JPanel();
		currentWrapper.setBorder(new MatteBorder(0, 1, 1, 1, new Color(0, 0, 0)));
		springLayout_3 = new SpringLayout();
		currentWrapper.setLayout(springLayout_3);
		add(currentWrapper);
		// The horizontal constraints for presentWrapper are set only here because its east edge is
		// anchored to currentWrapper, which is created just above. The present column stretches to
		// fill whatever width lies between the name and current columns.
		springLayout.putConstraint(SpringLayout.EAST, presentWrapper, 0, SpringLayout.WEST, currentWrapper);
		springLayout.putConstraint(SpringLayout.WEST, presentWrapper, 0, SpringLayout.EAST, nameWrapper);
		springLayout.putConstraint(SpringLayout.EAST, currentWrapper, 0, SpringLayout.EAST, this);
		springLayout.putConstraint(SpringLayout.WEST, currentWrapper, -120, SpringLayout.EAST, this);
		springLayout.putConstraint(SpringLayout.SOUTH, currentWrapper, 0, SpringLayout.SOUTH, nameWrapper);
		springLayout.putConstraint(SpringLayout.NORTH, currentWrapper, 0, SpringLayout.NORTH, this);
		
		currentLabel = new JLabel();
		refreshCurrentLabel();
		currentWrapper.add(currentLabel);
		springLayout_3.putConstraint(SpringLayout.SOUTH, currentLabel, 0, SpringLayout.SOUTH, currentWrapper);
		springLayout_3.putConstraint(SpringLayout.NORTH, currentLabel, 0, SpringLayout.NORTH, currentWrapper);
		// Fixes the icon's label to a 65-pixel strip, from 50 to 115 pixels inside the 120-pixel
		// column.
		springLayout_3.putConstraint(SpringLayout.EAST, currentLabel, 115, SpringLayout.WEST, currentWrapper);
		springLayout_3.putConstraint(SpringLayout.WEST, currentLabel, 50, SpringLayout.WEST, currentWrapper);
		
		JPanel orderWrapper = new JPanel();
		orderWrapper.setBorder(new MatteBorder(0, 1, 1, 0, new Color(0, 0, 0)));
		springLayout_4 = new SpringLayout();
		orderWrapper.setLayout(springLayout_4);
		add(orderWrapper);
		springLayout.putConstraint(SpringLayout.SOUTH, orderWrapper, 0, SpringLayout.SOUTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, orderWrapper, 0, SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.EAST, orderWrapper, 0, SpringLayout.WEST, nameWrapper);
		springLayout.putConstraint(SpringLayout.WEST, orderWrapper, 0, SpringLayout.WEST, this);
		
		// The order is formatted once as a decimal string.
		JLabel orderLabel = new JLabel(Integer.toString(syncEntryModel.getOrder()));
		orderLabel.setFont(new Font("", Font.PLAIN, 20));
		orderWrapper.add(orderLabel);
		springLayout_4.putConstraint(SpringLayout.SOUTH, orderLabel, 0, SpringLayout.SOUTH, orderWrapper);
		springLayout_4.putConstraint(SpringLayout.NORTH, orderLabel, 0, SpringLayout.NORTH, orderWrapper);
		springLayout_4.putConstraint(SpringLayout.EAST, orderLabel, 0, SpringLayout.EAST, orderWrapper);
		springLayout_4.putConstraint(SpringLayout.WEST, orderLabel, 5, SpringLayout.WEST, orderWrapper);
	}

	private void refreshCurrentLabel() {
		// A null model or a false isCurrent gives offOrb.png. Only a non-null model that reports
		// current gives onOrb.png.
		currentLabel.setIcon(ImageMgr.getImageIcon("images/misc/" + (model != null && model.isCurrent() ? "onOrb.png" : "offOrb.png")));
	}

	private void refreshPresentLabel() {
		presentLabel.setIcon(ImageMgr.getImageIcon("images/misc/" + (model != null && model.isPresent() ? "onOrb.png" : "offOrb.png")));
	}

	/**
	 * Any event the panel receives refreshes both icons. The event type, closure and source are
	 * ignored, so it does not matter which flag changed.
	 */
	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		refreshPresentLabel();
		refreshCurrentLabel();
	}
}
