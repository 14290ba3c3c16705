/*
 * Standalone Swing harness that shows a single meter module in a 1280 by 768 frame. main installs
 * the look and feel on the event thread and then builds the frame there. The constructor takes the
 * module from Spring's "standAlone" bean factory, activates it and shows the window, and closing
 * the window exits the JVM.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.consolepc.meters.swing.MeterModule;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.util.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

/**
 * Test application for the Meter Module.
 */
@SuppressWarnings("serial")
public class App extends JFrame {
   public App() {
      // Hands this frame to ModalDialog before the module bean is created or activated.
      ModalDialog.setParent(this);

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      setTitle("TFT meterlayout demo v0.1");

      setSize(new Dimension(1280, 768));
      // Overrides the title set just above, so only this one is shown.
      setTitle("Meter config test harness");
      setLocation(1280,0);

      BeanFactoryLocator bfl = SingletonBeanFactoryLocator.getInstance();
      // Resolves the bean factory registered as "standAlone" through Spring's shared singleton
      // locator. The bean below is cast to MeterModule, so a bean of another type fails with
      // ClassCastException.
      BeanFactoryReference bf = bfl.useBeanFactory("standAlone");

      final MeterModule meterModule = (MeterModule) bf.getFactory().getBean("meterModule");
      getContentPane().add(meterModule, BorderLayout.CENTER);

      addWindowListener(new java.awt.event.WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            onExit();
         }
      });

      // Activated before setVisible, so the module is already running when the frame first
      // appears.
      meterModule.activate();
      setVisible(true);

   }

   public void onExit() {
      // Ends the whole JVM rather than only disposing the frame.
      System.exit(0);
   }

   public static void main(String[] args) throws Exception {
      // The page's scroll bars are Substance ones, and Substance sets its skin and makes components
      // only on the event thread.
      EventQueue.invokeAndWait(new Runnable() {
         public void run() {
            try {
               // If the look and feel is refused, the trace is printed and the frame is still
               // built with whatever look and feel was already installed.
               UIManager.setLookAndFeel(new WelveviaModerateLookAndFeel());
            } catch (UnsupportedLookAndFeelException ex) {
               ex.printStackTrace();
            }
            new App();
         }
      });
   }
}
