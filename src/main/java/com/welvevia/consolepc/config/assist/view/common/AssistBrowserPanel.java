/*
 * Shows one button that fills the panel and, when pressed, opens the system browser at an http
 * address taken from the console message distributor. Errors are logged, and a dialog appears when
 * the desktop API is unavailable.
 */
package com.welvevia.consolepc.config.assist.view.common;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AssistBrowserPanel extends JPanel {

    public AssistBrowserPanel() {
        setLayout( new BorderLayout() );
        initAssistButton();
    }


    private void initAssistButton() {
        JButton assistButton = new JButton( "Show Welvevia Assist" );
        assistButton.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                openAssistInBrowser();
            }
        } );
        add( assistButton, BorderLayout.CENTER );
    }


    private void openAssistInBrowser() {
        if( Desktop.isDesktopSupported() ) {

            try {
                // The address is read at click time, so it reflects the current value; characters
                // that are illegal in a URI raise URISyntaxException, which is logged rather than
                // shown.
                Desktop.getDesktop().browse( new URI( "http://" + ConsoleMsgDistributor.getInstance().getMcsAddress() ) );
            } catch( IOException e ) {
                WelveviaLogger.getLogger( LoggingCategory.EXCEPTIONS ).error( e );
            } catch( URISyntaxException e ) {
                WelveviaLogger.getLogger( LoggingCategory.EXCEPTIONS ).error( e );
            }
        } else {
            JOptionPane.showMessageDialog( this,"No Browser found" );
        }
    }
}
