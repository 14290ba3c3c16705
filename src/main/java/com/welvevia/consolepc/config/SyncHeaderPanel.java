/*
 * Builds the fixed heading row of the sync table: four bordered columns captioned Order, Sync
 * Source, Present and Current. It uses the same nested SpringLayout geometry as SyncEntryPanel, so
 * each caption sits over the same column edges as the entry rows. Nothing here reads data or
 * listens for events, and every caption is constant bold 22-point text.
 */
package com.welvevia.consolepc.config;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class SyncHeaderPanel extends JPanel {
	private SpringLayout springLayout_4;
	private SpringLayout springLayout_3;
	private SpringLayout springLayout_2;
	private SpringLayout springLayout_1;
	private SpringLayout springLayout;

	/**
	 * The preset 880 by 98 size gives these column spans: order 0–130, sync source 130–625,
	 * present 625–760 and current 760–880. If a parent layout resizes the panel, only the present
	 * column's width changes, because order and sync source are fixed from the left and current
	 * from the right.
	 */
	public SyncHeaderPanel() {
		this.setSize(880, 98);
		springLayout = new SpringLayout();
		this.setLayout(springLayout);
		
		JPanel syncSourceWrapper = new JPanel();
		// Header borders include the top edge. SyncEntryPanel's borders leave it out.
		syncSourceWrapper.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		springLayout_1 = new SpringLayout();
		syncSourceWrapper.setLayout(springLayout_1);
		add(syncSourceWrapper);
		springLayout.putConstraint(SpringLayout.EAST, syncSourceWrapper, 625, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.WEST, syncSourceWrapper, 130, SpringLayout.WEST, this);
		springLayout.putConstraint(SpringLayout.SOUTH, syncSourceWrapper, 0, SpringLayout.SOUTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, syncSourceWrapper, 0, SpringLayout.NORTH, this);
		
		JLabel syncSourceHeaderLabel = new JLabel();
		syncSourceHeaderLabel.setBorder(new MatteBorder(0, 0, 0, 0, Color.black));
		syncSourceWrapper.add(syncSourceHeaderLabel);
		springLayout_1.putConstraint(SpringLayout.EAST, syncSourceHeaderLabel, -5, SpringLayout.EAST, syncSourceWrapper);
		springLayout_1.putConstraint(SpringLayout.WEST, syncSourceHeaderLabel, 5, SpringLayout.WEST, syncSourceWrapper);
		springLayout_1.putConstraint(SpringLayout.SOUTH, syncSourceHeaderLabel, 0, SpringLayout.SOUTH, syncSourceWrapper);
		springLayout_1.putConstraint(SpringLayout.NORTH, syncSourceHeaderLabel, 0, SpringLayout.NORTH, syncSourceWrapper);
		syncSourceHeaderLabel.setFont(new Font("", Font.BOLD, 22));
		syncSourceHeaderLabel.setText("Sync Source");
		
		JPanel presentWrapper = new JPanel();
		// Draws only the top and bottom. The vertical lines beside this column come from the sync
		// source column's right border and the current column's left border.
		presentWrapper.setBorder(new MatteBorder(1, 0, 1, 0, new Color(0, 0, 0)));
		springLayout_2 = new SpringLayout();
		presentWrapper.setLayout(springLayout_2);
		add(presentWrapper);
		springLayout.putConstraint(SpringLayout.SOUTH, presentWrapper, 0, SpringLayout.SOUTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, presentWrapper, 0, SpringLayout.NORTH, this);
		
		JLabel presentLabel = new JLabel();
		// The Present and Current captions fill their columns with no inset and are centred. Order
		// and Sync Source are inset 5 pixels and keep the label's default leading alignment.
		presentLabel.setHorizontalAlignment(SwingConstants.CENTER);
		presentLabel.setFont(new Font("", Font.BOLD, 22));
		presentLabel.setText("Present");
		presentWrapper.add(presentLabel);
		springLayout_2.putConstraint(SpringLayout.SOUTH, presentLabel, 0, SpringLayout.SOUTH, presentWrapper);
		springLayout_2.putConstraint(SpringLayout.NORTH, presentLabel, 0, SpringLayout.NORTH, presentWrapper);
		springLayout_2.putConstraint(SpringLayout.EAST, presentLabel, 0, SpringLayout.EAST, presentWrapper);
		springLayout_2.putConstraint(SpringLayout.WEST, presentLabel, 0, SpringLayout.WEST, presentWrapper);
		
		JPanel currentWrapper = new JPanel();
		currentWrapper.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		springLayout_3 = new SpringLayout();
		currentWrapper.setLayout(springLayout_3);
		add(currentWrapper);
		// Set only after currentWrapper is created, because the present column's east edge is
		// anchored to it. The present column fills the gap between sync source and current.
		springLayout.putConstraint(SpringLayout.EAST, presentWrapper, 0, SpringLayout.WEST, currentWrapper);
		springLayout.putConstraint(SpringLayout.WEST, presentWrapper, 0, SpringLayout.EAST, syncSourceWrapper);
		springLayout.putConstraint(SpringLayout.EAST, currentWrapper, 0, SpringLayout.EAST, this);
		// The current column is pinned to the rightmost 120 pixels. Its bottom follows
		// syncSourceWrapper, which itself ends at the panel's bottom.
		springLayout.putConstraint(SpringLayout.WEST, currentWrapper, -120, SpringLayout.EAST, this);
		springLayout.putConstraint(SpringLayout.SOUTH, currentWrapper, 0, SpringLayout.SOUTH, syncSourceWrapper);
		springLayout.putConstraint(SpringLayout.NORTH, currentWrapper, 0, SpringLayout.NORTH, this);
		
		JLabel currentLabel = new JLabel();
		currentLabel.setHorizontalAlignment(SwingConstants.CENTER);
		currentLabel.setFont(new Font("", Font.BOLD, 22));
		currentLabel.setText("Current");
		currentWrapper.add(currentLabel);
		springLayout_3.putConstraint(SpringLayout.SOUTH, currentLabel, 0, SpringLayout.SOUTH, currentWrapper);
		springLayout_3.putConstraint(SpringLayout.NORTH, currentLabel, 0, SpringLayout.NORTH, currentWrapper);
		springLayout_3.putConstraint(SpringLayout.EAST, currentLabel, 0, SpringLayout.EAST, currentWrapper);
		springLayout_3.putConstraint(SpringLayout.WEST, currentLabel, 0, SpringLayout.WEST, currentWrapper);
		
		JPanel orderWrapper = new JPanel();
		// Draws left, top and bottom lines only. Its right-hand line is the sync source column's
		// left border.
		orderWrapper.setBorder(new MatteBorder(1, 1, 1, 0, new Color(0, 0, 0)));
		springLayout_4 = new SpringLayout();
		orderWrapper.setLayout(springLayout_4);
		add(orderWrapper);
		springLayout.putConstraint(SpringLayout.SOUTH, orderWrapper, 0, SpringLayout.SOUTH, this);
		springLayout.putConstraint(SpringLayout.NORTH, orderWrapper, 0, SpringLayout.NORTH, this);
		springLayout.putConstraint(SpringLayout.EAST, orderWrapper, 0, SpringLayout.WEST, syncSourceWrapper);
		springLayout.putConstraint(SpringLayout.WEST, orderWrapper, 0, SpringLayout.WEST, this);
		
		JLabel orderHeaderLabel = new JLabel();
		orderHeaderLabel.setFont(new Font("", Font.BOLD, 22));
		orderHeaderLabel.setText("Order");
		orderWrapper.add(orderHeaderLabel);
		springLayout_4.putConstraint(SpringLayout.SOUTH, orderHeaderLabel, 0, SpringLayout.SOUTH, orderWrapper);
		springLayout_4.putConstraint(SpringLayout.NORTH, orderHeaderLabel, 0, SpringLayout.NORTH, orderWrapper);
		springLayout_4.putConstraint(SpringLayout.EAST, orderHeaderLabel, 0, SpringLayout.EAST, orderWrapper);
		springLayout_4.putConstraint(SpringLayout.WEST, orderHeaderLabel, 5, SpringLayout.WEST, orderWrapper);
	}
}
