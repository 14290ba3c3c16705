/*
 * Shows a message label above an OK button that disposes the dialog. The constructor builds the
 * panel, sets the text, sizes the dialog to the panel's preferred 300 by 120 pixels and makes it
 * application-modal. While it is showing, the application's other windows get no input until OK
 * closes it.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.panel.gui.buttons.BasicButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Cheapo dialog used to display an information message to the user.
 * 
 */
public class MessageDialog extends JDialog {
    private JPanel mainPanel;
    private JLabel msgLabel;
    private BasicButton okBtn;

    public MessageDialog(String label){

        initComponents();
        msgLabel.setText(label);

        // The size comes from the panel's fixed preferred size, not from the message, so longer
        // text gets no extra room.
        setSize(mainPanel.getPreferredSize());
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    }

    private void initComponents(){
        mainPanel = new JPanel();
        msgLabel = new JLabel();
        okBtn = new BasicButton();

        mainPanel.setPreferredSize(new Dimension(300, 120));
        mainPanel.setOpaque(false);

        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                dispose();
            }
        });
        okBtn.setText("OK");

        msgLabel.setHorizontalAlignment(SwingConstants.CENTER);
        msgLabel.setText("");
        msgLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        // A JDialog's content pane uses BorderLayout by default, and "Center" is its centre
        // constraint, so the panel fills the dialog.
        add(mainPanel, "Center");

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        // OK keeps a fixed 62-pixel width at the trailing edge, while the label starts at 276
        // pixels and can grow to fill the row.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                    .addComponent(okBtn, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(msgLabel, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE))
                                    .addContainerGap())
        );
        // Vertically the label comes first, then an 18-pixel gap, then OK at exactly 40 pixels
        // high, then a bottom gap of at least 34 pixels that takes any extra height.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(msgLabel)
                                    .addGap(18, 18, 18)
                                    .addComponent(okBtn, 40, 40, 40)
                                    .addContainerGap(34, Short.MAX_VALUE))
        );
        
        mainPanel.setLayout(mainPanelLayout);
    }

}
