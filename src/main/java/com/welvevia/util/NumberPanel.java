/*
 * Shows numbered buttons, plus a Cancel button, as one card of a CardLayout container and reports
 * the pick back to a data page. populateButtons fills the grid with four numbers per row and
 * Cancel after the last one; it can be called again to replace the range. A click stores the
 * number, or 0 for Cancel, calls dataUpdated on the data page and then switches the parent's
 * CardLayout to closePage, so the parent must use CardLayout.
 */
package com.welvevia.util;

import com.welvevia.consolepc.config.DataPages;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NumberPanel extends JPanel implements ActionListener
{
    private DataPages dataPage;
    private String closePage;
    /**
     * -1 until the first click, which sets either a number or 0 for Cancel.
     */
    private int selectedButton = -1;
    private JPanel buttonPanel;
    /**
     * actionPerformed compares each clicked label with this text to tell Cancel from a number.
     */
    private final String cancelButtonLabel = "Cancel";
   
    public NumberPanel(int startNum, int lastNum, Set<Integer> skipNums, DataPages dataPage, String closePage)
    {
        super();
        
        this.dataPage = dataPage;
        this.closePage = closePage;
        
        setLayout(new GridBagLayout());
        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.fill = GridBagConstraints.BOTH;
        panelConstraints.weightx = 1;
        panelConstraints.weighty = 1;
        
        JScrollPane scrollPane = new JScrollPane();
        this.add(scrollPane, panelConstraints);
        
        buttonPanel = new JPanel();
        scrollPane.setViewportView(buttonPanel);
        buttonPanel.setLayout(new GridBagLayout());

        populateButtons(startNum, lastNum, skipNums);
    }

    public void populateButtons(int startNum, int lastNum, Set<Integer> skipNums)
    {
        // Clearing first makes a repeated call replace the old buttons rather than add after them.
        buttonPanel.removeAll();
        
        int row = 0;
        int column = 0;
        int buttons = 0;
        
        for (int i = startNum; i <= lastNum; i++)
        {
            if(!skipNumber(skipNums, i))
            {
                GridBagConstraints buttonConstraints = new GridBagConstraints();
                buttonConstraints.fill = GridBagConstraints.BOTH;
                buttonConstraints.insets = new Insets(2,2,2,2);
                buttonConstraints.weightx = 1;
                buttonConstraints.weighty = 1;
                buttonConstraints.gridx = column;
                buttonConstraints.gridy = row;
                
                JButton button = new JButton(Integer.toString(i));
                buttonPanel.add(button, buttonConstraints);
                button.addActionListener(this);
                buttons++;
                column++;
            }

            // Wraps after every fourth button: for 1 to 6 with none skipped, 1 to 4 fill row 0, 5
            // and 6 sit in row 1 at columns 0 and 1, and Cancel follows at column 2.
            if(buttons % 4 == 0 && buttons > 0)
            {
                row++;
                column = 0;
            }
        }
        
        GridBagConstraints cancelConstraints = new GridBagConstraints();
        cancelConstraints.fill = GridBagConstraints.BOTH;
        cancelConstraints.insets = new Insets(2,2,2,2);
        cancelConstraints.weightx = 1;
        cancelConstraints.weighty = 1;
        cancelConstraints.gridx = column;
        cancelConstraints.gridy = row;
        // REMAINDER lets Cancel span to the end of its row; when the button count is a multiple of
        // four, Cancel starts a new row at column 0.
        cancelConstraints.gridwidth = GridBagConstraints.REMAINDER;
        
        JButton button = new JButton(cancelButtonLabel);
        buttonPanel.add(button, cancelConstraints);
        button.addActionListener(this);
    }
    
    private boolean skipNumber(Set<Integer> skipNums, int i)
    {
        for (int numToSkip : skipNums)
        {
            if (numToSkip == i)
            {
                return true;
            }
        }
        
        return false;
    }

    public void actionPerformed(ActionEvent e)
    {
        String label = ((JButton)e.getSource()).getText();
        
        if(label.equals(cancelButtonLabel))
        {
            setSelectedButton(0);
        }
        else
        {
            setSelectedButton(Integer.parseInt(label));
        }
        
        // The data page is told before the card switch, with the new value already stored.
        dataPage.dataUpdated();
        
        // Throws ClassCastException if the parent does not use CardLayout.
        CardLayout cardLayout = (CardLayout)(this.getParent().getLayout());
        cardLayout.show(this.getParent(), closePage);
    }

    public int getSelectedButton()
    {
        return selectedButton;
    }

    public void setSelectedButton(int newSelectedButton)
    {
        this.selectedButton = newSelectedButton;
    }
}
