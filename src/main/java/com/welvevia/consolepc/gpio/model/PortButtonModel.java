/*
 * Swing button model that also carries a remote port; the port is null until setPort is called.
 */
package com.welvevia.consolepc.gpio.model;

import com.welvevia.adv.datatypes.RemotePortID;

import javax.swing.DefaultButtonModel;

public class PortButtonModel extends DefaultButtonModel {
   RemotePortID port;

   public RemotePortID getPort() {
      return port;
   }

   public void setPort(RemotePortID port) {
      this.port = port;
   }

}
