/*
 * Builds the technician page: initComponents creates the access, delay interrogation and log level
 * panels and adds each under its page button, passing the technician access role and a true flag
 * only for the log level page.
 */
package com.welvevia.consolepc.tech;

import com.welvevia.consolepc.WelveviaPagePanel;
import com.welvevia.consolepc.LogLevelPanel;
import com.welvevia.consolepc.PageButton;
import com.welvevia.consolepc.access.AccessPanel;
import com.welvevia.consolepc.delayInterrogate.DelayInterrogatePanel;
import com.welvevia.util.access.AccessRole;

public class TechPanel extends WelveviaPagePanel {
	@Override
	protected void initComponents() {
		AccessPanel accessPanel = new AccessPanel(this);
		DelayInterrogatePanel delayInterrogatePanel = new DelayInterrogatePanel();
        LogLevelPanel logPanel = new LogLevelPanel();

	    addPage(PageButton.USER_MODE, accessPanel);
    	addPage(PageButton.DELAY_INTERROGATION, delayInterrogatePanel);
    	addPage(PageButton.LOG_LEVEL, logPanel, AccessRole.TECHNICIAN, true);
	}

}
