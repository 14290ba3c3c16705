/*
 * A button labelled with a send position's description that carries that position, so a shared
 * action listener can read which position was clicked from the event source.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.util.DeskConstants;

import javax.swing.JButton;

class SendPositionButton extends JButton
{
    private final DeskConstants.SendPosition sendPosition;

    public SendPositionButton(DeskConstants.SendPosition sendPosition)
    {
        super(sendPosition.getDescription());
        this.sendPosition = sendPosition;
    }

    public DeskConstants.SendPosition getSendPosition()
    {
        return sendPosition;
    }
}
