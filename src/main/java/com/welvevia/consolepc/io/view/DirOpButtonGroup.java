package com.welvevia.consolepc.io.view;

import com.welvevia.util.DeskConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;

/**
 * All buttons share one ButtonGroup. The class tracks the chosen button and compares its format
 * with the one given at construction.
 */
public class DirOpButtonGroup implements ActionListener, Iterable<JButton>
{
    private ButtonGroup group = new ButtonGroup();
    List<JButton>       buttonList = new ArrayList<JButton>();
    JButton             selectedButton;
    private DeskConstants.Format      origFormat;
    
    /**
     * Creates a new group with Off, Mono, Stereo and, if wider than stereo, the maxW format.
     * Then sets the button corresponding to the calcFormat to be selected.
     * If no button matches calcFormat the Off button is the selected one.
     * @param maxW
     * @param calcFormat
     */
    public DirOpButtonGroup(DeskConstants.Format maxW, DeskConstants.Format calcFormat)
    {
        // Must be set before any addButton call, which matches buttons against it.
        this.origFormat = calcFormat;
        // The 'Off' we put a 'No Width' 
        JButton aButton = new JButton("Off");
        addButton(aButton, DeskConstants.Format.NO_WIDTH);
        // Off is the fallback choice. It is set after its own addButton, and later addButton calls
        // overwrite it when their format matches calcFormat.
        this.selectedButton = aButton;

        // small to big = NO_WIDTH, MONO, STEREO, 5.1
        
        // Do mono
        aButton = new JButton("Mono");
        addButton(aButton, DeskConstants.Format.MONO);

        // Do Stereo
        aButton = new JButton("Stereo");
        addButton(aButton, DeskConstants.Format.STEREO);

        // Do Anything we don't kow about or one of the other buttons
        if(maxW.ordinal() > DeskConstants.Format.STEREO.ordinal())
        {
            aButton = new JButton(maxW.toString());
            addButton(aButton, maxW);
        }
    }

    
    private void addButton(JButton aButton, DeskConstants.Format buttonFormat)
    {
        aButton.addActionListener(this);
        group.add(aButton);
        
        if(buttonFormat.equals(origFormat))
        {
            group.setSelected(aButton.getModel(), true);
            selectedButton = aButton;
        }

        buttonList.add(aButton);
    }
    

    public void actionPerformed(ActionEvent e)
    {
        // A plain JButton does not become selected when clicked, so the group selection is set
        // here.
        group.setSelected(((JButton)e.getSource()).getModel(), true);
        selectedButton = (JButton)e.getSource();
    }

    public int getButtonCount()
    {
        return buttonList.size();
    }

    public Iterator<JButton> iterator()
    {
        return buttonList.iterator();
    }
    
    public DeskConstants.Format getSelectedFormat()
    {
        // The format is recovered from the button text, so every label used above must map back
        // through getFormatByLabel.
        return DeskConstants.Format.getFormatByLabel(selectedButton.getText());
    }
    
    public boolean formatHasChanged()
    {
        return !getSelectedFormat().equals(origFormat);
    }
}
