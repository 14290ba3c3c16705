/*
 * Modal dialog that asks how to handle a file being restored whose name clashes with one already
 * on the desk. The top part states the conflict and offers Rename or Do Not Restore. The Rename
 * button's mouse adapter toggles a bottom part that lists names already in use, filters that list
 * as a new name is typed and flags a clash in red. OK is enabled only for an unused name that
 * TextValidtor.validateName accepts. OK and cancel only hide the dialog and record the outcome in
 * fields, so the code that showed it reads isOk, isCancel and getNewName once setVisible returns;
 * closing the window counts as cancel.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.panel.comms.KLV.deskcommands.FileConflictResponse;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.helpers.TextValidtor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RestoreConflictsDialog extends JDialog
        implements ListSelectionListener
{

    /**
     * Window sizes with and without the bottom panel; a subclass may replace them before resizing.
     */
    protected Dimension openDim = new Dimension(600, 550);
    protected Dimension closedDim = new Dimension(600, 235);

    private JTextField nameTF;

    /**
     * Toggles the bottom panel; setting its open flag to true hides the panel and false shows it,
     * as decided in showBottomPanel.
     */
    protected ShowExtraAdapter showExtraAdapter;

    protected final JPanel holderPanel;
    protected final JPanel topPanel;
    protected final JPanel bottomPanel;
    protected final JButton saveAsNewButton;
    /**
     * Results read after the dialog is hidden: ok after OK, cancel after cancel or window close,
     * newName holding the entered name.
     */
    private boolean ok;
    private JButton okButton;
    protected String filename;
    protected String fileTypeName; // CONSOLE TYPE NAME/ Desk Name
    private boolean cancel;
    private String newName;
    private JProgressBar progressBar;
    private JList fileList;
    private DefaultListModel listModel;
    private FileConflictResponse fileConflictResponse;
    private JLabel errorLbl;
    protected JPanel buttonPanel;
    protected JButton cancelButton;
    protected JLabel conflictMessageLabel;

    /**
     * Constructor.
     */
    public RestoreConflictsDialog(FileConflictResponse fileConflictResponse, String title)
    {
        // Modal dialog owned by a new frame, so showing it blocks the caller until it is hidden.
        super(new JFrame(), true);
        setTitle("Restoring Show : \" " +title +" \"");
        this.filename = fileConflictResponse.getFilename().getStringData();
        this.fileTypeName = fileConflictResponse.getFileTypeName();
        this.fileConflictResponse = fileConflictResponse;

        this.setSize(closedDim);
        // The content pane starts at the open size while the window starts at the closed size;
        // showBottomPanel later sets both together.
        getContentPane().setSize(openDim);
        this.setAlwaysOnTop(true);

        holderPanel = new JPanel();
        holderPanel.setLayout(null);
        getContentPane().setLayout(null);
        holderPanel.setBounds(0, 0, 600, 550);

        topPanel = new JPanel();
        topPanel.setBounds(0, 0, 600, 173);
        topPanel.setLayout(null);

        bottomPanel = new JPanel();
        // Placed directly under topPanel, starting at that panel's height, inside holderPanel.
        bottomPanel.setBounds(0, 173, 600, 323);
        bottomPanel.setLayout(null);

        JPanel saveAsPanel = new JPanel();
        saveAsPanel.setLayout(new GridLayout(1, 0));
        saveAsPanel.setBounds(237, 268, 127, 33);
        bottomPanel.add(saveAsPanel);

        okButton = new JButton();

        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    okAction();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        });
        okButton.setText("OK");
        saveAsPanel.add(okButton);

        // Stays off until tfAction or valueChanged finds a valid, unused name.
        okButton.setEnabled(false);

        JLabel nameLabel = new JLabel();
        nameLabel.setText("Name");
        nameLabel.setBounds(75, 209, 58, 15);
        bottomPanel.add(nameLabel);

        /** Name text field. **/
        nameTF = new JTextField();
        nameTF.setBounds(162, 207, 290, 22);
        bottomPanel.add(nameTF);

        // Only keyReleased does work, so filtering and checks run once per released key.
        KeyListener keyListener = new KeyListener()
        {
            public void keyPressed(KeyEvent keyEvent)
            {
            }

            public void keyReleased(KeyEvent keyEvent)
            {
                tfAction(keyEvent);
            }

            public void keyTyped(KeyEvent keyEvent)
            {
                savedButtonEnabled();
            }

            private void savedButtonEnabled()
            {
            }
        };
        nameTF.addKeyListener(keyListener);

        conflictMessageLabel = new JLabel();
        conflictMessageLabel.setFont(PanelFont.PC_12);
        // The message names the type, kind and file name for both sides of the conflict.
        conflictMessageLabel.setText("<html>"
                + fileTypeName
                + " "
                + getTypeString()
                + " : \" "
                + filename
                + " \" <br> "
                + " is in conflict with the Desks "
                + fileTypeName
                + " "
                + getTypeString()
                + ": \""
                + filename
                + "\". <br><br>What would you like to do?</html>");
        conflictMessageLabel.setBounds(50, 15, 450, 80);

        topPanel.add(conflictMessageLabel);

        buttonPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(0, 2);
        gridLayout.setHgap(25);
        buttonPanel.setLayout(gridLayout);
        buttonPanel.setBounds(46, 125, 512, 45);
        topPanel.add(buttonPanel);

        showExtraAdapter = new ShowExtraAdapter();

        saveAsNewButton = new JButton();
        saveAsNewButton.setText("<html><center>Rename"
                + "<br> The "
                + getTypeString()
                + " Being Restored"
                + "</center></html>");

        buttonPanel.add(saveAsNewButton);

        cancelButton = new JButton();

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelFileImportAction();
            }
        });
        cancelButton.setText("<html><center>Do Not Restore"
                + "<br> The Conflicting "
                + getTypeString()
                + "</center></html>");
        buttonPanel.add(cancelButton);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancelFileImportAction();
            }
        });

        // Must follow the creation of bottomPanel, because setOpen calls showBottomPanel; true
        // here hides the bottom panel, so the dialog opens collapsed.
        showExtraAdapter.setOpen(true);

        holderPanel.add(bottomPanel);
        // Uses mousePressed rather than an action listener, so each press on the button toggles
        // the bottom panel.
        saveAsNewButton.addMouseListener(showExtraAdapter);

        holderPanel.add(topPanel);
        getContentPane().setLayout(null);

        getContentPane().add(holderPanel);

        fileList = new JList();
        fileList.addListSelectionListener(this);

        fileList.setFocusable(false);
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.setSelectedIndex(0);
        fileList.setVisibleRowCount(10);

        listModel = new DefaultListModel();
        // Fills the list with the used names in their given order, skipping repeats.
        List<String> shows = fileConflictResponse.getUsedOptionFileNames();

        for (String showName : shows)
        {
            if (!listModel.contains(showName))
            {
                listModel.addElement(showName);
            }
        }

        fileList.setModel(listModel);

        JScrollPane scrollPane = new JScrollPane(fileList);
        scrollPane.setViewportView(fileList);
        GuiUtils.bigifyScrollBar(scrollPane);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBounds(162, 40, 290, 151);
        bottomPanel.add(scrollPane);


        // Warning beside the name field, visible only while the typed name is already in use.
        errorLbl = new JLabel();

        errorLbl.setText("(Already Exists)");
        errorLbl.setHorizontalTextPosition(SwingConstants.RIGHT);
        errorLbl.setBounds(460, 207, 209, 22);
            errorLbl.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));

        bottomPanel.add(errorLbl);
        errorLbl.setVisible(false);
    }


    private void tfAction(KeyEvent e)
    {
        // The event source is the name field, the only component this listener is attached to.
        JTextField textField = (JTextField)e.getSource();
        String text = textField.getText();

        // Refilters the list first so it matches the current text, then checks for a clash.
        // Example: with used names "Show1" and "Show10", typing "Show1" lists both and is an exact
        // match, so the field turns red and OK is off; typing "Show" lists both but matches
        // neither, so OK follows validateName.
        initFields(text);

        if (checkNameExists(text))
        {
            errorLbl.setVisible(true);
            nameTF.setForeground(Color.RED);
            okButton.setEnabled(false);
        }
        else
        {
            errorLbl.setVisible(false);
            nameTF.setForeground(Color.BLACK);
            okButton.setEnabled(TextValidtor.validateName(text));
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        Object o = fileList.getSelectedValue();
        if (o != null)
        {
            // Copies the picked name into the field and runs the same checks as typing, so the
            // list and error state follow the new text.
            nameTF.setText(o.toString());

            initFields(nameTF.getText());

            boolean exists = checkNameExists(nameTF.getText());
            errorLbl.setVisible(exists);
            nameTF.setForeground(exists ? Color.RED : Color.BLACK);
            okButton.setEnabled(!exists && TextValidtor.validateName(nameTF.getText()));

            // Deferred until the current event is handled, so focus lands on the name field, ready
            // to edit the picked name.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    nameTF.requestFocus();
                }
            });

        }
    }


    private boolean checkNameExists(String name)
    {
        List<String> shows = fileConflictResponse.getUsedOptionFileNames();
        // Exact, case-sensitive match against the used names; a prefix such as "Show" does not
        // count as a clash with "Show1".
        return shows.contains(name);
    }

    /**
     * Shows the bottom panel, or closes it when the adapter is open.
     */
    protected void showBottomPanel()
    {

        // setOpen has already changed the flag: true collapses the dialog, false expands it.
        // Example: the first press on Rename flips true to false and shows the panel; the next
        // press flips it back and hides it.
        if (showExtraAdapter.isOpen())
        {

            closeBottomPanel();
        }
        else
        {
            bottomPanel.setVisible(true);

            setSize(openDim);
            getContentPane().setSize(openDim);
        }

    }

    private void closeBottomPanel()
    {
        bottomPanel.setVisible(false);

        setSize(closedDim);
        getContentPane().setSize(closedDim);
    }


    private void cancelFileImportAction()
    {
        // The flag is set before hiding, so it is in place when the blocked caller resumes.
        setCancel(true);
        cancelAction();
    }

    /**
     * The Cancel button has been pressed. Hide the dialog.
     */
    protected void cancelAction()
    {
        // Hides the dialog without disposing it, which returns control to the code that showed the
        // modal dialog.
        showProgress();
        this.setVisible(false);
    }

    private void showProgress()
    {

        progressBar = new JProgressBar(0, 100);

        Dimension size = new Dimension(275, 25);
        progressBar.setSize(size);
        progressBar.setMinimumSize(size);
        progressBar.setPreferredSize(size);
        progressBar.setVisible(true);

        int value = 0;

        while (progressBar.getValue() != progressBar.getMaximum())
        {

            progressBar.setValue(value);
            value++;
        }

        progressBar.setVisible(false);
    }

    private void okAction() throws IOException
    {
        // Read before resetDialog clears the field; in the other order newName would be empty.
        newName = nameTF.getText();

        setOk(true);
        resetDialog();
        cancelAction();
    }

    protected void resetDialog()
    {
        // Setting the adapter state to true collapses the bottom panel, so a reused dialog reopens
        // closed with an empty name field.
        showExtraAdapter.setOpen(true);
        saveAsNewButton.repaint();
        nameTF.setText("");
    }


    /**
     * An adapter that toggles the bottom (rename) panel when the rename button is pressed.
     */
    public class ShowExtraAdapter extends MouseAdapter
    {

        boolean open;

        public void mouseClicked(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
            handleClick();
        }


        /**
         * Toggles the open state.
         */
        public void handleClick()
        {
            setOpen(!isOpen());

        }

        public boolean isOpen()
        {
            return open;
        }

        public void setOpen(boolean open)
        {
            this.open = open;

            showBottomPanel();
        }

    }


    public boolean isOk()
    {
        return ok;
    }

    public void setOk(boolean ok)
    {
        this.ok = ok;
    }

    public boolean isCancel()
    {
        return cancel;
    }

    public void setCancel(boolean cancel)
    {
        this.cancel = cancel;
    }

    public String getNewName()
    {
        return newName;
    }


    private void initFields(String text)
    {
        List<String> shows = fileConflictResponse.getUsedOptionFileNames();
        // Builds a fresh model on each call so the list holds only names that start with the text;
        // an empty text matches every used name.
        listModel = new DefaultListModel();

        for (String showName : shows)
        {
            if (showName.startsWith(text))
            {
                listModel.addElement(showName);
            }
        }

        fileList.setModel(listModel);
    }


    protected String getTypeString(){
        // Returns "Show" when the file's extension equals the HIDDEN_MEM extension and "File" for
        // any other; used in the message and button labels.
        return  fileConflictResponse.getExtension().getStringData().equals(FileConflictResponse.FileExtensionDescription.HIDDEN_MEM.getExtension()) ? "Show" : "File";
    }
}
