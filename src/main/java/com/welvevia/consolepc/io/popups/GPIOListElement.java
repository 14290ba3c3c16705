/*
 * Adapts a real JButton into a list element that shows the button's text, an empty view name and
 * hardware id 0. A click on the element is forwarded to the real button. A null button gets the
 * label "ERROR".
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.adv.datatypes.UINT32;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class GPIOListElement extends IOListElement implements ActionListener {

	private final JButton realButton;
	
	public GPIOListElement(JButton realBtn) {
		super(realBtn != null ? realBtn.getText() : "ERROR", "", new UINT32(0l));
		this.realButton = realBtn;
		// The element is its own listener, so each click runs actionPerformed below.
		addActionListener(this);
	}
	
	public JButton getRealButton() {
		return realButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		assert (realButton != null) : " Real button for GPI List cannot be nulll";
		
		realButton.doClick();
	}

}
