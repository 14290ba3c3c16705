package com.welvevia.consolepc.Memory.ShowCreation;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Keeps the full text in its own buffer and shows only a window of at most maxNumberOfCharsInView
 * chars in the field, with an optional grey suggestion tail after it.
 */
public class AutoFillTextFieldDocument extends DefaultStyledDocument {
    private static final SimpleAttributeSet INVALID_TEXT_ATTRIBUTE = new SimpleAttributeSet();
    static {
    	StyleConstants.setForeground(INVALID_TEXT_ATTRIBUTE, Color.RED); 
    }
    private static final SimpleAttributeSet VALID_TEXT_ATTRIBUTE = new SimpleAttributeSet();
    private static final SimpleAttributeSet UNMATCHING_TEXT_ATTRIBUTE = new SimpleAttributeSet();
    static {
    	StyleConstants.setForeground(UNMATCHING_TEXT_ATTRIBUTE, new Color(150,150,150)); 
    }
    
    /**
     * -1 means no limit; otherwise an insert that would take the buffer past this many chars is
     * ignored.
     */
    int docLength = -1;
    int maxNumberOfCharsInView;
    private StringBuffer buff;
    private AutoFillTextField autoFillTextField;
    private AutoFillTextFieldValidator validator;
    // offset position when adding and removing chars
    private int bufferOffset = 0;
    // When true, the next insert goes to the start of the buffer.
    boolean justInsert = false;

    public AutoFillTextFieldDocument(AutoFillTextField autoFillTextField) {
        super();
        this.autoFillTextField = autoFillTextField;
        buff = new StringBuffer();
    }

    public void setDocumentLength(int doclength) {
        this.docLength = doclength;
    }

    /**
     * Set the maximum number of chars that can fit into the textField view at one time.
     * This allows the Document to align itself with the textField in the AutoFillTextField.
     * @param maxNumberOfCharsinView
     */
    public void setMaxNumberOfCharsInView(int maxNumberOfCharsinView) {
        this.maxNumberOfCharsInView = maxNumberOfCharsinView;
    }

    public int getMaxNumberOfCharsInView() {
        return maxNumberOfCharsInView;
    }

    public void setValidator(AutoFillTextFieldValidator validator) {
        this.validator = validator;
    }


    public StringBuffer getBuffer() {
        return buff;
    }

    public void setJustInsert(boolean justInsert) {
        this.justInsert = justInsert;
    }
    
    public boolean isJustInsert() {
		return justInsert;
	}
    
    // The position in the buffer where an add or remove should occur
    public int getBufferOffset() {
        return bufferOffset;
    }

    /**
     * setBufferOffset
     * @param newBufferOffset offset position when adding and removing chars
     */
    public void setBufferOffset(int newBufferOffset) {
        this.bufferOffset = newBufferOffset;
    }

    
    public String getText() {
        return buff.toString();
    }


    public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
        // The whole insert is dropped, not cut short: with docLength 10 and 8 chars buffered,
        // inserting "abc" (11 in total) adds nothing.
        if (docLength > -1 && str != null &&
            ((buff.length() + str.length()) > docLength)) {
            return;
        }
        
        
        int posToShow = -1;
        int caretPos = -1;
        String suggestedOption = null;
        
        // This path computes no suggestion, so no grey tail is drawn. The caret goes to min(view
        // size, buffer length): a view of 20 with 30 chars buffered puts the caret and
        // bufferOffset at 20.
        if (justInsert) { // Just insert the chars into the buffer at the beginning.
            buff.insert(0, str);
            posToShow = 0;
            caretPos = ((buff.length() > maxNumberOfCharsInView) ? maxNumberOfCharsInView : buff.length());
            bufferOffset = caretPos;
        } else { // Insert at bufferOffset.
            buff.insert(bufferOffset, str);
            posToShow = bufferOffset;
            bufferOffset += str.length();
            caretPos = bufferOffset;
            if (caretPos - posToShow > maxNumberOfCharsInView) posToShow = caretPos - maxNumberOfCharsInView;
            suggestedOption = autoFillTextField.getSuggestedOption(buff.toString());
        }
        
        updateField(posToShow, caretPos, suggestedOption);
        // Cleared only after updateField, which reads justInsert to switch off the field listener
        // during the redraw.
        if (justInsert) justInsert = false;
    }


    /**
     * Removes the len chars shown from field offset offs and refreshes the field.
     * @param offs
     * @param len
     * @throws BadLocationException
     */
    public void remove(int offs, int len) throws BadLocationException {
    	
        // In this mode the buffer is emptied whatever len is, and the field is not redrawn.
        if (justInsert) { // All the chars, if there are any, are already removed i.e. buff.length() == 0.
            buff.delete(0, buff.length());
            super.remove(offs, len);
            return;
        }

        // offs is a field index: the removal ends at the buffer index of offs + len, whichever
        // end of the selection the caret is at.
        bufferOffset = autoFillTextField.getFirstBufferOffsetVisible() + offs + len;

        // Cannot remove more chars than lie before the buffer offset.
        if (bufferOffset < len) return;
        
        // With bufferOffset 5 and len 2, chars 3 and 4 go and bufferOffset becomes 3.
        buff.delete(bufferOffset-len, bufferOffset);
        bufferOffset -= len;
        
        String suggestedOption = autoFillTextField.getSuggestedOption(buff.toString());
        int posToShow = bufferOffset;
        int caretPos = bufferOffset;
        
        updateField(posToShow, caretPos, suggestedOption);
    }

    /**
     * updateField
     * 
     * @param posInBuffer The position in the buffer to place the first character in the field.
     * @param caretPosInBuffer The position in the buffer at which to place the cursor in the field.
     */
    public void updateField(int posInBuffer, int caretPosInBuffer, String suggestedOption) throws BadLocationException {
        
        // The caret position is made relative to the first visible buffer char.
        int beginIndex = posInBuffer;
        int endIndex = beginIndex + maxNumberOfCharsInView;
        int caretPosInField = caretPosInBuffer - beginIndex;
        int unmatchBegin = -1;
        int unmatchEnd = -1;

        int spareChars = 0;
        // This trims the window to the buffer end and counts the unused view slots. A view of 10
        // from position 4 with 8 chars buffered gives endIndex 8 and spareChars 6.
        while (endIndex > buff.length()) {
            endIndex--;
            spareChars++;
        }

        if (spareChars > 0) {
            // Spare characters in border area (between end of name and end of border).
            int charsUsed = 0;
            int lengthSuggestion = (suggestedOption != null) ? suggestedOption.length() : 0;
            // diff is how far the suggestion runs past the typed text. The grey tail takes up to
            // spareChars of those chars, at the same indices in the suggestion.
            int diff = lengthSuggestion - buff.length();

            if (diff > 0) {
                unmatchBegin = endIndex;
                unmatchEnd = endIndex;

                for (int i = 1; i <= spareChars; i++) {
                    if (i > diff) break;
                    unmatchEnd++;
                    charsUsed++;
                }
            }

            // Slots the tail does not use are filled by sliding the window left, one buffer char
            // per slot, until the buffer start. Each shift moves the caret one place right in the
            // field.
            if (charsUsed < spareChars) {
                // We still have spare characters, add these to the left of the input.
                int charsLeft = spareChars - charsUsed;
                for (int i = beginIndex; i > 0; i--) {
                    if (charsLeft <= 0) break;
                    beginIndex--;
                    charsLeft--;
                    caretPosInField++;
                }
            }
        }

        // The field is rebuilt from scratch on every change. Calling super leaves the buffer
        // untouched.
        super.remove(0, getLength());
        AttributeSet set = VALID_TEXT_ATTRIBUTE;
        // The whole text turns red when the validator rejects the full buffer. With no validator
        // it always uses the plain style.
        if (validator != null && !validator.isTextValid(buff.toString())) {
            set = INVALID_TEXT_ATTRIBUTE;
        }

        /*
         * Since typing will throw up the list, but shouldnt show the list automatically on typing.
         * Otherwise incorrect spelling would open the list. But only when typing is 
         * the list not to be shown immediately. This code avoids that.
         */
        if (justInsert) {
            autoFillTextField.setShowFieldListenerOn(false);
        }

        String toInsert = buff.substring(beginIndex, endIndex);

        super.insertString(0, toInsert, set);
        
        if (justInsert) {
            autoFillTextField.setShowFieldListenerOn(true);
        }

        if (unmatchBegin != -1) {
            String unmatch = suggestedOption.substring(unmatchBegin, unmatchEnd);
            // The listener is switched off so inserting the suggestion tail does not count as
            // typing.
            autoFillTextField.setShowFieldListenerOn(false);
            super.insertString(toInsert.length(), unmatch, UNMATCHING_TEXT_ATTRIBUTE);
            autoFillTextField.setShowFieldListenerOn(true);
        }

        autoFillTextField.getTextField().setCaretPosition(caretPosInField);
        // Tells the field which buffer index is at its left edge, so field positions can be mapped
        // back to the buffer.
        autoFillTextField.setFirstBufferOffsetVisible(beginIndex);
    }
}
