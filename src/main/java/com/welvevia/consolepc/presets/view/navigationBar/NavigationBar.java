/*
 * Panel with a back button on the left and a folder icon plus title filling the rest, built once
 * in the constructor. A click on back is forwarded to the NavigationBarListener given at
 * construction, if there is one. The public setters change the title text, font and color, and
 * show or hide the back area.
 */
package com.welvevia.consolepc.presets.view.navigationBar;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.HorizontalLayout;

class NavigationBar extends AbstractNavigationBar implements ActionListener {
	private static final String IMAGES_PATH = "images/Presets/";
	private static final ImageIcon FOLDER = ImageMgr.getImageIcon(IMAGES_PATH + "folder.png");
	private static final String BUTTON_TEXT = "Back to Folders";
	private static final int MARGIN_BACK_BUTTON_RIGHT = 0;
	private static final int MARGIN_FOLDER_LEFT = 23;
	private static final int MARGIN_TITLE_LEFT = 14;
	/**
	 * May be null, as in main; back presses are then ignored.
	 */
	private final NavigationBarListener listener;
	private JButton backButton;
	private JLabel folderIcon;
	private JLabel titleLabel;
	private JPanel fixedPanel;
	private JPanel backPanel;

	public NavigationBar(String title, NavigationBarListener listener) {
		this.listener = listener;
		inflateView(title);
	}

	private void inflateView(String title) {
		BorderLayout layout = new BorderLayout(0, 0);
		this.setLayout(layout);

		backPanel = new JPanel(new HorizontalLayout(0));
		backPanel.setOpaque(false);
		// Called during construction, so a subclass override of this method or of
		// getFolderMarginLeft runs before the subclass's own fields are initialized and must not
		// depend on them.
		backPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, getBackButtonMarginRight()));
		backButton = new BackImageButton(BUTTON_TEXT);
		backButton.setName(BACK_BUTTON_NAME);
		// Fixed preferred size of 160 by 51 pixels for the nine-patch back button.
		backButton.setPreferredSize(new Dimension(160, 51));
		backButton.addActionListener(this);
		backPanel.add(backButton);
		this.add(backPanel, BorderLayout.WEST);

		// Wraps the shared image in a new ImageIcon for this bar's label.
		folderIcon = new JLabel(new ImageIcon(FOLDER.getImage()));
		titleLabel = new JLabel(title);
		titleLabel.setName(TITLE_LABEL_NAME);

		fixedPanel = new JPanel();
		BoxLayout layout1 = new BoxLayout(fixedPanel, BoxLayout.X_AXIS);
		fixedPanel.setLayout(layout1);
		fixedPanel.setOpaque(false);
		// Left to right: the folder margin (23 by default), the folder icon, a 14-pixel gap, then
		// the title.
		fixedPanel.add(Box.createHorizontalStrut(getFolderMarginLeft()));
		fixedPanel.add(folderIcon);
		fixedPanel.add(Box.createHorizontalStrut(MARGIN_TITLE_LEFT));
		fixedPanel.add(titleLabel);

		// BorderLayout's center takes all the width left over after the west back panel.
		this.add(fixedPanel, BorderLayout.CENTER);
	}

	protected int getFolderMarginLeft() {
		return MARGIN_FOLDER_LEFT;
	}

	protected int getBackButtonMarginRight() {
		return MARGIN_BACK_BUTTON_RIGHT;
	}

	public void setTitleFont(Font font, Color color) {
		titleLabel.setFont(font);
		titleLabel.setForeground(color);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public void showBackButton() {
		// The whole back panel is toggled, not just the button. When it is hidden, BorderLayout
		// gives the west region no width and the folder and title shift left.
		backPanel.setVisible(true);
	}

	public void hideBackButton() {
		backPanel.setVisible(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (listener != null) {
			listener.backButtonPressed();
		}
	}

	// for testing
	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame();
		Container cp = frame.getContentPane();
		cp.setLayout(new FlowLayout());

		NavigationBar navigationBar = new NavigationBar("Welvevia Presets", null);
		navigationBar.setTitleFont(PanelFont.PC_14, Color.GRAY);
		cp.add(navigationBar);

		frame.setBounds(100, 100, 900, 200);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
