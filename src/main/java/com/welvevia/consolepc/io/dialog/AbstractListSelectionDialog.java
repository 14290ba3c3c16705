/*
 * Base dialog for picking an I/O list from buttons grouped by style and view. setupViewPanelData
 * builds one panel per view and makes a button for each list. It also records each list by name in
 * styleListMap under its style, and later Default views of the same style consult that map to skip
 * lists already shown. updateList asks the chosen PortInfoModel for the new list's contents,
 * stores the list and the model, marks the exit as OK and disposes the dialog. Callers then read
 * isExitOk, getIoList and getSelectedPortInfoModel.
 */
package com.welvevia.consolepc.io.dialog;

import com.welvevia.consolepc.gui.ButtonPanelLayout;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public abstract class AbstractListSelectionDialog extends JDialog implements ActionListener {


    protected IOList ioList;
    private PortInfoModel selectedModel;
    protected Map<String, ViewDetails> viewMap;

    protected static final String SUFFIX = "</CENTER></HTML>";
    protected static final String PREFIX = "<HTML><CENTER>";

    protected IOList selectedList;
    protected DeskConstants.IOStyleID selectedStyle;

    //First key is the style eg. External Inputs etc, the map is a map of the buttons that are in that style eg. Stereo.
    protected Map<String, HashMap<String, IOList>> styleListMap = new HashMap<String, HashMap<String, IOList>>();
    private boolean exitOk = false;

    public AbstractListSelectionDialog() {
        super();
    }

    public AbstractListSelectionDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Find the list held in the selected cell of the table.
     *
     * @param table - the table to search in
     * @return - the IOList in the selected cell.
     */
    protected IOList findSelectedList(JTable table) {
        // Needs a selected cell; whatever value the model holds there is cast to IOList.
        TableModel model = table.getModel();
        return (IOList) model.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
    }

    protected void updateList(PortInfoModel model, IOList newIOList) {
        // The old list is passed before ioList is replaced, so the model receives both the new and
        // the previous list.
        model.requestListContents(newIOList, ioList, true);
        ioList = newIOList;
        selectedModel = model;
        setExitOk(true);
        dispose();
    }


    public IOList getIoList() {
        return ioList;
    }

    public void setIoList(IOList newIoList) {
        ioList = newIoList;
    }

    public HashMap<String, IOList> fetchListMap(String style) {
        return styleListMap.get(style);
    }

    public DeskConstants.IOStyleID getCurrentStyle() {
        // selectedModel stays null until updateList has run, so this needs a completed selection
        // first.
        return getSelectedPortInfoModel().getIOStyle();
    }


    public PortInfoModel getSelectedPortInfoModel() {
        return selectedModel;
    }


    protected HashMap<String, ViewDetails> createViewDetailsMap(List<ViewDetails> views) {
        // Keyed by view name; a later view with the same name replaces an earlier one.
        HashMap<String, ViewDetails> thisMap = new HashMap<String, ViewDetails>();
        for (ViewDetails view : views) {
            thisMap.put(view.getViewName(), view);
        }
        return thisMap;
    }

    public JPanel getButtonPanel() {
        JPanel buttonPanel = new JPanel();
        // Ten rows, with the column count derived from how many components are added;
        // setupViewPanelData replaces this layout with a ButtonPanelLayout.
        GridLayout gridLayout = new GridLayout(10, 0);
        gridLayout.setVgap(5);
        gridLayout.setHgap(5);
        buttonPanel.setLayout(gridLayout);
        return buttonPanel;
    }

    /**
     * Builds the panel for the given style and view.
     * @param style - the style of io list to setup.
     * @param viewName - eg. Default.
     */
    public abstract JPanel setupViewPanelData(String style, String viewName);

    public JPanel setupViewPanelData(ViewDetails view, String style) {
        JPanel viewPanel = new JPanel();

        // A 5-pixel border around one preferred-size cell; the button panel goes into cell 1,1,
        // centred horizontally and aligned to the top.
        double columns[] = {
                5, TableLayout.PREFERRED, 5
        };
        double rows[] = {
                5, TableLayout.PREFERRED, 5
        };
        TableLayout tl = new TableLayout(columns, rows);
        viewPanel.setLayout(tl);


        List<IOList> ioLists = view.getIoLists();
        if (ioLists.isEmpty()) {
            // A view with no lists yields null, so callers must check the result before adding it
            // to a container.
            viewPanel = null;
        } else {
            //The following allows record into a list map, all the ioLists for the tab so we can access them
            // easily from the controller.
            HashMap<String, IOList> listMap;
            if (styleListMap.get(style) == null) {
                listMap = new HashMap<String, IOList>();
                styleListMap.put(style, listMap);
            } else {
                listMap = styleListMap.get(style);
            }
            JPanel buttonPanel = getButtonPanel();
            buttonPanel.setName(style == null ? "" : style + " " + view.getViewName());

            List<IOList> lists = new ArrayList<IOList>();
            for (IOList list : ioLists) {
                // Skip lists already held for this style in the Default view, and the tone & talkback list
                if ("Default".equals(view.getViewName())
                        && !DeskConstants.IOStyleID.DeskOutput.equals(style)
                        && styleListMap.get(style).containsKey(list.getName())
                        || "Tone & Talkback Outputs".equals(list.getName())) {
                    continue;
                }
                lists.add(list);
            }
            // The slot count comes from the first filtering pass, so the second loop must skip
            // exactly the same lists or counter would run past the layout's slots. Since && binds
            // tighter than ||, a list named Tone & Talkback Outputs is skipped in every view. Any
            // other list is skipped only in the Default view, when the DeskOutput check passes and
            // its name is already in this style's map.
            ButtonPanelLayout pl = new ButtonPanelLayout(lists.size(), 3);
            buttonPanel.setLayout(pl.getLayout());

            GuiUtils.setComponentSize(buttonPanel, pl.getPreferredSize().width, pl.getPreferredSize().height);


            int counter = 0;
            for (IOList list : ioLists) {
                if (view.getViewName().equals("Default")
                        && !DeskConstants.IOStyleID.DeskOutput.equals(style)
                        && styleListMap.get(style).containsKey(list.getName())
                        || list.getName().equals("Tone & Talkback Outputs")) {
                    continue;
                }

                JButton listButton = new JButton(PREFIX + list.getName() + SUFFIX);

                // A button starts selected only when its style string matches selectedStyle's
                // toString and its list equals selectedList; a null style or a null selectedStyle
                // leaves it unselected.
                if (style != null && selectedStyle != null && style.equals(selectedStyle.toString())
                        && list.equals(selectedList)) {
                    listButton.setSelected(true);
                } else {
                    listButton.setSelected(false);
                }

                final FontMetrics fontMetrics = listButton.getFontMetrics(listButton.getFont());
                int stringWidth = SwingUtilities.computeStringWidth(fontMetrics, list.getName());
                Dimension pref = listButton.getPreferredSize();

                listButton.setRolloverEnabled(false);
                listButton.addActionListener(this);
                // counter indexes the layout slots in order, so the n-th shown list takes
                // constraint n.
                buttonPanel.add(pl.getLayoutConstraint(counter++), listButton);

                // Recording the name here lets a later Default view of the same style find it and
                // skip the list.
                listMap.put(list.getName(), list);

            }
            viewPanel.add("1,1,c,t", buttonPanel);
        }
        return viewPanel;
    }

    public boolean isExitOk() {
        return exitOk;
    }

    public void setExitOk(boolean exitOk) {
        this.exitOk = exitOk;
    }
}
