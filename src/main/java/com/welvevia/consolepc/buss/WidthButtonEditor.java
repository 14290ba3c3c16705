/*
 * Table cell editor for the buss width column that edits through a popup.
 * getTableCellEditorComponent stores the cell's Format and returns a button; clicking it fires the
 * "edit" command, which opens a modal WidthChooser near the pointer with the current width
 * selected and the available DSP legs set. The chooser's buttons report back to the same
 * actionPerformed, which hides the chooser, stores the picked Format and stops editing, so
 * getCellEditorValue returns it. Pool-size events from the BussModel refresh which widths are
 * enabled.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.panel.gui.buttons.BasicButton;
import com.welvevia.panel.gui.buttons.BasicToggleButton;
import com.welvevia.util.DeskConstants.Format;
import com.welvevia.util.DeskConstants.PathType;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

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
 * Creates a cell editor for the buss table - the editor
 * is a button which when clicked displays a widthchooser
 * over the top of the table.
 *
 */
public class WidthButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener, CEventListener {
    private static final long serialVersionUID = -3772924226603082755L;
    private Format currentWidth;
    private BasicButton button;
    private WidthChooser widthChooser;
    private PathType type;
    private BussModel model;

    protected static final String EDIT = "edit";

    public WidthButtonEditor(PathType type, BussModel model) {
        super();
        // Registration happens before the model field is assigned, so pool events reach
        // eventGenerated, which uses the model passed with the event.
        model.addEDTListener(this);
        this.model = model;
        button = new BasicButton();
        button.setActionCommand(EDIT);
        button.addActionListener(this);
        button.setBorderPainted(false);
        this.type = type;
        // The chooser's buttons use this editor as their listener, and their commands are not
        // EDIT, which sends them to the else branch below.
        widthChooser = new WidthChooser(this, type.getValidFormats());
    }

    public void actionPerformed(ActionEvent e){
        if (EDIT.equals(e.getActionCommand())) {
            widthChooser.setBussWidth(currentWidth);
            // Available legs are the free pool plus the legs the current width already holds,
            // because switching releases them; for example, 2 free legs plus a current width using
            // 2 allows formats of up to 4 legs.
            widthChooser.setDspLegs(getDspLegs(model) + currentWidth.getLegCount());
            final JButton source = (JButton) e.getSource();
            Point sourcePoint = MouseInfo.getPointerInfo().getLocation();
            // The popup is centred vertically on the pointer and kept within 0 to 768; for
            // example, height 200 at pointer y 700 gives 600, and 600 + 200 > 768 moves it to 568.
            int yPos = sourcePoint.y - widthChooser.getHeight() / 2;
            if (yPos < 0) {
                yPos = 0;
            }else if(yPos + widthChooser.getHeight() > 768){
                yPos =768 - widthChooser.getHeight();
            }
            widthChooser.setLocation(
                    source.getX(),
                    yPos);
            widthChooser.setVisible(true);
        } else { //width selected as not edit clicked so which button clicked
            widthChooser.setVisible(false);
            // Cancel is a plain JButton, so currentWidth keeps the value the edit started with and
            // editing still stops.
            if(e.getSource() instanceof BasicToggleButton){
                currentWidth = (Format)((BasicToggleButton)e.getSource()).getId();
            }
            fireEditingStopped();
        }
    }

    public Object getCellEditorValue() {
        return currentWidth;
    }

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        // The cell value must be a Format; it is kept for the chooser and for getCellEditorValue.
        currentWidth = (Format)value;
        return button;
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if(eventType.equals(BussModel.POOL_SIZE)){
            BussModel model = (BussModel)source;
            // currentWidth is null until the first edit begins, so pool events before then change
            // nothing.
            if(currentWidth != null){
                widthChooser.setDspLegs(getDspLegs(model) + currentWidth.getLegCount());
            }
        }
    }
    /**
     * GROUP and MAIN share the main-group pool; any other path type gives 0 free legs, which
     * leaves only the current width's legs and NO_WIDTH available.
     */
    private int getDspLegs(BussModel model){
        int dsp = 0;
        if(type == PathType.AUX){
            dsp = model.getDspPoolState().getAuxPool();
        }
        else if(type == PathType.GROUP || type == PathType.MAIN){
            dsp = model.getDspPoolState().getMainGroupPool();
        }
        else if(type == PathType.TRACK){
            dsp = model.getDspPoolState().getTrackPool();
        }
        return dsp;
    }
}
