/*
 * Builds the desk layout page for two control surfaces, each shown in its own tab. Each tab has a
 * name field, a fader-section count and a Build Sections button. Each section it builds is a
 * column holding one meter button above four toggle buttons. Pressing a toggle sends that slot's
 * PanelData to the detail panel and switches the card layout to "Options". When this page is shown
 * again, setVisible merges the edited data back into the fader blocks and refreshes the button
 * labels. For each surface, the data map (button to PanelData), the FaderBlock list, the meter
 * panel list and the section button lists must stay aligned by block index. A CONFIG_UPDATED event
 * clears and rebuilds everything from the hardware config. Edits that differ from the loaded
 * values raise toolbar attention states, and every editing control is enabled only while the
 * access checker reports technical access.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.MeterPanelConfig.ConnectionType;
import com.welvevia.adv.datatypes.MeterPanelConfig.DisplayType;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.CompassPointPopup;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.config.otherOptions.DefaultWelveviaToolbar;
import com.welvevia.consolepc.config.otherOptions.DefaultWelveviaToolbar.AttentionSource;
import com.welvevia.consolepc.config.otherOptions.ToolbarButtonsAware;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.meter.MeterType;
import com.welvevia.util.CornerNames;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.StringUtils;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.jvnet.substance.shaper.ClassicButtonShaper;

/**
 * Handles its own build, toggle and Cut/On buttons as the ActionListener. It also receives
 * hardware config events, reports toolbar button availability and acts as the parent for the meter
 * popup.
 */
public class DeskLayoutPanel extends JPanel implements ActionListener, CEventListener, NotificationAware, ToolbarButtonsAware, PopUpParent {

	private static final long serialVersionUID = 6905259897268646306L;

	/**
	 * Sets the height of the Build Sections buttons and of the Cut/On buttons through
	 * CUT_BUTTON_SIZE.
	 */
	private static final int BUTTONS_HEIGHT = 40;
	// Preferred sizes of the meter and control sections - these also need to be accessed by a popup window
	public static final Dimension METER_PREFERRED_SIZE = new Dimension(148, 62);

	/**
	 * Preferred size of each section's 2x2 grid of toggle buttons.
	 */
	public static final Dimension CONTROL_PREFERRED_SIZE = new Dimension(148, 308);

	/**
	 * Default size of the tab title labels; SurfaceNameListener also uses its width as the base
	 * when it widens a tab for a long name.
	 */
	public static final Dimension DEFAULT_TAB_SIZE = new Dimension(140, 55);
	public static final Dimension CUT_BUTTON_SIZE = new Dimension(80, BUTTONS_HEIGHT);

	/**
	 * Layer indices in the JLayeredPane; the notification bar goes on the higher PALETTE_LAYER so
	 * it draws above the main contents on COMPONENT_LAYER.
	 */
	public static final Integer COMPONENT_LAYER = 50;
	public static final Integer PALETTE_LAYER = 100;

	/**
	 * Names given to the tab labels; when a name field is emptied, SurfaceNameListener reads them
	 * to choose which default name to restore.
	 */
	public static final String PRIMARY_SURFACE_TAB_NAME = "primarySurfaceTab";
	public static final String SECONDARY_SURFACE_TAB_NAME = "secondarySurfaceTab";
	public static final String PRIMARY_SURFACE_DEFAULT_NAME = "Surface #1";
	public static final String SECONDARY_SURFACE_DEFAULT_NAME = "Surface #2";
	/**
	 * Enforced by the JTextAreaLimit document on both name fields; the "Max 40 characters" hint
	 * label repeats this value as fixed text.
	 */
	public static final int SURFACE_NAME_LENGTH_LIMIT = 40;

	public static final Color SURFACE_BG_COL = new Color(221,228,234);
	public static final Color PAGE_FOOTER_COL = new Color(246,249,252);
	public static final Color MAX_LENGTH_COL = new Color(120,143,154);
	public static final Color OPTIONS_COL = new Color(228,233,238);

	private static final int FADER_WIDTH =8;
	private static final int AVERAGE_TAB_CHARS=10;

	/**
	 * Switch and port values that handleMeterChange writes into a meter config when its display
	 * type changes.
	 */
	public static final int DEFAULT_POE = 0x01;
	public static final int DEFAULT_PORT = 0xff;

	/**
	 * Static, so every instance of this class shares it; it keeps exactly one of Cut and On
	 * selected.
	 */
	private static final ButtonGroup cutButtonGroup = new ButtonGroup();

	/**
	 * Number of toggle buttons per section; the loop index doubles as the PanelData position, and
	 * panel.getPos().ordinal() later finds the button again.
	 */
	private static final int NUM_BUTTONS = 4;

	private DefaultWelveviaToolbar toolbar;

	private JTextField primaryNumberOfFaders;
	private JTextField secondaryNumberOfFaders;
	/**
	 * Section counts as loaded; the build handler compares against them to set or clear the
	 * fader-count attention state.
	 */
	private int primaryNumberOfFadersInitial;
	private int secondaryNumberOfFadersInitial;
	private final JTextField primarySurfaceName = new JTextField(15);
	private final JTextField secondarySurfaceName = new JTextField(15);
	/**
	 * Names mirrored from the name fields by SurfaceNameListener; getUpdatedHardwareConfig saves
	 * these strings rather than reading the fields directly.
	 */
	private String primarySurfaceNameStr = "";
	private String secondarySurfaceNameStr = "";

	private JButton primaryBuildRowsButton;
	private JButton secondaryBuildRowsButton;
	private JPanel primaryMeterPanel;
	private JPanel primaryControlPanel;
	private JPanel secondaryMeterPanel;
	private JPanel secondaryControlPanel;

	private final CardLayout cardLayout;
	private final PanelDetailPanel panelDetailPanel;

	/**
	 * Keyed by toggle button; each value records its block index and position, so a button press
	 * leads straight to its slot's data.
	 */
	private final Map<JToggleButton,PanelData> primaryDataMap = new HashMap<>();
	private final Map<JToggleButton,PanelData> secondaryDataMap = new HashMap<>();
	/**
	 * Meter buttons gathered so enableScreen can enable or disable them; setupSavedConfig empties
	 * the list before each load.
	 */
	private List<JButton> meterButtons = new ArrayList<JButton>();
	/**
	 * The toggle button last pressed; setVisible stores the edited PanelData back under this key.
	 */
	private JToggleButton currentButton;

	/**
	 * Set by processPress; setVisible merges detail-panel edits only once the details page has
	 * been shown.
	 */
	private boolean hasShownDetails;
	/**
	 * Holds the toggle buttons of both surfaces, so at most one slot is selected across the whole
	 * page.
	 */
	private final ButtonGroup group = new ButtonGroup();
	/**
	 * Fader blocks, one per section and indexed by block number; setupSavedConfig and clearScreen
	 * replace these lists entirely.
	 */
	private  List<FaderBlock> primaryFaderBlocks = new ArrayList<FaderBlock>();
	private  List<FaderBlock> secondaryFaderBlocks = new ArrayList<FaderBlock>();

	/**
	 * Meter panel of each section, indexed like the fader blocks; setUpMeterButtons replaces the
	 * button inside the panel at a given index.
	 */
	private final ArrayList<JPanel> primaryMeterPanels = new ArrayList<JPanel>();
	private final ArrayList<JPanel> secondaryMeterPanels = new ArrayList<JPanel>();

	private JButton cutButton ;
	private JButton onButton ;

	/**
	 * For each section, its four toggle buttons ordered by position, so lookup is [block
	 * index][position ordinal].
	 */
	private final ArrayList<ArrayList<JToggleButton>> primarySectionButtons = new ArrayList<ArrayList<JToggleButton>>() ;
	private final ArrayList<ArrayList<JToggleButton>> secondarySectionButtons = new ArrayList<ArrayList<JToggleButton>>() ;


	/**
	 * Tab 0 holds the primary surface and tab 1 the secondary, because the setup methods add them
	 * in that order.
	 */
	final JTabbedPane surfaceTabbedPane = new JTabbedPane();
	/**
	 * Section counts last built; the build handler passes them as the start width, and
	 * getMaxFadersForSurface reads the other surface's value.
	 */
	private int previousWidthPrimary = 0;
	private int previousWidthSecondary = 0;
	/**
	 * Shown only while technical access is absent.
	 */
	private JLabel techLabel;
	/**
	 * Cut/On state as loaded; Cut/On presses compare against it to decide the attention state.
	 */
	private boolean isCutInitial;


	private final JPanel notificationBarPanel = new JPanel(new BorderLayout());
	private final JPanel cardContentsPanel = new JPanel();
	private final DeskLayoutNotificationBar notificationBar;
	private final MeterConfigPopup meterPopup;
	private static final Dimension METER_POPUP_SIZE = new Dimension(250, 199);

	/**
	 * Replaced with a fresh manager on each CONFIG_UPDATED event.
	 */
	private DeskLayoutDataManager dataManager;
	/**
	 * Taken from the saved config and passed through to setUpMeterButtons.
	 */
	private int secondSurfaceSplitPoint;
	private String primarySurfaceNameInitial;
	private String secondarySurfaceNameInitial;
	/**
	 * Kept false while setupSavedConfig writes the loaded names, so the document events fired by
	 * setText update the name strings without touching attention states.
	 */
	private boolean isSurfaceLoadComplete=false;
	
	private static final int TOOLBAR_HEIGHT = 73;
	
	 private static final String IMAGES_PATH = "images/sidecar/";

	
	private static final int HORIZONTAL_SCROLLBAR_HEIGHT = 32;
	private static final int FADER_BLOCK_GAP = 10;
    private static final Color TEXT_COLOR = Color.BLACK;
    private static final Font TEXT_FONT = PanelFont.PC_12;
    

	/**
     * Constructor.
     *
     * @param pageLayout     The layout manager.
     * @param panelDetailPanel Options panel
     */
	public DeskLayoutPanel(CardLayout pageLayout, PanelDetailPanel panelDetailPanel)
	{	
		notificationBar = new DeskLayoutNotificationBar(600);
		this.setBackground(SURFACE_BG_COL);
		this.putClientProperty("substancelaf.colorizationFactor", Double.valueOf(1.0));
		
		// Created before the toolbar, because the toolbar constructor takes the data manager.
		this.dataManager = new DeskLayoutDataManager(this);
		
		toolbar = new DefaultWelveviaToolbar(TOOLBAR_HEIGHT, dataManager, this, this);
		// Lets the toolbar receive the detail panel's notifications.
		panelDetailPanel.addNotifyListener(toolbar);
		
		toolbar.setOpenDialogLoadButtonVisible(false); 
		
		this.panelDetailPanel = panelDetailPanel;
		this.panelDetailPanel.setBackground(PAGE_FOOTER_COL);
		this.panelDetailPanel.putClientProperty("substancelaf.colorizationFactor", Double.valueOf(1.0));

		cardLayout = pageLayout;

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setPreferredSize(new Dimension(1200,900));
				
		// Layered pane holding the main contents on the COMPONENT layer and the
		// notification bar on the PALETTE layer above it.
		JLayeredPane layered = new JLayeredPane();
		// The layered pane uses BorderLayout, so both added children are laid out in the CENTER.
		layered.setLayout(new BorderLayout());
		layered.setOpaque(false);
						
		cardContentsPanel.setLayout(new BorderLayout());
		cardContentsPanel.setOpaque(false);
		cardContentsPanel.setBounds(0, 0, 1200, 900);
		cardContentsPanel.setPreferredSize(new Dimension(1200,900));
		
		// Toolbar on North.
		cardContentsPanel.add(toolbar, BorderLayout.NORTH) ;
		notificationBarPanel.add(notificationBar, BorderLayout.CENTER);
		notificationBarPanel.setBounds(590, TOOLBAR_HEIGHT, 800, 60);
		// Hidden until showLoadedNotification makes it visible.
		notificationBarPanel.setVisible(false);
		layered.add(notificationBarPanel, BorderLayout.CENTER, PALETTE_LAYER); 
		
		// Primary must be built first: each setup method sets its tab component by a fixed index
		// (0, then 1).
		setUpPrimarySurface();
		setUpSecondarySurface();
		
		surfaceTabbedPane.setPreferredSize(new Dimension(1000,750)) ;
		cardContentsPanel.add(surfaceTabbedPane, BorderLayout.CENTER);
		cardContentsPanel.add(setUpTechPanel(), BorderLayout.SOUTH) ;
        layered.add(cardContentsPanel, BorderLayout.CENTER, COMPONENT_LAYER);
		add(layered);

		// Created after the surfaces; no section exists yet, so nothing has handed this popup to a
		// meter button before this assignment.
		meterPopup = new MeterConfigPopup(200,200, this, ArrowType.NORTH);
		meterPopup.setParent(this);
	}
    
    /**
     * Adds the primary tab and replaces its title with a JLabel that SurfaceNameListener can
     * rewrite. It then builds the name and count row above a horizontally scrolling area of meter
     * and control panels.
     */
    private void setUpPrimarySurface()
    {
    	final JPanel primarySurfacePanel = createSurfacePanel();
		surfaceTabbedPane.add(PRIMARY_SURFACE_DEFAULT_NAME, primarySurfacePanel);

		final JLabel label1 = createTabLabel(PRIMARY_SURFACE_DEFAULT_NAME, PRIMARY_SURFACE_TAB_NAME);
    	surfaceTabbedPane.setTabComponentAt(0, label1);
        
    	// Replacing the document here drops any listener on the old one; the listener is therefore
    	// attached at the end, to this limited document.
    	primarySurfaceName.setDocument(new JTextAreaLimit(SURFACE_NAME_LENGTH_LIMIT) );
    	primaryNumberOfFaders = new JTextField(4);
        primaryBuildRowsButton = createBuildRowsButton();
        JPanel primarySurfaceNameAndFaderPanel = createSurfaceNameAndFaderPanel(
        		"Label for rack connection 1:", 
        		primarySurfaceName, primaryNumberOfFaders, primaryBuildRowsButton);
        
        primarySurfacePanel.add(primarySurfaceNameAndFaderPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 20, 0), 0, 0));

        // One row with unlimited columns and a 10-pixel gap, so each built section adds a column;
        // the meter row uses the same layout so the two rows line up.
        primaryMeterPanel = new JPanel(new GridLayout(1, 0, 10, 0));
        primaryControlPanel = new JPanel(new GridLayout(1, 0, 10, 0));
        JPanel primaryMetersAndControlsPanel = createMetersAndControlsPanel(
                primaryMeterPanel, primaryControlPanel);
 
        JScrollPane primarySurfaceConfigScroller = createSurfaceConfigScroller(
                primaryMetersAndControlsPanel);
        primarySurfacePanel.add(primarySurfaceConfigScroller,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

       	// Must come after setDocument; a listener added before it would sit on the discarded
       	// default document.
       	primarySurfaceName.getDocument().addDocumentListener(new SurfaceNameListener(label1,Surface.PRIMARY));
    }
        
    /**
     * Mirrors setUpPrimarySurface for tab index 1 and the secondary fields, with rack label 2.
     */
    private void setUpSecondarySurface()
    {
    	final JPanel secondarySurfacePanel = createSurfacePanel();
    	surfaceTabbedPane.add(SECONDARY_SURFACE_DEFAULT_NAME, secondarySurfacePanel);
 
    	final JLabel label2 = createTabLabel(SECONDARY_SURFACE_DEFAULT_NAME,SECONDARY_SURFACE_TAB_NAME);
    	surfaceTabbedPane.setTabComponentAt(1, label2);
    	
    	secondarySurfaceName.setDocument(new JTextAreaLimit(SURFACE_NAME_LENGTH_LIMIT) );
    	secondaryNumberOfFaders = new JTextField(4);
        secondaryBuildRowsButton = createBuildRowsButton();
        JPanel secondarySurfaceNameAndFaderPanel = createSurfaceNameAndFaderPanel(
        		"Label for rack connection 2:", 
        		secondarySurfaceName, secondaryNumberOfFaders, secondaryBuildRowsButton);
        
        secondarySurfacePanel.add(secondarySurfaceNameAndFaderPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 20, 0), 0, 0));

        secondaryMeterPanel = new JPanel(new GridLayout(1, 0, 10, 0));
        secondaryControlPanel = new JPanel(new GridLayout(1, 0, 10, 0));
        JPanel secondaryMetersAndControlsPanel = createMetersAndControlsPanel(
                secondaryMeterPanel, secondaryControlPanel);

               
        JScrollPane secondarySurfaceConfigScroller = createSurfaceConfigScroller(
                secondaryMetersAndControlsPanel);
        secondarySurfacePanel.add(secondarySurfaceConfigScroller,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
        
        
     	secondarySurfaceName.getDocument().addDocumentListener(new SurfaceNameListener(label2,Surface.SECONDARY));
   }
    
    /**
     * Builds the footer with the Cut/On selector, the "Tech Access Required" label and a shadow
     * strip along its top edge.
     */
    private JPanel setUpTechPanel()
    {
    
    	JPanel cutAndTechPanel = new JPanel(new GridBagLayout()) ;
    	cutAndTechPanel.setPreferredSize(new Dimension(1000,300));
    	cutAndTechPanel.setBackground(PAGE_FOOTER_COL);
    	cutAndTechPanel.putClientProperty("substancelaf.colorizationFactor", Double.valueOf(1.0));
		

		JPanel cutButtonPanel = new JPanel(new GridBagLayout());

		String cutLabel1Text = "<html>" + "Fader 'Cut' button action:" + "</html>";
		String cutLabel2text = "<html>" + "(Applies to all surface sections)" + "</html>";
		
		JLabel cutButtonActionLabel1 = new JLabel(cutLabel1Text, SwingConstants.RIGHT);
		JLabel cutButtonActionLabel2 = new JLabel(cutLabel2text, SwingConstants.RIGHT);

		cutButtonActionLabel1.setForeground(TEXT_COLOR);
		cutButtonActionLabel1.setFont(TEXT_FONT);
		cutButtonActionLabel2.setForeground(TEXT_COLOR);
		cutButtonActionLabel2.setFont(TEXT_FONT);
		
		JPanel labelUtility = new JPanel(new GridLayout(2,1));
		labelUtility.add(cutButtonActionLabel1);
		labelUtility.add(cutButtonActionLabel2);
		labelUtility.setBackground(PAGE_FOOTER_COL);
		labelUtility.putClientProperty("substancelaf.colorizationFactor", Double.valueOf(1.0));
		
		
		cutButtonPanel.add(labelUtility, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		
		cutButton = new JButton();
		// Both buttons report to actionPerformed, which reselects the pressed one in the group and
		// compares it with isCutInitial.
		cutButton.addActionListener(this);
		GuiUtils.setSideConstant(cutButton, CornerNames.LEFT);
		cutButton.setText("Cut");
		cutButton.setForeground(TEXT_COLOR);
		cutButton.setFont(TEXT_FONT);
		cutButton.setPreferredSize(CUT_BUTTON_SIZE);
		// Linked so only one selected at once.
		cutButtonGroup.add(cutButton);

		cutButtonPanel.add(cutButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

		onButton = new JButton();
		onButton.addActionListener(this);
		onButton.setText("On");
		onButton.setForeground(TEXT_COLOR);
		onButton.setFont(TEXT_FONT);
		onButton.setPreferredSize(CUT_BUTTON_SIZE);
		GuiUtils.setSideConstant(onButton, CornerNames.RIGHT);
		cutButtonGroup.add(onButton);

		// Cut is selected by default until setupSavedConfig applies the loaded state.
		final boolean isCut = true ;
		
		cutButtonGroup.setSelected((isCut ? cutButton : onButton).getModel(), true);

		cutButtonPanel.add(onButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		cutButtonPanel.setOpaque(false);
		// Replaces the preferred size set earlier, so the footer asks for a height of 160.
		cutAndTechPanel.setPreferredSize(new Dimension(1000,160));
		cutAndTechPanel.add(cutButtonPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,20,0,0), 0, 0));

		techLabel = new JLabel();
		techLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		techLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		techLabel.setText("<html><center>" + "Tech Access" + "<br>" + "Required" + "</center></html>");
		techLabel.setForeground(TEXT_COLOR);
		techLabel.setFont(TEXT_FONT);
		techLabel.setIcon(ImageMgr.getImageIcon("images/ButtonImages/small/password48.png"));
		
		JPanel techPanel = new JPanel();
		techPanel.setLayout(new FlowLayout());
		techPanel.add(techLabel) ;
		techPanel.setOpaque(false);
		cutAndTechPanel.add(techPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Shadow image drawn along the top edge to separate this panel from the components above.
		cutAndTechPanel.setBorder(new Border()
		{
		    private static final String shadowImageName = "FileBar_Shadow.png";
		    private final BufferedImage bgShadowImage = ImageMgr.getBufferedImage(IMAGES_PATH + shadowImageName);

		    public void paintBorder(Component c, Graphics g,  int x, int y, int width, int height)
		    {
		        Insets borderInsets = getBorderInsets(c);
		        g.drawImage(bgShadowImage, x, y, width, borderInsets.top, null);
		    }

		    public final Insets getBorderInsets(Component c)
		    {
		        return new Insets(bgShadowImage.getHeight(), 0, 0, 0);
		    }

		    public final boolean isBorderOpaque()
		    {
		        return true;
		    }
		});

		return cutAndTechPanel ;
    }
    
    /**
     * Creates the GridBag container for one tab: row 0 holds the name and count controls, row 1
     * the scroller.
     */
    private JPanel createSurfacePanel()
    {
		JPanel surfacePanel = new JPanel(new GridBagLayout());
		surfacePanel.setBackground(SURFACE_BG_COL);
        surfacePanel.putClientProperty("substancelaf.colorizationFactor", Double.valueOf(1.0));
        return surfacePanel;
    }
    
    /**
     * The name is later compared against PRIMARY_SURFACE_TAB_NAME to find out which surface this
     * label belongs to.
     */
    private JLabel createTabLabel(String labelText, String tabName)
    {
        final JLabel label = new JLabel(labelText);
        label.setName(tabName);
        label.setFont(PanelFont.PC_14);
        label.setPreferredSize(DEFAULT_TAB_SIZE);
		label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }
    
    private JButton createBuildRowsButton()
    {
    	// Keeps the look-and-feel preferred width but forces the height to BUTTONS_HEIGHT.
    	JButton buildRowsButton = new JButton() {
    	    public Dimension getPreferredSize() {
    	        Dimension d = super.getPreferredSize();
    	        d.height =BUTTONS_HEIGHT;
    	       return d;
    	    }
    	};
    	buildRowsButton.setForeground(TEXT_COLOR);
    	buildRowsButton.setFont(TEXT_FONT);
    	buildRowsButton.setRolloverEnabled(false);
    	buildRowsButton.setText("<HTML><CENTER>Build Sections</CENTER></HTML>");
        SunBug4783068Fixer.attach(buildRowsButton); 
        buildRowsButton.addActionListener(this);
        return buildRowsButton;
    }
    
    /**
     * Lays out a four-column grid. Row 0 holds the rack label, the name field spanning columns 1
     * and 2, and the limit hint. Row 1 holds the section-count label, the count field and the
     * build button.
     */
    private JPanel createSurfaceNameAndFaderPanel(String rackLabelText, 
    		JTextField surfaceName,JTextField numberOfFaders,JButton buildRowsButton)
    {
    	JPanel surfaceNameAndFaderPanel = new JPanel(new GridBagLayout());

        JLabel rackLabel = new JLabel(rackLabelText);
        rackLabel.setForeground(TEXT_COLOR);
        rackLabel.setFont(TEXT_FONT);
        surfaceNameAndFaderPanel.add(rackLabel, new GridBagConstraints(0, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 5), 0, 0));

        surfaceName.setForeground(TEXT_COLOR);
        surfaceName.setFont(TEXT_FONT);
        surfaceNameAndFaderPanel.add(surfaceName, new GridBagConstraints(1, 0, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 5), 0, 0));

        JLabel maxCharsLabel = new JLabel("Max 40 characters");
        maxCharsLabel.setForeground(TEXT_COLOR);
        maxCharsLabel.setFont(TEXT_FONT);
        surfaceNameAndFaderPanel.add(maxCharsLabel, new GridBagConstraints(3, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 0), 0, 0));

        JLabel faderSections = new JLabel("Number of fader sections:");
        faderSections.setForeground(TEXT_COLOR);
        faderSections.setFont(TEXT_FONT);
        surfaceNameAndFaderPanel.add(faderSections, new GridBagConstraints(0, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 5), 0, 0));

        numberOfFaders.setForeground(TEXT_COLOR);
        numberOfFaders.setFont(TEXT_FONT);
        surfaceNameAndFaderPanel.add(numberOfFaders, new GridBagConstraints(1, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));

        surfaceNameAndFaderPanel.add(buildRowsButton, new GridBagConstraints(2, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        surfaceNameAndFaderPanel.setBackground(SURFACE_BG_COL);
        surfaceNameAndFaderPanel.putClientProperty("substancelaf.colorizationFactor", Double.valueOf(1.0));

        return surfaceNameAndFaderPanel;
    }

    /**
     * The meter row takes no extra height, while the control row (weighty 1.0, VERTICAL fill)
     * takes the remaining height; both are anchored WEST so sections grow rightwards.
     */
    private JPanel createMetersAndControlsPanel(JPanel meterPanel, JPanel controlPanel)
    {
        JPanel metersAndControlsPanel = new JPanel(new GridBagLayout());   
        metersAndControlsPanel.setBackground(SURFACE_BG_COL);
        metersAndControlsPanel.putClientProperty("substancelaf.colorizationFactor",Double.valueOf(1.0));
        metersAndControlsPanel.add(meterPanel, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 3));
        metersAndControlsPanel.add(controlPanel, new GridBagConstraints(0, 1, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 3));
        return metersAndControlsPanel;
    }
    
    /**
     * Vertical scrolling is disabled so sections only spread sideways; the horizontal bar gets a
     * fixed preferred height of 32.
     */
    private JScrollPane createSurfaceConfigScroller(JPanel metersAndControlsPanel)
    {
    	JScrollPane surfaceConfigScroller = new JScrollPane();
    	surfaceConfigScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        JScrollBar horizScrollBar = surfaceConfigScroller.getHorizontalScrollBar();
        horizScrollBar.setPreferredSize(new Dimension(horizScrollBar.getWidth(),
                                                      HORIZONTAL_SCROLLBAR_HEIGHT));
        surfaceConfigScroller.setBorder(null);
        surfaceConfigScroller.getViewport().add(metersAndControlsPanel);
        return surfaceConfigScroller;
    }

    /**
     * Rebuilds both surfaces from a loaded config. It builds empty sections from index 0, replaces
     * each placeholder PanelData with the saved one and draws meter buttons. Finally it swaps in
     * the saved FaderBlock lists. It expects clearScreen to have emptied the per-section lists
     * first, because buildButtonPanel appends.
     */
    private void setupSavedConfig(HardwareConfig savedConfig)
	{
		final int primaryBlockCount = savedConfig.getNumBlocks(Surface.PRIMARY) ;
		final int secondaryBlockCount = savedConfig.getNumBlocks(Surface.SECONDARY) ;
		
		// Loaded counts, kept so later builds can tell whether the count has changed.
		primaryNumberOfFadersInitial = primaryBlockCount;
		secondaryNumberOfFadersInitial = secondaryBlockCount; 
		isSurfaceLoadComplete=false;
		
		primarySurfaceName.setText(savedConfig.getPrimarySurfaceName());
		primarySurfaceNameInitial = primarySurfaceName.getText();
		secondarySurfaceName.setText(savedConfig.getSecondarySurfaceName());
		secondarySurfaceNameInitial = secondarySurfaceName.getText();
		secondSurfaceSplitPoint = savedConfig.getSecondSurfaceStart();
		
		// Set true only after both names are written, so later typing is compared with the loaded
		// names.
		isSurfaceLoadComplete=true;
		
		// clear=true empties the data maps before sections 0 to count-1 are built with placeholder
		// PanelData entries.
		setupPanels(0, primaryBlockCount, true, Surface.PRIMARY);
		setupPanels(0, secondaryBlockCount, true, Surface.SECONDARY);
		// Records the built widths so the next build grows or shrinks from them, and so the
		// 21-section limit sees the real totals.
		setPreviousWidth(savedConfig.getNumBlocks(Surface.PRIMARY), Surface.PRIMARY);
		setPreviousWidth(savedConfig.getNumBlocks(Surface.SECONDARY), Surface.SECONDARY);
		// Emptied before setUpMeterButtons adds this load's meter buttons.
		meterButtons.clear();

		for (FaderBlock block : savedConfig.getFaders(Surface.PRIMARY))
		{
			setUpMeterButtons(block.getMeterConfig(),block.getBlockNumber(),Surface.PRIMARY,secondSurfaceSplitPoint);
			
			for (PanelData panel : block.getPanels())
			{
				// A saved panel must refer to a block below the count built above; otherwise get
				// throws. For example, a panel with block 2 and position ordinal 1 lands on
				// primarySectionButtons.get(2).get(1).
				final ArrayList<JToggleButton> buttonList = primarySectionButtons.get(panel.getFaderBlock());      
			
				final JToggleButton button = buttonList.get(panel.getPos().ordinal());
				
				// Overwrites the placeholder PanelData created by buildButtonPanel for this
				// button.
				primaryDataMap.put(button, panel);
				setFaderRangeLabel(button, block, panel.getType()) ;
                // Monitor panels are drawn bold, and when a spill panel number is set (not -1)
                // that number, preceded by a space, replaces the range label.
                if ((panel.getType().equals(PanelType.MAIN_MON))  
                        ||  (panel.getType().equals(PanelType.UTAH_MON)))
                {                                         
					button.setFont(PanelFont.PC_14_BOLD);           
					if (panel.getMonSpillPanelNumber()!=-1)
					{
						button.setText(" " + String.valueOf(panel.getMonSpillPanelNumber()));	
					}
				}
				
				button.setIcon(panel.getType().getIcon());
			}
		}
		for (FaderBlock block : savedConfig.getFaders(Surface.SECONDARY))
		{
			setUpMeterButtons(block.getMeterConfig(),block.getBlockNumber(),Surface.SECONDARY,savedConfig.getSecondSurfaceStart());
			
			for (PanelData panel : block.getPanels())
			{
				final ArrayList<JToggleButton> buttonList = secondarySectionButtons.get(panel.getFaderBlock());      
				final JToggleButton button = buttonList.get(panel.getPos().ordinal());
				secondaryDataMap.put(button, panel);
				setFaderRangeLabel(button, block, panel.getType()) ;
				if ((panel.getType().equals(PanelType.MAIN_MON))  
				        ||  (panel.getType().equals(PanelType.UTAH_MON)))
				{                                         
					button.setFont(PanelFont.PC_14_BOLD);           
					if (panel.getMonSpillPanelNumber()!=-1)
					{
						button.setText(" " + String.valueOf(panel.getMonSpillPanelNumber()));	
					}
				}				
				button.setIcon(panel.getType().getIcon());
			}
		}
			       
		// Discards the FaderBlocks that buildButtonPanel created, so the saved blocks, with their
		// meter configs and fader starts, become the live model.
		primaryFaderBlocks = savedConfig.getFaders(Surface.PRIMARY);
		// A count of zero leaves the field empty, as clearScreen left it.
		if (savedConfig.getNumBlocks(Surface.PRIMARY) > 0)		
		{
			primaryNumberOfFaders.setText(Integer.toString(savedConfig.getNumBlocks(Surface.PRIMARY)));
		}
		
		secondaryFaderBlocks = savedConfig.getFaders(Surface.SECONDARY);
		if (savedConfig.getNumBlocks(Surface.SECONDARY) > 0)		
		{
			secondaryNumberOfFaders.setText(Integer.toString(savedConfig.getNumBlocks(Surface.SECONDARY)));
		}
		isCutInitial = savedConfig.isCut() ;
		cutButtonGroup.setSelected((isCutInitial ? cutButton : onButton).getModel(), true);

		// Applies the access level to the controls created during this load.
		enableScreen();
	}

	/**
	 * Dispatches on the event source in this order: Build Sections, any toggle button, Cut/On,
	 * then the meter popup's action commands.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if( (e.getSource() == primaryBuildRowsButton) || (e.getSource() == secondaryBuildRowsButton) )
		{
			if( e.getSource() == primaryBuildRowsButton )
			{
				int width;
				try
				{
					// Text that is not a number makes the press do nothing; no sections are added
					// or removed.
					width = Integer.parseInt(primaryNumberOfFaders.getText());
				}
				catch(NumberFormatException ex)
				{
					return;
				}
				int primaryMaxSections = getMaxFadersForSurface(Surface.PRIMARY);
				// The two surfaces together may hold at most 21 sections. For example, if
				// secondary has 5 built and 18 is typed here, the maximum is 16: the field is
				// reset to 16, a warning is shown, and 16 sections are built.
				if( width > primaryMaxSections)
				{
					primaryNumberOfFaders.setText(Integer.toString(primaryMaxSections));
					JOptionPane.showMessageDialog(
							 this,
							"<html><center>Total fader sections on all surfaces cannot exceed 21<br/><br/>Falling back to maximum allowable faders for this surface</center></html>",
							"Too many fader sections added",
							 JOptionPane.WARNING_MESSAGE);

					width = primaryMaxSections;
				}
				// Grows or shrinks from the width last built on this surface.
				setupPanels(getPreviousWidth(Surface.PRIMARY), width, false, Surface.PRIMARY);			
				setPreviousWidth(width, Surface.PRIMARY);
				// The attention state stays raised only while the built count differs from the
				// loaded one, so returning to the loaded count clears it.
				if ( width != primaryNumberOfFadersInitial )
				{
					toolbar.setAttentionState(true, AttentionSource.SURFACE_1_FADER_COUNT);
				}
				else
				{
					toolbar.setAttentionState(false, AttentionSource.SURFACE_1_FADER_COUNT);
				}
   			}
			else
			{
				int width;
				try
				{
					width = Integer.parseInt(secondaryNumberOfFaders.getText());
				}
				catch(NumberFormatException ex)
				{
					return;
				}
				int secondaryMaxSections = getMaxFadersForSurface(Surface.SECONDARY);
				if( width > secondaryMaxSections)
				{
					secondaryNumberOfFaders.setText(Integer.toString(secondaryMaxSections));
					JOptionPane.showMessageDialog(
							 this,
							"<html><center>Total fader sections on all surfaces cannot exceed 21<br/><br/>Falling back to maximum allowable faders for this surface</center></html>",
							"Too many fader sections added",
							 JOptionPane.WARNING_MESSAGE);
					width = secondaryMaxSections;
				}
				setupPanels(getPreviousWidth(Surface.SECONDARY), width, false, Surface.SECONDARY);			
				setPreviousWidth(width, Surface.SECONDARY);

				if ( width != secondaryNumberOfFadersInitial )
				{
					toolbar.setAttentionState(true, AttentionSource.SURFACE_2_FADER_COUNT);
				}
				else
				{
					toolbar.setAttentionState(false, AttentionSource.SURFACE_2_FADER_COUNT);
				}
			}
		}else if (e.getSource() instanceof JToggleButton)
		{
			// Ok This is a toggle
			processPress((JToggleButton) e.getSource(), e);
		}
		else if((e.getSource() == onButton) || (e.getSource() == cutButton))
		{
			// The selection is made explicitly because JButtons in a ButtonGroup do not stay
			// selected on their own.
			cutButtonGroup.setSelected(((JButton) e.getSource()).getModel(), true);
			// Need to compare with currently selected condition				
			if ((isCutInitial) && (e.getSource() == onButton))
			{
				toolbar.setAttentionState(true, AttentionSource.CUT_BUTTON);
			}
			else if ((!isCutInitial) && (e.getSource() == cutButton))
			{
				toolbar.setAttentionState(true, AttentionSource.CUT_BUTTON);
			}
			else
			{
				toolbar.setAttentionState(false, AttentionSource.CUT_BUTTON);	
			}
		}
		else if( e.getActionCommand().equals("TFT_METER_SELECTED") )
		{
			handleMeterChange(MeterType.TFT,meterPopup.getFaderSectionIndex(),meterPopup.getTargetSurface());
			meterPopup.setVisible(false);
		}
		else if( e.getActionCommand().equals("NONE_METER_SELECTED") )
		{
			handleMeterChange(MeterType.NONE,meterPopup.getFaderSectionIndex(),meterPopup.getTargetSurface());
			meterPopup.setVisible(false);
		}

	}

    /**
     * Counts panel types and meter display types across both surfaces, then checks each count
     * against the hardware config limits. The first type over its limit shows an error dialog and
     * makes the result false; for example, 5 panels of a type limited to 4. Block panel lists must
     * already have been rebuilt by addPanelsToFaderBlocks.
     */
    protected boolean validateLimits() 
    {
        List<FaderBlock> faderBlocks = new ArrayList<FaderBlock>();
        faderBlocks.addAll(primaryFaderBlocks);
        faderBlocks.addAll(secondaryFaderBlocks);
        
        EnumMap<PanelType, Integer> currentFaderMap = 
                new EnumMap<PanelType, Integer>(PanelType.class);
        EnumMap<DisplayType, Integer> currentMeterMap =
                new EnumMap<DisplayType, Integer>(DisplayType.class);
        // Run through all of the changed data and count up the number of panels and meters
        // after the various changes have been applied.
        for (FaderBlock block: faderBlocks)
        {
            for (PanelData panel: block.getPanels())
            {
                // An EnumMap has no entry for a type until its first panel is counted, so the
                // first count is stored as 1.
                if (currentFaderMap.get(panel.getType()) == null)
                {
                    currentFaderMap.put(panel.getType(), 1);
                }
                else
                {
                    currentFaderMap.put(panel.getType(), 
                            currentFaderMap.get(panel.getType()) + 1);
                }
            }
            int numMeterPanels = 0;
            for (MeterPanelConfig meter: block.getMeterConfig())
            {
                numMeterPanels++;
                if (currentMeterMap.get(meter.getDisplayType()) == null)
                {
                    currentMeterMap.put(meter.getDisplayType(), 1);
                }
                else
                {
                    currentMeterMap.put(meter.getDisplayType(), 
                            currentMeterMap.get(meter.getDisplayType()) + 1);
                }
            }
			// Adds a default NO_MTR entry to any block without meters. This changes the model as a
			// side effect, and the added entry is not in currentMeterMap, since counting for this
			// block has already finished.
			if( numMeterPanels == 0 )
			{
				// default to a no-meter entry - add the default values to the config
				MeterPanelConfig configOne = new MeterPanelConfig();
				configOne.setDisplayType(MeterPanelConfig.DisplayType.NO_MTR);
				configOne.setConnectionType(MeterPanelConfig.ConnectionType.FADER_TFT);
				configOne.setFaderSectionNumber(block.getBlockNumber());
				configOne.setSlotIndex(0);
				configOne.setPoeSwitch(255);
				configOne.setPortNumber(255);
				block.getMeterConfig().add(configOne);
			}
        }        

        boolean wasOK = true;
        // now check that we haven't exceeded the fader limits
        for (Entry<PanelType, Integer> entry: currentFaderMap.entrySet())
        {
            // UNKNOWN slots and types with no panel limit are not checked.
            if ((entry != null) && (entry.getKey() != PanelType.UNKNOWN)) 
            {
                if ((dataManager.getHardwareConfig().getPanelLimit(entry.getKey())!= null)
                        && (dataManager.getHardwareConfig().
                                getPanelLimit(entry.getKey()).shortValue() < entry.getValue()))
                {
                    JOptionPane.showMessageDialog(      
                            JOptionPane.getFrameForComponent(this),
                            "Your configuration has " + entry.getValue() + " "
                                    + entry.getKey().getDescription() + " panels.\n"
                                    + "The maximum number of panels of this type is " 
                                    + dataManager.getHardwareConfig().getPanelLimit(entry.getKey()), 
                                    "Maximum panels exceeded",
                                    JOptionPane.ERROR_MESSAGE);
                    wasOK = false;
                    break;
                }
            }
        }
        // now check that we haven't exceeded the meter limits
        for (Entry<DisplayType, Integer> entry: currentMeterMap.entrySet())
        {
			// The meter limit is read for every display type that occurs, with no null check.
			if( dataManager.getHardwareConfig().getMeterLimit(entry.getKey()).shortValue() < entry.getValue() )
			{					
				JOptionPane.showMessageDialog(      
			        JOptionPane.getFrameForComponent(this),
			        "Your configuration has " + entry.getValue() + " "
			                + entry.getKey().getDescription() + " meters.\n"
			                + "The maximum number of meters of this type is " 
			                + dataManager.getHardwareConfig().getMeterLimit(entry.getKey()), 
			                "Maximum meters exceeded",
			                JOptionPane.ERROR_MESSAGE);
			    wasOK = false;
			    break;
			}
        }
        return wasOK;       
    }
	
	/**
	 * Adds or removes sections on one surface, then revalidates so the layout picks up the changed
	 * columns.
	 */
	private void setupPanels(int startWidth, int endWidth, boolean clear, Surface targetSurface)
	{
		if (targetSurface == Surface.PRIMARY)
		{
			buildButtonPanel(startWidth, endWidth, primaryControlPanel, clear, Surface.PRIMARY);
		}        
		else
		{
			buildButtonPanel(startWidth, endWidth, secondaryControlPanel, clear, Surface.SECONDARY);
		}
		revalidate();
	}
	
	/**
	 * Rebuilds each block's panel list from the surface's button map. Entries with a null type are
	 * skipped, and panels are added in HashMap iteration order, not by position. An entry whose
	 * block index is beyond the list is only logged.
	 */
	private void addPanelsToFaderBlocks(Surface targetSurface)
	{
		List<FaderBlock> faderBlocks ;
		Map<JToggleButton, PanelData> dataMap ;

		if (targetSurface == Surface.PRIMARY)
		{
			faderBlocks = primaryFaderBlocks;
			dataMap = primaryDataMap ;
		}
		else
		{
			faderBlocks = secondaryFaderBlocks;
			dataMap = secondaryDataMap ;
		}
		for (FaderBlock block : faderBlocks)
		{
			//Empty panels so we can rebuild from buttons (if still present on screen)
			block.getPanels().clear();
		}
		for (PanelData panel : dataMap.values())
		{
			if (panel.getType() != null)
			{
				if( panel.getFaderBlock() >= faderBlocks.size() )
				{
					WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Surface layout desk size has been shrunk fader section index out of bounds");
				}
				else
				{
					faderBlocks.get(panel.getFaderBlock()).addPanel(panel);
				}
			}
		}
	}
	
	/**
	 * Refreshes labels and icons for every panel in the block of the panel being edited. It acts
	 * only when the detail panel's current data belongs to this surface's map and its block index
	 * is in range.
	 */
	private void updateMonitorValues(Surface targetSurface)
	{
		List<FaderBlock> faderBlocks ;

		if (targetSurface == Surface.PRIMARY)
		{
			faderBlocks = primaryFaderBlocks;
		}
		else
		{
			faderBlocks = secondaryFaderBlocks;
		}
		PanelData data = panelDetailPanel.getCurrentPanelData();
		boolean isOKToProcess = false ;
		if ((primaryDataMap.containsValue(data)) && targetSurface == Surface.PRIMARY)
		{
		    isOKToProcess = true ;
		}
		else if ((secondaryDataMap.containsValue(data)) && targetSurface == Surface.SECONDARY)
		{
		    isOKToProcess = true ;
		}
		try
		{
		    // The range check keeps the block lookup in bounds; an IndexOutOfBoundsException from
		    // the button lists is still caught and logged below.
		    if ((data != null) && (isOKToProcess)
		            && (data.getFaderBlock() >= 0) && (data.getFaderBlock() < faderBlocks.size()))
		    {
		        FaderBlock thisBlock = faderBlocks.get(data.getFaderBlock());
		        for (PanelData panel : thisBlock.getPanels())
		        {
		            ArrayList<JToggleButton> buttonList ;
		            if (targetSurface == Surface.PRIMARY)
		            {
		                buttonList = primarySectionButtons.get(panel.getFaderBlock());      
		            }
		            else
		            {
		                buttonList = secondarySectionButtons.get(panel.getFaderBlock());          
		            }
		            final JToggleButton button = buttonList.get(panel.getPos().ordinal());
		            
		            setFaderRangeLabel(button, thisBlock, panel.getType()) ;
		            if ((panel.getType().equals(PanelType.MAIN_MON))  
		                    ||  (panel.getType().equals(PanelType.UTAH_MON)))
		            {                 
		                button.setFont(PanelFont.PC_14_BOLD);
		                if (panel.getMonSpillPanelNumber()!=-1)
		                {
		                    button.setText(" " + String.valueOf(panel.getMonSpillPanelNumber()));   
		                }           
		            }		
		            button.setIcon(panel.getType().getIcon());
		        }
		    }
		}
		catch (IndexOutOfBoundsException exception)
		{
			WelveviaLogger.debug(LoggingCategory.EXCEPTIONS, exception.getMessage());
		}
	}
		
	/**
	 * Grows the surface by appending sections startWidth to width-1, or removes sections from the
	 * end down to width. Growing assumes every per-section list already holds exactly startWidth
	 * entries, so each new index matches its faderNum.
	 */
	private void buildButtonPanel(int startWidth, int width, JPanel controlPanel, boolean clear,
			Surface targetSurface)
	{
		int faderNum;
		// With clear, existing map entries are dropped; only the buttons built in this call get
		// entries.
		if (clear)
		{
			if (targetSurface == Surface.PRIMARY)
			{
				primaryDataMap.clear();
			}
			else
			{
			    secondaryDataMap.clear();
			}
		}
		if (width > startWidth)
		{
			// For example, startWidth 3 and width 5 create sections 3 and 4, whose buttons are
			// labelled "4" and "5".
			for (faderNum = startWidth; faderNum < width; faderNum++)
			{
				JPanel sectionPanel = new JPanel();
				sectionPanel.setBorder(new CompoundBorder(
                        new LineBorder(Color.black),
                        new EmptyBorder(2, 2, 2, 2)
						));
				sectionPanel.setLayout(new GridLayout(2, 2));
				sectionPanel.setPreferredSize(CONTROL_PREFERRED_SIZE);

				JPanel newPanel = new JPanel();
                newPanel.setLayout(new GridLayout(1, 0));			
				
                // Each meter button starts with the NONE icon until setUpMeterButtons replaces it
                // with a button matching the meter config.
                JButton meterButton = new FaderSectionAwareButton("",meterPopup,targetSurface,faderNum);
                meterButton.setIcon(MeterType.NONE.getIcon());
                meterButton.addActionListener(new MeterButtonHandler());
				
				meterButton.setActionCommand("EDIT_METER_"+targetSurface+"_"+faderNum);
				newPanel.add(meterButton);
                
                newPanel.setPreferredSize(METER_PREFERRED_SIZE);
				if (targetSurface == Surface.PRIMARY)
				{
				    primaryMeterPanels.add(newPanel);
				    
					primaryMeterPanel.add(newPanel);
				}
				else
				{
				    secondaryMeterPanels.add(newPanel);
				    
					secondaryMeterPanel.add(newPanel);
				}
				// Every new section gets a matching empty FaderBlock whose block number equals its
				// list index.
				final FaderBlock faderBlock = new FaderBlock();
				WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("DVX:Created new FaderBlock with Block Number <" + faderNum + ">");
				faderBlock.setBlockNumber(faderNum);
				if (targetSurface == Surface.PRIMARY)
				{
					primaryFaderBlocks.add(faderBlock);
				}
				else
				{
					secondaryFaderBlocks.add(faderBlock);
				}
				ArrayList<JToggleButton> buttonSet = new ArrayList<JToggleButton>() ;
				for (int i = 0; i < NUM_BUTTONS; i++)
				{
				    JToggleButton newButton = new DeskLayoutToggleButton(targetSurface);

				    newButton.setForeground(TEXT_COLOR);
				    newButton.setFont(TEXT_FONT);
				    newButton.setRolloverEnabled(false);
				    newButton.putClientProperty("substancelaf.buttonShaper", new ClassicButtonShaper());   
					newButton.addActionListener(this);
					// A 1-based section number is shown until setFaderRangeLabel or an icon
					// replaces it.
					newButton.setText(Integer.toString(faderNum + 1)) ;
					sectionPanel.add(newButton);
					
					if (targetSurface == Surface.PRIMARY)
					{
					    // A placeholder PanelData recording block and position, so an unconfigured
					    // slot can still be opened in the detail panel.
					    primaryDataMap.put(newButton, new PanelData(faderNum, i));
					}
					else
					{
					    secondaryDataMap.put(newButton, new PanelData(faderNum, i));
					}
					group.add(newButton);
					buttonSet.add(newButton) ;
				}
				if (targetSurface == Surface.PRIMARY)
				{
				    primarySectionButtons.add(buttonSet) ;
				}
				else
				{
				    secondarySectionButtons.add(buttonSet) ;
				}
				controlPanel.add(sectionPanel);
			}
		}
		else
		{
			List<FaderBlock> faderBlocks ;
			Map<JToggleButton, PanelData> dataMap ;

			if (targetSurface == Surface.PRIMARY)
			{
				faderBlocks = primaryFaderBlocks ;
				dataMap = primaryDataMap ;
				
			}
			else
			{
				faderBlocks = secondaryFaderBlocks ;
				dataMap = secondaryDataMap ;
			}	

			
			// Works backwards from the current list size, so indices below the one removed stay
			// valid. For example, size 5 and width 3 removes index 4 then 3. When size equals
			// width, nothing is removed.
			for (faderNum = faderBlocks.size() - 1; faderNum > width - 1; faderNum--)
			{
				controlPanel.remove(faderNum);
				faderBlocks.remove(faderNum);
				Collection<JToggleButton> panels = new ArrayList<JToggleButton>();
				// Collects the keys first, so the map is not modified while it is being iterated.
				for (Entry<JToggleButton,PanelData> entry : dataMap.entrySet())
				{
					if (entry.getValue().getFaderBlock() == faderNum)
					{
						panels.add(entry.getKey());
					}
				}
				dataMap.keySet().removeAll(panels);
				if (targetSurface == Surface.PRIMARY)
				{
					primaryMeterPanel.remove(faderNum);
					primaryMeterPanels.remove(faderNum);
					primarySectionButtons.remove(faderNum);
				}
				else
				{
					secondaryMeterPanel.remove(faderNum);
					secondaryMeterPanels.remove(faderNum);
					secondarySectionButtons.remove(faderNum);
				}
			}
		}
	}

	/**
	 * Opens the detail panel for the pressed slot. If the slot's block has no first fader yet
	 * (-1), it proposes one. Block 0, or a block after an unassigned block, starts at 1; otherwise
	 * the proposal is the previous block's start plus 8. Either proposal is then moved past any
	 * clashing starts.
	 */
	public void processPress(JToggleButton button, ActionEvent e)
	{
	    boolean primary = ((DeskLayoutToggleButton)button).getAssociatedSurface() == Surface.PRIMARY ;
	    Surface targetSurface = primary ? Surface.PRIMARY : Surface.SECONDARY ;

	    final PanelData panelData = primary ? primaryDataMap.get(button) : secondaryDataMap.get(button);                   
		List<FaderBlock> faderBlocks = primary ? primaryFaderBlocks : secondaryFaderBlocks ;
		if (panelData != null)
		{
			// The PanelData's block index is used as the list index, so the map and the block list
			// must agree.
			FaderBlock faderBlock = faderBlocks.get(panelData.getFaderBlock()) ;			
			int initialFaderBlockStart = faderBlock.getFirstFaderNumber();
			int newFaderBlockStart = faderBlock.getFirstFaderNumber();
			if (initialFaderBlockStart == -1)
			{
				if( faderBlock.getBlockNumber()==0 )
				{
					newFaderBlockStart = checkForOverLap(initialFaderBlockStart, 1);					
				}
				else
				{
					FaderBlock previousBlock = faderBlocks.get(faderBlock.getBlockNumber()-1);
					if( previousBlock.getFirstFaderNumber()==-1 )
					{
						newFaderBlockStart = checkForOverLap(initialFaderBlockStart, 1);
					}
					else
					{
						// For example, if the previous block starts at 9, the proposal is 17; if
						// another block starts at 20, the two ranges overlap and the proposal
						// becomes 28.
						newFaderBlockStart = checkForOverLap(initialFaderBlockStart, previousBlock.getFirstFaderNumber()+8);
					}
				}
			}
			
			panelDetailPanel.setAssociatedSurface(targetSurface);
	
		    panelDetailPanel.initData(panelData, faderBlock.getPanelTypes(), newFaderBlockStart);
			currentButton = button;
			hasShownDetails = true;
			panelDetailPanel.setBackground(OPTIONS_COL);
			// Switches the enclosing card container to the detail page; the edits come back
			// through setVisible when this page is shown again.
			cardLayout.show(this.getParent(), "Options");
		}
	}

	// Moves the proposed block start past any existing block start that it overlaps
	private int checkForOverLap(int initial, int faderBlockStart)
	{		
		// Steps through all block starts in ascending order, skipping unassigned ones and the
		// block's own start. Each clash moves the proposal to that start plus 8, and later starts
		// can push it further. For example, proposal 1 against starts 5 and 13 becomes 13, then
		// 21.
		List<Integer> faderStarts = faderStarts();
		int lastClash=0;
		
		for (Integer faderStart : faderStarts)
		{ 
			lastClash = faderStart;
			
			if ((lastClash != -1) && (lastClash != initial) && (isOverlap(faderBlockStart, lastClash)))
			{
				faderBlockStart = lastClash+8;
			}
		}
		
		return faderBlockStart;
	}		

	/**
	 * Runs on every visibility change. When the page is shown after the details page and the
	 * detail panel reports OK, it merges the edited slot into its block: pairing, PoE reset, first
	 * fader number, spill number and button labels. After that, block panel lists and monitor
	 * labels are refreshed whether or not a merge happened.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible && hasShownDetails &&      
				panelDetailPanel.wasOK())
		{
			List<FaderBlock> faderBlocks ;
			Surface targetSurface ;
			if (((DeskLayoutToggleButton)currentButton).getAssociatedSurface() == Surface.PRIMARY)
			{
				faderBlocks = primaryFaderBlocks ;
				targetSurface = Surface.PRIMARY ;
			}
			else
			{
				faderBlocks = secondaryFaderBlocks ;
				targetSurface = Surface.SECONDARY ;
			}
			final PanelData data = panelDetailPanel.getCurrentPanelData();
			FaderBlock thisBlock = faderBlocks.get(panelDetailPanel.getCurrentPanelData().getFaderBlock());
			// look through the panels in the current block finding if there are any other panels that already
			// have a saved paired type and matching either one of the current panel types
			for (PanelData panel : thisBlock.getPanels())
			{
				PanelType pairPanelType = panel.getPairPanelType();
				if (!panel.equals(data))
				{
					if ((pairPanelType != null) 
                             && (!(PanelType.UNKNOWN.equals(pairPanelType))))
					{
                          if ((pairPanelType.equals(data.getType()))
					    			|| (pairPanelType.equals(data.
                                       getPairPanelType())))
					    	{
				                panel.setPairPanelType(PanelType.UNKNOWN);
							}
					}
				}	
			}
			
			// now do the actual work to make the configuration consistent, this anticipates a panel
			// that already has a pair being linked to a new panel that is being added.
			for (PanelData panel : thisBlock.getPanels())
			{
				if ((panel.getType() != null)            
						&& (panel.getType().equals(data.getPairPanelType())))
				{
					panel.setPairPanelType(data.getType());
				}	
                if (panel.getPairPanelType() != null)
                { 
                    if (panel.getPairPanelType() != PanelType.UNKNOWN)
                    {
                        // A pair is kept only if some panel in this block has that type, and only
                        // if the panel itself is not UNKNOWN.
                        boolean found = false;
                        // if this panel has a pair panel type try and find a matching panel 
                        // in this block
                        for (PanelData ref : thisBlock.getPanels())
                        {
                            if (ref.getType() == panel.getPairPanelType())
                            {
                                found = true;
                                break;
                            }
                        }
                        if ((!found) || (panel.getType() == PanelType.UNKNOWN))
                        {
                            panel.setPairPanelType(PanelType.UNKNOWN);
                        }
                    }
                }
			}
		
			// An emptied slot drops its switch and port; zero counts as unassigned in
			// getAssignedPorts and isSwitchPortUnique.
			if (PanelType.UNKNOWN.equals(data.getType()))
			{
				data.setPoePort(0);
				data.setPoeSwitch(0);
			}
			if (targetSurface == Surface.PRIMARY)
			{
				primaryDataMap.put(currentButton, data);
			}
			else
			{
				secondaryDataMap.put(currentButton, data);
			}
			
			// A fader panel sets the block's first fader number from the detail panel. Any other
			// type resets it to -1 only when no fader remains in the block.
			if (PanelType.isFader(data.getType()))
			{
				faderBlocks.get(data.getFaderBlock()).setFirstFaderNumber(panelDetailPanel.getFaderNumber());
			}
			else
			{
				FaderBlock faderBlock = faderBlocks.get(data.getFaderBlock());
				if (!faderBlock.hasFader())
			   {
					faderBlock.setFirstFaderNumber(-1);
				}
			}
			if(PanelType.isAnyTypeOfSpill(data.getType()) && panelDetailPanel.getMonSpillPanelNumber() != -1)
			{
				int monSpillNumber = panelDetailPanel.getMonSpillPanelNumber();
				thisBlock.setMonSpillFaderNumber(monSpillNumber,data.getPos());
			}
			// Redraws every slot of the surface, because a changed block start changes the range
			// labels on fader buttons.
			for (FaderBlock faderBlock : faderBlocks)     
			{
				for (PanelData panel : faderBlock.getPanels())
				{     
					ArrayList<JToggleButton> buttonList ;
					if (targetSurface == Surface.PRIMARY)
					{
					    buttonList = primarySectionButtons.get(panel.getFaderBlock());
					}
					else
					{
					    buttonList = secondarySectionButtons.get(panel.getFaderBlock());
					}
					final JToggleButton button = buttonList.get(panel.getPos().ordinal());
					
					setFaderRangeLabel(button, faderBlock, panel.getType()) ;
					if (PanelType.isAnyTypeOfSpill(panel.getType()))
					{
					    button.setFont(PanelFont.PC_14_BOLD);
					    if (panel.getMonSpillPanelNumber() != -1)
					    {
					        button.setText(" " + String.valueOf(panel.getMonSpillPanelNumber()));
					    }
					}
					button.setIcon(panel.getType().getIcon());
				}
			}
			
			// The edited button shows only its type icon; this removes the text setFaderRangeLabel
			// just set for it.
			if (data.getType() != null)
			{
				currentButton.setIcon(getPanelIcon());
				currentButton.setText(null);
			}
		}
		// Rebuilds the block panel lists from the button maps, so blocks reflect the merged edit
		// and removed sections.
		addPanelsToFaderBlocks(Surface.PRIMARY);
		addPanelsToFaderBlocks(Surface.SECONDARY);
		updateMonitorValues(Surface.PRIMARY);
		updateMonitorValues(Surface.SECONDARY);
		super.setVisible(visible);
	}

	private ImageIcon getPanelIcon()
	{
		return panelDetailPanel.getCurrentPanelData().getType().getIcon();
	}

	/**
	 * Applies a meter choice from the popup to one section. It edits the section's first meter
	 * config in place, or creates one if there is none. Type, connection, switch and port are
	 * reset only when the type actually changes. It raises the meter attention state if the list
	 * differs from a snapshot taken first, then redraws that section's meter button.
	 */
	public void handleMeterChange(MeterType meterType, int faderSectionIndex, Surface targetSurface)
	{
		FaderBlock selectedFader ;
		if( targetSurface == Surface.PRIMARY )
		{
			List<FaderBlock> faderBlocks = primaryFaderBlocks ;
			selectedFader = faderBlocks.get(faderSectionIndex);
		}
		else
		{
			List<FaderBlock> faderBlocks = secondaryFaderBlocks ;
			selectedFader = faderBlocks.get(faderSectionIndex);
		}

		// Extract model here

		ArrayList<MeterPanelConfig> metersBefore = new ArrayList<MeterPanelConfig>();
		// Copies are needed because the edits below change the live configs, which the comparison
		// would otherwise see on both sides.
		for( MeterPanelConfig meterBefore : selectedFader.getMeterConfig())
		{
			// copy constructor
			metersBefore.add( MeterPanelConfig.newInstance(meterBefore));
		}
		ArrayList<MeterPanelConfig> metersAfter = selectedFader.getMeterConfig() ;

		if( meterType == MeterType.TFT )
		{
			// pick up the first one and set its settings - otherwise create a new
			// block with default settings
			MeterPanelConfig meterConf;
			if(metersAfter.size()>0)
			{
				meterConf = metersAfter.get(0);
			}
			else
			{
				meterConf = new MeterPanelConfig();
				metersAfter.add(meterConf);
			}
			if( meterConf.getDisplayType()!= DisplayType.TFT_MTR )
			{
				meterConf.setFaderSectionNumber(faderSectionIndex);
				// only PoE and port are reset, the slot number is left as it is
				meterConf.setDisplayType(DisplayType.TFT_MTR);
				meterConf.setConnectionType(ConnectionType.FADER_TFT);
				meterConf.setPoeSwitch(DEFAULT_POE);
				meterConf.setPortNumber(DEFAULT_PORT);
			}
		}
		else if( meterType == MeterType.NONE )
		{
			// pick up the first one and set its settings - otherwise create a new
			// block with default settings
			MeterPanelConfig meterConf ;
			if(metersAfter.size()>0)
			{
				meterConf = metersAfter.get(0);
			}
			else
			{
				meterConf = new MeterPanelConfig();
				metersAfter.add(meterConf);
			}
			if( meterConf.getDisplayType()!= DisplayType.NO_MTR )
			{
				meterConf.setFaderSectionNumber(faderSectionIndex);
				// only PoE and port are reset, the slot number is left as it is
				meterConf.setDisplayType(DisplayType.NO_MTR);
				meterConf.setConnectionType(ConnectionType.FADER_TFT);
				meterConf.setPoeSwitch(DEFAULT_POE);
				meterConf.setPortNumber(DEFAULT_PORT);
			}
		}
		else
		{
			if( WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).isErrorEnabled() )
			{
				WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).error("Unrecognized meter type :"+meterType);
			}
			return;
		}
		// Model updated
		selectedFader.setMeterConfig(metersAfter);
		// For example, choosing NONE on a section with no meters appends one config, so the sizes
		// differ (0 against 1) and attention is raised. Choosing the type already set changes
		// nothing and leaves attention alone.
		if (isConfigChanged(metersBefore, metersAfter))
		{
        	if(WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).isDebugEnabled())
        	{
        		WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Setting attention state on toolbar button");
        	}
        	
        	toolbar.setAttentionState(true, AttentionSource.METER);
		}

		// Now update the view

		if( primaryFaderBlocks.contains(selectedFader))
		{
			// The block number is used as the meter panel index, so it must equal the block's
			// position in its list.
			setUpMeterButtons(selectedFader.getMeterConfig(),selectedFader.getBlockNumber(),Surface.PRIMARY,secondSurfaceSplitPoint);
		}
		else if( secondaryFaderBlocks.contains(selectedFader) )
		{
			setUpMeterButtons(selectedFader.getMeterConfig(),selectedFader.getBlockNumber(),Surface.SECONDARY,secondSurfaceSplitPoint);
		}
		else if( WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).isErrorEnabled() )
		{
			WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).error("Fader block ("+selectedFader.getBlockNumber()+") not found");
		}
	}

	/**
	 * Replaces the button in one section's meter panel with a new one. It shows the NONE icon when
	 * the config is empty or its first entry is NO_MTR, and the TFT icon otherwise. It then
	 * reapplies access state.
	 */
	private void setUpMeterButtons(List<MeterPanelConfig> meterConfig,int faderSection, Surface targetSurface, int secondSurfaceStart)
	{
		JPanel meteringPanel;
		if( targetSurface==Surface.PRIMARY )
		{
		    meteringPanel = primaryMeterPanels.get(faderSection);
		}
		else
		{
		    meteringPanel = secondaryMeterPanels.get(faderSection);
		}
		meteringPanel.setLayout(new GridLayout(1,0));
		meteringPanel.removeAll();
		
		JButton meterButton ;
		// No meter configured, or first meter is NO_MTR: show the "none" button, otherwise a TFT button
		if (meterConfig.isEmpty() || (meterConfig.get(0).getDisplayType() == DisplayType.NO_MTR))
		{	
			meterButton = new FaderSectionAwareButton("",meterPopup,targetSurface,faderSection);		
            meterButton.setIcon(MeterType.NONE.getIcon());			
			meterButton.setPreferredSize(new Dimension(142,59+4));
			
		}
		else
		{
				meterButton = new FaderSectionAwareButton("",meterPopup,targetSurface,faderSection);     
				meterButton.setIcon(MeterType.TFT.getIcon());
				meterButton.setPreferredSize(new Dimension(142,59+4));
		}

		meteringPanel.add(meterButton);
		// Added to the list enableScreen uses; the list is emptied only by setupSavedConfig.
		meterButtons.add(meterButton);
		meterButton.addActionListener(new MeterButtonHandler());
		//Allow for icon to now appear.
		meteringPanel.revalidate();
		meteringPanel.repaint();
		enableScreen();
	}
	
	private int getPreviousWidth(Surface targetSurface)
	{
		if (targetSurface == Surface.PRIMARY)
		{
			return previousWidthPrimary;
		}
		else
		{
			return previousWidthSecondary;
		}
	}
	
	public void setPreviousWidth(int previousWidth, Surface targetSurface)
	{
	    if (targetSurface == Surface.PRIMARY)
	    {
	        previousWidthPrimary = previousWidth;
	    }
	    else
	    {
	        previousWidthSecondary = previousWidth;
	    }
	}
	
	/**
	 * Set true so the first activate always requests a fresh hardware config.
	 */
	private boolean doRequestUpdate = true;
	
	/**
	 * Registers for hardware config events, then requests an update. After the first call it
	 * requests again only while technical access is absent; the reply arrives as CONFIG_UPDATED in
	 * eventGenerated.
	 */
	public void activate() 
	{
		dataManager.getHardwareConfig().addEDTListener(this);
		if (doRequestUpdate || (!AccessManager.getChecker().isTechnical()))
		{
			dataManager.getHardwareConfig().requestUpdate();
			doRequestUpdate = false;
		}
		enableScreen();
	}

	/**
	 * Reverses activate's registration and disposes the meter popup.
	 */
	public void cleanup()
	{
		dataManager.getHardwareConfig().removeListener(this);
        meterPopup.dispose();
	}
    
    /**
     * Enables every editing control (slot buttons, meter buttons, Cut/On, count and name fields,
     * build buttons) only with technical access. It shows the tech label otherwise, then asks the
     * toolbar to recheck the availability methods below.
     */
    private void enableScreen()
    {
		for (JToggleButton jButton : primaryDataMap.keySet())
		{
			jButton.setEnabled(AccessManager.getChecker().isTechnical());
		}
		for (JToggleButton jButton : secondaryDataMap.keySet())
		{
			jButton.setEnabled(AccessManager.getChecker().isTechnical());
		}
		for (Component comp : meterButtons)
		{
			comp.setEnabled(AccessManager.getChecker().isTechnical());
		}
		
		cutButton.setEnabled(AccessManager.getChecker().isTechnical());
		onButton.setEnabled(AccessManager.getChecker().isTechnical());
		primaryNumberOfFaders.setEnabled(AccessManager.getChecker().isTechnical());
		secondaryNumberOfFaders.setEnabled(AccessManager.getChecker().isTechnical());
        primarySurfaceName.setEnabled(AccessManager.getChecker().isTechnical());
        secondarySurfaceName.setEnabled(AccessManager.getChecker().isTechnical());
        primaryBuildRowsButton.setEnabled(AccessManager.getChecker().isTechnical());
        secondaryBuildRowsButton.setEnabled(AccessManager.getChecker().isTechnical());
       
		techLabel.setVisible(!AccessManager.getChecker().isTechnical());
		
		toolbar.updateButtonAvailability(this);
	}
    
    
	/**
	 * On CONFIG_UPDATED it clears the page, hides any load notice and rebuilds from a new data
	 * manager's config; other events are only logged. clearScreen must run first, because
	 * setupSavedConfig builds sections from index 0 by appending.
	 */
	public void eventGenerated(EventType eventType, Object closure, Object source)
	{
		if (eventType.equals(HardwareConfig.CONFIG_UPDATED))
		{
			clearScreen();
			// Hide any notification left from a previous load
			hideLoadedNotification();
			    
			dataManager = new DeskLayoutDataManager(this);
			setupSavedConfig(dataManager.getHardwareConfig());
			if( WelveviaLogger.getLogger(LoggingCategory.METER).isDebugEnabled() )
			{
			
    			for( FaderBlock block : dataManager.getHardwareConfig().getFaders())
    			{
    				for( MeterPanelConfig meterConf : block.getMeterConfig() )
    				{
    					WelveviaLogger.getLogger(LoggingCategory.METER).debug(meterConf.toString(true));
    				}
    			}
			}
		}
		else
		{
			WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("New message received");
		}
	}
	
	/**
	 * Empties the panels and per-section lists and resets the fields. Data maps and previous
	 * widths are left to setupSavedConfig, which clears the maps and rewrites the widths. Emptying
	 * the name fields makes SurfaceNameListener restore the default tab names.
	 */
	private void clearScreen()
	{
		primaryMeterPanel.removeAll();
		secondaryMeterPanel.removeAll();
		primaryControlPanel.removeAll();
		secondaryControlPanel.removeAll();
		
		// Reset the gui.
		primaryNumberOfFaders.setText("");
		secondaryNumberOfFaders.setText("");
		primarySurfaceName.setText("");
		secondarySurfaceName.setText("");
		primaryFaderBlocks = new ArrayList<FaderBlock>();
		secondaryFaderBlocks = new ArrayList<FaderBlock>();
		primaryMeterPanels.clear();
		secondaryMeterPanels.clear();
		primarySectionButtons.clear();
		secondarySectionButtons.clear();
	}
	
	/**
	 * Delegates to the data manager with this surface's blocks and slot data.
	 */
	public int getPopulatedSwitches(Set<Integer> populatedSwitches, PanelData currentPanelData, Surface targetSurface) 
	{
		final List<FaderBlock> faderBlocks ;
		final Map<JToggleButton, PanelData> dataMap ;
		if( targetSurface == Surface.PRIMARY )
		{
			faderBlocks = primaryFaderBlocks;
			dataMap = primaryDataMap ;
		}
		else
		{
			faderBlocks = secondaryFaderBlocks;    	
			dataMap = secondaryDataMap ;
		}

		return this.dataManager.getPopulatedSwitches(populatedSwitches, currentPanelData, faderBlocks, dataMap.values());
	}

	/**
	 * Collects ports already used on the given switch by other slots on this surface, plus meter
	 * configs on that switch. Switch 0 matches nothing, and meter switch 255 (the value
	 * validateLimits gives default meters) is ignored. For example, two other slots on switch 2
	 * using ports 3 and 5, plus a meter on port 7, give {3, 5, 7}.
	 */
	public Set<Integer> getAssignedPorts(int poeSwitchNumber, PanelData currentPanelData, Surface targetSurface)
	{
		Set<Integer> result = new HashSet<>();
		final List<FaderBlock> faderBlocks ;
		final Map<JToggleButton, PanelData> dataMap ;
		if( targetSurface == Surface.PRIMARY )
		{
			faderBlocks = primaryFaderBlocks;
			dataMap = primaryDataMap ;
		}
		else
		{
			faderBlocks = secondaryFaderBlocks;    	
			dataMap = secondaryDataMap ;
		}

		WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser: getAssignedPorts with Specified Switch NUmber <"+ poeSwitchNumber +">");
		for (PanelData panel : dataMap.values())
		{
			// The slot being edited is excluded, so its own port is not reported as taken.
			if( !panel.equals(currentPanelData))
			{
				WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser: getAssignedPorts: Panel Switch is <"+ panel.getPoeSwitch() + "> with Port <"+panel.getPoePort()+">" + " and Types <"+ panel.getType() + ">");
				// A switch number of zero means no switch is assigned
				if (panel.getPoeSwitch() == poeSwitchNumber && poeSwitchNumber > 0) 
				{
				        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser->getAssignedPorts: Adding Port <"+ panel.getPoePort()+"> to list of already assigned ports");
				        result.add(panel.getPoePort());					
				}
			}
			else
			{
				WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser->getAssignedPorts: This is the Panel we are checking <" + panel.getType() + ">");
			}
		}
		WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Start of FaderBlock Checks");
		for (FaderBlock block : faderBlocks)
		{ 
			WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Fader Block is <" + block.getBlockNumber() + "> with First Fader Number <"+ block.getFirstFaderNumber()+ ">");

			for (MeterPanelConfig config : block.getMeterConfig())
			{
				WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("MeterConfig in Fader Block has Display type <" + config.getDisplayType() + "> ConnectionType <"+ config.getConnectionType()+ "> Switch <"+ config.getPoeSwitch() + "> Port" +config.getPortNumber()+ ">");
				if (config.getPoeSwitch() == poeSwitchNumber)
				{
				    if (poeSwitchNumber > 0 && poeSwitchNumber != 255)
				    {
				        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser->getAssignedPorts: Adding Port <"+ config.getPortNumber()+"> to list of already assigned ports");
				        result.add(config.getPortNumber());
				    }
				}
			}

		}
		WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("End of FaderBlock Checks");
		return result;
	}
	
	/**
	 * Returns false when another slot on the same surface has the same switch and port. The check
	 * runs only when both values are above zero, so an unassigned slot always counts as unique.
	 */
	public boolean isSwitchPortUnique(PanelData currentPanelData, Surface targetSurface)
	{
		boolean bIsUnique = true ;
		final Map<JToggleButton, PanelData> dataMap ;

		if( targetSurface == Surface.PRIMARY )
		{
			dataMap = primaryDataMap ;
		}
		else
		{
			dataMap = secondaryDataMap ;
		}
		
		// A switch or port of zero represents no assigned serial connection
		if (currentPanelData.getPoeSwitch() > 0 && currentPanelData.getPoePort() > 0)
		{
	      for (PanelData panel : dataMap.values())
	        {
	            if( !panel.equals(currentPanelData))
	            {
	            	if(WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).isDebugEnabled())
	            	{
	            		WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser->isSwitchPortUnique: Array PanelData Type <" + panel.getType() + "> Switch <"+ panel.getPoeSwitch()+  "> Port <" + panel.getPoePort() + "> Pos <" + panel.getPos() + "> Fader Block <" + panel.getFaderBlock() + ">");
	            	}
	               if (currentPanelData.getPoeSwitch() == panel.getPoeSwitch() &&
	                    currentPanelData.getPoePort() == panel.getPoePort())
	                {
	                    WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Found existing entry with Switch <" + currentPanelData.getPoeSwitch() +
	                            "> and Port <" + currentPanelData.getPoePort() + ">");
	                	bIsUnique = false ;
	                	break;
	                }                
	            }
	            else
	            {
	                // identical record just ignore
	            	WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("Don't check against myself!!!");
	            }
	        }
		}
		WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).info("Returning from isSwitchPortUnique with unique value of <" + bIsUnique + ">");
		return bIsUnique;
	}

	/**
	 * Non-fader types never overlap. For faders, every other block on either surface with an
	 * assigned start is tested against the proposed start. For example, an existing start of 9
	 * blocks 12 but not 17.
	 */
	public boolean isFaderOverlap(PanelData currentPanelData, Surface targetSurface, int faderNumber)
	{
		if (!PanelType.isFader(currentPanelData.getType()))
		{
			return false;
		}
		
		final List<FaderBlock> allFaderBlocks = new ArrayList<FaderBlock>() ;
		allFaderBlocks.addAll(primaryFaderBlocks) ;
		allFaderBlocks.addAll(secondaryFaderBlocks) ;
		// Removes the edited slot's own block, so a block is not compared with itself.
		allFaderBlocks.remove(targetSurface.equals(Surface.PRIMARY) ? primaryFaderBlocks.get(currentPanelData.getFaderBlock()) :
				secondaryFaderBlocks.get(currentPanelData.getFaderBlock()));
		for (FaderBlock faderBlock : allFaderBlocks)
		{
			if ((faderBlock.firstFaderNumber != -1) && (isOverlap(faderBlock.firstFaderNumber, faderNumber)))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each block spans 8 faders, so ranges starting at A and B intersect exactly when they are
	 * less than 8 apart: 1 and 8 overlap, 1 and 9 do not.
	 */
	private boolean isOverlap(int startFaderA, int startFaderB)
	{
		return Math.abs(startFaderA-startFaderB) < 8;
	}
	
    /**
     * Joins the sorted block starts into contiguous ranges, skipping unassigned ones. For example,
     * starts -1, 1, 9, 25 give "1-16,25-32", because 9 follows straight after 8 while 25 does not
     * follow 16.
     */
    String faderRanges(PanelData currentPanelData, Surface associatedSurface)
	{
		// Now need sorted array
		List<Integer> firstFaderList = faderStarts();
		int lastFaderInBlock = Integer.MIN_VALUE ;
		final StringBuilder sb = new StringBuilder();
		for (Integer faderStart : firstFaderList)
		{
			int firstFaderInBlock = faderStart;
			if (firstFaderInBlock == -1)
			{
				continue ;
			}
			if (firstFaderInBlock != lastFaderInBlock + 1)
			{
				if (lastFaderInBlock != Integer.MIN_VALUE)
				{
					sb.append(lastFaderInBlock).append(",");
				}
				sb.append(firstFaderInBlock).append("-") ;
			}
			lastFaderInBlock = firstFaderInBlock + 8 - 1;
		}
		sb.append(lastFaderInBlock);
		return sb.toString();
	}
	
	/**
	 * Gathers the first fader number of every block on both surfaces and sorts them ascending, so
	 * unassigned -1 entries come first.
	 */
	private List<Integer> faderStarts()
	{
		final List<Integer> firstFaderList = new ArrayList<Integer>();
		final List<FaderBlock> allFaderBlocks = new ArrayList<FaderBlock>() ;
		allFaderBlocks.addAll(primaryFaderBlocks) ;
		allFaderBlocks.addAll(secondaryFaderBlocks) ;
		for (FaderBlock faderBlock : allFaderBlocks) 
		{
			firstFaderList.add(faderBlock.firstFaderNumber);
		}	
		Collections.sort(firstFaderList);
		return firstFaderList;
	}
	
	 /**
	  * Shows a two-line notice naming the loaded file; it stays until hideLoadedNotification or
	  * the next CONFIG_UPDATED.
	  */
	 public void showLoadedNotification(String fileName)
	    {
			    notificationBar.setMessage(new String[]{"The file \"" + fileName + "\" has been loaded to the desk.",
	                                                    "You must restart the Control Processor for surface layout changes to take effect."});
			    notificationBarPanel.setVisible(true);
	    }

	    /**
	     * Hide notification that a configuration has been loaded to the desk.
	     */
	 public void hideLoadedNotification()
	    {
	        notificationBarPanel.setVisible(false);
	    }
	 
	 /**
	  * Builds the config to save from the live block lists, the Cut button's selection and the
	  * mirrored names; an emptied name field saves the default surface name.
	  */
	 public HardwareConfig getUpdatedHardwareConfig()
	 {
	     // Combine the data from primary & secondary surfaces into a single config.
	     final HardwareConfig updatedConfig = new HardwareConfig(primaryFaderBlocks,
	             secondaryFaderBlocks,cutButton.getModel().isSelected());

	     updatedConfig.setPrimarySurfaceName(primarySurfaceNameStr);
	     updatedConfig.setSecondarySurfaceName(secondarySurfaceNameStr);
	     
	     return updatedConfig;
	}
	
	/**
	 * Rebuilds block panel lists from the buttons, then checks limits; note that validateLimits
	 * also adds default meters. It then requires every block to have a start of at least 1 and a
	 * fader panel. The first failure shows a dialog and returns false.
	 */
	public boolean validateChangedConfig()
	{
		
		boolean noFader = false;

		//Concatenate the blocks
		addPanelsToFaderBlocks(Surface.PRIMARY);
		addPanelsToFaderBlocks(Surface.SECONDARY);

		if (!validateLimits())
		{
			return false;
		}
		List<FaderBlock> faderBlocks = new ArrayList<FaderBlock>() ;
		faderBlocks.addAll(primaryFaderBlocks) ;
		faderBlocks.addAll(secondaryFaderBlocks) ;
		for (FaderBlock block : faderBlocks)
		{

			//Each block must have a fader with a start number of at least 1.
			if( block.firstFaderNumber<1)
			{
				JOptionPane.showMessageDialog(
						JOptionPane.getFrameForComponent(this),
						"Please add a Fader with a valid Start Number to this Block",
						"Invalid Fader Start or No Fader",
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			//Each block must have a Fader panel
			
			boolean noFaderInBlock = true;
			for (PanelData panel : block.getPanels())
			{
				WelveviaLogger.getLogger(LoggingCategory.CONSOLE_GENERAL).debug("devuser:Found Panel with type <" + panel.getType().toString() +
				          "> port <" + panel.getPoePort() + "> Switch <" + panel.getPoeSwitch() + "> PairedPanel Type <" + panel.getPairPanelType() +
				  		  "> pos <" + panel.getPos() +"> Fader Block <" + panel.getFaderBlock()+ ">");	
				if (PanelType.isFader(panel.getType()))
				{
					noFaderInBlock = false;
					break;
				}
			}
			if( noFaderInBlock) 
			{    
				noFader = true;
				break;
			}
		}

		if( noFader )
		{
			JOptionPane.showMessageDialog(
					JOptionPane.getFrameForComponent(this),
					"All Fader Blocks must have Fader Panels.",
					"Fader Not Defined",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}


		return true;
	}
	
	/**
	 * A fader slot shows its block's 8-fader range under the icon, so a block starting at 17 reads
	 * "17-24"; any other type shows no text.
	 */
	private void setFaderRangeLabel(JToggleButton button, FaderBlock block, PanelType type)
	{
		if (PanelType.isFader(type))
		{
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setText(Integer.toString(block.getFirstFaderNumber()) + "-" + Integer.toString(block.getFirstFaderNumber() + 7)) ;
		}
		else
		{
			button.setText(null);
			button.setVerticalTextPosition(SwingConstants.CENTER);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
		}
	}
	
	// compare the two lists to see if they are the same
    private boolean isConfigChanged(ArrayList<MeterPanelConfig> metersBefore, ArrayList<MeterPanelConfig> metersAfter)
    {
    	boolean changesPresent = false;	
    	if( metersBefore==null )
    	{
    		throw new IllegalArgumentException("cannot compare, metersBefore was null");
    	}
    	if( metersAfter==null )
    	{
    		throw new IllegalArgumentException("cannot compare, metersAfter was null");
    	}

    	if( metersBefore.size()!=metersAfter.size() )
    	{
    		changesPresent = true;
    	}
    	else
    	{
    		int index = 0;
    		for( MeterPanelConfig beforeConf : metersBefore )
    		{
    			if( !beforeConf.equals(metersAfter.get(index)) )
    			{
    				changesPresent = true;
    			}
    			index++;
    		}
    	}
    	
		return changesPresent;
	}
    
	/**
	 * The two surfaces share a total of 21 sections; for example, with 8 built on the other
	 * surface, this one may have 13.
	 */
	private int getMaxFadersForSurface(Surface targetSurface) {
		int otherSurfaceSize ;
		if (targetSurface == Surface.PRIMARY)
		{
			otherSurfaceSize = getPreviousWidth(Surface.SECONDARY);
		}
		else
		{
			otherSurfaceSize = getPreviousWidth(Surface.PRIMARY);
		}
		return 21 - otherSurfaceSize;
	}
	
    /**
     * Copies each name edit into the surface's name string and, once loading is complete, raises
     * or clears the name attention state against the loaded name. It also rewrites the tab label:
     * names over 11 characters get a centred line break, and names over 22 widen the tab by 3
     * pixels per extra character.
     */
    private class SurfaceNameListener implements DocumentListener 
    {
    	private static final int TAB_LENGTH_PER_CHARACTER = 7;
    	private Surface targetSurface;
    	private JLabel tabLabel;
    	
		 public SurfaceNameListener(JLabel label, Surface targetSurface) 
		 {
		 		tabLabel = label;
		 		this.targetSurface = targetSurface;
		 }
		 
    	 public void insertUpdate(DocumentEvent e) 
			 {
		 		updateTab(e);
		 }
		 
		 @Override
			 public void removeUpdate(DocumentEvent e) 
			 {
		 		updateTab(e);
		 }
		 
		 /**
		  * Attribute changes do not change the text, so they need no tab update.
		  */
		 @Override
			 public void changedUpdate(DocumentEvent e) 
		 {
		 }
		 
		 private void updateTab(DocumentEvent e) 
		 {
			 Document newDoc = e.getDocument();
			 if (newDoc.getLength() > 0)
			 {
				 try
				 {
					 String newLabel = newDoc.getText(0,newDoc.getLength());
					 if( targetSurface == Surface.PRIMARY)
					 {
						// Here we first check if the name has been changed
						// from what it was when we set up surfaces at setupSavedConfig(HardwareConfig)
					 		primarySurfaceNameStr = newLabel;					 						
							if  (isSurfaceLoadComplete)
							{
								if (!(primarySurfaceNameStr.equals(primarySurfaceNameInitial)))
								{
									toolbar.setAttentionState(true, AttentionSource.SURFACE_NAME_1);
								}
								else
								{
									toolbar.setAttentionState(false, AttentionSource.SURFACE_NAME_1);									
								}
							}

					 }
					 else
					 {
						secondarySurfaceNameStr = newLabel;
						

						 if (isSurfaceLoadComplete)
						 {
							if (!(secondarySurfaceNameStr.equals(secondarySurfaceNameInitial)))
							{
								toolbar.setAttentionState(true, AttentionSource.SURFACE_NAME_2);
							}
							else 
							{
								toolbar.setAttentionState(false, AttentionSource.SURFACE_NAME_2);
							}
					    }
					 }
					 if (newLabel.length() > 11)
					 {
						 tabLabel.setText("<html><center>" + StringUtils.centreBreak(newLabel) + "</center></html>");
					 }
					 else
					 {
						 tabLabel.setText("<html><center>" + newLabel + "</center></html>");						 
					 }
					 if (newLabel.length() > 22)
					 {						 
						 // For example, a 30-character name widens the tab to (30-22)*3+140 = 164
						 // pixels.
						 tabLabel.setPreferredSize(new Dimension((newLabel.length() - 22) * 3 + DEFAULT_TAB_SIZE.width,tabLabel.getHeight()));
						 surfaceTabbedPane.repaint();
					 }
				 } catch(BadLocationException ex)
				 {
					 if( WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).isErrorEnabled() )
					 {
						 WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).error("Cannot locate part of document - offset selected : "+ex.offsetRequested());
					 }
				 }
			 }
			 else
			 {
				 // An empty field restores the default tab text and name string, chosen by the
				 // label's component name.
				 if (tabLabel.getName().equals(PRIMARY_SURFACE_TAB_NAME))
				 {
					 tabLabel.setText("<html><center>" + PRIMARY_SURFACE_DEFAULT_NAME + "</center></html>");
					 primarySurfaceNameStr = PRIMARY_SURFACE_DEFAULT_NAME;
					 
				 }
				 else
				 {
					 tabLabel.setText("<html><center>" + SECONDARY_SURFACE_DEFAULT_NAME + "</center></html>");
					 secondarySurfaceNameStr = SECONDARY_SURFACE_DEFAULT_NAME;
					 					
				 }
			 }
		 }
			
	}

	// Limits length of name when saving away record
	private class JTextAreaLimit extends PlainDocument 
	{
		 private static final long serialVersionUID = -380013392690577826L;
		 private int limit;
		 
		 JTextAreaLimit(int limit) 
		 {
			 this.limit = limit;
		 }
		 
		 public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException 
		 {
			 if (str == null) 
			 {
				 return;
			 }
			 else if (getLength() + str.length() <= limit) 
			 {
				 super.insertString(offset, str, attr);
			 }        
		 }
		 
		 public int getLimit()
		 {
			 return limit;
		 }
		
	}

	// Toolbar button availability
	@Override
	public boolean isOpenActiveAvailable()
	{
		return AccessManager.getChecker().isTechnical();
	}

	@Override
	public boolean isOpenAvailable()
	{
		return AccessManager.getChecker().isTechnical();
	}

	@Override
	public boolean isSaveAvailable()
	{
		return AccessManager.getChecker().isTechnical();
	}

	@Override
	public boolean isSaveAsAvailable()
	{
		return AccessManager.getChecker().isTechnical();
	}

	@Override
	public boolean isDeleteAvailable()
	{
		// Same access level
		return AccessManager.getChecker().isTechnical();
	}

	@Override
	public boolean isRenameAvailable()
	{
		// Same access level
		return AccessManager.getChecker().isTechnical();
	}

	@Override
	public boolean isLoadToDeskAvailable()
	{
		// Same access level
		return AccessManager.getChecker().isTechnical();
	}
	
	/**
	 * Toggles the shared meter popup. A click shows it when it is hidden, hides it when the same
	 * button opened it, and moves it to the clicked button when another button opened it.
	 */
	private class MeterButtonHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			if( !meterPopup.isVisible() )
			{
				showPopup(e);
			}
			else if( meterPopup.getCallingComponent().equals(e.getSource()) )
			{
				hidePopup(e);
			}
			else
			{
				showPopup(e);
			}
		}
		
		private void showPopup(ActionEvent e)
		{
			Component source = (Component)e.getSource();
	        Rectangle sourceBounds = source.getBounds();
	        Point topLeft = source.getLocationOnScreen();

	        CompassPointPopup.translateForBorder(topLeft);

	        // Sizes the popup before translateForParent so the translation uses the final width
	        // and height.
	        meterPopup.setSize(METER_POPUP_SIZE);
	        meterPopup.translateForParent(topLeft, METER_POPUP_SIZE.width, METER_POPUP_SIZE.height);
	        meterPopup.setLaunchButton((JButton)e.getSource());
	        
	        // set the location for the popup, offset from the centre of the source button
	        
	        int X_OFFSET = -150;
	        int Y_OFFSET = -165;
	        
	        Point location = new Point(
	        		(int)topLeft.getX() + (int)sourceBounds.getCenterX()+X_OFFSET,
	        		(int)topLeft.getY() + (int)sourceBounds.getCenterY()+Y_OFFSET);

	        meterPopup.setPopupLocationOnScreen(location);
	        
	        // the popup needs to know what button is trying to show it
	        meterPopup.setCallingComponent((Component)e.getSource());
	        meterPopup.setVisible(true);
	        meterPopup.showPopup();
		}
		
		private void hidePopup(ActionEvent e)
		{
			meterPopup.setVisible(false);
			
		}
	}

	/**
	 * Always reports the screen origin as this parent's popup location.
	 */
	@Override
	public Point getPopUpLocationOnScreen()
	{
		return new Point(0,0);
	}
}
