package com.welvevia.util;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Class is for use in a JTable, it will trim the text of a JTextField cell when it stops the edit
 * 
 */
public class TrimCellEditor extends DefaultCellEditor
{
    private JTextField textField;
    
    public TrimCellEditor(JTextField textField)
    {
        super(textField);
        this.textField = textField;
    }
    
    @Override
    public boolean stopCellEditing()
    {
        // Trims before committing, so the table stores the text without leading or trailing
        // whitespace: " abc " becomes "abc".
        textField.setText(textField.getText().trim());
        return super.stopCellEditing();
    }
}
