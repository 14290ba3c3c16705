/*
 * Table cell renderer that shows Date values as two side-by-side labels: the day, or "Today" when
 * the date falls on the current calendar day, and the time of day. Values of any other type keep
 * the component produced by DefaultTableCellRenderer.
 */
package com.welvevia.consolepc.presets.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PresetsDateRenderer extends DefaultTableCellRenderer {
    
	private static String TODAY = "Today";
	
	/**
	 * Two-digit day, abbreviated month name and four-digit year in the default locale; used only
	 * for dates that are not on the current day.
	 */
	private SimpleDateFormat dateFormatDay = new SimpleDateFormat("dd MMM yyyy");
	private SimpleDateFormat dateFormatHour = new SimpleDateFormat("HH:mm:ss");

	public PresetsDateRenderer() {
	}

	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// For a Date, the component prepared by the superclass is replaced by a freshly built
		// two-part label on every call.
		if (value instanceof Date) {
			component = getDateLabel((Date) value);
		}
		
		return component;
	}

	private Component getDateLabel(Date date) {
		DoubleLabel result;
		// Get a calendar for the date
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// The comparison is against the current time at each render, so a cell switches from
		// "Today" to the full day once the day changes and the table repaints.
		if (isSameDay(date, new Date())) {
			result = new DoubleLabel(TODAY, dateFormatHour.format(date));
		} else {
			result = new DoubleLabel(dateFormatDay.format(date), dateFormatHour.format(date));
		}
		
		return result;
	}

	private boolean isSameDay(Date date1, Date date2) {
	    Calendar cal1 = Calendar.getInstance();
	    Calendar cal2 = Calendar.getInstance();
	    cal1.setTime(date1);
	    cal2.setTime(date2);
	    
	    // Both calendars use the default time zone. Day-of-year alone would match the same day
	    // number in different years, so YEAR is checked as well; for example, day 1 of one year
	    // and day 1 of the next differ in YEAR and return false.
	    return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) 
	           && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
	}
	
	private class DoubleLabel extends JLabel {
		private JLabel leftLabel;
		private JLabel rightLabel;

		private DoubleLabel(String leftLabelText, String rightLabelText) {
			super();
			leftLabel = new JLabel(leftLabelText);
			rightLabel = new JLabel(rightLabelText);
			
			inflateView();
			setBorder(BorderFactory.createEmptyBorder(0,2,0,0));
		}
		
		private void inflateView() {
			// The no-argument GridLayout puts all children in one row with equal widths, so the
			// day and the time each take half the cell.
			GridLayout gridLayout = new GridLayout();
			this.setLayout(gridLayout);
			
			leftLabel.setHorizontalAlignment(SwingConstants.LEFT);
			rightLabel.setHorizontalAlignment(SwingConstants.LEFT);
			
			add(leftLabel);
			add(rightLabel);
			
		}
		 
		@Override
		public void setBackground(Color bg) {
			super.setBackground(bg);
			// The JLabel constructor can install look-and-feel colors through these setters before
			// leftLabel and rightLabel are assigned, so the null check avoids a
			// NullPointerException during construction.
			if (leftLabel != null && rightLabel != null) {
				leftLabel.setBackground(bg);
				rightLabel.setBackground(bg);
			}
		}
		
		@Override
		public void setForeground(Color fg) {
			if (leftLabel != null && rightLabel != null) {
				leftLabel.setForeground(fg);
				rightLabel.setForeground(fg);
			}
		}
	}
}
