/*
 * Checks that a map survives XmlHelper.getXML and xmlToMap, including escaped characters and an
 * added time stamp. It also checks that a null map writes no MAIN element, malformed text parses
 * to an empty map, and an external entity's file is not read into a value.
 */
package com.bribetor.sag.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void messageOutAndBackIn() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER", "13800000000");
		map.put("CODE", Constants.SUCCESS);
		// The ampersand and angle brackets must be escaped on the way out and restored on the way
		// back.
		map.put("TEXT", "a & <b>");
		String xml = XmlHelper.getXML(Constants.MMS_TYPE, map);
		assertTrue(xml.contains("<MAIN>"));
		assertTrue(xml.contains("<USER>13800000000</USER>"));
		assertTrue(xml.contains("<CODE>00000</CODE>"));
		HashMap<String, String> back = XmlHelper.xmlToMap(xml);
		// Four entries: the three put above, plus DATEINFO, which getXML adds itself.
		assertEquals(4, back.size());
		assertEquals("a & <b>", back.get("TEXT"));
		assertEquals("13800000000", back.get("USER"));
		assertEquals(Constants.SUCCESS, back.get("CODE"));
		// DATEINFO uses the TimeHelper layout, for example 2000-01-31 08:05:09.
		assertTrue(back.get("DATEINFO").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertFalse(XmlHelper.getXML(Constants.MMS_TYPE, null).contains("<MAIN>"));
	}

	@Test
	public void malformedTextGivesEmptyMap() {
		// Unclosed tags give an empty map rather than an exception.
		assertTrue(XmlHelper.xmlToMap("<ROOT><MAIN>").isEmpty());
	}

	@Test
	public void externalEntityIsNotRead() throws Exception {
		File secret = folder.newFile("secret.txt");
		Files.write(secret.toPath(), "secret-content".getBytes("UTF-8"));
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE ROOT [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]>"
				+ "<ROOT><NAME>&e;</NAME></ROOT>";
		// String.valueOf turns a missing NAME into "null", so the check holds whether the entity
		// is dropped or the whole parse yields nothing.
		assertFalse(String.valueOf(XmlHelper.xmlToMap(xml).get("NAME")).contains("secret-content"));
	}
}
