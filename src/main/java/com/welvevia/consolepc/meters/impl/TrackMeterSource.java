/*
 * Keeps a track meter source's option list in step with its audio width, format and loudness flag,
 * in both directions. initOptions saves the current state, rebuilds the labels from channelNum,
 * the delay string and dualOnly, writes the state back and then selects the matching entry.
 * optionChanged maps the chosen entry back to width, format and loudness. setChannelNum and
 * setDualOnly both end in initOptions because the labels depend on those values.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.util.DeskConstants;

import javax.swing.DefaultListModel;

class TrackMeterSource extends MeterSource {

	private static final String LOUDNESS_PAIR = "Track pair Loudness";
	private static final String LOUDNESS_ODD = "1st Track of pair Loudness";
	private static final String LOUDNESS_EVEN = "2nd Track of pair Loudness";

	private boolean dualOnly = false;

	public TrackMeterSource() {
		super();
	}

	public void initOptions() {
		// State is read before the list is rebuilt and set again afterwards, so the existing
		// choice survives a rebuild.
		boolean loudness = isLoudness();
		DeskConstants.Format format = getFormat().getValue();
		int audioWidth = getAudioWidth();

		createOptionList();
		setLoudness(loudness);
		if (loudness) {
			getFormat().setValue(format);
		}
		setAudioWidth(audioWidth);
		selectOptionInList();		
	}

	public void optionChanged() {
		// Loudness entries are matched by label. The track entries have no fixed label, so they
		// are told apart by index: index 0 is the stereo pair and any other index is the
		// four-track entry.
		if (LOUDNESS_PAIR.equals(getOptions().getSelectedOption())) {
			setAudioWidth(2);
			getFormat().setValue(DeskConstants.Format.DUAL_MONO);
			setLoudness(true);
		}
		else if (LOUDNESS_ODD.equals(getOptions().getSelectedOption())) {
			setAudioWidth(1);
			getFormat().setValue(DeskConstants.Format.MONO_ODD);
			setLoudness(true);
		}
		else if (LOUDNESS_EVEN.equals(getOptions().getSelectedOption())) {
			setAudioWidth(1);
			getFormat().setValue(DeskConstants.Format.MONO_EVEN);
			setLoudness(true);
		}
		else if (getOptions().getSelectedIndex() == 0) {
			setAudioWidth(2);
			getFormat().setValue(DeskConstants.Format.DUAL_MONO);
			setLoudness(false);
		}
		else {
			setAudioWidth(4);
			getFormat().setValue(DeskConstants.Format.QUAD_MONO);
			setLoudness(false);
		}
	}

	public void setChannelNum(int channelNum) {
		super.setChannelNum(channelNum);
		// Need to recreate option items with correct channel values
		initOptions();
	}

	private void createOptionList() {
		StringBuilder sb = new StringBuilder();
		((DefaultListModel) getOptions().getOptionList()).clear();
		String delayString  = (getDelayString().length() == 0) ? "" :  " " + getDelayString();
		// With channelNum 4 and no delay, the first label is "Track 5/6". The same builder is then
		// extended, so the second label is "Track 5/6 + 7/8". With a delay, the delay text follows
		// each pair.
		sb.append("Track ").append(channelNum + 1).append("/").append(channelNum + 2).append(delayString);
		addOption(sb.toString());
		if (!dualOnly) {
			addOption(sb.append(" + ").append(channelNum + 3).append("/").append(channelNum + 4).append(delayString).toString());
		}
		addOption(LOUDNESS_PAIR);
		addOption(LOUDNESS_ODD);
		addOption(LOUDNESS_EVEN);
	}

	private void selectOptionInList() {
		if (isLoudness()) {
			if (getAudioWidth() == 2) {
				getOptions().setSelectedOption(LOUDNESS_PAIR);
			}
			else if (getFormat().getValue() == DeskConstants.Format.MONO_ODD) {
				getOptions().setSelectedOption(LOUDNESS_ODD);
			}
			else if (getFormat().getValue() == DeskConstants.Format.MONO_EVEN) {
				getOptions().setSelectedOption(LOUDNESS_EVEN);
			}
		}
		else {
			// Index 1 is the four-track entry only when dualOnly is false; otherwise index 0 is
			// selected.
			if (getAudioWidth() == 4 && !dualOnly) {
				getOptions().setSelectedIndex(1);
			}
			else {
				getOptions().setSelectedIndex(0);
			}
		}
	}

	public String getChannelLabel() {
		if (isLoudness()) {
			if (getAudioWidth() == 2) {
				return String.valueOf(channelNum + 1) + "-" + String.valueOf(channelNum + 2);
			}
			else if (getFormat().getValue() == DeskConstants.Format.MONO_ODD) {
				return String.valueOf(channelNum + 1);
			}
			else if (getFormat().getValue() == DeskConstants.Format.MONO_EVEN) {
				return String.valueOf(channelNum + 2);
			}
		}
		// With channelNum 0, a four-wide source gives "1-4", a pair gives "1-2" and MONO_EVEN
		// gives "2".
		if (getAudioWidth() == 4 && !dualOnly) {
			return String.valueOf(channelNum + 1) + "-" + String.valueOf(channelNum + 4);
		}
		else {
			return String.valueOf(channelNum + 1) + "-" + String.valueOf(channelNum + 2);
		}
	}

	public String getShortLegend() {
		String leg = type.getShortLegend();
		// Mono sources drop every lowercase "s" in the legend, not just a trailing one.
		return (getAudioWidth() == 1) ? leg.replace("s", "") : leg;
	}

	boolean isDualOnly() {
		return dualOnly;
	}

	public void setDualOnly(boolean dualOnly) {
		this.dualOnly = dualOnly;
		initOptions();
	}

}
