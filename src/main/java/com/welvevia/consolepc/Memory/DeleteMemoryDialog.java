/*
 * Modal yes/no dialog that shows the caller's text with Delete and Cancel buttons. The caller
 * opens it and reads isDelete() after it closes. Delete sets the flag and then closes through the
 * same path as Cancel; Cancel leaves the flag false.
 */
package com.welvevia.consolepc.Memory;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DeleteMemoryDialog extends JDialog {
   private final JPanel panel;

   private boolean delete;

   public DeleteMemoryDialog(String text) {
      // Modal with a fresh owner frame, so showing the dialog blocks the caller until one of the
      // buttons disposes it.
      super(new JFrame(), true);
      JLabel label = new JLabel();
      JPanel buttonPanel = new JPanel();
      GridLayout gridLayout = new GridLayout(0, 3);

      setSize(700, 160);
      setAlwaysOnTop(true);
      panel = new JPanel();
      panel.setLayout(null);
      // Null layouts mean every child is positioned with absolute bounds relative to the 700x160
      // dialog size set above.
      getContentPane().setLayout(null);
      getContentPane().add(panel);
      panel.setBounds(0, 0, getWidth(), getHeight());
      setTitle("DELETE MEMORY");

      label.setText(text);
      label.setBounds(10, 30, getWidth() - 20, 15);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(label);

      // A three-column grid holding two buttons leaves the third cell empty; with two 25 px gaps
      // in 500 px, each cell is (500 - 50) / 3 = 150 px wide.
      gridLayout.setHgap(25);
      buttonPanel.setLayout(gridLayout);
      buttonPanel.setBounds(345, 75, 500, 33);
      panel.add(buttonPanel);

      JButton overwriteCurrentButton = new JButton();
      overwriteCurrentButton = new JButton();
      overwriteCurrentButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            try {
               deleteAction();
            }
            catch (IOException e1) {
               e1.printStackTrace();
            }
         }
      });

      overwriteCurrentButton.setText("Delete");
      buttonPanel.add(overwriteCurrentButton);

      JButton cancelButton = new JButton();
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            cancelAction();
         }
      });

      cancelButton.setText("Cancel");
      buttonPanel.add(cancelButton);
   }


   public void cancelAction() {
      this.setVisible(false);
      dispose();
   }

   private void deleteAction() throws IOException {
      // The flag is set before the dialog is disposed, so it already reads true when the blocking
      // show call returns to the caller.
      delete = true;
      cancelAction();
   }

   public boolean isDelete() {
      return delete;
   }
}
