/*
 * Draws a Boolean table cell as a tick box with custom icons, and also serves as a plain check box
 * in the control panels. Each call sets the selected state from the cell value and returns a new
 * TblDecorator built around this one shared component, with its background chosen by row
 * selection.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.consolepc.io.view.TblDecorator;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
{
    protected static final String IMAGE_PREPEND_PATH = "images/PCSCREENS/IOPROTECTION/";
    
    public static final ImageIcon TICKBOX = ImageMgr.getImageIcon(IMAGE_PREPEND_PATH + "tickbox.png");
    public static final ImageIcon TICKBOX_SEL = ImageMgr.getImageIcon(IMAGE_PREPEND_PATH + "tickbox-red_sel.png");
    
    public CheckBoxRenderer()
    {
        setIcon(TICKBOX);
        setSelectedIcon(TICKBOX_SEL);
        
        setBackground(Color.WHITE);
        setRolloverEnabled(false);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        TblDecorator dec = new TblDecorator(this);
        dec.setBackground(isSelected ? ColourPalette.SELECTED_BUTTON_BLUE : Color.WHITE);        
        // The value must be a non-null Boolean: any other type fails at the cast, and null fails
        // when unboxed in the if test.
        Boolean bool = (Boolean)value;
        if (bool)
        {
            setSelected(true);
            return dec;
        }
        
        setSelected(false);
        return dec;
    }
}
