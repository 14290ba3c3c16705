package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.PreviewMode;
import com.welvevia.consolepc.fadersetup.model.AbstractPathModel;
import com.welvevia.consolepc.fadersetup.model.FaderSetupModel;
import com.welvevia.consolepc.fadersetup.model.PathKey;
import com.welvevia.consolepc.fadersetup.model.PathModel;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JPanel;

/**
 * Subclasses supply the concrete PreviewPanel. Both setters must be called before getPreviewPanel,
 * or it throws NullPointerException.
 */
public abstract class PreviewPanelFactory
{
    private PreviewPlacementStrategy previewPlacementStrategy;

    private FaderSetupModel faderSetupModel;


    /**
     * This is a convenience for setting the size/position and preview type
     * to the resource linking components.
     *
     * @param fromKey Panel that the preview is over.
     * @param toPanel AbstractPathPanel that will be dropped on to get the link between.
     * @return JPanel containing the preview for the define method.
     */
    public JPanel getPreviewPanel(PathKey fromKey, AbstractPathPanel toPanel, List<PathKey> keysAffected)
    {
        PreviewPanel previewPanel = createPreviewPanel();
        PreviewMode preview = toPanel.getPreview();

        // The panel from createPreviewPanel must already hold its PathHeightManager. The preferred
        // size set here is read below for both placement and bounds.
        previewPanel.sizeComponent();

        // Any other PreviewMode leaves the panel's default, which is conflict (red).
        switch (preview)
        {
            case PREVIEW:
            {
                previewPanel.setConflict(false);
                break;
            }
            case PREVIEW_CONFLICT:
            {
                previewPanel.setConflict(true);
                break;
            }
        }

        // display location is required to know the position i'm going to be put on
        // regardless of which direction.
        Rectangle previewRect = new Rectangle(previewPanel.getPreferredSize());
        // The location is worked out first, because whether the preview is drawn above or below
        // depends on where it ends up.
        Point point = previewPlacementStrategy.getDisplayLocation(previewRect, toPanel,keysAffected);

        // The above flag picks whether the tip is painted at the bottom or the top.
        if (previewPlacementStrategy.isAbovePanel(point, toPanel))
        {
            previewPanel.setAbove(true);
        }
        else
        {
            previewPanel.setAbove(false);
        }

        // now use this to place it
        Rectangle displayRect = new Rectangle(point, previewPanel.getPreferredSize());

        previewPanel.setBounds(displayRect);

        // label the preview with the source path
        AbstractPathModel fromModel = faderSetupModel.getPathModel(fromKey);

        // instanceof is already false for null, so the label is added only for a PathModel source.
        if(fromModel != null && fromModel instanceof  PathModel)
        {
            previewPanel.setFromPath(fromModel);
            previewPanel.dataReady();
        }


        return previewPanel;
    }

    public abstract PreviewPanel createPreviewPanel();

    public void setPreviewPlacementStrategy(PreviewPlacementStrategy previewPlacementStrategy)
    {
        this.previewPlacementStrategy = previewPlacementStrategy;
    }

    public void setFaderSetupModel(FaderSetupModel faderSetupModel)
    {
        this.faderSetupModel = faderSetupModel;
    }
}
