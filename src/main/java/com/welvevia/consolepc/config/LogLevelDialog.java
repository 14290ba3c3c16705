/*
 * Offers each DeskConstants.LogLevel as a button in a four-column scrolling grid, in declaration
 * order, and records the clicked level before disposing the dialog. setLogLevel both stores a
 * level and highlights its button, while setSelectedLevel only stores it. A caller that wants the
 * current level shown must therefore use setLogLevel before making the dialog visible.
 */
package com.welvevia.consolepc.config;

import com.welvevia.util.DeskConstants;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class LogLevelDialog extends JDialog implements ActionListener {
    private DeskConstants.LogLevel selectedLevel;
    /**
     * Holds the buttons in the same order as LogLevel.values(); updateButtonSelection scans it.
     */
    JButton[] button;

    public LogLevelDialog(Frame parentFrame, String title, boolean modal) {
        super(parentFrame, title, modal);
        setSize(600, 400);

        JPanel main = new JPanel();
        main.setLayout(new GridLayout(1, 0));
        getContentPane().add(main);

        JScrollPane scrollPane = new JScrollPane();
        main.add(scrollPane);

        JPanel buttonPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(0, 4);
        gridLayout.setVgap(4);
        gridLayout.setHgap(5);
        buttonPanel.setLayout(gridLayout);
        scrollPane.setViewportView(buttonPanel);

        DeskConstants.LogLevel[] typeSet = DeskConstants.LogLevel.values();
        button = new JButton[typeSet.length];
        for (int x = 0; x < typeSet.length; x++) {
            button[x] = new JButton(typeSet[x].toString());
            // The name mirrors the label so that updateButtonSelection can match a button against
            // a level's name.
            button[x].setName(typeSet[x].toString());
            button[x].setIconTextGap(2);
            button[x].setHorizontalTextPosition(SwingConstants.RIGHT);
            buttonPanel.add(button[x]);
            button[x].addActionListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The label text is passed to valueOf, which accepts only exact constant names.
        setLogLevel(DeskConstants.LogLevel.valueOf(((JButton) e.getSource()).getText()));
        dispose();
    }

    public void setLogLevel(DeskConstants.LogLevel type) {
        selectedLevel = type;
        updateButtonSelection();
    }

    private void updateButtonSelection() {
        for (JButton btn : button) {
            // Matching ignores case and stops at the first button found.
            if (btn.getName().equalsIgnoreCase(getSelectedLevel().name())) {
                btn.setSelected(true);
                btn.setBackground(Color.BLUE);
                break;
            }
        }

    }

    public DeskConstants.LogLevel getSelectedLevel() {
        return selectedLevel;
    }

    public void setSelectedLevel(DeskConstants.LogLevel selectedLogLevel) {
        this.selectedLevel = selectedLogLevel;
    }
}
