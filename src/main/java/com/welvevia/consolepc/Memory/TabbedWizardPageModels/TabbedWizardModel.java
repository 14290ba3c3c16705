package com.welvevia.consolepc.Memory.TabbedWizardPageModels;

/**
 * What the show wizard's pages collect, page by page: the client, the series, the show name and
 * its description. Each starts empty.
 */
public class TabbedWizardModel {

    private String client = "";
    private String series = "";
    private String show = "";
    private String description = "";

    public TabbedWizardModel() {
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
