/*
 * A settings panel with a slider for button and knob LED brightness, a slider for small-display
 * brightness, and a spinner for desk darkness time. Dragging a slider sends brightness commands to
 * the desk through ConsoleMsgDistributor, and releasing it asks the desk for its current data.
 * Updates from the panel's own SurfaceIlluminationModel arrive through eventGenerated and are
 * written back into the controls. The small-display slider uses a 20 to 100 scale, which two
 * lookup tables map to and from the desk's values. activate starts listening and requests the
 * first values, and cleanup undoes it.
 */
package com.welvevia.consolepc.config;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.IlluminationType;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationCmd;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationData;
import com.welvevia.panel.gui.CustomSliderUI;
import com.welvevia.panel.gui.TouchScreenSpinner;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NavigableMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.SliderUI;

public class SurfaceIlluminationPanel extends JPanel implements CEventListener, Cleaner {

	/**
	 * These are the positions of the small-display slider, 20 to 100 in steps of 20, matching its
	 * tick spacing.
	 */
	private static final int OLED_20 = 20;
	private static final int OLED_40 = 40;
	private static final int OLED_60 = 60;
	private static final int OLED_80 = 80;
	private static final int OLED_100 = 100;

	/**
	 * These are the desk-side values paired with each slider position in the same order. The
	 * suffix of each name gives the slider step, not the value.
	 */
	private static final int TFT_20 = 10;
	private static final int TFT_40 = 25;
	private static final int TFT_60 = 71;
	private static final int TFT_80 = 153;
	private static final int TFT_100 = 255;

	/**
	 * This is keyed by slider position. It is navigable so that ceilingEntry can round a position
	 * between steps up to the next step.
	 */
	private NavigableMap<Integer, Integer> oledToTftValueMap;

	/**
	 * This is an exact reverse lookup. A desk value that is not a key here becomes 100 in
	 * convertDataToSliderValue.
	 */
	private NavigableMap<Integer, Integer> tftToOledValueMap;

	private static final int MIN_LED_BRIGHTNESS = 1;
	/**
	 * The LED slider covers 1 to 16 with a tick at every step, and the small-display slider covers
	 * 20 to 100.
	 */
	private static final int MAX_LED_BRIGHTNESS = 16;
	private static final int MIN_TFT_BRIGHTNESS = 20;
	private static final int MAX_TFT_BRIGHTNESS = 100;
	private final JSlider ledBrightnessSlider;

	private final JSlider tftBrightnessSlider;
	private final TouchScreenSpinner screenSpinner;
	private final SurfaceIlluminationModel surfaceIlluminationModel = new SurfaceIlluminationModel();


	/**
	 * ILLUMINATE updates only the one control named in the data. CONSOLE_DATA_UPDATE resets all
	 * three controls. Other event types are ignored.
	 */
	public void eventGenerated(EventType eventType, Object closure, Object data) {
		if (eventType.equals(SurfaceIlluminationModel.ILLUMINATE)) {
			updateScreen();
		} else if (eventType.equals(SurfaceIlluminationModel.CONSOLE_DATA_UPDATE)) {
			processConsoleData();
		}

	}

    public SurfaceIlluminationPanel() {
    	// The maps are built before any slider exists, so every listener or update that converts
    	// values finds them filled.
    	setupMaps();
    	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        Box horizontalBox = Box.createHorizontalBox();

        // The slider starts at the maximum, 16, until the desk reports a value.
        ledBrightnessSlider = new JSlider(MIN_LED_BRIGHTNESS, MAX_LED_BRIGHTNESS, 16);

    	CustomSliderUI ui = new CustomSliderUI(ledBrightnessSlider);

		ledBrightnessSlider.setUI(ui);

        ledBrightnessSlider.setBorder(BorderFactory.createTitledBorder("Button and Knob Brightness"));
        ledBrightnessSlider.setMajorTickSpacing(1);
        ledBrightnessSlider.setPaintTrack(true);
        ledBrightnessSlider.setPaintTicks(true);
        ledBrightnessSlider.setSnapToTicks(true);
        ledBrightnessSlider.setFocusable(false);
        ledBrightnessSlider.setBackground(getBackground());

        ui.setUseThumbText(true);

        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        labelTable.put(MIN_LED_BRIGHTNESS, new JLabel("Minimum"));
        labelTable.put(MAX_LED_BRIGHTNESS, new JLabel("Maximum"));
        ledBrightnessSlider.setLabelTable(labelTable);
        ledBrightnessSlider.setPaintLabels(true);

        // The touch thumb is turned on while the slider is pressed and off on release. The repaint
        // on press makes the change show at once.
        ledBrightnessSlider.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				SliderUI ui = ledBrightnessSlider.getUI();
				if (ui instanceof CustomSliderUI) {
					((CustomSliderUI) ui).setUseTouchThumb(false);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				SliderUI ui = ledBrightnessSlider.getUI();
				if (ui instanceof CustomSliderUI) {
					((CustomSliderUI) ui).setUseTouchThumb(true);
				}
				ledBrightnessSlider.repaint();
			}
        });
        // While the user drags, each value change sends an LEDBrightness command, so the desk
        // follows live. The final non-adjusting change, which also comes from a programmatic
        // setValue, sends only a RequestData so the desk reports its stored value back.
        ledBrightnessSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JSlider slider = (JSlider) e.getSource();
                if (slider.getValueIsAdjusting()) {
                	try {
                		ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.LEDBrightness, slider.getValue()));
                	} catch (IOException ex) {
                		WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Led Knob Brightness " + slider.getValue(), ex);
                	}
                } else {
                	try {
                		ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.RequestData, 0));
                	} catch (IOException ex) {
                		WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Led Knob Brightness request info", ex);
                	}
                }
            }
        });

        // The slider starts at the top of its 20 to 100 scale.
        tftBrightnessSlider = new JSlider(MIN_TFT_BRIGHTNESS, MAX_TFT_BRIGHTNESS, 100);

        CustomSliderUI tftUi = new CustomSliderUI(tftBrightnessSlider);
        tftBrightnessSlider.setUI(tftUi);
        tftBrightnessSlider.setBorder(BorderFactory.createTitledBorder("Small Display Brightness"));
        tftBrightnessSlider.setPaintTicks(true);
        tftBrightnessSlider.setPaintTrack(true);
        tftBrightnessSlider.setFocusable(false);
        tftBrightnessSlider.setBackground(getBackground());

        tftUi.setUseThumbText(true);

        Hashtable<Integer, JLabel> tftLabelTable = new Hashtable<Integer, JLabel>();
        tftLabelTable.put(MIN_TFT_BRIGHTNESS, new JLabel("Minimum"));
        tftLabelTable.put(MAX_TFT_BRIGHTNESS, new JLabel("Maximum"));


        tftBrightnessSlider.setLabelTable(tftLabelTable);
        tftBrightnessSlider.setPaintLabels(true);
        // (100 - 20) / 4 = 20 gives ticks at 20, 40, 60, 80 and 100, which are the keys of
        // oledToTftValueMap. Snapping keeps a released value on one of them.
        tftBrightnessSlider.setMajorTickSpacing((MAX_TFT_BRIGHTNESS - MIN_TFT_BRIGHTNESS) / 4);
        tftBrightnessSlider.setSnapToTicks(true);

        tftBrightnessSlider.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				SliderUI ui = tftBrightnessSlider.getUI();
				if (ui instanceof CustomSliderUI) {
					((CustomSliderUI) ui).setUseTouchThumb(false);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				SliderUI ui = tftBrightnessSlider.getUI();
				if (ui instanceof CustomSliderUI) {
					((CustomSliderUI) ui).setUseTouchThumb(true);
				}
				tftBrightnessSlider.repaint();
			}
        });

        // Unlike the LED slider, the non-adjusting branch sends the final converted value as well
        // as RequestData, so the desk gets the snapped position. For example, position 60 sends
        // 71.
        tftBrightnessSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JSlider slider = (JSlider) e.getSource();
                if (slider.getValueIsAdjusting()) {
                	try {
                		ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.MiniTFTBrightness, convertSliderToTftValue(slider.getValue())));
                	} catch (IOException ex) {
                		WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Small Display Brightness " + slider.getValue(), ex);
                	}
                } else {
                	try {
                		ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.MiniTFTBrightness, convertSliderToTftValue(slider.getValue())));
                		ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.RequestData, 0));
                	} catch (IOException ex) {
                		WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Small Disply Brightness request info", ex);
                	}
                }
            }
        });

		// Both sliders get the same fixed size. Setting the maximum size stops BoxLayout from
		// stretching them.
		Dimension dim = new Dimension(920, 160);
		ledBrightnessSlider.setSize(dim);
		ledBrightnessSlider.setPreferredSize(dim);
		ledBrightnessSlider.setMaximumSize(dim);

		tftBrightnessSlider.setSize(dim);
		tftBrightnessSlider.setPreferredSize(dim);
		tftBrightnessSlider.setMaximumSize(dim);

		DarkSpinnerHelper spinner = new DarkSpinnerHelper();

		screenSpinner = new TouchScreenSpinner(spinner);
		screenSpinner.setUnits(" Mins");

		// Setting the minimum, preferred and maximum sizes all to 200 by 200 keeps BoxLayout from
		// growing or shrinking the spinner.
		Dimension spinnerDim = new Dimension(200, 200);

		screenSpinner.setSize(spinnerDim);
		screenSpinner.setPreferredSize(spinnerDim);
		screenSpinner.setMaximumSize(spinnerDim);
		screenSpinner.setMinimumSize(spinnerDim);
		screenSpinner.setAlignmentY(Box.TOP_ALIGNMENT);
		screenSpinner.setAlignmentX(Box.LEFT_ALIGNMENT);

		JLabel darknessTimeLabel = new JLabel();
		darknessTimeLabel.setText("Desk Darkness Time");
		darknessTimeLabel.setAlignmentY(Box.TOP_ALIGNMENT);
		darknessTimeLabel.setAlignmentX(Box.LEFT_ALIGNMENT);

		// The two sliders form the left column and the label with the spinner forms the right one.
		// The rigid areas act as fixed gaps.
		Box verticalBox = Box.createVerticalBox();
		verticalBox.add(ledBrightnessSlider);

		verticalBox.add(Box.createRigidArea(new Dimension(50, 40)));
		verticalBox.add(tftBrightnessSlider);

		Box verticalBox2 = Box.createVerticalBox();
		verticalBox2.add(Box.createRigidArea(new Dimension(20, 28)));
		verticalBox2.add(darknessTimeLabel);


		verticalBox2.add(Box.createRigidArea(new Dimension(20, 20)));
		verticalBox2.add(screenSpinner);

        horizontalBox.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.add(Box.createRigidArea(new Dimension(60, 20)));
        this.add(horizontalBox);
        horizontalBox.add(Box.createRigidArea(new Dimension(40, 20)));
        horizontalBox.add(verticalBox);
        horizontalBox.add(Box.createRigidArea(new Dimension(50, 20)));
        horizontalBox.add(verticalBox2);
    }

	private void setupMaps() {
		oledToTftValueMap = new TreeMap<Integer, Integer>();
		oledToTftValueMap.put(OLED_100, TFT_100);
		oledToTftValueMap.put(OLED_80, TFT_80);
		oledToTftValueMap.put(OLED_60, TFT_60);
		oledToTftValueMap.put(OLED_40, TFT_40);
		oledToTftValueMap.put(OLED_20, TFT_20);

		tftToOledValueMap = new TreeMap<Integer, Integer>();
		tftToOledValueMap.put(TFT_100, OLED_100);
		tftToOledValueMap.put(TFT_80, OLED_80);
		tftToOledValueMap.put(TFT_60, OLED_60);
		tftToOledValueMap.put(TFT_40, OLED_40);
		tftToOledValueMap.put(TFT_20, OLED_20);
	}

	/**
	 * Each ILLUMINATE update carries one type and one value, so only the matching control changes.
	 * For example, MiniTFTBrightness 153 moves the small-display slider to 80.
	 */
	private void updateScreen() {
		SurfaceIlluminationData data = surfaceIlluminationModel.getData();

		if (data.getIlluminationType() == IlluminationType.DarkTime) {
			screenSpinner.setSpinnerValue(data.getValue());
		} else if (data.getIlluminationType() == IlluminationType.LEDBrightness) {
			// Skipping setValue when the value already matches avoids a change event, which would
			// send another RequestData.
			if (ledBrightnessSlider.getValue() != data.getValue()) {
				ledBrightnessSlider.setValue(data.getValue());
			}
		} else if (data.getIlluminationType() == IlluminationType.MiniTFTBrightness) {
			int convertedValue = convertDataToSliderValue(data.getValue());
			if (tftBrightnessSlider.getValue() != convertedValue) {
				tftBrightnessSlider.setValue(convertedValue);
			}
		}
	}

	/**
	 * Only exact table values convert. For example, 71 becomes 60, while 30 or 100, which are not
	 * keys, fall back to 100.
	 */
	private int convertDataToSliderValue(int dataValue) {
		int convertedValue = OLED_100;
		if (tftToOledValueMap.containsKey(dataValue)) {
			convertedValue = tftToOledValueMap.get(dataValue);
		}

		return convertedValue;
	}

	/**
	 * An exact step is looked up directly. Any other position rounds up with ceilingEntry, so 45
	 * goes to key 60 and returns 71. Within the slider's range of 20 to 100, ceilingEntry always
	 * finds a key because 100 is the largest.
	 */
	private int convertSliderToTftValue(int sliderValue) {
		int convertedValue = TFT_100;
		if (oledToTftValueMap.containsKey(sliderValue)) {
			convertedValue = oledToTftValueMap.get(sliderValue);
		} else {
			convertedValue = oledToTftValueMap.ceilingEntry(sliderValue).getValue();
		}

		return convertedValue;
	}

	/**
	 * The console's small-display value is a desk value, so it is converted back to the slider
	 * scale, for example 25 becomes 40. The LED value is used as it is.
	 */
	private void processConsoleData() {
    	ledBrightnessSlider.setValue(surfaceIlluminationModel.getLedBrightness());
    	tftBrightnessSlider.setValue(convertDataToSliderValue(surfaceIlluminationModel.getTftBrightness()));
    	screenSpinner.setSpinnerValue(surfaceIlluminationModel.getDarkTimeOut());
	}

	@Override
	public void activate() {
		// The model is activated and this panel registered before the request is sent, so the
		// panel is already listening when the desk's reply arrives.
		surfaceIlluminationModel.activate();
		surfaceIlluminationModel.addEDTListener(this);
		surfaceIlluminationModel.sendDataRequest();
	}


	@Override
	public void cleanup() {
		// This undoes activate: it stops the model and removes this panel as a listener.
		surfaceIlluminationModel.cleanup();
		surfaceIlluminationModel.removeListener(this);
	}


}
