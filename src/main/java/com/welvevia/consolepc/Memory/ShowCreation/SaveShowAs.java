/*
 * Modal dialog that lets the user file the current show under a client, series and show name, with
 * a description, and hands those values to the memory model. The constructor builds a ShowFields
 * panel pre-filled from memoryModel's current show and routes Enter in every field to a
 * programmatic click of Save. It then lays out the fields, a separator and the buttons. Save and
 * Save As Default both go through saveShow, which trims the four values, raises the parent frame's
 * glass progress overlay and calls saveShowAs. The saved flag then tells the button handler
 * whether to close. An enabler driven by ShowFields switches both save buttons on or off as the
 * fields change.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.Memory.ConsolePCMemoryModel;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.access.AccessManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SaveShowAs extends JDialog
{

  private static final String DIALOG_TITLE = "Save Show As...";

  /**
   * Built in setUpMainPanel; the resize listener added in the constructor dereferences it, so it
   * must exist before the dialog can be resized.
   */
  private ShowFields showFields;

  private JButton save;
  private JButton saveAsDefault;
  private JButton cancel;

  private ConsolePCMemoryModel memoryModel;

  /**
   * Set to true only after memoryModel.saveShowAs returns without an IOException, and never reset,
   * so a failed save leaves the dialog open.
   */
  private boolean saved;

  public SaveShowAs(JFrame parent, ConsolePCMemoryModel consolePCMemoryModel)
  {
    // Modal, so showDialog's setVisible(true) does not return until doCancel hides the dialog.
    super(parent, true);
    setTitle(DIALOG_TITLE);
    this.addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        // Keeps an open suggestion popup attached to its field when the dialog changes size.
        showFields.movePopupIfNeccesary();
      }
    });

    memoryModel = consolePCMemoryModel;

    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.add(setUpMainPanel(), BorderLayout.CENTER);

    setContentPane(contentPane);

    // Packing after the content is added sizes the dialog to the preferred sizes of the fields and
    // buttons; focus and centring on the parent follow once that size is known.
    pack();
    setFocusInShowNameField();
    setLocationRelativeTo(getParent());
  }

  public void showDialog()
  {
    setVisible(true);
  }

  /**
   * Builds a single-column GridBagLayout: row 0 holds the ShowFields panel, row 1 a separator and
   * row 2 the button row. initButtons must run first because both the enabler and the button panel
   * hold the button references.
   */
  private JPanel setUpMainPanel()
  {
    final JPanel mainPanel = new JPanel(new GridBagLayout());
    int y = 0;   // Row
    int x = 0;   // Column

    initButtons();
    JButton[] saveButtons = {
                    save,
                    saveAsDefault
    };
    
    // Only Save and Save As Default are switched by field validity; Cancel stays enabled.
    SaveShowButtonsEnabler saveShowButtonsEnabler = new SaveShowAsSaveButtonsEnabler(saveButtons);
    showFields = new ShowFields(this, memoryModel, saveShowButtonsEnabler);
    // One reactor instance is shared by the three auto-fill fields, so Enter in any of them, like
    // Enter in the description, ends in enterPressed.
    ShowFieldEnterKeyReactor showFieldEnterKeyReactor = new ShowFieldEnterKeyReactor();
    
    showFields.getClientUserField().getAutoField().setEnterKeyPressedReactor(showFieldEnterKeyReactor);
    showFields.getSeriesProjectField().getAutoField().setEnterKeyPressedReactor(showFieldEnterKeyReactor);
    showFields.getShowNameField().getAutoField().setEnterKeyPressedReactor(showFieldEnterKeyReactor);
    
    // In the description area Enter is caught on keyPressed and also triggers a save click.
    showFields.getDescriptionField().addKeyListener(new KeyAdapter()
    {
       public void keyPressed(KeyEvent e)
        {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
          {
            enterPressed();
          }
        }
    });
    
    mainPanel.add(showFields,
                  new GridBagConstraints(x, y, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL, new Insets(20, 20, 0, 20), 0, 0));

    JPanel separator = getSeparator();
    y++;
    mainPanel.add(separator,
                  new GridBagConstraints(x, y, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

    JPanel panel = setUpButtonPanel();
    y++;
    // Weight 0 and fill NONE keep the button row at its preferred width, centred.
    mainPanel.add(panel,
                  new GridBagConstraints(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Filling the fields from the current show comes last, after the Enter reactors and the
    // ShowFields listeners are attached.
    populateShowFields();
    return mainPanel;
  }

  private JPanel getSeparator()
  {
    final JPanel separatorPanel = new JPanel(new BorderLayout());
    final JSeparator separator = new JSeparator();
    separatorPanel.add(separator, BorderLayout.CENTER);
    return separatorPanel;
  }

  private void initButtons()
  {
    save = new JButton("Save");
    save.setMnemonic('S');
    
    // Both save buttons close and dispose the dialog once the save call succeeds.
    save.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
        {
          doSave();
          if (saved)
          {
            doCancel();
          }
        }
    });
    saveAsDefault = new JButton("Save As Default");
    saveAsDefault.setMnemonic('A');
    saveAsDefault.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
        {
          doSaveAsDefault();
          if (saved)
          {
            doCancel();
          }
        }
    });

    cancel = new JButton("Cancel");
    cancel.setMnemonic('C');
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
        {
          doCancel();
        }
    });
    
  }

 
  private void doSave()
  {
    saveShow(false);
  }

  private void doSaveAsDefault()
  {
    saveShow(true);
  }

  /**
   * Reads the four field values, trims each, and passes them with the current show's UUID string
   * and the saveAsDefault flag to memoryModel.saveShowAs; a show name typed as '  Gala ' is saved
   * as 'Gala'. On IOException the progress overlay is removed and the exception message is shown
   * in an error box, and saved is left unchanged, so the caller keeps the dialog open.
   */
  private void saveShow(boolean saveAsDefault)
  {
    String Uuid = memoryModel.getCurrentShow().getUuid().toString();
    String client = showFields.getClientUserValue().trim();
    String series = showFields.getSeriesProjectValue().trim();
    String show = showFields.getShowNameValue().trim();
    String description = showFields.getDescriptionValue().trim();
    startProgress("Saving Memory", "Saving...");
    try
    {
      memoryModel.saveShowAs(new ADVString(Uuid), new ADVString(client), new ADVString(series),  new ADVString(show), new ADVString(description), new UINT8(0), new ADVBoolean(saveAsDefault));
      saved = true;
    }
    catch (IOException e)
    {
      endProgress();
      JOptionPane.showMessageDialog(this, "The show could not be saved: " + e.getMessage(),
                                    DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
    }
  }

  private JPanel setUpButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(save);
    // Save As Default is placed on the panel only for technical users; the button exists either
    // way and the enabler still switches it.
    if (AccessManager.getChecker().isTechnical())
    {
      buttonPanel.add(saveAsDefault);
    }
    buttonPanel.add(cancel);  
    return buttonPanel;
  }

  private void populateShowFields()
  {
    ShowObject showObject = memoryModel.getCurrentShow();
    showFields.populateShowFields(showObject);
  }

  private void setFocusInShowNameField()
  {
    showFields.getShowNameField().getTextField().requestFocusInWindow();
  }

  /**
   * Hides and releases the dialog; also serves as the closing step after a successful save.
   */
  private void doCancel()
  {
    setVisible(false);
    dispose();
  }
  
  
    /**
     * Show progess message if the glass window is not already showing
     */
    public void startProgress(String m, String descr)
    {
        // If an overlay is already up, it is left as it is, with its own message and progress.
        if (!ParentFrameHolder.instance().isGlassShowing())
        {
            ParentFrameHolder.instance().showGlass(m, true, true, false, false);
            ParentFrameHolder.instance().updateProgess(0, descr);
        }
    }

    /** Remove glass window when operation complete */
    protected void endProgress()
    {
        ParentFrameHolder.instance().removeGlass();
    }
    
    
    /**
     * Adapts the auto-fill fields' Enter callback to enterPressed; the current text it receives is
     * ignored.
     */
    class ShowFieldEnterKeyReactor implements AutoFieldEnterPressedReactor
    {
      public void reactToEnterPressed(String currentText)
      {
        enterPressed();
      }
    }
    
    private void enterPressed()
    {
      // doClick fires the Save listeners only while the button is enabled, so Enter saves only
      // when the enabler has judged all fields valid.
      save.doClick();
    }
}
