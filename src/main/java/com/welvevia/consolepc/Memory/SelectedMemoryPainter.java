package com.welvevia.consolepc.Memory;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.welvevia.adv.datatypes.MemoryObject;

/**
 * The row that shows the memory selected in the memory table: a caption picture as background,
 * the memory's label and its description. The page's subclass creates the picture and labels.
 */
public class SelectedMemoryPainter extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The caption picture painted as background. */
    protected ImageIcon currentShowImage;
    /** Shows the memory's label. */
    protected JLabel memLbl;
    /** Shows the memory's description. */
    protected JLabel memDesc;

    /** Shows {@code memory}'s label and description; empty for null. */
    public void setSelectedMemoryObject(MemoryObject memory) {
        setSelectedMemoryString(memory == null || memory.getLabel() == null ? "" : memory.getLabel().getStringData());
        setSelectedMemoryDescription(memory == null || memory.getDescription() == null ? ""
                : memory.getDescription().getStringData());
    }

    /** Shows no memory. */
    public void clearSelectedMemory() {
        setSelectedMemoryObject(null);
    }

    public void setSelectedMemoryString(String label) {
        if (memLbl != null) {
            memLbl.setText(label);
        }
    }

    public void setSelectedMemoryDescription(String description) {
        if (memDesc != null) {
            memDesc.setText(description);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (currentShowImage != null) {
            g.drawImage(currentShowImage.getImage(), 0, 0, null);
        } else {
            super.paintComponent(g);
        }
    }
}
