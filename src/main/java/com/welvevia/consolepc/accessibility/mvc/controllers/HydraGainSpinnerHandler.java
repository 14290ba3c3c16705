package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.INT16;
import com.welvevia.adv.datatypes.INT32;
import com.welvevia.consolepc.accessibility.mvc.bean.RangeGains;
import com.welvevia.consolepc.accessibility.mvc.views.AntiJawsModel;
import com.welvevia.consolepc.accessibility.mvc.views.VIAudioFeedbackNotifier;
import com.welvevia.consolepc.accessibility.mvc.views.VISpinnerMultipleGains;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;

import org.jvnet.substance.utils.SubstanceSpinnerButton;

/**
 * This is an implementation of a {@link SpinnerHandler} Strategy that offers some generalization to create
 * spinners for Gain-dB values.
 * <p>
 * This class builds the spinner value from the gains received, and maintains the accessibility of the spinner.
 * Also gives a title to the spinner.
 */
public abstract class HydraGainSpinnerHandler extends AbstractDataHandlingStrategy implements SpinnerHandler{

   /**
    * Delay in milliseconds before the spoken message. Each new update restarts it, so a burst of
    * changes is read once.
    */
   public static final int DELAY_TO_UPDATE_ACCESSIBILITY = 1000;
   public static final double INCREMENT_PER_SHAFT_ROTATE_EVENT = 0.2D;
   public static final int LIMIT_NUMBER_INCREMENTS = 16383;
   // Formatter for gain values.
   protected DecimalFormat gainFormatter = new DecimalFormat("0.##");

   /**
    * Handles the multi value spinner model.
    */
   protected AntiJawsModel model =
      new AntiJawsModel(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 1);

   /**
    * Spinner to control the Gains.
    */
   protected VISpinnerMultipleGains multiValueSpinner;

   /**
    * Applied to the spinner model on each arrow key or arrow button press, not when set.
    */
   private int step = 1;

   /**
    * Divisor between raw MCS integers and spinner values. The constructor sets it to 10.
    */
   private double conversion = 1;

   private AccessibilityDescriptionUpdater accessibilityDescriptionUpdater;

   protected final String mainTitle;

   /**
    * Starts empty so the timer can run before any data has arrived. It is replaced only while the
    * spinner is visible.
    */
   private RangeGains lastRangeGains;

   private Timer timer;

   /**
    * Implementors having to decide how each specific MCS object is expected to translate information into the
    * spinner value.
    *
    * @param rangeGains Holds the gains that the spinner needs to care about.
    * @return The corresponding spinner value given the current gains values.
    */
   protected abstract double getValueInRange(RangeGains rangeGains);

   /**
    * Implementors defining if the spinner should show or not the increments mode.
    *
    * @return true if the increments mode should be showing. False otherwise.
    */
   protected abstract boolean isIncrementsMode();

   /**
    * Provides a String representation that describes the current situation of the spinner.
    *
    * @param rangeGains The range Gains that spinner knows about.
    * @param includeTitle true to include the title in the resulting String, false otherwise.
    * @return A String representation that describes the current situation of the spinner.
    */
   protected abstract String getAccessibilityInfo(RangeGains rangeGains, boolean includeTitle);

   /**
    * Provides the String description considered relevant to show in the status notifier.
    *
    * @param rangeGains The range Gains that spinner knows about.
    * @return String to be shown in the status notifier.
    */
   protected abstract String getStatusInfo(RangeGains rangeGains);

   /**
    * Implementors defining if the spinner should force the accessibility notification on its focus.
    *
    * @return true if the spinner should notify user accessibility in a forced mode on focus, false otherwise.
    */
   protected abstract boolean forceReadAccessibilityOnFocus();

   /**
    * Constructor
    *
    * @param mainTitle Main title of the spinner.
    */
   public HydraGainSpinnerHandler(String mainTitle){
      // setControl must be called before setDataObject, which dereferences multiValueSpinner.
      this.mainTitle = mainTitle;
      setStep(1);
      setConversion(10);
      accessibilityDescriptionUpdater = new AccessibilityDescriptionUpdater();
      timer = new Timer(DELAY_TO_UPDATE_ACCESSIBILITY, accessibilityDescriptionUpdater);
      // One-shot, so each burst of updates ends in a single message.
      timer.setRepeats(false);
      lastRangeGains = new RangeGains();
   }

   @Override
   public void setDataObject(Object dataObject) {
      this.dataObject = dataObject;
      // Unchecked cast: the data object must be a List of raw gain integers. The field is stored
      // even while the spinner is hidden.
      List<Integer> list = (List<Integer>) dataObject;
      if(multiValueSpinner.isVisible()){
         RangeGains rangeGains = new RangeGains();
         // Each raw gain is divided by the conversion, so 125 becomes 12.5 with the default of 10.
         for (Integer mcsGain : list) {
            rangeGains.add(convertForSpinner(mcsGain));
         }
         // Must be set before the status and the timer read it.
         lastRangeGains = rangeGains;
         double value = getValueInRange(rangeGains);
         multiValueSpinner.setOnlyIncrementsMode(isIncrementsMode());
         // The flag marks the value as coming from the MCS rather than the user. It must be
         // cleared again once the value is applied.
         multiValueSpinner.setValueSetFromMCS(true);
         multiValueSpinner.setValueByMCS(value);
         multiValueSpinner.setValueSetFromMCS(false);
         updateStatusNotifier();
         sendAudioFeebackForUserIfFocused();
      }
   }

   /**
    * Speaks only while the spinner has focus. The message includes the title and is not forced.
    */
   private void sendAudioFeebackForUserIfFocused() {
      if(multiValueSpinner.hasFocus()){
         accessibilityDescriptionUpdater.setReadTitle(true);
         accessibilityDescriptionUpdater.setForceRead(false);
         launchUpdateAccessibilityTimer();
      }
   }

   /**
    * Restarting resets the full delay, so only the last of several quick updates is spoken.
    */
   private void launchUpdateAccessibilityTimer(){
      if(timer.isRunning())
      {
         timer.restart();
      } else {
         timer.start();
      }
   }

   /**
    * Reads lastRangeGains when the timer fires, not when it is launched, so the message reflects
    * the latest gains.
    */
   private class AccessibilityDescriptionUpdater implements ActionListener{

      private boolean readTitle;
      private boolean forceRead = true;

      @Override
      public void actionPerformed(ActionEvent e) {
         String accessibilityInfo = getAccessibilityInfo(lastRangeGains, readTitle);
         VIAudioFeedbackNotifier.getInstance().reproduceMessage(accessibilityInfo, forceRead);
      }

      public void setReadTitle(boolean readTitle) {
         this.readTitle = readTitle;
      }

      public void setForceRead(boolean forceRead) {
         this.forceRead = forceRead;
      }
   }

   /**
    * Does nothing when no status notifier updater is set.
    */
   private void updateStatusNotifier(){
      VIStatusNotifierUpdater vIStatusNotifierUpdater = getVIStatusNotifierUpdater();
      if(vIStatusNotifierUpdater != null) {
         vIStatusNotifierUpdater.updateStatusNotifier(getStatusInfo(lastRangeGains), multiValueSpinner.isVisible());
      }
   }

   @Override
   public void setControl(JComponent jComponent) {
      // The component must be a VISpinnerMultipleGains, or the cast throws.
      multiValueSpinner = (VISpinnerMultipleGains) jComponent;
      multiValueSpinner.setModel(model);
      multiValueSpinner.addComponentListener(new UpdateStatusComponentListenerAdapter());
      // Focus is tracked on the text field editor, the part that actually receives keyboard focus.
      multiValueSpinner.getTextFieldEditor().addFocusListener(new CustomFocusAdapter());
      setupActions();
   }

   private class UpdateStatusComponentListenerAdapter extends ComponentAdapter{
      @Override
      public void componentShown(ComponentEvent e) {
         updateStatusNotifier();
      }

      @Override
      public void componentHidden(ComponentEvent e) {
         updateStatusNotifier();
      }
   }

   private class CustomFocusAdapter extends FocusAdapter {
      @Override
      public void focusGained(FocusEvent e) {
         if(forceReadAccessibilityOnFocus()){
            // On focus the title is left out and the message is forced.
            accessibilityDescriptionUpdater.setReadTitle(false);
            accessibilityDescriptionUpdater.setForceRead(true);
            launchUpdateAccessibilityTimer();
         }
      }

      @Override
      public void focusLost(FocusEvent e) {
         // Drops any pending message once focus leaves.
         timer.stop();
      }
   }

   /**
    * Registers the necessary listeners to handle the arrow keys and the clicks
    * on the buttons so the step size is updated correctly.
    */
   private void setupActions() {
      SubstanceSpinnerButton inc = multiValueSpinner.getIncButton();
      SubstanceSpinnerButton dec = multiValueSpinner.getDecButton();
      multiValueSpinner.getTextFieldEditor().addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent e) {
            // Reapplies the step on up and down keys, so the model's step matches the step field.
            if (e.getKeyCode() == KeyEvent.VK_UP || (e.getKeyCode() == KeyEvent.VK_UP && e.isShiftDown())) {
               setStepSize();
            }
            else if (e.getKeyCode() == KeyEvent.VK_DOWN || (e.getKeyCode() == KeyEvent.VK_DOWN && e.isShiftDown())) {
               setStepSize();
            }
         }
      });
      inc.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            setStepSize();
         }
      });
      inc.addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent event) {
            // Both the press and the action reapply the step. Either path keeps the model's step
            // current.
            setStepSize();
            super.mousePressed(event);
         }
      });
      dec.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            setStepSize();
         }
      });
      dec.addMouseListener(new MouseAdapter() {
         @Override
         public void mousePressed(MouseEvent event) {
            setStepSize();
            super.mousePressed(event);
         }
      });
   }

   /**
    * Update the step size in the current model with
    * the next step value.
    */
   private void setStepSize() {
      // The model must be a SpinnerNumberModel subclass, or this cast throws.
      SpinnerNumberModel numberModel = (SpinnerNumberModel) multiValueSpinner.getModel();
      numberModel.setStepSize(step);
   }

   /**
    * Converts the current value from the MCS to the
    * desired value by dividing by the set conversion value.
    */
   @Override
   public Double convertForSpinner(Object preConvert) {
      // Null or unrecognised input yields 0.0. Number is checked first, so the INT32 and INT16
      // branches apply only to non-Number values.
      double convert = 0.0;
      if (preConvert instanceof Number) {
         convert = ((Number)preConvert).doubleValue() / conversion;
      } else if(preConvert instanceof INT32) {
         convert = ((INT32)preConvert).getValue() / conversion;
      } else if(preConvert instanceof INT16){
         convert = ((INT16)preConvert).getValue() / conversion;
      }
      return new Double(convert);
   }

   @Override
   public int convertForMCS(double dVal) {
      // The cast truncates toward zero: 12.57 gives 125 and -0.35 gives -3.
      return (int)(dVal * conversion);
   }

   /**
    * Sets the amount to increment/decrement
    * the value on each arrow key/arrow button click.
    *
    * @param step The value by which to step
    */
   public void setStep(int step) {
      this.step = step;
   }

   /**
    * Sets the conversion value used to convert from the
    * MCS value and the desired spinner location.
    *
    * @param conversionValue The conversion value to
    *                        divide the MCS value by to
    *                        get the desired value
    */
   protected void setConversion(double conversionValue) {
      // A value of 0 makes convertForSpinner return infinity or NaN.
      conversion = conversionValue;
   }

}
