/*
 * Reads an application version from an XML file into a ConsolePCVersion. It takes the text of the
 * first Name, Path, Version and Release elements and splits Version on dots into major, minor and
 * component. Any failure in parsing the file, or a missing Version tag, makes it return null. A
 * bad or missing number part only leaves that one field at 0.
 */
package com.welvevia.consolepc;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConsolePCVersionUtil
{
	public static ConsolePCVersion  getAppVersionFromFile(File file)
	{



		try
		{

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(file);
			// Normalizing merges adjacent text nodes, so getTextContent returns each tag's text as
			// one string.
			doc.getDocumentElement().normalize();
			ConsolePCVersion v = new ConsolePCVersion();
			// A missing Name or Path tag yields null, which replaces the "unknown" default.
			v.setAppName(getFirstTag(doc,"Name"));
			v.setBuildPath(getFirstTag(doc,"Path"));
			System.out.println("parsing : " +file.getName());
			String vers = getFirstTag(doc,"Version");
			System.out.println("Version : " +vers);
			String release = getFirstTag(doc,"Release");
			System.out.println("Release : " +release);
			v.setReleaseName(release);
			// If Version is absent, vers is null and this throws; the outer catch then makes the
			// method return null.
			String[] nums = vers.split("\\.");
			
			try
			{
				v.setMajor(Integer.parseInt(nums[0]));
			}
			catch(Exception ex)
			{
				System.out.println("Got exception setting major version in file : " +ex.getMessage());
			}
			try
			{
				v.setMinor(Integer.parseInt(nums[1]));
			}
			catch(Exception ex)
			{
				System.out.println("Got exception setting minor version in file : " +ex.getMessage());
			}
			try
			{
				// With "3.2" there is no third part, so this index throws, the catch logs it, and
				// component stays 0 while major 3 and minor 2 are kept.
				v.setComponent(Integer.parseInt(nums[2]));
			}
			catch(Exception ex)
			{
				System.out.println("Got exception setting component version in file : " +ex.getMessage());
			}

			return v;
		}
		catch(Exception e)
		{
			System.out.println("Failed to get version : " +e.getMessage());
		}
		return null;
	}
	
	public static String getFirstTag(Document doc, String tagName)
	{
		// Matches come in document order; getTextContent includes the text of any child elements,
		// and null is returned when no element has the name.
		NodeList nodeLst = doc.getElementsByTagName(tagName);

		for (int s = 0; s < nodeLst.getLength(); s++)
		{
			Node fstNode = nodeLst.item(s);

			if (fstNode.getNodeType() == Node.ELEMENT_NODE)
			{
				// return the text of the first matching element
				Element fstElmnt = (Element) fstNode;
				return fstElmnt.getTextContent();
			}
		}
		return null;
	}


}
