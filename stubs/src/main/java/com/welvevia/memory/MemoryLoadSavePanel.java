// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.memory;

import com.welvevia.consolepc.Memory.CurrentShowPainter;
import com.welvevia.consolepc.Memory.LabelPainter;
import com.welvevia.consolepc.Memory.LastMemoryLoadedPainter;
import com.welvevia.consolepc.Memory.SelectedMemoryPainter;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the Shows and Memories page: the current show's details, the last loaded or saved
 * memory, the selected memory, and the Load and Save buttons. A subclass builds the components and
 * reacts to the replies of the console: each {@link MemoryModel#MEMORY_UPDATE} event is handed to
 * {@link #updatePanel(Object)} with the reply as closure.
 */
public abstract class MemoryLoadSavePanel extends JPanel implements CEventListener, Cleaner {

    private static final long serialVersionUID = 1L;

    protected final transient WelveviaLogger logger = WelveviaLogger.getLogger(LoggingCategory.MEMORIES);

    /** Loads the selected memory. */
    protected JButton loadButton;
    /** Saves the desk into a memory. */
    protected JButton saveButton;

    /** The details of the current show. */
    protected LabelPainter sampleRateLbl;
    protected LabelPainter clientLbl;
    protected LabelPainter projectLbl;
    protected LabelPainter descriptionLbl;
    protected CurrentShowPainter currentShowLbl;

    /** The memory last loaded or saved. */
    protected LastMemoryLoadedPainter lastLoaded;
    /** The memory selected in the table. */
    protected SelectedMemoryPainter selectedMemoryPainter;

    /** Whether the last action was a load (true) or a save (false). */
    private boolean load = true;

    /**
     * @return true when the last memory action was a load, false when it was a save
     */
    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    /**
     * Puts the progress glass over the frame while the console works.
     *
     * @param title  what is being done
     * @param status the text under the progress bar
     */
    public void startProgress(String title, String status) {
        ParentFrameHolder.instance().showGlass(title, true);
        ParentFrameHolder.instance().updateProgess(0, status);
    }

    /**
     * Takes the progress glass away.
     */
    protected void endProgress() {
        ParentFrameHolder.instance().removeGlass();
    }

    /**
     * Hands every memory update to {@link #updatePanel(Object)}.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (MemoryModel.MEMORY_UPDATE.equals(eventType)) {
            updatePanel(closure);
        }
    }

    /**
     * Shows what a reply of the console changed.
     *
     * @param closure the reply, a MemoryDeskCmd, or null when the model changed on its own
     */
    protected abstract void updatePanel(Object closure);

    /**
     * Shows the details of the current show.
     */
    protected abstract void updateCurrentShowDetails();

    /**
     * Sets up the Load and Save buttons.
     */
    protected abstract void initButtons();

    /**
     * Loads the selected memory.
     */
    protected abstract void loadMem() throws IOException;

    /**
     * Starts saving the desk into a memory.
     */
    protected abstract void saveMemAction();
}
