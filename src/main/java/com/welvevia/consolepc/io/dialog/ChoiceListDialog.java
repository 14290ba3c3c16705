package com.welvevia.consolepc.io.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog that asks the user to pick one item of a list, with a prompt above it and OK and
 * Cancel below; OK is enabled while an item is selected (a double click picks it too). As for
 * every {@link PanelDialog}, the caller hears "CLOSED" and then reads {@link #isOK()} and the
 * choice ({@link #getChoice()}).
 */
public abstract class ChoiceListDialog<T> extends PanelDialog {

    private static final long serialVersionUID = 1L;

    private final List<T> items;
    private final JList list;
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    protected ChoiceListDialog(Collection<? extends T> choices, String prompt) {
        items = new ArrayList<T>(choices == null ? new ArrayList<T>() : choices);
        DefaultListModel model = new DefaultListModel();
        for (T item : items) {
            model.addElement(describe(item));
        }
        list = new JList(model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                okButton.setEnabled(list.getSelectedIndex() >= 0);
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1 && list.getSelectedIndex() >= 0) {
                    okClose();
                }
            }
        });
        okButton.setEnabled(false);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okClose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelClose();
            }
        });

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JLabel(prompt), BorderLayout.NORTH);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(getDefaultButton());
        setTitle(prompt);
        setSize(320, 360);
    }

    /** The text shown for {@code item}. */
    protected abstract String describe(T item);

    /** The item picked, or null when none is selected. */
    protected T getChoice() {
        int i = list.getSelectedIndex();
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    protected JButton getDefaultButton() {
        return okButton;
    }
}
