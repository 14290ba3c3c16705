/*
 * Builds one radio button for each EqualiserBand.ResponseType value. Each button is labelled with
 * the type's text and tagged with that type's index, so a listener can tell which response type
 * was picked. All the buttons share one name and one control key, and each reports to the same
 * node controller.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.adv.datatypes.EqualiserBand;
import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;

import java.awt.Dimension;

public class ResponseRBPanel extends VIRadioButtonPanel {

    @Override
    public void addNewControl(String name, ViNodeController vc) {
        for (int i=0;i<EqualiserBand.ResponseType.values().length;i++) {
            EqualiserBand.ResponseType type = EqualiserBand.ResponseType.values()[i];
            JawsJRadioButton btn = new ResponseRadioButton(i);
            btn.setName(name);
            btn.setText(type.toString());
            addButton(btn);
            btn.putClientProperty("CONTROL_ID_KEY", name);
            btn.addActionListener(vc);
            // The height grows by 30 pixels for each child component on the panel; for example,
            // after a third child is added the panel asks for 100 by 130.
            setPreferredSize(new Dimension(100, 40 + 30*getComponentCount()));
        }
        
    }

    public class ResponseRadioButton extends JawsJRadioButton {

        private final int ordinal;

        public ResponseRadioButton(int ord) {
            super();
            this.ordinal = ord;
        }

        public int getOrdinal() {
            return ordinal;
            }

    }

}
