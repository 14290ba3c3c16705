package com.welvevia.consolepc.io.view;

import com.welvevia.consolepc.inserts.view.JButtonNoPadding;
import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.DeskConstants.IOView;
import com.welvevia.util.GuiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A grid layout panel with a number of buttons (On a ButtonGroup) representing which
 * IO view is displayed.
 */
public class ViewFilterPanel extends JPanel implements ViewFilter,
		ActionListener {
	// view buttons (these buttons cannot function as standard buttons, they must
	// always have one active selection)
	protected static final String NORMAL_BUTTON_NAME = "normalButton";
	protected static final String DESCRIPTION_BUTTON_NAME = "descriptionButton";
	protected static final String DIAG_BUTTON_NAME = "diagButton";

	// title
	private static final String TITLE = "View As";

	// panel size
	private static final Dimension BUTTONS_PANEL_SIZE = new Dimension(190, 89);

	private ButtonGroup group;

	private JButton normalButton;
	private JButton descriptionButton;
	private JButton diagButton;

	private ViewFilterListener listener;

	/**
	 * Builds up the view filter panel
	 * @param listener - the listener to notify when a view is selected
	 */
	public ViewFilterPanel(ViewFilterListener listener) {
		// A listener is required because actionPerformed calls it without checking.
		if (listener == null) {
			throw new NullPointerException();
		}

		this.listener = listener;

		BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);

		setName("viewFilter");
		setLayout(boxLayout);

		// add the "View as" label
		JLabel displayLabel = new JLabel();
		displayLabel.setHorizontalAlignment(JLabel.CENTER);
		displayLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		displayLabel.setText(TITLE);
		add(displayLabel);

		// add a spacer
		add(Box.createVerticalStrut(2));

		// buttons..
		JPanel buttons = new JPanel();
		// The size is fixed in every form so the Y-axis BoxLayout neither stretches nor shrinks
		// the button grid.
		buttons.setSize(BUTTONS_PANEL_SIZE);
		buttons.setMinimumSize(BUTTONS_PANEL_SIZE);
		buttons.setMaximumSize(BUTTONS_PANEL_SIZE);
		buttons.setPreferredSize(BUTTONS_PANEL_SIZE);
		// Zero rows means rows are added as needed, so the three buttons fill a single row of
		// three.
		GridLayout gridLayout = new GridLayout(0, 3);
		gridLayout.setVgap(2);
		gridLayout.setHgap(2);
		buttons.setLayout(gridLayout);

		add(buttons);

		// view buttons (these buttons cannot function as standard buttons, they
		// must
		// always have one active selection)

		group = new ButtonGroup();

		// normal button
		normalButton = new JButtonNoPadding();
		normalButton.setName(NORMAL_BUTTON_NAME);
		normalButton.setText("Norm");
		// Every button in the group must use IOViewButtonModel, because getSelectedView and
		// actionPerformed cast the group's models to it.
		normalButton.setModel(new IOViewButtonModel(
				DeskConstants.IOView.Mono));
		normalButton.setFocusable(false);
		normalButton.setRequestFocusEnabled(false);
		normalButton.addActionListener(this);

        GuiUtils.setSideConstant(normalButton, CornerNames.LEFT);

		group.add(normalButton);
		buttons.add(normalButton);

		// description button
		descriptionButton = new JButtonNoPadding();
		descriptionButton.setName(DESCRIPTION_BUTTON_NAME);
		descriptionButton.setText("Desc");
		descriptionButton.setModel(new IOViewButtonModel(
				DeskConstants.IOView.Desc));
		descriptionButton.setFocusable(false);
		descriptionButton.setRequestFocusEnabled(false);
		descriptionButton.addActionListener(this);

		GuiUtils.setSideConstant(descriptionButton, CornerNames.MIDDLE);

		group.add(descriptionButton);
		buttons.add(descriptionButton);

		// diag button
		diagButton = new JButtonNoPadding();
		diagButton.setName(DIAG_BUTTON_NAME);
		diagButton.setText("Diag");
		diagButton.setModel(new IOViewButtonModel(DeskConstants.IOView.Diag));
		diagButton.setFocusable(false);
		diagButton.setRequestFocusEnabled(false);
		diagButton.addActionListener(this);

		GuiUtils.setSideConstant(diagButton, CornerNames.RIGHT);

		group.add(diagButton);
		buttons.add(diagButton);

		// initial selection is the normal view
		group.setSelected(normalButton.getModel(), true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A plain JButton does not stay selected on click, so the group is set explicitly, which
		// deselects the other two.
		group.setSelected(((JButton) e.getSource()).getModel(), true);
		listener.viewSelected(this,
				((IOViewButtonModel) ((JButton) e.getSource()).getModel())
						.getIOView());
	}

	@Override
	public void selectView(IOView view) {
		ButtonModel model;

		// Any view other than Mono or Desc selects Diag. A null view throws NullPointerException.
		switch(view) {
		case Mono:
			model = normalButton.getModel();
			break;
		case Desc:
			model = descriptionButton.getModel();
			break;
		default:
			model = diagButton.getModel();
			break;
		}

		// The listener is not notified, so only user clicks report a change.
		group.setSelected(model, true);
	}

	@Override
	public IOView getSelectedView() {
		return ((IOViewButtonModel) group.getSelection()).getIOView();
	}

	/**
	 * Button model for the view buttons which stores the IO view the button
	 * represents.
	 */
	private static class IOViewButtonModel extends DefaultButtonModel {
		// the IO view this button model is assigned to
		private DeskConstants.IOView ioView;

		/**
		 * Constructor
		 *
		 * @param ioView
		 *            IO View to be used
		 */
		public IOViewButtonModel(IOView ioView) {
			super();
			this.ioView = ioView;
		}

		/**
		 * Returns the IO view the button is associated with
		 *
		 * @return the IO View the button is associated with
		 */
		public IOView getIOView() {
			return ioView;
		}
	}
}
