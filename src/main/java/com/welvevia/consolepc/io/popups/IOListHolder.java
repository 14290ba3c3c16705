package com.welvevia.consolepc.io.popups;

import com.welvevia.paneldisplaycommon.ports.IOList;

/**
 * Holds the list (model) that is chosen after the user selects an Input/Output option
 */
public class IOListHolder {
    
    private IOList ioList;
    private String viewName;
    
    
    /**
     * viewName records the view the list was chosen from; both values are kept as given.
     */
    public IOListHolder(IOList ioList, String viewName) {
        this.ioList = ioList;
        this.viewName = viewName;
    }


    public IOList getIoList() {
        return ioList;
    }


    public String getViewName() {
        return viewName;
    }
    
    

}
