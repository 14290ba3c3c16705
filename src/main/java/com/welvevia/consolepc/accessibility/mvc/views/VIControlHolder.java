/*
 * A contract for objects that hold a VI control panel together with a bean name, a tree panel and
 * an ADV index.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

public interface VIControlHolder {

    void setControlTreePanel(ControlTreePanel panel);

    ViControlPanel getControl();

    String getBeanName();

    void setBeanName(String beanName);

    void setADVindex(int advIndex);

}
