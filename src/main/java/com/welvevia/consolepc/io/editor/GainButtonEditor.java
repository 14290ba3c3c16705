package com.welvevia.consolepc.io.editor;

import com.welvevia.consolepc.io.dialog.GainDialog;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.StringUtils;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * This class uses the gain dialog as an editor
 * component for the gain column in a Table.
 * The same instance of this class can be used for all gain cells.
 * 
 *
 */
public class GainButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener{
    private static final long serialVersionUID = -3772924226603082755L;
    private JButton button;
    private GainDialog gainChooser;
    private int currentGain;
    private DeskConstants.PathType type;
    protected static final String EDIT = "edit";
    
    
    /**
     * Constructor that sets up the components.
     *
     */
    public GainButtonEditor(){
        super();
        button = new JButton();
        button.setActionCommand(EDIT);
        button.addActionListener(this);
        button.setBorderPainted(false);
        
       
        // One dialog is shared by every cell this editor edits.
        gainChooser = new GainDialog(this);
    }
    
    /**
     * Either the editor button has been pressed, which opens the gain
     * dialog, or a dialog button has been pressed, which stops editing.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        if(EDIT.equals(e.getActionCommand())){
            gainChooser.setCurrentGain(currentGain);
            JButton source = (JButton)e.getSource();
            Point sourcePoint = MouseInfo.getPointerInfo().getLocation();
            // Centres the dialog vertically on the pointer and keeps it between 0 and 768. For
            // example, with height 300 and pointer y 700: 700 - 150 = 550, and 550 + 300 = 850 >
            // 768, so yPos = 468.
            int yPos = sourcePoint.y - (gainChooser.getHeight() / 2);
            if (yPos < 0){
                yPos = 0;
            }
            else if(yPos + gainChooser.getHeight() > 768) {
                yPos = 768 - gainChooser.getHeight();
            }
            // x is the button's position on screen.
            gainChooser.setLocation(source.getLocationOnScreen().x, yPos);
            gainChooser.setVisible(true);
        }
        else{
            gainChooser.setVisible(false);
            // Dialog buttons carry their gain as the component name. Any name other than "Cancel"
            // must parse as an int, or Integer.valueOf throws NumberFormatException.
            String dbLabel = ((JButton)e.getSource()).getName();
            if(dbLabel != "Cancel"){
               currentGain = Integer.valueOf(dbLabel);
            }
           
            // Editing stops for every dialog button, so the table reads getCellEditorValue even on
            // Cancel.
            fireEditingStopped();
        }
    }

    @Override
    public Object getCellEditorValue() {
        // Returned as an Integer, not as the "dB" label the cell was given.
        return currentGain;
    }
    
    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        // The cell value must be a String whose text before "dB" is a bare integer; for example,
        // "12dB" gives 12.
        String labelString = (String)value;
        String valueString = StringUtils.substringBefore(labelString, "dB");
        currentGain = Integer.valueOf(valueString);
        return button;
    }
    

}
