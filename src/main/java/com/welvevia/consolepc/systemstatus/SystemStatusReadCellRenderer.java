package com.welvevia.consolepc.systemstatus;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.util.ImageMgr;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Swing renderer to display the boolean system status read value.
 */
class SystemStatusReadCellRenderer extends DefaultTableCellRenderer {

    private ImageIcon readIcon;
    private ImageIcon unreadIcon;
    private Border noFocusBorder;

    public SystemStatusReadCellRenderer() {
        super();
        readIcon = ImageMgr.getImageIcon("images/misc/ReadMessageIcon.gif");
        unreadIcon = ImageMgr.getImageIcon("images/misc/UnreadMessageIcon.gif");
        // Fixed 1 px and 2 px padding; focus never changes it, since the superclass rendering
        // method is not called.
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);

        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
        setBorder(noFocusBorder);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        if (value != null) {
            if (value instanceof ADVBoolean) {
                boolean read = ((ADVBoolean) value).getValue();
                if (read) {
                    setIcon(readIcon);
                } else {
                    setIcon(unreadIcon);
                }

                // Selection colours are set by hand because the superclass method, which normally
                // does this, is not called.
                if (isSelected) {
                    super.setBackground(table.getSelectionBackground());
                } else {
                    super.setBackground(table.getBackground());
                }
            }
        }
        // The same component is returned for every cell; no text is set, only an icon.
        return this;
    }

}
