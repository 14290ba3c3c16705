/*
 * Builds the wizard's button strip: Cancel on the left and Back and Next on the right, below a
 * separator, with Next relabelled to a finish text on the last page. TabbedWizardFrame hangs one
 * listener on all the buttons through addActionListener and drives enableBack, enableFinish and
 * enableNext from showPage. Pages call enableNext through updateNextButton as their data changes.
 */
package com.welvevia.util;

import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

/**
 * TabbedWizardNavigationPanel holds the navigation buttons of the tabbed wizard.
 *
 */

    public class TabbedWizardNavigationPanel extends JPanel
    {
        /**
         * Label the Next button takes on the last page; the frame's listener also matches clicks
         * against this text.
         */
        private final String finishNameText;
        private JButton backButton;
        private JButton cancelButton;
        private JButton helpButton;
        private JSeparator jSeparator1;
        private JButton nextButton;

        /**
         * Builds no buttons, and the private button fields stay null, so a subclass using this
         * constructor must override every method that touches them.
         */
        protected TabbedWizardNavigationPanel()
        {
            finishNameText = null;
        }
        
        public TabbedWizardNavigationPanel(String finishNameText)
        {
            this.finishNameText = finishNameText;
            initComponents();   
        }

         /**
          * One listener serves all four buttons, so it must tell them apart by their text.
          */
         public void addActionListener(ActionListener listener)
        {
            helpButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            backButton.addActionListener(listener);
            nextButton.addActionListener(listener);
        }
        
        public void removeActionListener(ActionListener listener)
        {
            helpButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            backButton.removeActionListener(listener);
            nextButton.removeActionListener(listener);
        }
        
        private void initComponents()
        {
            nextButton = new JButton();
            cancelButton = new JButton();
            helpButton = new JButton();
            backButton = new JButton();
        	GuiUtils.setupButton(nextButton);
        	GuiUtils.setupButton(cancelButton);
        	GuiUtils.setupButton(helpButton);
        	GuiUtils.setupButton(backButton);
        	jSeparator1 = new JSeparator();
            
            nextButton.setMnemonic('N');
            nextButton.setText("Next");
            // Starts disabled; showPage enables it once the current page reports valid data.
            nextButton.setEnabled(false);
            nextButton.setFocusPainted(true);
            nextButton.setFocusable(true);
            
            cancelButton.setMnemonic('C');
            cancelButton.setText("Cancel");
            
            helpButton.setMnemonic('H');
            helpButton.setText("Help");
           
            backButton.setMnemonic('B');
            backButton.setText("Back");

            GroupLayout layout = new GroupLayout(this);
            // Cancel sits on the left after a 15-pixel gap; a stretchable gap with a preferred
            // width of 185 pixels pushes Back and Next to the right edge, and the separator spans
            // the full width.
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGap(15, 15, 15)
                    .addComponent(cancelButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 185, Short.MAX_VALUE)
                    .addComponent(backButton)
                    .addGap(14, 14, 14)
                    .addComponent(nextButton)
                    .addContainerGap())
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE));
            // The 10-pixel separator sits above the row of buttons, which share a baseline, with a
            // preferred 16-pixel gap below that can grow.
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(nextButton)
                            .addComponent(backButton)
                            .addComponent(cancelButton))
                    .addContainerGap(16, Short.MAX_VALUE)));
            
            setLayout(layout);
        }

        public void enableBack(boolean enabled)
        {
            backButton.setEnabled(enabled);
        }
        
        public void enableFinish(boolean enabled)
        {
            // Changes only the text, never the enabled state: false restores Next, and true shows
            // finishNameText, for example Save with the frame's short constructor.
            nextButton.setText(enabled == false ? "Next" : getFinishNameText());
        }
        
        public void enableNext(boolean enabled)
        {
            nextButton.setEnabled(enabled);
        }
        
        public String getFinishNameText()
        {
            return finishNameText;
        }
        
        /**
         * The getters hand out the live buttons, so changes made through them show directly in the
         * strip.
         */
        public JButton getNextButton()
        {
            return nextButton;
        }

        public JButton getCancelButton()
        {
            return cancelButton;
        }

        public JButton getBackButton()
        {
            return backButton;
        }
    }
