package com.welvevia.consolepc.portalias.swing;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.Cleaner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * A class that draws two port alias trees, and a button panel in a grid layout.
 *
 */
public class PortAliasTreeModule extends JPanel implements Cleaner{

	JTable table;
	private PortAliasButtonPanel portAliasButtonPanel;
	private PortAliasSelectionTreePanel portAliasSelectionTreePanel;
	private PortAliasSelectionTreePanel portAliasSelectionOutputTreePanel;
	private Cleaner aggregateCleaner;
	private boolean hasBeenLaoded = false;
	private String statusMessage;
	
	/**
	 * Returns the button panel
	 * @return the portAliasButtonPanel
	 */
	public PortAliasButtonPanel getPortAliasButtonPanel() {
		return portAliasButtonPanel;
	}




	/**
	 * @param portAliasButtonPanel the portAliasButtonPanel to set
	 */
	public void setPortAliasButtonPanel(
			PortAliasButtonPanel portAliasButtonPanel) {
		this.portAliasButtonPanel = portAliasButtonPanel;
	}




	/**
	 * Returns the panel which contains the input tree for the UI.
	 * @return the portAliasSelectionInputTreePanel
	 */
	public PortAliasSelectionTreePanel getPortAliasSelectionTreePanel() {
		return portAliasSelectionTreePanel;
	}




	/**
	 * 
	 * @param portAliasSelectionInputTreePanel the portAliasSelectionInputTreePanel to set
	 */
	public void setPortAliasSelectionTreePanel(
			PortAliasSelectionTreePanel portAliasSelectionInputTreePanel) {
		this.portAliasSelectionTreePanel = portAliasSelectionInputTreePanel;
	}



	/**
	 * Returns the panel which contains the output tree for the UI.
	 * @return the portAliasSelectionOutputTreePanel
	 */
	public PortAliasSelectionTreePanel getPortAliasSelectionOutputTreePanel() {
		return portAliasSelectionOutputTreePanel;
	}




	/**
	 * @param portAliasSelectionOutputTreePanel the portAliasSelectionOutputTreePanel to set
	 */
	public void setPortAliasSelectionOutputTreePanel(
			PortAliasSelectionTreePanel portAliasSelectionOutputTreePanel) {
		this.portAliasSelectionOutputTreePanel = portAliasSelectionOutputTreePanel;
	}

	/**
	 * Returns a aggregate cleaner.
	  * @return the aggregateCleaner
	 */
	public Cleaner getAggregateCleaner() {
		return aggregateCleaner;
	}



	/**
	 * @param aggregateCleaner the aggregateCleaner to set
	 */
	public void setAggregateCleaner(Cleaner aggregateCleaner) {
		this.aggregateCleaner = aggregateCleaner;
	}



	/**
	 * Initializes the UI
	 */
	public void init(){
		
		// The button panel and both tree panels must be set before init, because they are added as
		// they are.
		setLayout( new BorderLayout());
		GridBagLayout gbl = new GridBagLayout();
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		JPanel surroundPanel = new JPanel();
		surroundPanel.setLayout( gbl );
		surroundPanel.setBackground(new Color( 210,210,210 ));
		setBorder(BorderFactory.createRaisedBevelBorder());

		//add tree panel

		c.weightx = 0.5;
		c.weighty = 1;
		c.gridwidth = 3;
		c.gridheight = 3;
		c.gridx = 0;
		c.gridy = 0;
		surroundPanel.add(getPortAliasSelectionOutputTreePanel(),c);

		//add button panel
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth  = 1;
		c.weightx = 0;
		c.gridx = 4;
		// Row 2 is the last of the three rows the trees span, so the buttons sit level with the
		// bottom third of the trees. weighty is still 1 from the tree above.
		c.gridy = 2;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.CENTER;
		surroundPanel.add(getPortAliasButtonPanel(),c);

		//add input tree panel
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.5;
		c.weighty = 1;
		c.gridwidth  = 3;
		c.gridx = 5;
		c.gridy = 0;
		c.gridheight = 3;
		surroundPanel.add(getPortAliasSelectionTreePanel(),c);

		//add surroundign 
		add(surroundPanel, BorderLayout.CENTER);
		
        // The status message is read only here, so setting it after init adds no status bar.
        if (getStatusMessage() != null) {
            final JPanel tablePanelDescriptionPanel = new JPanel();
            final JLabel desLabel = new JLabel();
            tablePanelDescriptionPanel.setBorder(LineBorder.createBlackLineBorder());
            tablePanelDescriptionPanel.setBackground(new Color(125, 125, 125));
            desLabel.setText(getStatusMessage());
            desLabel.setFont(PanelFont.PC_14_BOLD);
            desLabel.setHorizontalAlignment(SwingConstants.LEFT);
            tablePanelDescriptionPanel.add(desLabel);
            add(tablePanelDescriptionPanel, BorderLayout.SOUTH);

        }
		
		
	}
	
	/**
	 * Activates classes for panel
	 */
	public void activate(){
		// All three listeners are registered before the loads below, so the panels can receive the
		// events that the loads produce.
		getAggregateCleaner().activate();
		getPortAliasSelectionOutputTreePanel().activate();
		getPortAliasSelectionTreePanel().activate();
		// Loading happens here only when visible. Otherwise setVisible(true) performs it later.
		if(isVisible()){
			if(WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).isDebugEnabled()){
				WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).debug("LOADING ALIASSSSSSSSSSSSS  FILENAMES --> "+getPortAliasSelectionOutputTreePanel().getPortAliasFileNameSelectionTreeModel().getPortAliasFileNameType().name());
			}
			getPortAliasSelectionOutputTreePanel().getPortAliasFileNameSelectionTreeModel().loadOnActivate();
			getPortAliasSelectionTreePanel().getPortAliasFileNameSelectionTreeModel().loadOnActivate();
			hasBeenLaoded = true;
			askAgainOnceKeysRegistered();
		}
	}

	/**
	 * The console sends the file list only for keys it knows, and the keys that activate registers
	 * reach it from the distributor's queue; this is queued behind them, and the alias files tree
	 * of the same type answers it (KEYS_REGISTERED) by asking again.
	 */
	private void askAgainOnceKeysRegistered(){
		ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVKeysRegistered,
					getPortAliasSelectionTreePanel().getPortAliasFileNameSelectionTreeModel().getPortAliasFileNameType().ordinal() + 1), new UINT8(0), null));
	}
	
	
	/**
	 * Cleans up classes within th panel
	 */
	public void cleanup(){
		// Releases the same three parts, in the same order, that activate registers.
		getAggregateCleaner().cleanup();
		getPortAliasSelectionOutputTreePanel().cleanup();
		getPortAliasSelectionTreePanel().cleanup();
		hasBeenLaoded = false;
	}
	
	/**
	 * Overrides built in setVisible methods.
	 * @param vis
	 */
	public void setVisible(boolean vis){
		if(vis){		
			// Each setVisible(true) reloads both lists, even after activate has loaded them. The
			// loads start before the component becomes visible.
			getPortAliasSelectionOutputTreePanel().getPortAliasFileNameSelectionTreeModel().loadOnActivate();
			getPortAliasSelectionTreePanel().getPortAliasFileNameSelectionTreeModel().loadOnActivate();
			// A page switch activates the module just before showing it.
			askAgainOnceKeysRegistered();
		}
		super.setVisible(vis);
	}
	
	
    /**
     * Gets the status message.
     * @return the statusMessage.
     */
    public String getStatusMessage() {
        return statusMessage;
    }
    
    /**
     * Sets the status message.
     * @param statusMessage to set
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }


	
    
	
}
