/*
 * Wraps a VISpinner in a panel and turns arrow-button clicks, Up/Down keys (fine steps),
 * Shift+Up/Down (coarse steps) and Enter into absolute-value events sent through
 * ConsoleMsgDistributor. The actions compute the next value from the model and send it; they do
 * not set the spinner value themselves. addNewControl must run before any action fires, because it
 * stores the control id and the ViNodeController that every action uses to resolve the
 * DeskControlId and the SpinnerHandler. Each sent value is rounded to three decimals in a
 * locale-independent format, then converted with SpinnerHandler.convertForMCS.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.SpinnerHandler;
import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.JTextComponent;

public class VISpinnerPanel extends AbstractViControlPanel{

    
    private final VISpinner spinner;
    
    AbstractButton upButton;
    AbstractButton downButton;
    private  ViNodeController nodeController;
    
    public VISpinnerPanel(){
        spinner = new VISpinner();
        setOpaque(true);
        // Fixed 140x50 preferred size for the spinner, which is the panel's only child.
        spinner.setPreferredSize(new Dimension(140,50));
        add(spinner);
        
        upButton = spinner.getIncButton();
        downButton = spinner.getDecButton();
        
        // The button listeners are built here, so they capture the model and its step size at
        // construction; both use fine steps.
        upButton.addActionListener(getAction(false, true));
        downButton.addActionListener(getAction(false, false));
    }



    /**
     * Sets the same text as the border title, the panel name, the accessible name and the spinner
     * and editor names; updateControls matches children by that name.
     */
    @Override
    public void setLabelText(String text) {
        
        /* the label text is shown as a titled border around the spinner */
        spinner.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), text));
        setName(text);
        getAccessibleContext().setAccessibleName(text);
        
        spinner.getTextFieldEditor().setName(text);
        spinner.setName(text);
        spinner.setOpaque(true);
        spinner.setBackground(getBackground());
    }



    @Override
    public void updateAccessibilityText(String text) {
       getAccessibleContext().setAccessibleName(text);
    }

    @Override
    public JComponent getControl() {
       return spinner;
    }
    
    @Override
    public void addNewControl(String id, ViNodeController nodeController){
        // The actions read this client property back to resolve the DeskControlId for each event.
        spinner.putClientProperty("CONTROL_ID_KEY", id);
        this.nodeController = nodeController;
        spinner.getTextFieldEditor().setName(id);
        // addNewControl adds new listeners and rebinds keys on every call, so calling it twice
        // registers the focus and action listeners twice.
        addListeners(spinner.getTextFieldEditor());
        setupKeyBoardActionsForRangeTraversal();
    }
    
    private void addListeners(final JTextField field){
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                setTextSelected(field);
            }
        });
        
        field.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                setTextSelected(field);
            }
        });
    }
    
    /**
     * Setting the text to itself and then selecting all leaves the whole value selected, so typing
     * replaces it; this runs on focus gain and on the field's action event.
     */
    private void setTextSelected(JTextField field){
        field.setText(field.getText());
        field.selectAll();
    }
    
    private void setupKeyBoardActionsForRangeTraversal(){
        setUpCoarseGrainedActions();
        setUpFineGrainedActions();
        setUpEnterdActions();
    }

    /**
     * Bindings go into the editor's default (focused) input map, and the false flag fires them on
     * key press rather than on release.
     */
    private void setUpCoarseGrainedActions() {
        JTextComponent editor =  spinner.getTextFieldEditor();
        InputMap inputMap =editor.getInputMap();
        
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK, false), "shiftUp");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK, false), "shiftDown");
                                            
        
        ActionMap actionMap = editor.getActionMap();
        
        actionMap.put("shiftUp", getAction(true,  true));
        actionMap.put("shiftDown", getAction(true,  false));
        
    }
    
    private void setUpFineGrainedActions() {
        JTextComponent editor =  spinner.getTextFieldEditor();
        
        InputMap inputMap =editor.getInputMap();
        
        // Plain Up/Down are rebound here, so the arrow keys go through getAction instead of the
        // editor's existing bindings for those keys.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false), "up");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false), "down");
                                            
        
        ActionMap actionMap = editor.getActionMap();
        
        actionMap.put("up", getAction(false,  true));
        actionMap.put("down", getAction(false,  false));
        
    }
    
    private void setUpEnterdActions() {
        JTextComponent editor =  spinner.getTextFieldEditor();
        
        InputMap inputMap =editor.getInputMap();
        
        // Enter is bound to the send action, so typed text is parsed and sent instead of only
        // being committed by the field.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "enter");
        
        ActionMap actionMap = editor.getActionMap();
        
        actionMap.put("enter", getEnterAction());
        
    }
    
    private Action getAction(final boolean coarseGrained, final boolean upAction){
        final SpinnerNumberModel numberModel = (SpinnerNumberModel) spinner.getModel();

         final double fineGrainedStepSize = numberModel.getStepSize().doubleValue();

        return new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        double stepSize = fineGrainedStepSize;
                        boolean coarseInd = spinner.isCoarseGrainedValue();
                        if (spinner.getStepLength().doubleValue() != 0.0){
                            stepSize = spinner.getStepLength().doubleValue();
                        }

                        spinner.setCoarseGrainedValue(false);
                        if (coarseGrained) {
                            stepSize = stepSize * VISpinner.COARSEGRAINEDTRAVERSALFACTOR;
                            spinner.setCoarseGrainedValue(true);
                        }
                        
                        // Marks the step size as changed only when this press switches between
                        // coarse and fine mode compared with the previous press.
                        if (coarseInd != spinner.isCoarseGrainedValue()){
                            spinner.setStepSizeChanged(true);
                        }
                        numberModel.setStepSize(stepSize);
                        // getNextValue and getPreviousValue only compute a value; the model value
                        // itself is not changed here.
                        Object nextValue = upAction ? spinner.getModel().getNextValue(): spinner.getModel().getPreviousValue();
                        // SpinnerNumberModel returns null past its minimum or maximum, so nothing
                        // is sent at a bound, and nothing is sent while the value is being set
                        // from the MCS side.
                        if (nextValue != null && !spinner.isValueSetFromMCS()){
                            Object object = spinner.getClientProperty("CONTROL_ID_KEY");
                            DeskControlId controlId = nodeController.getDeskControlId(object);
                             // Locale.ROOT keeps '.' as the decimal separator so Double.valueOf
                             // can parse the result; e.g. 1.23456 formats as "1.235" and 2.0 as
                             // "2".
                             DecimalFormat twoDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                             Double value = Double.valueOf(twoDForm.format(nextValue));
                             SpinnerHandler spinnerHandler = (SpinnerHandler) nodeController.getDataHandlingStrategy();
                             int intValue = spinnerHandler.convertForMCS(value);
                            ConsoleMsgDistributor.getInstance().sendShaftAbsoluteValueEvent(controlId, 0, 0, intValue);
                            WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, controlId + "  " + intValue);   
                                               
                            
                        }
                    }
                };

    }

    /**
     * Parses the editor's current text with its own formatter, then rounds, converts and sends it
     * like the step actions. Text that cannot be parsed throws ParseException, and nothing is
     * sent.
     */
    private Action getEnterAction(){
        final SpinnerNumberModel numberModel = (SpinnerNumberModel) spinner.getModel();

         numberModel.getStepSize().doubleValue();

        return new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        try {
                            Object nextValue = spinner.getTextFieldEditor().getFormatter().stringToValue(spinner.getTextFieldEditor().getText());
                            Object object = spinner.getClientProperty("CONTROL_ID_KEY");
                            DeskControlId controlId = nodeController.getDeskControlId(object);
                             DecimalFormat twoDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                             Double value = Double.valueOf(twoDForm.format(nextValue));
                             SpinnerHandler spinnerHandler = (SpinnerHandler) nodeController.getDataHandlingStrategy();
                             int intValue = spinnerHandler.convertForMCS(value);
                            ConsoleMsgDistributor.getInstance().sendShaftAbsoluteValueEvent(controlId, 0, 0, intValue);
                            WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, controlId + "  " + intValue);   
                           
                        } catch (ParseException e1) {
                           e1.printStackTrace();
                        }

                    }
                };

    }

    /**
     * Only the panel's direct children are checked, the comparison ignores case, and the matching
     * child is assumed to be a VISpinner.
     */
    @Override
    public void updateControls(String controlId) {
        // The key is the spinner's name; the matching spinner's editor gets focus
        
        Component[] components = getComponents();
        for (Component component : components) {
            if (controlId.equalsIgnoreCase(component.getName())){
                JTextField textFieldEditor = ((VISpinner)component).getTextFieldEditor();
                textFieldEditor.requestFocusInWindow();
                textFieldEditor.selectAll();
            }
        }
    }

    @Override
    public JComponent[] getFocusComps() {
        // The editor, not the spinner, is the focus target, so the key bindings above apply.
        return new JComponent[]{spinner.getTextFieldEditor()};
    }
}
