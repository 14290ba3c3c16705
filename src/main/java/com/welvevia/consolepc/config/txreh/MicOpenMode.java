/*
 * Shows one mode of a mic-open row as a button that opens a list popup of Not Set and 1 to 5.
 * Picking an item reaches actionPerformed, which sends an MCMicOpenCmd for this row and mode.
 * actionPerformed leaves the button text alone; the text changes only when setData later receives
 * a value.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.adv.datatypes.INT32;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.PopupParentButton;
import com.welvevia.common.gui.glasspane.SimpleListPopUp;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MicOpenMode extends AbstractTxRehMode implements ActionListener {
    private final TextStyle normal = TextStyle.BUTTON_TEXT_GREY_10;

    private final TextStyle notsetstyle = TextStyle.BUTTON_TEXT_LIGHT_GREY_10;

    private static final String NOT_SET = "Not Set";

    /**
     * Mode index sent in commands: 0 for neither, 1 for tx, 2 for reh, as MicOpenFunction assigns
     * them.
     */
    private final int txRehNeither;
    private final AbstractTxRehFunction function;

    public MicOpenMode(int txRehNeither, AbstractTxRehFunction function){
        this.txRehNeither = txRehNeither;
        this.function = function;
        init();
    }


    private void init() {
        // The popup gets this mode so it can read the current data to mark its selection.
        MicOpenSelectorPopup dialog = new MicOpenSelectorPopup(this, new String[]
                {NOT_SET, "1", "2", "3", "4", "5"}, ArrowType.WEST, -0.3, 0.649);
        dialog.addActionListener(this);
        dialog.setButtonTextAlignment(TextAlignment.Centre);
        dialog.getButton(NOT_SET).setNormalTextStyle(notsetstyle);

        control = new MicOpenModeButton("", dialog);
        // The int 0 is boxed to an Integer, so it takes the Integer branch and the first text is
        // "0", not Not Set.
        setData(0);

    }

    @Override
    public boolean equals(Object obj){
        if(!(obj instanceof MicOpenMode)){
            return false;
        }else{
            MicOpenMode mode = (MicOpenMode)obj;
            // Equality compares only the mode index, so modes from different rows with the same
            // index count as equal.
            return mode.txRehNeither == this.txRehNeither ;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof StandardButton) {
            Integer micOpen = null;

            try {
                // Any command that does not parse as an integer is sent as 0, the value that
                // setData shows as Not Set.
                micOpen = Integer.valueOf(e.getActionCommand());
            } catch (NumberFormatException e1) {
                micOpen = 0;
            }
            MCMicOpenCmd cmd = new MCMicOpenCmd(function, txRehNeither, micOpen);
            WelveviaLogger.debug(LoggingCategory.MIC_OPEN, "Sending MCS message, "
                    + "Function: " + function.getRowIndex()
                    + ", index: " + txRehNeither
                    + ", micOpen: " + micOpen);
            ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);

        }
    }

    @Override
    public void setData(Object object) {
        // Data starts as the empty string, so an unrecognised type leaves the button blank.
        data = "";
        if(object instanceof INT32){
            INT32 int32 = (INT32)object;

            // An incoming INT32 of zero shows as Not Set; any other value uses the INT32's string
            // form.
            if(int32.getValue() == 0){
                data = NOT_SET;
            }else{
                data = int32.toString();
            }

        }else if(object instanceof Integer){
            data = ((Integer)object).toString();
        }else{
            WelveviaLogger.debug(LoggingCategory.MIC_OPEN, "MicOpenMode.setData() instance of " + object);
        }

        // Logs only when the shown text is about to change, so repeated identical updates are not
        // logged.
        if(!((MicOpenModeButton)control).getText().equals(data)){
            WelveviaLogger.debug(LoggingCategory.MIC_OPEN, "MicOpenMode.setData() "
                    + "  Function: " + function.getRowIndex()
                    + ", index: " + txRehNeither
                    + ", value: " + data);

        }
        ((MicOpenModeButton)control).setText((String)data);


    }

    public class MicOpenModeButton extends PopupParentButton {

        public MicOpenModeButton(String text, SimpleListPopUp popup){
            super(text, popup);
            // Registers this button as the popup's launch button, whose selected state the popup
            // sets when it opens and closes.
            popup.setLaunchButton(this);

        }

        @Override
        public void setText(String text) {
            super.setText(text);

            // Keeps the style in step with the text: Not Set gets the light grey style and any
            // other text the normal grey one.
            setNormalTextStyle(NOT_SET.equals(text)  ? notsetstyle : normal);
        }

    }
}
