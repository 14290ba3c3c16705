package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.consolepc.Memory.showxml.ShowBackupXMLParser;

/**
 * A show that exists both on the console and on the media device: client, series/project,
 * title and date, as listed in the overwrite dialog. Two conflicts are equal when client,
 * series and title match (case ignored); the date does not count.
 */
public class ShowConflict {

    private final String client;
    private final String seriesProject;
    private final String nameTitle;
    private final String date;

    /** A show on the console. */
    public ShowConflict(ShowObject show) {
        this(text(show.getClient() == null ? null : show.getClient().getStringData()),
                text(show.getSeries() == null ? null : show.getSeries().getStringData()),
                text(show.getName() == null ? null : show.getName().getStringData()),
                text(show.getDate() == null ? null : show.getDate().getStringData()));
    }

    /** A show backed up on the media device. */
    public ShowConflict(ShowBackupXMLParser.ParsedXmlData data) {
        this(text(data.getClient()), text(data.getProject()), text(data.getTitle()), text(data.getLastSaved()));
    }

    private ShowConflict(String client, String seriesProject, String nameTitle, String date) {
        this.client = client;
        this.seriesProject = seriesProject;
        this.nameTitle = nameTitle;
        this.date = date;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getClient() {
        return client;
    }

    public String getSeriesProject() {
        return seriesProject;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public String getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowConflict)) {
            return false;
        }
        ShowConflict other = (ShowConflict) o;
        return client.equalsIgnoreCase(other.client) && seriesProject.equalsIgnoreCase(other.seriesProject)
                && nameTitle.equalsIgnoreCase(other.nameTitle);
    }

    @Override
    public int hashCode() {
        return (client.toLowerCase() + "\u0000" + seriesProject.toLowerCase() + "\u0000" + nameTitle.toLowerCase()).hashCode();
    }

    @Override
    public String toString() {
        return client + " / " + seriesProject + " / " + nameTitle;
    }
}
