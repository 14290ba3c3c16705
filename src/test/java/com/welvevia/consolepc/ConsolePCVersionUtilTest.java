/*
 * Tests ConsolePCVersionUtil.getAppVersionFromFile on small XML files, written by write into a
 * JUnit TemporaryFolder and wrapped in an Application element.
 */
package com.welvevia.consolepc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConsolePCVersionUtilTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void shortVersionLeavesTheComponentAtZero() throws IOException
    {
        // A version with two parts, 2.1, comes back with a third part of 0, as 2.1.0.
        assertEquals("2.1.0", ConsolePCVersionUtil.getAppVersionFromFile(write("<Version>2.1</Version>")).getVersion());
    }

    @Test
    public void missingVersionOrUnreadableFileGivesNull() throws IOException
    {
        assertNull(ConsolePCVersionUtil.getAppVersionFromFile(write("<Name>x</Name>")));
        // A file that was never created gives null just as a file with no Version element does.
        assertNull(ConsolePCVersionUtil.getAppVersionFromFile(new File(folder.getRoot(), "absent.xml")));
    }

    private File write(String body) throws IOException
    {
        File f = folder.newFile();
        FileWriter w = new FileWriter(f);
        w.write("<Application>" + body + "</Application>");
        w.close();
        return f;
    }
}
