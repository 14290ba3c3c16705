package com.welvevia.consolepc;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXLabel;

/**
 * TabbedComponent used to create the console page tab constituent.
 *  */

public class TabbedComponent extends JPanel {
    private final JTabbedPane tabbedPane;

    public TabbedComponent(JTabbedPane tabbedPane) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // A null pane is rejected at once with IllegalStateException rather than failing later.
        if (tabbedPane == null) {
            throw new IllegalStateException("TabbedPane is null");
        }
        this.tabbedPane = tabbedPane;
        // The label shows the icon of the tab whose tab component this is, looked up when drawn.
        JXLabel label = new JXLabel("Bob", SwingConstants.CENTER) {
            @Override
            public Icon getIcon() {
                int i = TabbedComponent.this.tabbedPane == null ? -1
                        : TabbedComponent.this.tabbedPane.indexOfTabComponent(TabbedComponent.this);
                return i != -1 ? TabbedComponent.this.tabbedPane.getIconAt(i) : null;
            }
        };
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        add(label);
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        //add a little space above the contents
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
    }
}
