/*
 * Panel holding three auto-fill entry fields (client/user, series/project, show name) and a
 * wrapping description area. Suggestions come from consolePCMemoryModel's stored shows and narrow
 * along the chain: series are those stored for the typed client, and show names those for the
 * typed client and series. Each field's observers update its error label, and edits to client or
 * series re-check the show name for a duplicate. Document listeners on the three auto-fill fields
 * recompute areFieldsValid and push the result to the caller's SaveShowButtonsEnabler. The
 * description never takes part in that check.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.consolepc.Memory.ShowComponentHelper;
import com.welvevia.consolepc.Memory.ShowEntryField;
import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Field entry components for the show manager/creation windows*/
class ShowFields extends JPanel
{
   /**
    * Left inset, in pixels, forced onto the description area's margin.
    */
   private static final int TEXT_MARGIN = 5;

   private ShowEntryField clientUser;
   private ShowEntryField seriesProject;
   private ShowEntryField showName;
   private JTextArea description;
   /**
    * Window the auto-fill popups are given, and whose focus traversal policy drives Tab handling
    * in the description.
    */
   private JDialog parent;
   private ConsolePCMemoryModel consolePCMemoryModel;
   
   /**
    * Column count that sets the description area's preferred width.
    */
   private static final int FIELD_LENGTH = 20;
   /**
    * Maximum document length given to each of the three auto-fill fields.
    */
   private static final int FIELD_DOCUMENT_LENGTH = 48;
   
   /**
    * Holds an error label at a fixed width of 130, so the error column keeps one width whatever
    * the label's text.
    */
   class BufferPanel extends JPanel
   {

    /** {@inheritDoc} */
    public Dimension getPreferredSize()
    {
       Dimension d = super.getPreferredSize();
       d.width = 130;
       return d;
    }

    /**
     * The minimum size also reports width 130 with the preferred height, so GridBagLayout cannot
     * squeeze the error column below that width.
     */
    public Dimension getMinimumSize()
    {
       Dimension d = super.getPreferredSize();
       d.width = 130;
       return d;
     }
   }
   
   /**
    * On construction
    * @param parent the parent window.  
    * Used to hold the popup windows that contain the suggested fields that can be chosen
    * @param saveButtonsEnabler there are saveButtons that are set up by the parent of 
    * this ShowFields instance. They will be enabled by ShowFields when all fields
    * are valid.
    * They need to
    * be passed into here as we need to add listeners to the documents that enable them.
    */
    public ShowFields(JDialog parent, ConsolePCMemoryModel consolePCMemoryModel, SaveShowButtonsEnabler saveButtonsEnabler)
    {
        // parent and consolePCMemoryModel are assigned before initFields, which hands parent to
        // each AutoFillTextField and builds suggestion callbacks that read the model.
        super(new BorderLayout());
        this.parent = parent;
        this.consolePCMemoryModel = consolePCMemoryModel;
        
        initFields(saveButtonsEnabler);
        final JPanel utility = addFieldsToUtilityPanel();
        add(utility, BorderLayout.CENTER);
    }
    
    /**
     * Copies the set into an array in the set's iteration order, which for the TreeSets built
     * below is sorted order.
     */
    private String[] fromSetToArray(Set<String> suggested)
    {
      String[] suggestedArray = new String[suggested.size()];
      suggestedArray = suggested.toArray(suggestedArray);
      return suggestedArray;
    }
    /**
     * Refreshes the ShowNameField when the other fields change and flags
     * a show name that already exists
     */
    class UpdateShowNameFieldFromOtherFieldsObserver implements AutoFillTextFieldEntryObserver
    {

      /**
       * Runs when the client or series text changes. Because show name suggestions depend on both,
       * it fetches them again and compares each with the trimmed show name, ignoring case; with
       * suggestions ['Gala'] a name of 'gala ' counts as a duplicate. The show name text is then
       * rewritten with its own value while the field's listener switch is off. Finally the error
       * label is shown for a duplicate and hidden otherwise.
       */
      public void update(Observable o, Object arg)
      {
        String[] suggestedShowNames = showName.getAutoField().getSuggestedEntries();
        boolean duplicateShowName = false;
        for (String suggestedShowName : suggestedShowNames)
        {
          if (suggestedShowName.equalsIgnoreCase(getShowNameValue().trim()))
          {
            duplicateShowName = true;
            break;
          }
        }
        if (duplicateShowName)
        {
          // Only the text is set here; visibility is decided at the end, after the refresh.
          showName.getErrorLabel().setText("(Already exists)");
        } 
        
        getShowNameField().getAutoField().setShowFieldListenerOn(false);
        
        getShowNameField().setText(getShowNameValue());
        
        getShowNameField().getAutoField().setShowFieldListenerOn(true);
        
        showName.getErrorLabel().setVisible(duplicateShowName);
      }
      
    }

    /**
     * Initialise the various GUI components of the show fields
     */
    private final void initFields(SaveShowButtonsEnabler saveButtonsEnabler)
    {
      // Each ShowEntryField gets an anonymous AutoFillTextField whose suggestions come from the
      // matching getSuggested method, so they are recomputed from the model each time
      // getSuggestedEntries is called.
      clientUser = new ShowEntryField();
      
      clientUser.autoField = new AutoFillTextField(parent)
                              {
                                public String[] getSuggestedEntries()
                                {
                                  return fromSetToArray(getSuggestedClients());
                                }
                              };

      clientUser.getAutoField().setValidator(new ShowEntryFieldValidator());
      clientUser.getAutoField().setDocumentLength(FIELD_DOCUMENT_LENGTH);
      
      // One observer instance is registered on both client and series; the show name field does
      // not get it.
      UpdateShowNameFieldFromOtherFieldsObserver updateshowNameFieldReactor = new UpdateShowNameFieldFromOtherFieldsObserver();
      clientUser.getAutoField().addObserver(new ShowFieldTextEntryObserver(clientUser));
      clientUser.getAutoField().addObserver(updateshowNameFieldReactor);
      
      seriesProject = new ShowEntryField();
      
      seriesProject.autoField = new AutoFillTextField(parent)
                                  {
                                    public String[] getSuggestedEntries()
                                    {
                                      return fromSetToArray(getSuggestedSeries());
                                    }
                                  };
      seriesProject.getAutoField().setValidator(new ShowEntryFieldValidator());
      seriesProject.getAutoField().setDocumentLength(FIELD_DOCUMENT_LENGTH);
      seriesProject.getAutoField().addObserver(new ShowFieldTextEntryObserver(seriesProject));
      seriesProject.getAutoField().addObserver(updateshowNameFieldReactor);
      

      showName = new ShowEntryField();
      
      showName.autoField = new AutoFillTextField(parent)
                            {
                              public String[] getSuggestedEntries()
                              {
                                return fromSetToArray(getSuggestedShows());
                              }
                            };
      // The show name field uses its own validator and entry observer, both given the field,
      // instead of ShowEntryFieldValidator and ShowFieldTextEntryObserver.
      ShowNameFieldValidator showNameFieldValidator = new ShowNameFieldValidator(showName);
      showName.getAutoField().setValidator(showNameFieldValidator);
      showName.getAutoField().setDocumentLength(FIELD_DOCUMENT_LENGTH);
      ShowNameFieldTextEntryObserver showNameFieldObserver = new ShowNameFieldTextEntryObserver(showName);
      
      showName.getAutoField().addObserver(showNameFieldObserver);
 
      // Three rows by FIELD_LENGTH columns; the margin override keeps the look and feel's top,
      // right and bottom insets and forces the left one to TEXT_MARGIN.
      description = new JTextArea(3, FIELD_LENGTH)
        {
            public Insets getMargin()
            {
                Insets margin = super.getMargin();
                if (margin != null)
                {
                    margin.left = TEXT_MARGIN;
                }
                return margin;
            }
        };
        description.setDocument(ShowComponentHelper.createDescriptionDocument());
        description.setWrapStyleWord(true);
        description.setLineWrap(true);
        // Shift+Tab always moves focus back. Plain Tab moves focus forward only when the caret
        // sits at the end of the text, so with text 'abc' and the caret at 3 Tab leaves the area.
        // A Tab elsewhere is not consumed and reaches the text area as usual.
        description.addKeyListener(new KeyAdapter()
   {
        
        public void keyTyped(KeyEvent e){}

        public void keyPressed(KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_TAB)
            {
                if (checkForShiftTab(e))
                {
                    tabToPreviousComponent();
                    e.consume();
                }
                else if (description.getCaretPosition() == description.getText().length())
                {
                    tabToNextComponent();
                    e.consume();
                }
            }
        }

        public void keyReleased(KeyEvent e){}
        
        private void tabToNextComponent()
            {
                // The next component comes from the dialog's focus traversal policy, relative to
                // the description area.
                FocusTraversalPolicy policy = parent.getFocusTraversalPolicy();
                Component nextComponent = policy.getComponentAfter(parent, description);
                nextComponent.requestFocusInWindow();
    }
         
       private void tabToPreviousComponent()
       {
           FocusTraversalPolicy policy = parent.getFocusTraversalPolicy();
           Component previousComponent = policy.getComponentBefore(parent, description);
           previousComponent.requestFocusInWindow();
       }
       
       // Tests only the SHIFT_MASK bit of the modifiers, so Shift combined with other modifiers
       // still counts.
       private boolean checkForShiftTab(KeyEvent event)
       {
            if (event.getKeyCode() == KeyEvent.VK_TAB)
            {
              if ((event.getModifiers() & KeyEvent.SHIFT_MASK) != 0)
              {
                return true;
              }
            }
            return false;
       }
   });
      // Listen for the fields accquiring focus and select all or deselect all as appropriate
      FocusListener showFieldsFocusListener = new FocusAdapter()
        {
          // Selecting all on focus lets typing replace the whole value.
          public void focusGained(FocusEvent e)
          {
            ((JTextComponent) e.getSource()).selectAll();
          }

          // Setting the selection end to 0 also pulls the start to 0, which clears any selection.
          public void focusLost(FocusEvent e)
          {
            ((JTextComponent) e.getSource()).setSelectionEnd(0);
          }
        };
    
      clientUser.getTextField().addFocusListener(showFieldsFocusListener);
      seriesProject.getTextField().addFocusListener(showFieldsFocusListener);
      showName.getTextField().addFocusListener(showFieldsFocusListener);
      description.addFocusListener(showFieldsFocusListener);
        
      // Every insertion into or removal from the client, series or show name document rechecks all
      // three fields and passes the combined result to the enabler. Attribute-only changes are
      // ignored.
      class EnableSaveButtonsListener implements DocumentListener
      {

        public void insertUpdate(DocumentEvent e)
        {
          saveButtonsEnabler.enableSaveButtons(areFieldsValid());
        }

        public void removeUpdate(DocumentEvent e)
        {
          saveButtonsEnabler.enableSaveButtons(areFieldsValid());
        }

        public void changedUpdate(DocumentEvent e)
        {
        }
      }

      EnableSaveButtonsListener docListener = new EnableSaveButtonsListener();
      clientUser.getTextField().getDocument().addDocumentListener(docListener);
      seriesProject.getTextField().getDocument().addDocumentListener(docListener);
      showName.getTextField().getDocument().addDocumentListener(docListener);
      
    }
    
    /**
     * Each value is taken through toString, so the ShowObject must have non-null client, series,
     * name and description, or a NullPointerException follows.
     */
    public void populateShowFields(ShowObject showObject)
    {
      clientUser.setText(showObject.getClient().toString());
      seriesProject.setText(showObject.getSeries().toString());
      showName.setText(showObject.getName().toString());
      description.setText(showObject.getDescription().toString());
    }
    
    /**
     * True only when all three auto-fill fields report valid; every field is evaluated before the
     * results are combined.
     */
    public final boolean areFieldsValid()
    {
      boolean validClientUser = clientUser.getAutoField().isValid();
      boolean validSeriesProject = seriesProject.getAutoField().isValid();
      boolean validShowName = showName.getAutoField().isValid();
      return validClientUser && validSeriesProject && validShowName;
    }
    
    /**
     * Called from the dialog's resize listener; does nothing while no popup is open.
     */
    public void movePopupIfNeccesary()
    {
      ShowEntryField currentlyShowingPopupField = getCurrentlyShowingPopupField();
      if (currentlyShowingPopupField != null)
      {
        currentlyShowingPopupField.movePopup();
      }
    }
    
    /**
     * Checks client, then series, then show name, and returns the first with an open popup, or
     * null.
     */
    private ShowEntryField getCurrentlyShowingPopupField()
    {
      if (clientUser.popupShowing())
      {
        return clientUser;
      }
      else if (seriesProject.popupShowing())
      {
        return seriesProject;
      }
      else if (showName.popupShowing())
      {
        return showName;
      }
      return null;
    }
    
    /**
     * Each call fetches every show from the model and collects the client strings in a TreeSet,
     * which sorts them and drops duplicates; with no stored shows the result is empty.
     */
    private Set<String> getSuggestedClients()
    {
      List<ShowObject> allShows = consolePCMemoryModel.fetchShowObjects();
      Set<String> suggestedClients = new TreeSet<String>(); 
      for (ShowObject showObject : allShows)
      {
        suggestedClients.add(showObject.getClient().toString());
      }
      return suggestedClients;
    }
    
    /**
     * Keeps series only from shows whose client equals the trimmed field value, case-sensitive.
     */
    private Set<String> getSuggestedSeries()
    {
      List<ShowObject> allShows = consolePCMemoryModel.fetchShowObjects();
      Set<String> suggestedSeries = new TreeSet<String>(); 
      for (ShowObject showObject : allShows)
      {
        String client = showObject.getClient().toString();
        // For example shows (A,S1), (A,S2) and (B,S3) with the client field 'A ' give {S1, S2}.
        if (client.equals(clientUser.getValue().trim()))
        {
          suggestedSeries.add(showObject.getSeries().toString());
        }
      }
      return suggestedSeries;
    }
    
    /**
     * Keeps names only from shows whose client and series both equal the trimmed field values,
     * case-sensitive; with client 'A' and series 'S1', only shows filed under A and S1 are
     * offered.
     */
    private Set<String> getSuggestedShows()
    {
      List<ShowObject> allShows = consolePCMemoryModel.fetchShowObjects();
      Set<String> suggestedShows = new TreeSet<String>(); 
      for (ShowObject showObject : allShows)
      {
        String client = showObject.getClient().toString();
        String series = showObject.getSeries().toString();
        if (client.equals(clientUser.getValue().trim()) && series.equals(seriesProject.getValue().trim()))
        {
          suggestedShows.add(showObject.getName().toString());
        }
      }
      return suggestedShows;
    }
    
    /**
     * Create the panel that contains the show fields (Name, description etc).
     * @return the panel
     */
    private final JPanel addFieldsToUtilityPanel()
    {
        // Each row has three columns: a right-aligned label, the input stretched horizontally with
        // weight 1, and a fixed-width error label panel. x is reset to 0 and y advanced for each
        // of the four rows.
        final JPanel utility = new JPanel(new GridBagLayout());
        int x=0, y=0;

        JLabel label = new JLabel("Client/User");
        utility.add(label, new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                  new Insets(0, 0, 5, 10), 0, 0));
        utility.add(clientUser.getTextField(), new GridBagConstraints(x++, y, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
                                                                     GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        utility.add(getLabelPanel(clientUser.getErrorLabel()), new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                                                                           GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
        y++;
        x=0;
        label = new JLabel("Series/Project");
        utility.add(label, new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                  new Insets(0, 0, 5, 10), 0, 0));
        utility.add(seriesProject.getTextField(), new GridBagConstraints(x++, y, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
                                                                     GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        utility.add(getLabelPanel(seriesProject.getErrorLabel()),new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                                                                   GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
        x=0;
        y++;
        label = new JLabel("Show Name");
        utility.add(label, new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                  new Insets(0, 0, 5, 10), 0, 0));
        utility.add(showName.getTextField(), new GridBagConstraints(x++, y, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
                                                                     GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        utility.add(getLabelPanel(showName.getErrorLabel()), new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                                                                   GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
        x=0;
        y++;
        label = new JLabel("Description");
        // NORTHEAST pins the description label to the top of its taller row.
        utility.add(label, new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                  new Insets(0, 0, 0, 10), 0, 0));

        JScrollPane descScrollPane = new JScrollPane(description);
        GuiUtils.bigifyScrollBar(descScrollPane);

        utility.add(descScrollPane, new GridBagConstraints(x++, y, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // filler in the error label column
        utility.add(new JLabel(), new GridBagConstraints(x++, y, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
        
        return utility;
    }

    /** Subroutine to show a label with an overridden preferred size*/
    final JPanel getLabelPanel(JLabel label)
    {
        final JPanel panel = new BufferPanel();
        panel.add(label);
        return panel;
    }
    
    public ShowEntryField getClientUserField()
    {
      return this.clientUser;
    }
    
    public ShowEntryField getSeriesProjectField()
    {
      return this.seriesProject;
    }
    
    public ShowEntryField getShowNameField()
    {
      return this.showName;
    }
    
    public JTextArea getDescriptionField()
    {
      return this.description;
    }
    
    /**
     * These values are returned untrimmed; SaveShowAs trims them before saving.
     */
    public String getClientUserValue()
    {
      return this.clientUser.getValue();
    }
    
    public String getSeriesProjectValue()
    {
      return this.seriesProject.getValue();
    }
    
    public String getShowNameValue()
    {
      return this.showName.getValue();
    }
    
    /**
     * Returns the description exactly as typed, untrimmed.
     */
    public String getDescriptionValue()
    {
      return this.description.getText();
    }
}
