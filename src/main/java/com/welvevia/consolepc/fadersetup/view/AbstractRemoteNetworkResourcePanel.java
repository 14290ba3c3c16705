/*
 * Shows one remote network as a header, its name plus a suffix from the subclass, above a scroll
 * pane whose buttons the subclass creates. The whole view is rebuilt on construction, on
 * setSelectedNetwork and on every model event. On an event the selection is looked up again by ID
 * in the model's current list. If the selection has gone, it becomes an empty network and the
 * listener is told it was removed. Subclass buttons report a choice through
 * selectedResourceInRemoteNetwork, which forwards it along with the current network.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworksPaths;
import com.welvevia.adv.datatypes.remotenetwork.EmptyADVRemoteNetworkPaths;
import com.welvevia.adv.datatypes.remotenetwork.RemoteResourceId;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the resources of the selected remote network as buttons inside a
 * scrollpane, under a header label.
 */
public abstract class AbstractRemoteNetworkResourcePanel extends JPanel implements ActionListener, CEventListener {
   /**
    * Layout constants for subclasses building their buttons; the buss button size is 319 x 41.
    */
   protected final int TABLE_SEPARATION_VERTICAL = 35;

   protected final int STANDARD_BUTTON_HEIGHT = 41;

   protected final Dimension STANDARD_BUTTON_SIZE_BUSS =
         new Dimension(319, STANDARD_BUTTON_HEIGHT);

   private JPanel buttonPanel;

   private JScrollPane scrollPane;

   private final RemoteNetworksModel remoteNetworksModel;

   private ADVRemoteNetworkPaths selectedRemoteNetworkPaths;

   private Listener listener;

   public AbstractRemoteNetworkResourcePanel(RemoteNetworksModel remoteNetworksModel,
                                             ADVRemoteNetworkPaths selectedRemoteNetworkPaths) {
      // The constructor calls populateView, and so the abstract createButtons and
      // getPostfixHeaderLabel, before any subclass constructor body runs; implementations must not
      // depend on subclass fields. The initial selection must be non-null because populateView
      // calls getName on it.
      this.remoteNetworksModel = remoteNetworksModel;
      this.remoteNetworksModel.addEDTListener(this);
      this.selectedRemoteNetworkPaths = selectedRemoteNetworkPaths;

      populateView();
   }

   public void setSelectedNetwork(ADVRemoteNetworkPaths remoteNetworkPaths) {
      this.selectedRemoteNetworkPaths = remoteNetworkPaths;
      populateView();
   }

   @Override
   public void eventGenerated(EventType eventType, Object closure, Object source) {
      // The event type is ignored: any model event re-resolves the selection and rebuilds the
      // view.
      boolean exists = false;

      ADVRemoteNetworksPaths remoteNetworksPaths = remoteNetworksModel.getRemoteNetworksPaths();

      for (ADVRemoteNetworkPaths remoteNetworkPaths : remoteNetworksPaths.getList()) {
         // Matches by ID with equals and replaces the stored object, so the rebuilt view shows the
         // model's latest data for the same network.
         if (remoteNetworkPaths.getID().equals(selectedRemoteNetworkPaths.getID())) {
            selectedRemoteNetworkPaths = remoteNetworkPaths;
            exists = true;
            break;
         }
      }

      // The listener is told about the removal before the view is rebuilt around the empty
      // network; with no listener set, only the rebuild happens.
      if (!exists) {  //Current selection has been removed.
         selectedRemoteNetworkPaths = new EmptyADVRemoteNetworkPaths();
         if (listener != null) {
            listener.remoteNetworkRemoved();
         }
      }
      populateView();
   }

   private void populateView() {
      // Everything is discarded and recreated, including the button panel and scroll pane;
      // revalidate and repaint are needed because children change after the panel may already be
      // on screen.
      this.removeAll();
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      JLabel topLabel = createHeaderLabel(selectedRemoteNetworkPaths.getName() + getPostfixHeaderLabel());

      // 16 px gaps above and below the header.
      this.add(Box.createVerticalStrut(16));
      this.add(topLabel);
      this.add(Box.createVerticalStrut(16));

      buttonPanel = new JPanel();
      buttonPanel.setBackground(ColourPalette.LIGHTEST);
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
      buttonPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
      createButtons(selectedRemoteNetworkPaths, buttonPanel);

      scrollPane = new JScrollPane(buttonPanel);
      scrollPane.setBorder(null);
      // Each scroll step moves 10 px.
      scrollPane.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      GuiUtils.bigifyScrollBar(scrollPane);
      this.add(scrollPane);
      this.revalidate();
      this.repaint();
   }

   abstract void createButtons(ADVRemoteNetworkPaths remoteNetworkPaths, JPanel buttonPanel);

   abstract String getPostfixHeaderLabel();

   private JLabel createHeaderLabel(String text) {
      JLabel label = new JLabel();
      label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      label.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.HEADING_TEXT_BLUE_18)));
      return label;
   }

   /**
    * Forwards a resource chosen by a subclass button, paired with whichever network is currently
    * selected; does nothing if no listener is set.
    */
   public void selectedResourceInRemoteNetwork(RemoteResourceId resourceId) {
      if (listener != null) {
         listener.selectedResourceInRemoteNetwork(selectedRemoteNetworkPaths,
                                                  resourceId);
      }
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   public interface Listener {
      void selectedResourceInRemoteNetwork(ADVRemoteNetworkPaths remoteNetworkPaths,
                                           RemoteResourceId resourceId);

      void remoteNetworkRemoved();
   }
}
