/*
 * Offers a dialog of numbered buttons from which the user picks one value. The constructor adds
 * one button for each number in the inclusive range, except the skipped ones, four per row inside
 * a scroll pane. A click stores the number, marks the dialog as confirmed and closes it. Callers
 * read isWasOK first, then getSelectedButton.
 */
package com.welvevia.util;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class NumberDialog extends JDialog implements ActionListener
{
    /**
     * Number parsed from the clicked button's label; stays 0 if the dialog closes without a click
     * or a setSelectedButton call.
     */
    private int selectedButton;
    /**
     * Set only by a number click, so closing the window any other way leaves it false.
     */
    private boolean wasOK = false;
    
    public NumberDialog(int startNum, int lastNum, int selectNum, Set<Integer> skipNums, Frame parentFrame, String title, boolean modal)
    {
        super(parentFrame, title, modal);
        
        setSize(400, 250);
        
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1,0));
        getContentPane().add(panel);

        JScrollPane scrollPane = new JScrollPane();
        GuiUtils.bigifyScrollBar(scrollPane);
        panel.add(scrollPane);
        
        JPanel buttonPanel = new JPanel();
        // Zero rows means as many rows as needed with four columns; numbers 1 to 10 with none
        // skipped give rows of 4, 4 and 2.
        GridLayout gridLayout = new GridLayout(0, 4);
        gridLayout.setVgap(4);
        gridLayout.setHgap(5);
        buttonPanel.setLayout(gridLayout);
        
        for (int i = startNum; i <= lastNum; i++)
        {
            if(!skipNumber(skipNums, i))
            {
                JButton button = new JButton(Integer.toString(i));
                button.setFocusable(false);
                button.setRolloverEnabled(false);
                
                // Only marks this button as selected; if selectNum is skipped or outside the
                // range, no button is marked.
                if (i == selectNum)
                {
                    button.setSelected(true);
                }

                buttonPanel.add(button);
                button.addActionListener(this);
            }
        }
        
        scrollPane.setViewportView(buttonPanel);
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
        setSelectedButton(Integer.parseInt(label));
        wasOK = true;
        dispose();
    }

    public int getSelectedButton()
    {
        return selectedButton;
    }

    public void setSelectedButton(int newSelectedButton)
    {
        this.selectedButton = newSelectedButton;
    }
    
    public boolean isWasOK()
    {
        return wasOK;
    }
    
}
