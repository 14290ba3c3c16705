/*
 * Shows help and details in two stacked HTML labels, a heading and a body. showInfo fills them
 * with fixed grid set-up help. setMeterHandle fills them with a selected meter's legend and a
 * table of its source's properties, or with assignment instructions when the slot is empty.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.meters.domain.MeterHandle;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.util.swing.layout.VerticalFlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MeterPropertiesPanel extends JPanel {
    JLabel legendLabel;
    JLabel propertiesLabel;

    public MeterPropertiesPanel() {
        legendLabel = new JLabel();
        propertiesLabel = new JLabel();
        VerticalFlowLayout layout = new VerticalFlowLayout();
        layout.setAlignment(0);
        setLayout(layout);
        add(legendLabel);
        add(propertiesLabel);
    }

    public void showInfo(String helpContext) {
        //Set opening content of the grid help.
        legendLabel.setText(
                "<html><h1><u>" +
                        "Setting up the grid"
        );

        //Set the properties text for the grid help.
        String propertiesText = "<html>Click on the buttons in the grid to select 2 or three column blocks.<p>" +
                " Click on buttons at bottom of grid to select number of rows per column.";

        propertiesLabel.setText(propertiesText);
    }

    /**
     * The heading shows the channel counted from 1, so channel 0 reads as 1, while the properties
     * table lists the raw getChannelNum value, which is 0 in that case.
     */
    public void setMeterHandle(MeterHandle m) {
        if (m != null) {
            String l = "<html><h1><u>" + m.getMeterSource().getLegend() + " " + (m.getMeterSource().getChannelNum()+1) + " " + m.getMeterSource().getDelayString();
            legendLabel.setText(l);
            propertiesLabel.setText(getSourcePropertiesText(m));
        }
        else {
            legendLabel.setText(
                    "<html><h1><u>Empty slot"

            );

            String propertiesText = "<html>Select a slot and push the <em>Set</em> button to assign a meter to it.";

            propertiesLabel.setText(propertiesText);

        }
    }


    /**
     * Builds the properties table for the handle's source. getFormat().getValue() must be a
     * DeskConstants.Format, or this throws ClassCastException.
     */
    private String getSourcePropertiesText(MeterHandle h) {
        // Builds one row per source property: enum-valued properties appear by name(), the others
        // by legend, toString or their plain value. A meter style section follows the table.
        StringBuffer sb = new StringBuffer("<html><h2>Properties</h2>");
        MeterSource m = h.getMeterSource();
        sb.append("<table>").
                append("<tr><th>Property</th><th>Value</th></tr>").
                append("<tr><td>Type</td><td>").append(m.getType().getLegend()).append("</td></tr>").
                append("<tr><td>Assignment</td><td>").append(m.getAssignment().name()).append("</td></tr>").
                append("<tr><td>Channel number</td><td>").append(m.getChannelNum()).append("</td></tr>").
                append("<tr><td>Options</td><td>").append(m.getOptions().toString()).append("</td></tr>").
                append("<tr><td>Current format</td><td>").append(m.getFormat().getValue().getLabel()).append("</td></tr>").
                append("<tr><td>Sublayer</td><td>").append(m.getSubLayer()).append("</td></tr>").
                append("<tr><td>Current width</td><td>").append(m.getAudioWidth()).append("</td></tr>").
                append("<tr><td>MS mode</td><td>").append(m.getMsMode()).append("</td></tr>").
                append("<tr><td>Meter format</td><td>").append(m.getMeterFormat().getLegend()).append("</td></tr>").
                append("<tr><td>For assigned fader only?</td><td>").append(m.isForAsssignedFaderOnly()).append("</td></tr>").
                append("<tr><td>Dynamics mode</td><td>").append(m.getDynamicsMode().name()).append("</td></tr>").
                append("</table>");

        // The style comes from the handle rather than the source, which is why it sits outside the
        // table.
        sb.append("<p>")
                .append("<h2>Meter style</h2>")
                .append("current style is <b><em>").append(h.getMeterStyle().getLegend()).append("</em></b>.<br>")
                .append("Push the <em>Scale</em> button to change it.");

        return sb.toString();

    }

}
