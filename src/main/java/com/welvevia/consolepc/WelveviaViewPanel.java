package com.welvevia.consolepc;

import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base for a screen with a column of page buttons on the west and a CardLayout of pages in the
 * centre. Each page's name is both its card key and its key in screens. Pages that implement
 * Cleaner can be activated and cleaned up as the user switches pages.
 */
public abstract class WelveviaViewPanel  extends JPanel implements ActionListener, Cleaner
{
	protected JPanel pagingPanel;
	protected JPanel holderPanel;
	protected JPanel toolBarPanel;
	protected ButtonGroup buttonGroup;

	private static final String SUFFIX = "</P></HTML>";
	protected static final String PREFIX = "<HTML><P align=center>";
	
	protected String label = "Label";

	private boolean firstTime = true;

	private String currentCleaner = "";

	private boolean cleanerEnabled = false;

	private Map<String, Cleaner> screens = new HashMap<String, Cleaner>();

	public WelveviaViewPanel()
	{
		setLayout(new BorderLayout());

		buttonGroup = new ButtonGroup();

		// panel to hold all the screen panels
		holderPanel = new JPanel();
		holderPanel.setLayout(new CardLayout());

		// panel to hold the screen selection buttons
		pagingPanel = new JPanel();
		toolBarPanel = new JPanel();
		pagingPanel.add(toolBarPanel);
		toolBarPanel.setLayout(new BoxLayout(toolBarPanel, BoxLayout.PAGE_AXIS));

		// Called from the constructor once holderPanel and toolBarPanel exist, so addPage works
		// here. Subclass field initialisers have not run yet at this point.
		initComponents();

		// border around paging buttons
		pagingPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));

		// stops buttons from moving around (pushes them to top)
		toolBarPanel.add(Box.createVerticalGlue());

		add(pagingPanel, BorderLayout.WEST);
		add(holderPanel, BorderLayout.CENTER);
	}

	/**
	 * Subclasses add their screens here using addPage.
	 */
	protected abstract void initComponents();

	/**
	 * called by subclass initComponents()
	 */
	protected void addPage(String name, JPanel panel)
	{
		JButton pageButton = new JButton();
		SunBug4783068Fixer.attach(pageButton);

		pageButton.setRolloverEnabled(false);
		pageButton.setPreferredSize(new Dimension(60, 60));
		pageButton.setMinimumSize(new Dimension(60, 60));
		pageButton.putClientProperty("substancelaf.componentFlat", Boolean.FALSE);
		// The name is wrapped in HTML so it can centre and wrap; actionPerformed strips PREFIX and
		// SUFFIX again to get the card name back.
		pageButton.setText(PREFIX + name + SUFFIX);
		pageButton.setFont(new Font("", Font.PLAIN, 12));
		toolBarPanel.add(pageButton);
		toolBarPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		// add the screen panel to the overall holder panel
		holderPanel.add(panel, name);
		pageButton.addActionListener(this);
		if( panel instanceof Cleaner )
		{
			// A second page with the same name replaces the earlier Cleaner entry.
			screens.put(name, (Cleaner) panel);
		}

		buttonGroup.add(pageButton);
		// The first page added starts selected and becomes the current cleaner, matching the first
		// card that setVisible shows.
		if( buttonGroup.getButtonCount() == 1 )
		{
			buttonGroup.setSelected(pageButton.getModel(), true);
			currentCleaner = name;
		}

	}

	@Override
	public void activate()
	{
		// currentCleaner stays "" until a page is added, and nothing happens if the current page
		// is not a Cleaner.
		if( screens.containsKey(currentCleaner) )
		{
			screens.get(currentCleaner).activate();
		}

	}

	@Override
	public void cleanup()
	{
		// Cleans up every registered screen, not only the current one.
		for( Cleaner screen : screens.values() )
		{
			screen.cleanup();
		}
	}

	public boolean isCleanerEnabled()
	{
		return cleanerEnabled;
	}

	public void setCleanerEnabled(boolean cleanerEnabled)
	{
		this.cleanerEnabled = cleanerEnabled;
	}

	public void addNewPage(String name, JPanel panel)
	{
		addPage(name, panel);
	}

	public void actionPerformed(ActionEvent e)
	{
		String startString = ((JButton) e.getSource()).getText();

		String data = GuiUtils.trimString(startString, PREFIX, SUFFIX);

		// clean up the current screen and activate the selected one
		if( isCleanerEnabled() )
		{
			// With cleaning enabled, a current or clicked page that is not in screens is skipped.
			// Clicking the current page cleans it up and then activates it
			// again.
			if( screens.containsKey(currentCleaner) )
			{
				screens.get(currentCleaner).cleanup();
			}
			if( screens.containsKey(data) )
			{
				screens.get(data).activate();
			}
			currentCleaner = data;
		}

		((CardLayout) holderPanel.getLayout()).show(holderPanel, data);
		buttonGroup.setSelected(((JButton) e.getSource()).getModel(), true);
	}

	public void setVisible(boolean b)
	{
		// Only the first show jumps to the first card; later shows keep whichever card was last
		// selected.
		if( b && (firstTime) )
		{
			// go to the first frame
			((CardLayout) holderPanel.getLayout()).first(holderPanel);
			firstTime = false;
		}
		super.setVisible(b);
	}

	protected String getLabel()
	{
		return label;
	}

}
