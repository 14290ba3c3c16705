/*
 * Builds the top-level assist screen from a panel that AssistViewFactory picks by core type. That
 * panel is activated, wrapped in a vertical-only scroll pane 650 pixels wide, and added to this
 * panel. Cleanup is passed on to the inner panel when it implements Cleaner. This view's own
 * activate does nothing, so the inner panel is activated once, at construction.
 */
package com.welvevia.consolepc.config.assist.view;

import com.welvevia.consolepc.config.assist.view.common.AssistViewFactory;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class AssistView extends JPanel implements Cleaner {
    private final static int WIDTH = 650;
    private final static int HEIGHT = 900;
    /**
     * Panel supplied by AssistViewFactory, kept so that cleanup can reach it.
     */
    private JPanel coreAssistView;


    public AssistView( boolean isOldCore ) {
        initScreenForCoreType( isOldCore );
    }

    private void initScreenForCoreType( boolean isOldCore ) {

        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.PAGE_AXIS);
        setLayout(boxLayout);

        JPanel verticalPanel = new JPanel( boxLayout );
        verticalPanel.setLayout( new GridBagLayout() );
        coreAssistView = AssistViewFactory.createCoreAssistView( isOldCore );
        if( coreAssistView instanceof Cleaner ){
            ((Cleaner)coreAssistView).activate();
        }
        JScrollPane scrollPane = new JScrollPane( coreAssistView );
        GuiUtils.bigifyScrollBar( scrollPane );

        Dimension screenDim;
        // With no parent the height falls back to 900; otherwise it follows the parent's current
        // height, so a 700-pixel-tall parent gives 650 x 700.
        if( getParent() == null ){
            screenDim = new Dimension( WIDTH, HEIGHT );

        } else {
            screenDim = new Dimension( WIDTH, (int) getParent().getSize().getHeight()  );
        }
        scrollPane.setPreferredSize( new Dimension( (int)screenDim.getWidth(), (int)screenDim.getHeight()) );
        // Sideways scrolling is disabled, so content wider than the viewport cannot be scrolled
        // into view.
        scrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        scrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        scrollPane.setBorder(null);

        verticalPanel.add( scrollPane,
                new GridBagConstraints (0,0,0,0,1.0,0.5, GridBagConstraints.NORTHWEST,GridBagConstraints.VERTICAL,new Insets(0,0,0,0), 0, 0)
        );

        add(scrollPane);
    }


    @Override
    public void activate() {

    }


    @Override
    public void cleanup() {
        if( coreAssistView instanceof Cleaner ){
            ((Cleaner)coreAssistView).cleanup();
        }
    }
}
