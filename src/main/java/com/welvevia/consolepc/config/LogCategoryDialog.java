/*
 * Shows every LoggingCategory as a button in a scrolling three-column grid, sorted alphabetically
 * by its text through the dialog's own compare method. A click turns the button's text back into a
 * category, stores it and disposes the dialog, so the caller reads getSelectedCategory once the
 * dialog has closed. The selection stays null if the dialog closes without a click and no setter
 * ran.
 */
package com.welvevia.consolepc.config;

import com.welvevia.logger.LoggingCategory;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class LogCategoryDialog extends JDialog implements ActionListener, Comparator<LoggingCategory> {
    private LoggingCategory selectedCategory;

    public LogCategoryDialog(Frame parentFrame, String title, boolean modal) {
        super(parentFrame, title, modal);
        setSize(900, 800);

        JPanel main = new JPanel();
        // GridLayout(1, 0) gives a single row, so the scroll pane fills the whole content pane.
        main.setLayout(new GridLayout(1, 0));
        getContentPane().add(main);

        JScrollPane scrollPane = new JScrollPane();
        main.add(scrollPane);

        JPanel buttonPanel = new JPanel();
        // Zero rows with three columns lets the grid add as many rows as the number of categories
        // needs.
        GridLayout gridLayout = new GridLayout(0, 3);
        gridLayout.setVgap(4);
        gridLayout.setHgap(5);
        buttonPanel.setLayout(gridLayout);
        scrollPane.setViewportView(buttonPanel);

        LoggingCategory[] typeSet = LoggingCategory.values();
        Arrays.sort(typeSet, this);
        for (LoggingCategory type : typeSet) {
            JButton button = new JButton(type.toString());
            button.setIconTextGap(2);
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
            buttonPanel.add(button);
            button.addActionListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // valueOf matches constant names only, so this lookup needs each category's toString to
        // equal its name.
        setCategory(LoggingCategory.valueOf(((JButton) e.getSource()).getText()));
        dispose();
    }

    private void setCategory(LoggingCategory type) {
        selectedCategory = type;
    }

    public LoggingCategory getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(LoggingCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public int compare(LoggingCategory o1, LoggingCategory o2) {
        String o1String = o1.toString();
        String o2String = o2.toString();

        return o1String.compareTo(o2String);
    }
}
