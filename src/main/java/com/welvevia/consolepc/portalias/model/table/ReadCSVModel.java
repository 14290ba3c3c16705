/*
 * Converts port aliases to and from CSV text. readCSV reads line by line and joins lines while a
 * record has an odd number of quote characters. It drops a leading header line, blank lines and
 * rows without an alias name, then splits each record into fields. generateCSVFile writes the
 * header and one quoted-as-needed record per alias, with CRLF endings. I/O errors are logged, not
 * thrown.
 */
package com.welvevia.consolepc.portalias.model.table;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasImpl;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Imports and exports port aliases as CSV text (UTF-8, comma separated, fields with commas,
 * quotes or line breaks quoted): a header line {@value #HEADER}, then one line per alias with
 * its alias name and the name of the port it stands for.
 */
public final class ReadCSVModel {

    public static final String HEADER = "Alias,Port";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Only static methods, so no instances.
     */
    private ReadCSVModel() {
    }

    /**
     * The aliases in the CSV file {@code filename}. The header line and blank lines are skipped;
     * a line without an alias name is skipped too. An unreadable file gives none.
     */
    public static Collection<PortAlias> readCSV(String filename) {
        List<PortAlias> result = new ArrayList<PortAlias>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), UTF8));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // a quoted field may run over several lines
                while (countQuotes(line) % 2 == 1) {
                    String more = reader.readLine();
                    if (more == null) {
                        break;
                    }
                    line = line + "\n" + more;
                }
                if (first) {
                    first = false;
                    // Only the first record is tested against the header, ignoring case and a
                    // leading byte-order mark. If it does not match, it is read as data.
                    if (line.replace("\uFEFF", "").trim().equalsIgnoreCase(HEADER)) {
                        continue;
                    }
                }
                if (line.trim().length() == 0) {
                    continue;
                }
                List<String> fields = split(line);
                // split always returns at least one field, so get(0) cannot fail.
                String name = fields.get(0).trim();
                if (name.length() == 0) {
                    continue;
                }
                PortAliasImpl alias = new PortAliasImpl();
                alias.setName(name);
                // A missing port field gives an empty port name. Fields after the second are
                // ignored.
                alias.setPortName(fields.size() > 1 ? fields.get(1).trim() : "");
                result.add(alias);
            }
        } catch (IOException e) {
            // The result keeps the aliases read before the failure.
            WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).error("Cannot read aliases from " + filename, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return result;
    }

    /** Writes {@code aliases} to the CSV file {@code filename}, replacing it. */
    public static void generateCSVFile(String filename, Collection<PortAlias> aliases) {
        Writer writer = null;
        try {
            // FileOutputStream truncates an existing file.
            writer = new OutputStreamWriter(new FileOutputStream(filename), UTF8);
            writer.write(HEADER);
            writer.write("\r\n");
            for (PortAlias alias : aliases) {
                writer.write(quote(alias.getName()));
                writer.write(',');
                writer.write(quote(alias.getPortName()));
                writer.write("\r\n");
            }
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).error("Cannot write aliases to " + filename, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // Closing flushes buffered text, so a failure here can still lose output and
                    // is logged like a write error.
                    WelveviaLogger.getLogger(LoggingCategory.PORT_ALIAS).error("Cannot write aliases to " + filename, e);
                }
            }
        }
    }

    private static String quote(String s) {
        String v = s == null ? "" : s;
        // Quotes only when a comma, quote or line break is present, doubling inner quotes: `a"b`
        // becomes `"a""b"`. A null value writes as an empty field.
        if (v.indexOf(',') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0) {
            return '"' + v.replace("\"", "\"\"") + '"';
        }
        return v;
    }

    private static int countQuotes(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '"') {
                n++;
            }
        }
        return n;
    }

    private static List<String> split(String line) {
        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                // Inside a quoted field, "" is a literal quote; any other quote ends the quoting.
                if (c == '"') {
                    if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                        field.append('"');
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                // A quote also starts quoting mid-field, so `ab"c,d"` reads as the single field
                // `abc,d`.
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The final field is always added, so "a," gives ["a", ""].
        fields.add(field.toString());
        return fields;
    }
}
