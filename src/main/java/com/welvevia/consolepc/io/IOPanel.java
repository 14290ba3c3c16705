/*
 * Page panel that builds two pages, an IO patch page and an inserts page, wires each view to its
 * own controller, and registers them under the IO_PATCH and INSERTS page buttons.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.WelveviaPagePanel;
import com.welvevia.consolepc.PageButton;
import com.welvevia.consolepc.inserts.InsertPatchPanel;
import com.welvevia.consolepc.inserts.InsertPatchPanelController;

import java.awt.event.ActionListener;

public class IOPanel extends WelveviaPagePanel implements ActionListener {
	
	
	@Override
	protected void initComponents() {
		InputPatchPanel panel = new InputPatchPanel();
		InputPatchPanelController inputPatchPanelController = new InputPatchPanelController(panel, InputPatchPanelControllerInterface.TypePatchPanel.IO);
		// View and controller reference each other, so the view gets its controller only after the
		// controller has been built around it.
		panel.setController(inputPatchPanelController);
		
		InsertPatchPanel insPanel = new InsertPatchPanel();
		
		InsertPatchPanelController insertPatchPanelController = new InsertPatchPanelController(insPanel);
		insPanel.setController(insertPatchPanelController);
		
		addPage(PageButton.IO_PATCH, panel);
		addPage(PageButton.INSERTS, insPanel);
		
	}
}
