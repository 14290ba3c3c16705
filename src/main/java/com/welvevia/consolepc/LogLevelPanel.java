/*
 * Panel for changing log levels. The user types a panel ID, picks a logging category and a level
 * through two modal dialogs, then presses Send to Panel. An ID of -1 applies the level to this
 * console PC's own logger; any other number sends a ChangeLogPCCmd for that panel through
 * ConsoleMsgDistributor. The chosen category and level are kept in fields and echoed in their
 * labels. Choosing a category resets the level, so the category has to be picked before the level.
 */
package com.welvevia.consolepc;

import com.welvevia.consolepc.config.LogCategoryDialog;
import com.welvevia.consolepc.config.LogLevelDialog;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.Level;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.ChangeLogPCCmd;
import com.welvevia.panel.gui.ParentFrameHolder;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.DisplayConstants;
import com.welvevia.util.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class LogLevelPanel extends JPanel {

 /**
  * Holds the panel ID as text; it starts at -1, which stands for the console PC itself.
  */
 private JTextField textField;
 private SpringLayout springLayout;
 /**
  * Null until a category is chosen; levelButtonPressed refuses to open its dialog and
  * updateLogLevel changes nothing without one.
  */
 private LoggingCategory category;
 private JLabel categoryLabel;
 private JLabel levelLabel;
 /**
  * Null until chosen, and reset to null whenever a new category is picked for an ID other than -1.
  */
 private DeskConstants.LogLevel level;

 public LogLevelPanel() {
  setMaximumSize(DisplayConstants.MAX_SIZE);
  setMinimumSize(DisplayConstants.MAX_SIZE);
  setSize(DisplayConstants.MAX_SIZE);
  // Positions are fixed pixel offsets from the panel's top and left edges or from earlier
  // components, e.g. the ID field spans x 520 to 700 on the same top line as its label at y 155.
  springLayout = new SpringLayout();
  setLayout(springLayout);

  // Label
  JLabel panelIdLabel = new JLabel();
  panelIdLabel.setText("Panel ID:");
  add(panelIdLabel);
  springLayout.putConstraint(SpringLayout.NORTH, panelIdLabel, 155, SpringLayout.NORTH,
                             this);
  springLayout.putConstraint(SpringLayout.WEST, panelIdLabel, 225, SpringLayout.WEST, this);

  // Text field
  textField = new JTextField("-1");
  add(textField);
  springLayout.putConstraint(SpringLayout.EAST, textField, 700, SpringLayout.WEST, this);
  springLayout.putConstraint(SpringLayout.WEST, textField, 520, SpringLayout.WEST, this);
  springLayout.putConstraint(SpringLayout.NORTH, textField, 0, SpringLayout.NORTH,
                             panelIdLabel);

  // Category label
  categoryLabel = new JLabel();
  categoryLabel.setText("Category:");
  add(categoryLabel);
  springLayout.putConstraint(SpringLayout.SOUTH, categoryLabel, 240, SpringLayout.NORTH,
                             this);
  springLayout.putConstraint(SpringLayout.NORTH, categoryLabel, 205, SpringLayout.NORTH,
                             this);
  springLayout.putConstraint(SpringLayout.EAST, categoryLabel, 500, SpringLayout.WEST,
                             this);
  springLayout.putConstraint(SpringLayout.WEST, categoryLabel, 0, SpringLayout.WEST,
                             panelIdLabel);

  // category edit button
  JButton catEditButton = new JButton();
  catEditButton.addActionListener(new ActionListener() {
   @Override
   public void actionPerformed(ActionEvent e) {
    categoryButtonPressed();

   }

  });
  catEditButton.setText("Edit");
  add(catEditButton);
  // Each Edit button is 25 pixels tall from the top of its label and shares the ID field's left
  // edge.
  springLayout.putConstraint(SpringLayout.SOUTH, catEditButton, 25, SpringLayout.NORTH,
                             categoryLabel);
  springLayout.putConstraint(SpringLayout.NORTH, catEditButton, 0, SpringLayout.NORTH,
                             categoryLabel);
  springLayout.putConstraint(SpringLayout.WEST, catEditButton, 0, SpringLayout.WEST,
                             textField);

  // Level label
  levelLabel = new JLabel();
  levelLabel.setText("Level:");
  add(levelLabel);
  springLayout.putConstraint(SpringLayout.SOUTH, levelLabel, 305, SpringLayout.NORTH,
                             this);
  springLayout.putConstraint(SpringLayout.NORTH, levelLabel, 280, SpringLayout.NORTH,
                             this);
  springLayout.putConstraint(SpringLayout.EAST, levelLabel, 0, SpringLayout.EAST,
                             categoryLabel);
  springLayout.putConstraint(SpringLayout.WEST, levelLabel, 0, SpringLayout.WEST,
                             categoryLabel);

  // level edit button
  JButton lvlEditButton = new JButton();
  lvlEditButton.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent arg0) {
    levelButtonPressed();

   }
  });
  lvlEditButton.setText("Edit");
  add(lvlEditButton);
  springLayout.putConstraint(SpringLayout.SOUTH, lvlEditButton, 25, SpringLayout.NORTH,
                             levelLabel);
  springLayout.putConstraint(SpringLayout.NORTH, lvlEditButton, 0, SpringLayout.NORTH,
                             levelLabel);
  springLayout.putConstraint(SpringLayout.EAST, lvlEditButton, 0, SpringLayout.EAST,
                             catEditButton);
  springLayout.putConstraint(SpringLayout.WEST, lvlEditButton, 0, SpringLayout.WEST,
                             catEditButton);

  // Send to panel button
  JButton sendToPanelButton = new JButton();
  sendToPanelButton.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent arg0) {
    updateLogLevel();
   }
  });
  sendToPanelButton.setText("Send to Panel");
  add(sendToPanelButton);
  // Send to Panel spans y 370 to 415 and runs from the Edit buttons' left edge to x 640.
  springLayout.putConstraint(SpringLayout.SOUTH, sendToPanelButton, 415,
                             SpringLayout.NORTH, this);
  springLayout.putConstraint(SpringLayout.NORTH, sendToPanelButton, 370, SpringLayout.NORTH,
                             this);
  springLayout.putConstraint(SpringLayout.EAST, sendToPanelButton, 640, SpringLayout.WEST,
                             this);
  springLayout.putConstraint(SpringLayout.WEST, sendToPanelButton, 0, SpringLayout.WEST,
                             lvlEditButton);

 }

 protected void updateLogLevel() {
  // Check if to change Console PC log level
  try {
   // Parsing here sends non-numeric text to the NumberFormatException handler; for -1 the local
   // logger changes only when both category and level are set, otherwise nothing happens and no
   // message is shown.
   if (Integer.parseInt(textField.getText()) == -1) {
    // Call internal method to change console PC log level
    if (getCategory() != null && getLevel() != null) {
     // The desk level is matched to the logger level by its constant name.
     WelveviaLogger.setLogLevel(getCategory(), Level.toLevel(getLevel().name()));
    }
   } else if (getCategory() == null) {
    // For any other ID the category is checked before the level, so with both missing only the
    // category error appears; the command then takes its panel number from getDisplayPanelNo,
    // which re-parses the same text already checked above.
    JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(), "Category needs to be set ", "Error",
                                  JOptionPane.ERROR_MESSAGE);
   } else if (getLevel() != null) {
    // Send log level command to the panel
    ChangeLogPCCmd cmd = new ChangeLogPCCmd(getDisplayPanelNo(),
                                           getCategory().toString(),
                                           getLevel());
    // A send failure is logged and reported to the user in a dialog.
    ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
   } else {
    JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(), "Level needs to be set ", "Error",
                                  JOptionPane.ERROR_MESSAGE);
   }

  } catch (NumberFormatException e) {
   JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(), "Panel ID needs to numeric ", "Error",
                                 JOptionPane.ERROR_MESSAGE);
   WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).debug("Error sending log level command");
  } catch (IOException e) {
   JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(), "Error sending log level command ", "Error",
                                 JOptionPane.ERROR_MESSAGE);
   WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).debug("Error sending log level command");
  }
 }

 protected void categoryButtonPressed() {
  // The dialog is modal, so setVisible blocks until the user closes it and the selection can be
  // read right after.
  LogCategoryDialog cat = new LogCategoryDialog(JOptionPane.getFrameForComponent(this), "Select Log Category",
                                                true);
  cat.setVisible(true);
  // A null selection keeps the previous category and level untouched.
  if (cat.getSelectedCategory() != null) {
   setCategory(cat.getSelectedCategory());
   // For the console PC the level is preloaded from the logger's current level for that category;
   // for any other panel it is cleared, so a level must be chosen again.
   if (getDisplayPanelNo() == -1) {
    setDefaultLogLevel();
   } else {
    setLevel(null);
   }
   setLevelLabel();
  }
  // The label is rebuilt from its text before the colon, so "Category: A" becomes "Category: B"
  // instead of growing with each choice.
  if (getCategory() != null) {
   categoryLabel.setText(StringUtils.substringBefore(categoryLabel.getText(), ":") + ": "
       + getCategory().toString());
  }
 }

 private int getDisplayPanelNo() {
  // Non-numeric text yields -5, which never equals -1, so such input is never taken as the console
  // PC.
  int result = -5;
  try {
   result = Integer.parseInt(textField.getText());
  }
  catch(NumberFormatException ex) {
      // default result unchanged.
  }
  return result;

 }

 private void setCategory(LoggingCategory selectedCategory) {
  this.category = selectedCategory;

 }

 private void levelButtonPressed() {
  LogLevelDialog log = new LogLevelDialog(JOptionPane.getFrameForComponent(this), "Select Log Level",
                                          true);

  // The dialog is built before this check but shown only once a category exists; for ID -1 with a
  // level already set, it is preset to that level.
  if (getCategory() == null) {
   JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(), "Category needs to be set ", "Error",
                                 JOptionPane.ERROR_MESSAGE);
   return;
  } else if (getDisplayPanelNo() == -1) {
   // Get Console PC log level
   if (getLevel() != null) {
    log.setLogLevel(getLevel());

   }

  }
  log.setVisible(true);
  // The selection is stored and the label is refreshed only for a non-null
  // selection.
  log.getSelectedLevel();
  if (log.getSelectedLevel() != null) {
   setLevel(log.getSelectedLevel());
   setLevelLabel();

  }

 }

 private void setLevelLabel() {
  // An unset level leaves the label reading "Level: " with nothing after the colon.
  levelLabel.setText(StringUtils.substringBefore(levelLabel.getText(), ":") + ": "
      + ((getLevel() == null) ? "" : getLevel().toString()));

 }

 private void setLevel(DeskConstants.LogLevel selectedLevel) {
  this.level = selectedLevel;

 }

 public LoggingCategory getCategory() {
  return category;
 }

 public DeskConstants.LogLevel getLevel() {
  return level;
 }

 /**
  * Reads the console PC's current level for the chosen category; null, OFF and TRACE leave the
  * level unset, and any other level is mapped by name with valueOf, which throws
  * IllegalArgumentException if DeskConstants.LogLevel has no constant of that name.
  */
 private void setDefaultLogLevel() {
  // Get Console PC log level
  Level previousLevel = WelveviaLogger.getLogLevel(getCategory());
  if (previousLevel == null
      || (previousLevel == Level.OFF || previousLevel == Level.TRACE)) {
   setLevel(null);
  } else {
   setLevel(DeskConstants.LogLevel.valueOf(previousLevel.name()));
  }

 }

}
