/*
 * Declares adding a panel to a layer and removing a component from it.
 */
package com.welvevia.consolepc.fadersetup.view;

import javax.swing.JPanel;

public interface Layerable {

  public void addComponentToLayer(JPanel jpanel);

  public void removeComponentFromLayer();
  
}
