/*
 * Extends the wizard model with a default show name and a UUID, both starting empty; the
 * default-show page shows the name, and the wizard passes the UUID to saveNewShow.
 */
package com.welvevia.consolepc.Memory.TabbedWizardPageModels;

import com.welvevia.adv.datatypes.ADVString;

public class TabbedWizardDefaultsModel extends TabbedWizardModel {


    private String defaultShow = "";
    /**
     * Kept as an ADVString because the wizard hands it as it is to saveNewShow as the first
     * argument.
     */
    private ADVString defultUuid = new ADVString("");

    public TabbedWizardDefaultsModel(){
        super();
    }

    public ADVString getDefultUuid() {
        return defultUuid;
    }

    public void setDefultUuid(ADVString defultUuid) {
        this.defultUuid = defultUuid;
    }

    public String getDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(String defaultShow) {
        this.defaultShow = defaultShow;
    }

}
