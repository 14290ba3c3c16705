/*
 * Table cell editor that edits every cell in one shared text field, capping the text length and
 * refusing a fixed set of characters through a document filter. getTableCellEditorComponent loads
 * the cell value with no filter in place, then installs a FixedSizeFilter. It then either clears
 * the field, when isCellEditable has flagged that editing began from a key press, or selects all
 * the text when the SelectAll option was given. Refused characters flash the field red for 200 ms
 * instead of being inserted.
 */
package com.welvevia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class FixedLengthEditor extends AbstractCellEditor implements
		TableCellEditor {

	private final JTextField textField = new JTextField();
	private boolean isKeyFocus = false;
	private int maxSize = -1;
	private List<Option> options = new ArrayList<Option>();
	
	private final Color textBackgroundColor = textField.getBackground();

	public FixedLengthEditor(int maxLength) {
		maxSize = maxLength;
	}

	public FixedLengthEditor(int maxLength, Option... options) {
		maxSize = maxLength;
		this.options = Arrays.asList(options);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int rowIndex, int vColIndex) {

		AbstractDocument doc = (AbstractDocument) textField.getDocument();
		// The filter is removed before setText so that a stored value longer than the limit, or
		// holding excluded characters, can still be loaded into the field.
		doc.setDocumentFilter(null);
		textField.setText((value == null) ? "" : value.toString());
		if (maxSize > -1) {
			doc.setDocumentFilter(new FixedSizeFilter(maxSize));
		}
		// isKeyFocus is set by isCellEditable on a key event, so typing replaces the old value
		// instead of appending to it; it is reset so that a later mouse-started edit keeps the
		// value.
		if (isKeyFocus) {
			textField.setText("");
			isKeyFocus = false;
		} else if (options.contains(Option.SelectAll)) {
			selectAll();
		}
		return textField;
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		if (super.isCellEditable(e)) {
			if (e instanceof MouseEvent) {
				return true;
			} else if (e instanceof KeyEvent) {
				isKeyFocus = true;
				return true;
			}
		}
		return false;
	}

	public JTextField getComponent() {
		return textField;
	}

	public void selectAll() {
		// Deferred to the event queue so that the selection runs after the table has installed the
		// editor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textField.selectAll();
			}
		});
	}

	public Object getCellEditorValue() {
		return textField.getText();
	}

	public enum Option {
		SelectAll;
	}

	class FixedSizeFilter extends DocumentFilter {

		char[] excludedCharArrray = "¬|\\/<>*:`\"%£?".toCharArray();

		FixedSizeFilter(int limit) {
			// Writes the enclosing editor's maxSize, which replace then reads.
			maxSize = limit;
		}

		public void insertString(DocumentFilter.FilterBypass filterBypass,
				int offset, String text, AttributeSet attrs)
				throws BadLocationException {
			replace(filterBypass, offset, 0, text, attrs);
		}

		public void replace(DocumentFilter.FilterBypass filterBypass,
				int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			// Length after the edit, for example a document of 8 chars with 2 replaced by 3 gives
			// 9, allowed only when maxSize is at least 9.
			int newLength = filterBypass.getDocument().getLength() - length
					+ text.length();
			if (newLength <= maxSize) {
				if (!text.isEmpty()) {
					if (validCharacter(text)) {
						filterBypass.replace(offset, length, text, attrs);
					} else {

						// The text is dropped; a daemon timer restores the colour after 200 ms,
						// cancels itself and hands the colour change back to the Swing thread.
						textField.setBackground(Color.red);
						final Timer timer = new Timer(true);
						timer.schedule(new TimerTask() {
						  @Override
						  public void run() {
							  timer.cancel();
							  SwingUtilities.invokeLater(new Runnable() {
								  public void run() {
									  textField.setBackground(textBackgroundColor);
								  }
							  });
						  }
						}, 200 );
					}
				}
			} else {
				// Too-long input is refused as a whole rather than truncated to fit.
				throw new BadLocationException(
						"New characters exceeds max size of document", offset);
			}
		}

		private boolean validCharacter(String ch) {
			for (char excluded : excludedCharArrray) {
				// A single excluded character anywhere refuses the whole string, so pasting "a/b"
				// inserts nothing.
				if (ch.indexOf(excluded) >= 0) {
					return false; 
				}
			}
			return true;
		}
	}
}
