package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.StandardDialog;

/**
 * This removes the range check dialog from the glass pane.
 *
 */
public abstract class RangeCheckCancelDialogBehavior implements DialogBehavior
{

    @Override
    public void doDialogBehavior()
    {
        // Removes whatever createRangeCheckDialog returns. The glass pane itself is not hidden
        // here, unlike with the OK button.
        WelveviaGlassPaneManager.instance().remove(createRangeCheckDialog());
    }

    public abstract StandardDialog createRangeCheckDialog();

}
