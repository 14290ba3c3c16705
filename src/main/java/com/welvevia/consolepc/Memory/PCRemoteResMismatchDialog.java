/*
 * Shows one shared warning dialog for a remote resource memory size mismatch, and sends an
 * acknowledge desk command when its Ok button is pressed. displayMismatchDialog records the
 * resource's box name and fills the message panel with lines built from the resource. It then
 * queues the dialog onto the glass pane on the Swing event thread. The Ok button reports to
 * actionPerformed, which sends the acknowledge carrying the box name from the latest
 * displayMismatchDialog call. The single instance is built when the class loads, so the box name
 * and message text are shared state that each display overwrites.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.PopupBorder;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.protection.combined.view.ProtectionViewState;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.MCRemoteResOverAllocatedAckCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResource;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.PaintHelper;
import com.welvevia.util.RemoteResourceMismatchTxt;
import com.welvevia.util.RendererHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Presents a dialog warning of a remote resource mismatch and sends an
 * acknowledge command to the MC when confirmed.
 * 
 */
public class PCRemoteResMismatchDialog 
extends StandardDialog 
implements ActionListener {
	
    /**
     * Fixed inner size applied by setInnerSize, 535 wide by 275 high; the message panel uses its
     * own 585 by 125 size built from CONFIRMATION_DIALOG_WIDTH.
     */
    public static final Dimension DIALOG_SIZE = new Dimension(535, 275); 
    public final static int CONFIRMATION_DIALOG_WIDTH = 585;
	private static final Dimension MSG_PANEL_SIZE = new Dimension(CONFIRMATION_DIALOG_WIDTH, 125);
	JPanel inner;
	Dimension originalSize;
	/**
	 * Box name sent with the acknowledge command; it is replaced on each displayMismatchDialog
	 * call, so the acknowledge names the resource most recently displayed.
	 */
	String rp1BoxName = "";
	MessagingPanel messagePanel;
	
	/**
	 * Eager singleton: the private constructor runs once at class load and builds the message and
	 * button panels a single time.
	 */
	private static final PCRemoteResMismatchDialog instance = 
	    new PCRemoteResMismatchDialog();

	/**
	 * setInnerSize sizes the base inner panel before the message panel is added to it. The dialog
	 * itself is passed as the Ok button's listener.
	 */
	private PCRemoteResMismatchDialog() {
		super(false, PopupBorder.Style.BLACK);
		setTitleColor(ColourPalette.HEADER_WARNING);
		setInnerSize();
		messagePanel = new MessagingPanel();
		setTitleText("Warning Memory Size Mismatch");
		setInnerPanel(messagePanel);
	    setDialogButtonPanel(new ButtonPanel(this));
	}
	
    /**
     * Any action from the button panel sends the acknowledge; this method does not hide the
     * dialog.
     */
    public void actionPerformed(ActionEvent ae) {
    	sendAckMsg();
    }
	
    public static PCRemoteResMismatchDialog getInstance() {
		return instance;
	}
    
    /**
     * Sets a fixed inner size for the dialog
     */
    public void setInnerSize() {
        // originalSize holds the DIALOG_SIZE object itself, so getOriginalSize returns that same
        // Dimension.
        originalSize = DIALOG_SIZE;
        setInnerPanelSize((int) originalSize.getWidth(), 
      		(int)originalSize.getHeight());
    }
    
    /**
     * Keeps a reference and adds the panel to the base dialog's inner panel; each call adds
     * another child without removing earlier ones.
     */
    public void setInnerPanel(JPanel inner) {
        this.inner = inner;
        this.getInnerPanel().add(inner);
    }
    
    public void show() {
        // Sizing and glass-pane work are deferred to the Swing event thread, so callers on other
        // threads do not touch Swing components directly. The dialog is sized to the main frame's
        // root pane so that it covers the whole window.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                PCRemoteResMismatchDialog.this.setSize(ParentFrameHolder.instance().getMainFrame().getRootPane().getSize());
                WelveviaGlassPaneManager.instance().add(PCRemoteResMismatchDialog.this);
                WelveviaGlassPaneManager.instance().showGlass();
            }
        });
    }
    
    /**
     * Runs on the caller's thread, unlike show; the glass is hidden before the dialog is removed
     * from it.
     */
    public void hide() {
        setHidePopup(true);
        WelveviaGlassPaneManager.instance().hideGlass();
        WelveviaGlassPaneManager.instance().remove(PCRemoteResMismatchDialog.this);
    }   

    /**
     * An IOException while sending is only logged as a warning; there is no retry and the dialog
     * is left as it is.
     */
    public void sendAckMsg(){
        try {
			ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCRemoteResOverAllocatedAckCmd(rp1BoxName));
		} catch (IOException ex) {
			WelveviaLogger.warn(LoggingCategory.MCS_MESSAGES, " Exception Sending Acknowledge Command ");
		}
    }
    
    /**
     * Returns the size that this dialog was originally drawn as when created.
     * 
     * @return The original size.
     */
    public Dimension getOriginalSize() {
        return originalSize;
    }
    
    /**
     * Replaces the fixed title set in the constructor with the title text from the given view
     * state.
     */
    public void setTitle(ProtectionViewState viewState){
    	setTitleText(viewState.getDialogTitleText());
    }

	/**
	 * The box name and text are stored before show queues the dialog, so the acknowledge and the
	 * painted message refer to the same resource.
	 */
	public void displayMismatchDialog(RemoteResource remoteResource) {
		rp1BoxName = remoteResource.getResourceBoxName();
		messagePanel.updateText(RemoteResourceMismatchTxt.mismatchDialogText(remoteResource));
		show();
	}
    
	/**
	 * Fixed-size panel that paints the message lines itself; all four size setters are pinned so
	 * layouts cannot stretch or shrink it.
	 */
	private class MessagingPanel extends JPanel{
		
		private static final long serialVersionUID = 7674883054129353117L;

		public MessagingPanel(){
			setSize(MSG_PANEL_SIZE);
			setMinimumSize(MSG_PANEL_SIZE);
			setMaximumSize(MSG_PANEL_SIZE);
			setPreferredSize(MSG_PANEL_SIZE);
		}
		
		/**
		 * Starts as one empty line, so a paint before any update still has an array to draw.
		 */
		private String[] message = {""};
		
		public void updateText(String[] msg){
			this.message = msg;
		}
		
        @Override
        protected void paintComponent(Graphics g) {
            Insets insets = getInsets();
            Graphics2D g2 = (Graphics2D) g.create();
            // The background colour and text alignment are read from the enclosing dialog at each
            // paint.
            g2.setColor(PCRemoteResMismatchDialog.this.messagePanelColour);
            g2.fillRect(insets.left, insets.top, getWidth() - insets.right, getHeight() - insets.bottom);
            g2.setRenderingHints(RendererHelper.AALIASON);
            
            g2.setFont(PanelFont.PC_12);
            g2.setColor(ColourPalette.BODY_TEXT);
        	// CENTER draws the lines centred within the panel height less 6 pixels, starting 2
        	// pixels down. LEFT uses the body text renderer with 20 as its inset. Any other
        	// alignment paints only the background.
        	if(PCRemoteResMismatchDialog.this.messageTextAlignment == SwingConstants.CENTER) {
            PaintHelper.writeMultiLineCenteredText(message, g2, 0, 2, getWidth(), getHeight() - 6);
        } else if (PCRemoteResMismatchDialog.this.messageTextAlignment == SwingConstants.LEFT){
            TextRenderHelper.renderMultiLineString(message, TextStyle.BODY_TEXT, getHeight(), 20, g2);
        }
        // g2 is a copy from g.create(), so disposing it leaves the caller's Graphics settings
        // unchanged.
        g2.dispose();
       }
		
	}
	
    /**
     * A single centred Ok button whose action goes to the listener passed in, which is the dialog
     * itself.
     */
    private class ButtonPanel extends DialogButtonPanel {

		private static final long serialVersionUID = -6288748358638524317L;
		private StandardButton okButton;
        private ActionListener listener;
        
        public ButtonPanel(ActionListener listener) {
            super();
            setBackground(ColourPalette.LIGHT);
            this.setLayout(new BorderLayout());
            setAlignmentX(StandardDialog.CENTER_ALIGNMENT);
            okButton = new StandardButton("Ok");
            okButton.setName("OK");
            okButton.setAlignmentX(StandardDialog.CENTER_ALIGNMENT);
            okButton.setBackground(ColourPalette.AREA_WHITE);
            okButton.addActionListener(listener);
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            panel.setBackground(ColourPalette.LIGHT);
            panel.add(okButton);
            add(panel);
        }
    }
}
