/*
 * Displays a list whose cells each paint a fixed-size panel with a button beside the item text,
 * and runs an action when a list index is chosen. The constructor installs the composite renderer,
 * registers the list for its own selection events and builds eight action panels numbered 0 to 7.
 * valueChanged maps the selected index to the panel with the same number and calls doAction, which
 * prints that number. main builds a demo list of eight empty items.
 */
package com.welvevia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ScrollableList extends JHorzList implements ListSelectionListener
{
    static Color listForeground, listBackground;
    static Color listSelectionForeground, listSelectionBackground;

    int toggleIndex = -1;
    boolean toggleWasSelected;

    ButtonMultiPanel[] buttonMultiPanels;
    
    public ScrollableList(ListModel lModel, int vis)
    {
        super(lModel, vis);

        setCellRenderer(new CheckBoxListCellRenderer());

        addListSelectionListener(this);
        
        // Indexes 0 to 7 each get a panel whose number equals its index; list items past index 7
        // have none, and valueChanged ignores them.
        buttonMultiPanels = new ButtonMultiPanel[8];
        
        for(int i=0; i<8; i++)
        {
            buttonMultiPanels[i] = new ButtonMultiPanel(i);
        }
    }

    /*
     * Once the selection has stopped adjusting, runs the action of the
     * panel at the selected index.
     */
    public void valueChanged(ListSelectionEvent lse)
    {
        ButtonMultiPanel buttonMultiPanel;
        // getSelectedIndex gives -1 when nothing is selected, so a cleared selection is caught by
        // the range check below.
        int firstSel = getSelectedIndex();
        if (firstSel < 0 || firstSel >= buttonMultiPanels.length)
        {
            return;
        }
        
        buttonMultiPanel = buttonMultiPanels[firstSel];
        
     
        // During a mouse drag from index 2 to index 5, only the final event, for index 5, gets
        // through.
        if (!lse.getValueIsAdjusting())
        {
            buttonMultiPanel.doAction();
        }
    }

    public static void main(String[] argv)
    {
        DefaultListModel defModel = new DefaultListModel();
        ScrollableList list = new ScrollableList(defModel, 8);
        // Eight items match the eight panels, so every row triggers an action.
        String listItems[] = { "", "",  "", "", "", "", "","" };
        for (Iterator it = Arrays.asList(listItems).iterator(); it.hasNext();)
        {
            defModel.addElement(it.next());
        }
        // Vertical scrolling is turned off, and a horizontal bar appears only when the list is
        // wider than the frame.
        JScrollPane scroller = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JFrame f = new JFrame("Component JList");
        f.getContentPane().add(scroller);
        f.pack();
        f.setVisible(true);
    }

    /*
     * Provides a JComponent that contains a default list cell renderer
     * and a ButtonMultiPanel.
     */
    class CheckBoxListCellRenderer extends JComponent implements ListCellRenderer
    {
        DefaultListCellRenderer defaultComp;
        ButtonMultiPanel checkbox;

        public CheckBoxListCellRenderer()
        {
            setLayout(new BorderLayout());
            defaultComp = new DefaultListCellRenderer();
            // One panel is shared by every cell and only paints; actions come from list selection,
            // not from this button.
            checkbox = new ButtonMultiPanel(1);
            add(checkbox, BorderLayout.WEST);
            add(defaultComp, BorderLayout.CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // Sets up the text part with this cell's value and selection colours, then returns the
            // whole composite, so the same instance stamps every cell.
            defaultComp.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                       
            return this;
        }
    }

    class ButtonMultiPanel extends JPanel
    {

        private final int number;
        private JButton button;

        public ButtonMultiPanel(int number)
        {
            this.number = number;

            // Preferred, minimum and current size are all pinned to 120 by 100 so the cell keeps
            // that size, leaving room for the 100 by 60 button.
            Dimension dim = new Dimension(120, 100);
            setPreferredSize(dim);
            setMinimumSize(dim);
            setSize(dim);
            

            
            dim = new Dimension(100, 60);
            button = new JButton("Button");
            button.setPreferredSize(dim);
            button.setMinimumSize(dim);
            button.setSize(dim);            
            
            add(button);
            
            JPanel greenOccultLed = new JPanel();
            greenOccultLed.setBackground(Color.BLACK);

            JPanel redOccultLed = new JPanel();
            redOccultLed.setBackground(Color.BLUE);          

            
            
        }


        



        public void doAction()
        {
            System.out.println("I AM A BUTTON " + number);
        }


        public void selected(boolean select)
        {
        	button.setSelected(select);
        }
    
    }
}
