package com.welvevia.util.swing;

import java.awt.Component;

/**
 * The content of a dialog shown by {@link ModalDialog}: its title, the component to show, and
 * {@link #initFields()}, called just before it is shown.
 */
public interface DialogPanel {

    String getTitle();

    Component getVisualComponent();

    void initFields();
}
