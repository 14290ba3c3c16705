package com.welvevia.consolepc.portalias.model.tree.backup;

import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFilenameTreeNode;

import java.util.Iterator;
import java.util.List;

/**
 * Restore model that sends the chosen file names to the host for validation.
 */
public class PortAliasRestoreFileNameSelectionTreeModel extends PortAliasFileNameSelectionTreeModel {

    /**
     * Needs a name so that it can be differentiated from other views on the same
     * controller.
     * @param name The name of the model.
     */
    public PortAliasRestoreFileNameSelectionTreeModel(String name) {
        super(name);
    }

    /**
     * Ask the host to validate the port alias filenames. These filenames
     * are the filenames that are to be used to restore the port alias configuration
     * to the console.
     * @param fileNameList The filenames to validate.
     */
    public void validate(List<PortAliasFilenameTreeNode> fileNameList) {
        // The array matches the list size and keeps the list order. An empty list sends an empty
        // array.
        PortAliasFileName[] entity = new PortAliasFileName[fileNameList.size()];
        int count = 0;
        for (Iterator iterator = fileNameList.iterator();iterator.hasNext();) {
            PortAliasFilenameTreeNode portAliasFilenameTreeNode = (PortAliasFilenameTreeNode) iterator.next();
            entity[count] = portAliasFilenameTreeNode.getPortAliasFilename();
            count ++;
         }
        // This model is passed with the request so the reply can be matched to this view.
        getPortAliasControllerModelEventNotifier().validatePortAliasFilenames(entity, this);
    }
}
