/*
 * Displays the output delay interrogation results as text in a scrollable, word-wrapping area
 * framed by fixed-size spacer panels. The panel owns its DelayInterrogateModel. activate registers
 * the panel as an EDT listener and then activates the model, and cleanup undoes both steps in the
 * same order. Each DELAY_INTERROGATE_UPDATE event clears the text and rewrites it from the model's
 * interrogation list.
 */
package com.welvevia.consolepc.delayInterrogate;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DelayInterrogatePanel extends JPanel implements CEventListener, Cleaner {

    private DelayInterrogateModel delayInterrogateModel;
    private JTextArea interrogateTextArea;

    public DelayInterrogatePanel(){
        init();
    }

    private void init(){
        delayInterrogateModel = new DelayInterrogateModel();

        this.setLayout(new BorderLayout());

        JPanel headerSpace = new JPanel();
        GuiUtils.setComponentSize(headerSpace, 200, 36);

        JLabel headingLbl = new JLabel("OUTPUT DELAY ASSIGNMENTS - INTERROGATION RESULTS");
        headingLbl.setFont(PanelFont.PC_20_BOLD);

        headerSpace.add(headingLbl);
        this.add(headerSpace, BorderLayout.NORTH);

        JPanel eastSpace = new JPanel();
        GuiUtils.setComponentSize(eastSpace, 50, 20);
        this.add(eastSpace, BorderLayout.EAST);

        JPanel westSpace = new JPanel();
        GuiUtils.setComponentSize(westSpace, 50, 20);
        this.add(westSpace, BorderLayout.WEST);

        initTextArea();
        JScrollPane scrollPane = new JScrollPane(interrogateTextArea);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        GuiUtils.bigifyScrollBar(scrollPane);

        this.add(scrollPane, BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel();
        GuiUtils.setComponentSize(bottomPanel, 50, 50);
        this.add(bottomPanel, BorderLayout.SOUTH);
    }

    private void initTextArea() {
        interrogateTextArea = new JTextArea();
        // 80 columns by 50 rows set the text area's preferred size, and line wrapping breaks at
        // word boundaries.
        interrogateTextArea.setColumns(80);
        interrogateTextArea.setRows(50);
        interrogateTextArea.setLineWrap(true);
        interrogateTextArea.setWrapStyleWord(true);
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Any other event type from the model is ignored.
        if (eventType.equals(DelayInterrogateModel.DELAY_INTERROGATE_UPDATE)) {
            displayList();
        }
    }

    private void displayList() {
        clearAction();
        List<String> interrogateData = delayInterrogateModel.getDelayInterrogateData().getInterrogateList();

        // A leading blank line is written first, then each list entry on its own line, with every
        // piece inserted at the current selection end.
        this.interrogateTextArea.insert("\n", interrogateTextArea.getSelectionEnd());

        for (String line : interrogateData) {
            interrogateTextArea.insert(line + "\n", interrogateTextArea.getSelectionEnd());
        }

        // An empty list still shows the leading blank line, followed by this message in place of
        // entries.
        if (interrogateData.isEmpty()) {
            interrogateTextArea.insert("NO OUTPUT DELAY IS ASSIGNED", interrogateTextArea.getSelectionEnd());
        }
    }

    private void clearAction() {
        interrogateTextArea.setText("");
    }

    public void activate() {
        // Because the listener is registered before activation, any update the activated model
        // fires reaches this panel.
        delayInterrogateModel.addEDTListener(this);
        delayInterrogateModel.activate();
    }

    public void cleanup() {
        // The listener is removed first, so events fired during model cleanup no longer reach the
        // panel.
        delayInterrogateModel.removeListener(this);
        delayInterrogateModel.cleanup();
    }
}
