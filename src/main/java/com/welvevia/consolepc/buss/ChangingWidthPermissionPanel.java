/*
 * Builds the side panel about bus-width protection. A top box shows a blank pattern swatch and
 * text saying a tech login is needed to change the width of buses marked with that pattern. A
 * centre area holds the switch that stops users changing width, and the switch gets the table
 * passed to the constructor. configure() must be called after construction, and again whenever the
 * access role may change, so the centre area shows only in technician mode.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.access.AccessRole;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.VerticalLayout;

public class ChangingWidthPermissionPanel extends JPanel {

   private JPanel preventUsersPanel;
   private PreventChangeWidthSwitch preventChangeWidthSwitch;


   public ChangingWidthPermissionPanel(AutoWidthTable autoWidthTable) {
      setLayout(new BorderLayout());
      setUpTechLoginReqPanel();
      setUpPreventUsersPanel(autoWidthTable);
   }

   private void setUpTechLoginReqPanel() {
      JPanel techLoginReqPanel = new JPanel(new BorderLayout());
      // blank pattern label at the top of the panel, fixed at 25 pixels high
      techLoginReqPanel.add(new ProtectedWidthLabel(" ") {
         @Override
         public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            d.height = 25;
            return d;
         }
      }, BorderLayout.NORTH);
      techLoginReqPanel.setBorder(new LineBorder(ProtectedWidthLabel.SLASH_COLOUR, 1));

      JLabel techLoginReqLabelLine = new JLabel("<html><p align=left>Tech login required<br>to change the width<br>of buses marked<br>with this pattern.</html>", JLabel.CENTER);
      techLoginReqPanel.add(techLoginReqLabelLine, BorderLayout.CENTER);

      add(techLoginReqPanel, BorderLayout.NORTH);
   }


   private void setUpPreventUsersPanel(AutoWidthTable autoWidthTable) {
      preventChangeWidthSwitch = new PreventChangeWidthSwitch(autoWidthTable);
      preventUsersPanel = new JPanel(new VerticalLayout());
      JLabel label = new JLabel("<html><p align=center>Prevent users from<br>changing width</html>");
      label.setHorizontalAlignment(JLabel.CENTER);
      preventUsersPanel.add(Box.createVerticalStrut(7));
      preventUsersPanel.add(label);
      preventUsersPanel.add(Box.createVerticalStrut(6));

      Font font = label.getFont();
      int fontSize = font.getSize();

      label = new JLabel("<html><p align=center>(Select at least 1 bus)</html>");
      label.setHorizontalAlignment(JLabel.CENTER);

      // The note is one point smaller than the header label, e.g. a 12-point label font gives 11;
      // the pre-decrement lowers fontSize before the Font is built.
      font = new Font(font.getName(), font.getStyle(), --fontSize);
      label.setFont(font);

      preventUsersPanel.add(label);

      preventUsersPanel.add(preventChangeWidthSwitch);

      JPanel switchPanel = new JPanel();
      BoxLayout boxLayout = new BoxLayout(switchPanel, BoxLayout.LINE_AXIS);
      switchPanel.setLayout(boxLayout);

      switchPanel.add(Box.createHorizontalGlue());
      // A Swing component has one parent, so adding the switch here takes it out of
      // preventUsersPanel and leaves it centred between the two glues.
      switchPanel.add(preventChangeWidthSwitch);
      switchPanel.add(Box.createHorizontalGlue());

      preventUsersPanel.add(Box.createVerticalStrut(10));
      preventUsersPanel.add(switchPanel);
      add(preventUsersPanel, BorderLayout.CENTER);
   }

   public void configure() {
      boolean inTechMode = AccessRole.TECHNICIAN.isEnabled();
      // Until this first runs, the area keeps Swing's default visible state.
      preventUsersPanel.setVisible(inTechMode);
   }

}
