/*
 * Derives the pixel heights of the fader-setup layout from the widest label. calculateHeight
 * measures every patched-resource label and remote network name and stores the larger of that
 * width and 30 as textHeight. It then adds fixed icon, lock and padding sizes to get pathHeight.
 * The getters derive their values from these two fields and throw until pathHeight has been set.
 * Both controllers must be set before calculateHeight or getLayerSelectPanelHeight is called.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.controller.FaderSetupController;
import com.welvevia.consolepc.fadersetup.controller.LayerFilterController;
import com.welvevia.consolepc.fadersetup.model.LayerFilterModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class PathHeightManager {
	private static final int LAYER_SELECT_HEIGHT_PADDING = 12;
	private static final int LAYER_SELECT_SINGLE_LAYER_HEIGHT_PADDING =  17; // this is on top of the padding at the start
	private static final int MIN_TEXT_HEIGHT = 30;
	private static final int BUSS_PANEL_PADDING = 10;
	/**
	 * Zero means not yet calculated; the getters check for it.
	 */
	private int pathHeight = 0;
	/**
	 * Starts at 30, so getPreviewHeight returns 70 even before calculateHeight.
	 */
	private int textHeight = MIN_TEXT_HEIGHT;
	private static final int ICON_HEIGHT = 74;
	private static final int LOCK_HEIGHT = 47;
	private static final int EMPTY_PATH_TRIM = 15;
    private static final int SHADOW_PATH_TRIM = 5;
    private static final int REMOTE_NETWORK_LABEL_PADDING = 10;

	private FaderSetupController faderSetupController;
	private LayerFilterController layerFilterController;

	int getLayerSelectPanelHeight() {
		if (pathHeight == 0) {
			throw new IllegalStateException("Call calculateHeight before calling getLayerSelectPanelHeight");
		}
		// Example: pathHeight 240 with 2 sub-layers gives (240+12)*2 = 504, or 521 when only layer
		// A or only layer B is shown.
		int result = (pathHeight + LAYER_SELECT_HEIGHT_PADDING) * layerFilterController.getSubLayerCount();
		if (layerFilterController.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_A_ONLY || layerFilterController.getAbStatus() == LayerFilterModel.ABLayerStatus.LAYER_B_ONLY) {
			result += LAYER_SELECT_SINGLE_LAYER_HEIGHT_PADDING;  // for layer select box
		}
		return result;
	}

	int getPathHeight() {
		if (pathHeight == 0) {
			throw new IllegalStateException("Call calculateHeight before calling getPathHeight");
		}
		return pathHeight;
	}

	int getPreviewHeight() {
		if (textHeight == 0) {
			throw new IllegalStateException("Call calculateHeight before calling getPreviewHeight");
		}
		return textHeight + 40;
	}

	int getEmptyPathHeight() {
		if (pathHeight == 0) {
			throw new IllegalStateException("Call calculateHeight before calling getEmptyPathHeight");
		}
		return pathHeight - EMPTY_PATH_TRIM;
	}

	/** Set the height parameters.  The height is computed as follows in reference to the longest label
	 *  in the layout:
	 * - longest label
	 * - icons
	 * - lock
	 * other padding etc
	 */
	void calculateHeight(Graphics g) {
		// The cast needs a Graphics2D; a plain Graphics would throw ClassCastException.
		Graphics2D g2 = (Graphics2D) g;

		List<String> patchedResourceLabels = faderSetupController.getAllPatchedResourceLabels();
		List<String> remoteNetworkNames = faderSetupController.getAllRemoteNetworkabels();
        Font patchedResourceLabelsFont = PathPanel.VERT_LABEL_FONT;
        Font remoteNetworkNamesFont = RemoteLabelPanel.REMOTE_NETWORK_NAME_FONT;

		FontRenderContext frc = g2.getFontRenderContext();

		int maxWidth = 0;

		// first check patched resources and their label fonts.
		for (String label : patchedResourceLabels) {
			// Null and empty labels are skipped; TextLayout rejects a zero-length string.
			if (label != null && label.length() > 0) {
				TextLayout textLayout = new TextLayout(label, patchedResourceLabelsFont, frc);
				Rectangle2D bounds = textLayout.getBounds();
				// The measured width is cut to whole pixels.
				int width = (int) bounds.getWidth();
				if (width > maxWidth) {
					maxWidth = width;
				}
			}
		}

        // then check remote network names and remote network font
        for (String label : remoteNetworkNames) {
            if (label != null && label.length() > 0) {
                TextLayout textLayout = new TextLayout(label, remoteNetworkNamesFont, frc);
                Rectangle2D bounds = textLayout.getBounds();
                int width = (int) bounds.getWidth();

                // Remote network names get 10 extra pixels before they are compared.
                width += REMOTE_NETWORK_LABEL_PADDING;

                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
        }

		// Floors the text height at 30. For example, if the widest label is 12, textHeight is 30.
		textHeight = maxWidth < MIN_TEXT_HEIGHT ? MIN_TEXT_HEIGHT : maxWidth;

		// Example: textHeight 100 gives 74+100+47+9+10 = 240. With no labels, textHeight is 30 and
		// pathHeight is 170.
		pathHeight = ICON_HEIGHT + textHeight + LOCK_HEIGHT + 9 + BUSS_PANEL_PADDING;

		if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
			WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "pathHeight : " +  pathHeight);
		}
	}


	/** this returns true if the path height has changed in the recalculation  */
	boolean isMaxWidthChange(Graphics g) {
		// Recalculates as a side effect. Since pathHeight is textHeight plus constants, a change
		// in textHeight is also a change in pathHeight.
		int currentTextheight = textHeight;
		calculateHeight(g);

		return textHeight != currentTextheight;
	}


	/**
	 * Must be set before calculateHeight, which reads the label lists from it.
	 */
	public void setFaderSetupController(FaderSetupController faderSetupController) {
		this.faderSetupController = faderSetupController;
	}

	/**
	 * Must be set before getLayerSelectPanelHeight, which reads the sub-layer count and A/B status
	 * from it.
	 */
	public void setLayerFilterController(LayerFilterController layerFilterController) {
		this.layerFilterController = layerFilterController;
	}

	int getShadowPathHeight() {
		if (pathHeight == 0) {
			throw new IllegalStateException("Call calculateHeight before calling getEmptyPathHeight");
		}
		// Five pixels shorter than the path, where empty paths are fifteen pixels shorter.
		return pathHeight - SHADOW_PATH_TRIM;
	}



}
