/*
 * Adds prefix autocompletion to a Swing text pane, using candidate entries that a subclass
 * supplies through getSuggestedEntries. Each insert or removal in the pane's custom document does
 * two things: PopupListener rebuilds a filtered list and shows it on the parent dialog's glass
 * pane, and AutoTextFieldListener passes the typed buffer text to Observers. The key listener
 * handles Enter, the arrows, Home, End, Tab, Delete and Backspace. Left, Right, Home and End move
 * the document's buffer offset and call updateField, Enter and Tab accept a suggestion, and Up and
 * Down move the drop-down selection. The typed text is held in the document's buffer, and the
 * pane's getText returns that buffer rather than the pane's own contents.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import com.welvevia.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public abstract class AutoFillTextField extends Observable
{
    /**
     * Vertical gap in pixels between the bottom of the field and the top of the drop-down, added
     * in getDropDownPositionForField.
     */
    private static final int DROP_DOWN_OFFSET_FROM_FIELD = 2;

    /**
     * Gates PopupListener only; when false, edits neither rebuild nor hide the drop-down, but
     * AutoTextFieldListener still notifies observers.
     */
    private boolean showFieldsListenerOn = true;
    private AutoFillTextFieldValidator validator;
    private AutoFillTextFieldDocument document;
    private AutoFieldEnterPressedReactor enterPressedReactor;
    private DropDownListPanel dropDown;
    private MouseAdapter glassPaneMouseAdapter;
    private MouseMotionAdapter glassPaneouseMotionAdapter;
    private JDialog parentWindow;
    private JTextComponent textField;
    /**
     * Buffer index of the first character shown in the pane; the mouse handler and
     * Delete/Backspace add pane caret positions to this to get buffer positions, and its setter
     * rejects negative values.
     */
    private int firstBufferOffsetVisible = 0;

    private static final int TEXT_MARGIN = 5;

    private static final String EMPTY_STRING = "";

    private static final int DROP_DOWN_HEIGHT = 100;

    private static final int DEFAULT_TEXT_FIELD_HEIGHT = 30;

    /**
     * Passed to the document as its view limit; the Right arrow handler compares the caret against
     * that limit to decide when to move the visible window.
     */
    private static final int CHARS_TO_DISPLAY = 30;

    /**
     * Returned as the pane's preferred height through the private getHeight; setHeight changes it.
     */
    private int fieldHeight = DEFAULT_TEXT_FIELD_HEIGHT;

    /**
     * Creates the pane and its custom document first, since every listener and key handler below
     * reads the document field. Both document listeners go on the same document, so each edit both
     * rebuilds the drop-down and notifies observers.
     */
    public AutoFillTextField(JDialog parentWindow)
    {
        textField = new AutoFillTextFieldComponent();
        // The assignment inside the call makes the document field and the pane's document the same
        // object.
        textField.setDocument(document=new AutoFillTextFieldDocument(this));
        setMaxNumberOfCharsInView(CHARS_TO_DISPLAY);

        dropDown = new DropDownListPanel();
        this.parentWindow = parentWindow;

        textField.getDocument().addDocumentListener(new PopupListener());
        textField.getDocument().addDocumentListener(new AutoTextFieldListener());

        textField.addKeyListener(new KeyAdapter()
        {

            public void keyTyped(KeyEvent e)
            {
            }

            // Every check tests a different key code, so for any key event at most one of these
            // handler bodies does anything.
            public void keyPressed(KeyEvent e)
            {
                checkForEnter(e);
                checkForArrowLeft(e);
                checkForArrowRight(e);
                checkForUpArrow(e);
                checkForDownArrow(e);
                checkForHome(e);
                checkForEnd(e);
                checkForTab(e);
                checkForDeleteOrBackspace(e);
            }

            public void keyReleased(KeyEvent e)
            {
            }

            // Enter is always consumed. With the drop-down open, a highlighted row is taken first;
            // without one, the first suggestion is taken only when its length equals the buffer's,
            // and otherwise the typed buffer is written back. In both cases the drop-down closes
            // afterwards. With the drop-down closed, Enter with no selection reports the buffer to
            // the reactor, if one is set, and Enter over a selection deletes the selected range.
            private void checkForEnter(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    e.consume();
                    if (isDropDownShowing())
                    {
                        int selectedIndex = dropDown.getSelectedIndex();
                        if (selectedIndex != -1)
                        {
                            // Goes through the overridden setText, so the document sees the
                            // replacement with setJustInsert(true).
                            textField.setText(dropDown.getSelectedValue());
                        }
                        else
                        {
                            String suggestedOption = getSuggestedOption(document.getBuffer().toString());
                            if (suggestedOption != null)
                            {
                                // The suggestion starts with the buffer ignoring case, so equal
                                // lengths mean the two differ only in case. Example: buffer "abc"
                                // with first entry "ABC" becomes "ABC", but with first entry
                                // "abcd" the typed "abc" is kept.
                                if (suggestedOption.length() == document.getBuffer().length())
                                {
                                    textField.setText(suggestedOption);
                                }
                                else
                                {
                                    String enteredText = ((AutoFillTextFieldComponent)textField).getEnteredText();
                                    textField.setText(enteredText);
                                }
                            }
                            else
                            {
                                String enteredText = ((AutoFillTextFieldComponent)textField).getEnteredText();
                                textField.setText(enteredText);
                            }
                        }
                        // Hides the glass pane and detaches its mouse adapters whichever branch
                        // ran.
                        removeDropDown();
                    }
                    else
                    {
                        	if(textField.getSelectedText()==null)
                        	{
                        		if (enterPressedReactor != null)
                        		{
                        			String enteredText = ((AutoFillTextFieldComponent) textField).getEnteredText();
                        			enterPressedReactor.reactToEnterPressed(enteredText);
                            }
                        	}
                        	else
                        	{
                                int selectionStart = textField.getSelectionStart();
                                int selectionEnd = textField.getSelectionEnd();
								try
								{
									// The length is end minus start; for example, a selection from
									// 2 to 5 removes 3 characters.
									textField.getDocument().remove(selectionStart,(selectionEnd - selectionStart));
                                }
								catch (BadLocationException e1)
								{
								}
                        	}
                    }
                }
            }

            // Left moves the buffer offset back one and does nothing at offset 0. If the caret is
            // already at the pane's left edge, updateField receives the new offset as both of its
            // position arguments, with no suggestion, under setJustInsert. The event is not
            // consumed.
            private void checkForArrowLeft(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_LEFT)
                {
                    int docBufferOffset = document.getBufferOffset();

                    if(docBufferOffset==0)
                    {
                        return;
                    }

                    document.setBufferOffset(--docBufferOffset);

                    if(textField.getCaret().getDot()==0)
                    {
                        try
                        {
                            document.setJustInsert(true);
                            document.updateField(docBufferOffset,docBufferOffset, null);
                            document.setJustInsert(false);
                        }
                        catch (BadLocationException e)
                        {
                        }
                    }
                }
            }

            // Right depends on whether a suggestion exists. If one does and the offset is at the
            // end of the typed buffer but short of the suggestion, the whole suggestion is
            // written. At the suggestion's length, the suggestion is written only if the buffer
            // still differs from it. In every other case the offset advances one.
            private void checkForArrowRight(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_RIGHT)
                {
                    int docBufferOffset = document.getBufferOffset();
                    String suggestedOption = getSuggestedOption(document.getBuffer().toString());

                    if (suggestedOption != null)
                    {
                        if(docBufferOffset==document.getBuffer().length() && docBufferOffset<suggestedOption.length())
                        {
                            setSuggestedOption(suggestedOption);
                        }
                        else
                        if (docBufferOffset == suggestedOption.length())
                        {
                            if (!document.getBuffer().toString().equals(suggestedOption))
                            {
                                setSuggestedOption(suggestedOption);
                            }
                        }
                        else
                        {
                            // With the caret at the view limit the window moves. Example: with a
                            // limit of 30 and offset 40, the offset becomes 41 and updateField
                            // gets 11 as the first visible position and 41 as the caret.
                            if(textField.getCaret().getDot()==document.getMaxNumberOfCharsInView())
                            {
                                document.setBufferOffset(++docBufferOffset);

                                int posToShow=docBufferOffset-document.getMaxNumberOfCharsInView();
                                int caretPos = docBufferOffset;
                                try
                                {
                                    document.setJustInsert(true);
                                    document.updateField(posToShow,caretPos,suggestedOption);
                                    document.setJustInsert(false);
                                }
                                catch (BadLocationException e)
                                {
                                }
                            }
                            else
                            {
                                document.setBufferOffset(++docBufferOffset);
                            }
                        }
                    }
                    else
                    {
                        // Without a suggestion there is nothing past the typed text, so the offset
                        // stops at the buffer's end.
                        if (docBufferOffset == document.getBuffer().length())
                        {
                            return;
                        }

                        if(textField.getCaret().getDot()==document.getMaxNumberOfCharsInView())
                        {
                            document.setBufferOffset(++docBufferOffset);

                            int posToShow=docBufferOffset-document.getMaxNumberOfCharsInView();
                            int caretPos = docBufferOffset;
                            try
                            {
                                document.setJustInsert(true);
                                document.updateField(posToShow,caretPos,null);
                                document.setJustInsert(false);
                            }
                            catch (BadLocationException e)
                            {
                            }
                        }
                        else
                        {
                            document.setBufferOffset(++docBufferOffset);
                        }
                    }
                }
            }

            // Uses the pane's overridden setText, so the write is wrapped in setJustInsert.
            private void setSuggestedOption(String suggestedOption)
            {
                textField.setText(suggestedOption);
            }

            private void checkForUpArrow(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_UP)
                {
                    if (isDropDownShowing())
                    {
                        dropDown.moveToPreviousEntry();
                    }
                }
            }

            // Both keys are consumed and applied to the buffer directly. The position is
            // firstBufferOffsetVisible plus the caret. With no selection, Delete removes the
            // character at pos, and Backspace removes the one before it and moves pos back, doing
            // nothing at 0. With a selection, the selection range, shifted the same way, is
            // removed. The field is then refreshed at pos with the new first suggestion.
            private void checkForDeleteOrBackspace(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
                {
                    e.consume();
                	int pos = 0;
                    StringBuffer st = document.getBuffer();
                    pos = firstBufferOffsetVisible + textField.getCaretPosition();
                    
                    if(textField.getSelectedText()==null)
                    {
	                    if (pos <= st.length())
	                    {       
	                        if(e.getKeyCode()==KeyEvent.VK_DELETE)
	                        {
	                            // StringBuffer.replace clamps an end beyond the length, so Delete
	                            // at the end of the buffer (pos equal to length) removes nothing.
	                            st.replace(pos, pos + 1, EMPTY_STRING);
	                        }
	                        else
	                        {
	                        	 if(pos>0)
	                        	 {
		                               // Example: buffer "abcd", caret 2, nothing scrolled:
		                               // Backspace removes "b", leaving "acd" with pos 1.
		                               st.replace(pos-1, pos, EMPTY_STRING);
		                               pos--;
	                        	 }
	                        }
	                    }
                    }
                    else
                    {
                        pos = firstBufferOffsetVisible + textField.getSelectionStart();
                        int selectEnd = firstBufferOffsetVisible + textField.getSelectionEnd();
                        st.replace(pos,selectEnd,EMPTY_STRING);
                    }	

                    int bufferOffset=pos;
                    try
                    {
                        document.updateField(bufferOffset,bufferOffset, getSuggestedOption(st.toString()));
                        document.setBufferOffset(bufferOffset);
                     }
                    catch (BadLocationException e1)
                    {

                    }
                    // Turns the buffer position back into a pane position by subtracting the first
                    // visible offset.
                    textField.setCaretPosition(pos - firstBufferOffsetVisible);
                }
            }

            // Up and Down act only while the drop-down is visible, and both wrap at the list ends.
            private void checkForDownArrow(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_DOWN)
                {
                    if (isDropDownShowing())
                    {
                        dropDown.moveToNextListEntry();
                    }
                }
            }

            // Home refreshes the field from buffer position 0 with the current suggestion and
            // resets the offset. It is not consumed, so the pane's own Home key binding can still
            // act.
            private void checkForHome(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_HOME)
                {
                    try
                    {
                        int posToShow = 0;
                        String suggestedOption = getSuggestedOption(document.getBuffer().toString());
                        document.updateField(posToShow,posToShow,suggestedOption);
                        document.setBufferOffset(0);
                    }
                    catch (BadLocationException e)
                    {
                    }
                }
            }

            // End refreshes the field at the buffer length with the current suggestion and sets
            // the offset there. Unlike Home, it is consumed, so the pane's own End binding does
            // not run.
            private void checkForEnd(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_END)
                {
                    try
                    {
                        String suggestedOption = getSuggestedOption(document.getBuffer().toString());
                        int posToShow = document.getBuffer().length();
                        document.updateField(posToShow,posToShow,suggestedOption);
                        document.setBufferOffset(posToShow);
                        event.consume();
                    }
                    catch (BadLocationException e)
                    {
                    }
                }
            }

            // Tab is consumed, so focus moves only through the code below, and Shift+Tab goes
            // back. If the buffer already matches the suggestion ignoring case, the suggestion's
            // casing is applied and focus moves on. If the document holds text past the typed
            // buffer, the first Tab only accepts the suggestion and focus stays. In all other
            // cases focus moves on.
            private void checkForTab(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_TAB)
                {
                    event.consume();
                    if(checkForShiftTab(event))
                    {
                        tabToPreviousComponent();
                    }
                    else
                    {
                        String suggestedOption = getSuggestedOption(document.getBuffer().toString());
                        if (suggestedOption != null)
                        {
                            if (suggestedOption.equalsIgnoreCase(document.getBuffer().toString()))
                            {
                                setSuggestedOption(suggestedOption);
                                tabToNextComponent();
                            }
                            else
                            {
                                // Positive when the document holds characters beyond the typed
                                // buffer; for example, a document length of 7 with buffer "abc"
                                // gives 4.
                                int unmatchingLength = document.getLength() - document.getBuffer().length();
                                if (unmatchingLength > 0)
                                {
                                    setSuggestedOption(suggestedOption);
                                }
                                else
                                {
                                    tabToNextComponent();
                                }
                            }
                        }
                        else
                        {
                            tabToNextComponent();
                        }
                    }
                }
            }

            // Asks the dialog's focus traversal policy for the neighbour of the pane. The result
            // is used without a null check, so parentWindow and the policy must yield a component.
            private void tabToNextComponent()
            {
                FocusTraversalPolicy policy = parentWindow.getFocusTraversalPolicy();
                Component nextComponent = policy.getComponentAfter(parentWindow, textField);
                nextComponent.requestFocusInWindow();
            }

            private void tabToPreviousComponent()
            {
                FocusTraversalPolicy policy = parentWindow.getFocusTraversalPolicy();
                Component previousComponent = policy.getComponentBefore(parentWindow, textField);
                previousComponent.requestFocusInWindow();
            }


            // True only for Tab with Shift held.
            private boolean checkForShiftTab(KeyEvent event)
            {
                return event.getKeyCode()==KeyEvent.VK_TAB && (event.getModifiers()&InputEvent.SHIFT_MASK)!=0;
            }
        });

        // A click on the glass pane that the list does not take commits the field's value and
        // closes the drop-down.
        glassPaneMouseAdapter = new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e)
            {
                AutoFillTextField.this.setValueInField();
                removeDropDown();
            }
        };

        // Has no overrides. It is registered on the glass pane alongside the click adapter while
        // the list shows, so mouse motion goes to the glass pane instead of the components beneath
        // it.
        glassPaneouseMotionAdapter = new MouseMotionAdapter()
        {
        };
    }

    public AutoFillTextFieldValidator getValidator()
    {
        return validator;
    }

    /**
     * Kept here for isValid and also handed to the document.
     */
    public void setValidator(AutoFillTextFieldValidator validator)
    {
        this.validator = validator;
        document.setValidator(validator);
    }

    public void setEnterKeyPressedReactor(AutoFieldEnterPressedReactor enterPressedReactor)
    {
            this.enterPressedReactor=enterPressedReactor;
    }

    public void setDocumentLength(int docLength)
    {
        document.setDocumentLength(docLength);
    }

    public int getFirstBufferOffsetVisible()
    {
        return firstBufferOffsetVisible;
    }

    /**
     * Negative values are ignored and the previous value stays.
     */
    public void setFirstBufferOffsetVisible(int firstBufferOffsetVisible)
    {
        if(firstBufferOffsetVisible>=0)
        {
            this.firstBufferOffsetVisible = firstBufferOffsetVisible;
        }
    }

    private void setMaxNumberOfCharsInView(int maxNumberOfCharsInView)
    {
        document.setMaxNumberOfCharsInView(maxNumberOfCharsInView);
    }

    public void setShowFieldListenerOn(boolean listenerOn)
    {
        showFieldsListenerOn = listenerOn;
    }

    /**
     * The pane's getText returns the typed buffer. If that equals the first suggestion ignoring
     * case, the suggestion's casing is written; otherwise the buffer is written back unchanged.
     * With no match, getSuggestedOption returns null, equalsIgnoreCase(null) is false, and the
     * typed text is kept. Example: typed "abc" with first entry "ABC" gives "ABC".
     */
    private void setValueInField()
    {
        String value = textField.getText();
        String suggestedValue = getSuggestedOption(value);
        if (value.equalsIgnoreCase(suggestedValue))
        {
            textField.setText(suggestedValue);
        }
        else
        {
            textField.setText(value);
        }
    }

    public JTextComponent getTextField()
     {
        return textField;
    }

    /**
     * With no validator, any text counts as valid.
     */
    public boolean isValid()
    {
        return (validator == null || validator.isTextValid(textField.getText()));
    }

    /**
     * Provides every candidate entry. It is called afresh whenever a list model is built, which
     * happens on each edit and each suggestion lookup; a null array would make setUpListModel
     * throw.
     */
    public abstract String[] getSuggestedEntries();

    /**
     * Hides the glass pane, then clears its children and detaches both adapters, so
     * showDropDownIfNecessary can add them again without duplicates.
     */
    private void removeDropDown()
    {
        hideGlassPane();
        cleanUpGlassPane();
    }

    /**
     * Returns the configured field height, not the component's current height.
     */
    private int getHeight()
    {
        return fieldHeight;
    }

    public void setHeight(int fieldHeight)
    {
        this.fieldHeight = fieldHeight;
    }

    private void hideGlassPane()
    {
        parentWindow.getGlassPane().setVisible(false);
    }

    /**
     * Casts assume the dialog's glass pane is a JPanel.
     */
    private void cleanUpGlassPane()
    {
        ((JPanel) parentWindow.getGlassPane()).removeAll();
        ((JPanel) parentWindow.getGlassPane()).removeMouseListener(glassPaneMouseAdapter);
        ((JPanel) parentWindow.getGlassPane()).removeMouseMotionListener(glassPaneouseMotionAdapter);
    }

    /**
     * The glass pane's visibility stands in for the drop-down's, so anything else that shows the
     * glass pane also counts as showing.
     */
    public boolean isDropDownShowing()
    {
        JPanel glassPane = (JPanel) parentWindow.getGlassPane();
        return glassPane.isVisible();
    }

    /**
     * Recomputes the list's position and matches its width to the pane's current width; the height
     * stays DROP_DOWN_HEIGHT.
     */
    public void movePopup()
    {
        Point dropDownPosition = getDropDownPositionForField();
        dropDown.setBounds(dropDownPosition.x, dropDownPosition.y, textField.getWidth(), DROP_DOWN_HEIGHT);
    }

    /**
     * The glass pane uses absolute positioning. An empty model leaves the glass pane as it is,
     * which is hidden when called from PopupListener because removeDropDown ran first.
     */
    void showDropDownIfNecessary(ListModel model)
    {
        JPanel glassPane = (JPanel) parentWindow.getGlassPane();
        glassPane.setLayout(null);

        if (model.getSize() > 0)
        {
            dropDown.setModel(model);
            Point dropDownLocation = getDropDownPositionForField();
            dropDown.setBounds(dropDownLocation.x, dropDownLocation.y, textField.getWidth(), DROP_DOWN_HEIGHT);
            glassPane.add(dropDown);
            glassPane.setVisible(true);

            glassPane.addMouseListener(glassPaneMouseAdapter);
            glassPane.addMouseMotionListener(glassPaneouseMotionAdapter);
        }
    }

    /**
     * Walks from the pane up to the enclosing JDialog, adding the location of each JPanel or
     * JTextComponent on the way, so other containers add nothing. The point is then moved below
     * the field by its height plus DROP_DOWN_OFFSET_FROM_FIELD. Example: a pane at (10, 5) whose
     * only other JPanel ancestor sits at (20, 40), with height 30, gives (30, 77). The loop needs
     * a JDialog ancestor.
     */
    private Point getDropDownPositionForField()
    {
        int x = 0;
        int y = 0;

        for (Container c = textField; (!(c instanceof JDialog)); c=c.getParent())
        {
            if (c instanceof JPanel || c instanceof JTextComponent)
            {
                x += c.getLocation().x;
                y += c.getLocation().y;
            }
        }

        y += textField.getHeight() + DROP_DOWN_OFFSET_FROM_FIELD;
        return new Point(x, y);
    }


    /**
     * Builds a fresh model, filters it, and returns the first match in the order
     * getSuggestedEntries supplies. It returns null when nothing matches or the filter is empty.
     */
    String getSuggestedOption(String filter)
    {
        DefaultListModel model = setUpListModel();
        filterOptions(filter, model);

        if (model.getSize() > 0)
        {
            return (String) model.getElementAt(0);
        }
        return null;
    }

    /**
     * Filters the model in place by case-insensitive prefix, and an empty filter clears it.
     * Removal runs from the end backwards so each removal leaves the indexes still to be visited
     * unchanged. Example: "Apple", "apricot", "Banana" filtered by "ap" keeps the first two.
     */
    void filterOptions(String filterText, DefaultListModel model)
    {
        if (filterText.equals(EMPTY_STRING))
        {
            model.removeAllElements();
            return;
        }

        String lowerCaseFilterText = filterText.toLowerCase();

        int modelSize = model.getSize();

        for (int index = modelSize-1; index >= 0; index--)
        {
            String listItem = (String) model.get(index);
            String lowerCaseListItem = listItem.toLowerCase();

            if (!lowerCaseListItem.startsWith(lowerCaseFilterText))
            {
                model.remove(index);
            }
        }
    }

    /**
     * Returns a new model each call, so filtering never touches the subclass's entries.
     */
    DefaultListModel setUpListModel()
    {
        DefaultListModel listModel = new DefaultListModel();
        for (String suggestedOption : getSuggestedEntries())
        {
            listModel.addElement(suggestedOption);
        }
        return listModel;
    }

    public String getText()
    {
        return textField.getText();
    }

    /**
     * getText is overridden to return the document buffer, so AutoFillTextField.getText and
     * setValueInField see the typed text rather than the pane's displayed contents.
     */
    class AutoFillTextFieldComponent extends JTextPane
    {
        public AutoFillTextFieldComponent()
        {
            super();
            addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    updateDocBufOffset();
                }

                public void mouseReleased(MouseEvent e)
                {
                    updateDocBufOffset();
                }

                // Converts the caret to a buffer offset by adding the first visible offset; it
                // runs on both click and release, so a drag also updates the offset.
                private void updateDocBufOffset()
                {
                    int newBufferOffset = firstBufferOffsetVisible+ getCaret().getDot();
                    document.setBufferOffset(newBufferOffset);
                }
            });
        }

        /**
         * Only the height is forced; the width stays the pane's computed preferred width.
         */
        public Dimension getPreferredSize()
        {
            Dimension prefSize = super.getPreferredSize();
            prefSize.height = AutoFillTextField.this.getHeight();
            return prefSize;
        }

        public String getEnteredText()
        {
            return document.getBuffer().toString();
        }

        public String getText()
        {
            return getEnteredText();
        }

        /**
         * Wraps the write in setJustInsert(true) and then false, so the document can tell
         * programmatic writes from typing.
         */
        public void setText(String text)
        {
            document.setJustInsert(true);
            super.setText(text);
            document.setJustInsert(false);
        }

        /**
         * Only the left margin is forced to TEXT_MARGIN; the renderer pads list rows by the same
         * width so row text lines up with field text.
         */
        public Insets getMargin()
        {
            Insets margin = super.getMargin();
            if (margin != null)
            {
                margin.left = TEXT_MARGIN;
            }
            return margin;
        }
    }

    /**
     * On each insert or removal, closes the old drop-down, stops if the document is empty, and
     * otherwise filters the entries by the typed buffer and shows any matches. Attribute changes
     * are ignored.
     */
    class PopupListener implements DocumentListener
    {

        public void insertUpdate(DocumentEvent e)
        {
            if (showFieldsListenerOn)
            {
                setUpDropDown(e.getDocument());
            }
        }

        public void removeUpdate(DocumentEvent e)
        {
            if (showFieldsListenerOn)
            {
                setUpDropDown(e.getDocument());
            }
        }


        public void changedUpdate(DocumentEvent e)
        {
        }

        private void setUpDropDown(Document doc)
        {
            removeDropDown();

            if (doc.getLength() == 0)
            {
                return;
            }

            String filterText = ((AutoFillTextFieldComponent) textField).getEnteredText();
            DefaultListModel model = setUpListModel();
            filterOptions(filterText, model);
            showDropDownIfNecessary(model);
        }
    }

    /**
     * Publishes the typed buffer to Observers on inserts and removals; setChanged must come before
     * notifyObservers or Observable sends nothing.
     */
    class AutoTextFieldListener implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e)
        {
            reactToDocumentChange(e);
        }

        public void removeUpdate(DocumentEvent e)
        {
            reactToDocumentChange(e);
        }

        private void reactToDocumentChange(DocumentEvent e)
        {
            String text = document.getBuffer().toString();
            setChanged();
            notifyObservers(text);
        }

        public void changedUpdate(DocumentEvent e)
        {
        }
    }


    /**
     * A scrollable single-selection list. Hovering selects the row under the pointer, so mouse and
     * keyboard share the one selection that Enter and clicks read.
     */
    class DropDownListPanel extends JPanel
    {
        private JList list;


        public DropDownListPanel()
        {
            super(new BorderLayout());
            list = setupList();

            JScrollPane pane = new JScrollPane(list);
            GuiUtils.bigifyScrollBar(pane);
            add(pane, BorderLayout.CENTER);
        }

        private JList setupList()
        {
            JList list = new JList();
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.addMouseMotionListener(new MouseMotionAdapter()
            {
                public void mouseMoved(MouseEvent e)
                {
                    // locationToIndex gives the nearest row, and -1 only for an empty list, in
                    // which case setSelectedIndex clears the selection.
                    int index = list.locationToIndex(e.getPoint());
                    list.setSelectedIndex(index);
                }
            });

            list.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // Because the nearest row is returned, a click below the last row still picks
                    // it. The value written is the current selection, which the hover handler set.
                    int selectedIndex = list.locationToIndex(e.getPoint());

                    if (selectedIndex != -1)
                    {
                        setSelectedEntryInField();
                        removeDropDown();
                        setFocusInField();
                    }
                }
            });
            list.setCellRenderer(new DropDownListRenderer());

            return list;
        }

        private void setSelectedEntryInField()
        {
            String selectedValue = (String) list.getSelectedValue();
            textField.setText(selectedValue);
        }

        private void setFocusInField()
        {
            textField.requestFocusInWindow();
        }


        public void setModel(ListModel model)
        {
            list.setModel(model);
        }

        /**
         * Wraps: with no selection (-1), the next index is 0, and from the last row it goes back
         * to 0. For example, with size 3, index 2 goes to 0.
         */
        public void moveToNextListEntry()
        {
            int listSize = list.getModel().getSize();
            if (listSize > 0)
            {
                int selectedIndex = list.getSelectedIndex();
                int nextIndex = ++selectedIndex;
                if (nextIndex < listSize)
                {
                    list.setSelectedIndex(nextIndex);
                }
                else
                {
                    list.setSelectedIndex(0);
                }
            }
        }

        /**
         * Wraps: from 0, or from no selection (-1 becomes -2), it goes to the last row. For
         * example, with size 3, index 0 goes to 2.
         */
        public void moveToPreviousEntry()
        {
            int listSize = list.getModel().getSize();
            if (listSize > 0)
            {
                int selectedIndex = list.getSelectedIndex();
                int previousIndex = --selectedIndex;
                if (previousIndex > -1)
                {
                    list.setSelectedIndex(previousIndex);
                }
                else
                {
                    list.setSelectedIndex(listSize - 1);
                }
            }
        }

        public int getSelectedIndex()
        {
            return list.getSelectedIndex();
        }

        public String getSelectedValue()
        {
            return (String)list.getSelectedValue();
        }

        /**
         * Each row shows a TEXT_MARGIN-wide spacer, then the part as long as the typed buffer in
         * plain text, then the rest in bold. This needs every value to be at least as long as the
         * buffer, which holds for entries that passed the prefix filter. Example: buffer "ap" with
         * entry "apricot" shows "ap" plain and "ricot" bold.
         */
        class DropDownListRenderer extends DefaultListCellRenderer
        {
            public Component getListCellRendererComponent(JList list,
                                                          Object value,
                                                          int index,
                                                          boolean isSelected,
                                                          boolean cellHasFocus)
            {
                String text = value.toString();
                int enteredTextLength = document.getBuffer().length();
                JLabel matchingTextLabel = new JLabel(text.substring(0, enteredTextLength));

                JPanel panel = new JPanel(new BorderLayout());
                JPanel matchingPanel = new JPanel(new BorderLayout());

                // Spacer whose preferred width is forced to TEXT_MARGIN, matching the pane's left
                // margin.
                JPanel bufferLabel = new JPanel()
                {
                    public Dimension getPreferredSize()
                    {
                        textField.getMargin();
                        Dimension d = super.getPreferredSize();
                        d.width = TEXT_MARGIN;
                        return d;
                    }
                };

                matchingPanel.add(bufferLabel,BorderLayout.WEST);
                matchingPanel.add(matchingTextLabel,BorderLayout.CENTER);

                matchingPanel.setOpaque(false);
                bufferLabel.setOpaque(false);
                panel.add(matchingPanel, BorderLayout.WEST);

                // An exact-length match gets no bold label.
                if (enteredTextLength < text.length())
                {
                    JLabel unmatchingTextLabel = new JLabel(text.substring(enteredTextLength, text.length()));
                    Font font = unmatchingTextLabel.getFont();
                    unmatchingTextLabel.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
                    panel.add(unmatchingTextLabel, BorderLayout.CENTER);
                }

                // Only the selected row is recoloured; other rows keep the panel's default
                // background.
                if (isSelected)
                {
                    panel.setBackground(Color.LIGHT_GRAY);
                }
                return panel;
            }
        }
    }
}
