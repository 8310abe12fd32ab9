/*
 * Checks how BuildMMS.getAttPartByType turns a Smil into attachment parts, for both the SMIL and
 * the no-SMIL type: part order, content id, content type and bytes. Files are written into a
 * per-test temporary folder, and a SMIL is read from that folder by URL. Two further cases cover a
 * src that leaves the SMIL folder and the fixed sample parts.
 */
package com.bribetor.sag.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.activation.DataHandler;

import org.apache.axis.attachments.AttachmentPart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bribetor.sag.entity.Smil;

public class BuildMMSTest {

	/**
	 * File contents, compared byte for byte with what each part's handler returns.
	 */
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
	private static final byte[] UTF8_TEXT = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf, 'h', 'i'};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates parent folders first, so names such as "v1.0/a.png" land in a subfolder of the
	 * temporary root.
	 */
	private File write(String name, byte[] data) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return file;
	}

	/**
	 * File.toURI ends an existing directory with a slash, so smilName can be appended to the path
	 * as a relative name.
	 */
	private AttachmentPart[] smilParts(File dir, String smilName) {
		Smil smil = new Smil();
		smil.setSmilType((String) PropertiesHelper.getProperty("smiltype"));
		smil.setSmilPath(dir.toURI().toString());
		smil.setSmilName(smilName);
		return BuildMMS.getAttPartByType(smil);
	}

	private static void assertPart(AttachmentPart part, String contentId, String contentType) {
		assertEquals(contentId, part.getContentId());
		assertEquals(contentType, part.getContentType());
	}

	private static byte[] bytes(AttachmentPart part) throws Exception {
		return part.getDataHandler().getInputStream().readAllBytes();
	}

	/**
	 * Each list entry becomes one part, in list order, with the path exactly as given as its
	 * content id.
	 */
	@Test
	public void withoutSmilOnePartPerFileInOrder() throws Exception {
		File png = write("v1.0/a.png", PNG);
		File txt = write("b.txt", "plain".getBytes("UTF-8"));
		File bare = write("v1.0/bare", PNG);
		Smil smil = new Smil();
		smil.setSmilType((String) PropertiesHelper.getProperty("nosmiltype"));
		smil.setList(Arrays.asList(png.getPath(), txt.getPath(), bare.getPath()));
		AttachmentPart[] ap = BuildMMS.getAttPartByType(smil);
		assertEquals(3, ap.length);
		assertPart(ap[0], png.getPath(), "image/png");
		assertPart(ap[1], txt.getPath(), "text/plain;charset=UTF-8");
		// "bare" holds PNG bytes but has no extension and still gets an empty type, so the type
		// follows the file name, not the content.
		assertPart(ap[2], bare.getPath(), "");
		assertArrayEquals(PNG, bytes(ap[0]));
		assertArrayEquals("plain".getBytes("UTF-8"), bytes(ap[1]));
	}

	@Test
	public void withSmilTheSmilThenEachSrcInOrder() throws Exception {
		// Two par blocks whose src values, in document order, are a.png, a.txt, v1.0/b.txt and
		// logo; "logo" is never written to disk.
		write("t.smil", ("<smil xmlns=\"http://www.w3.org/2001/SMIL20/Language\"><head/><body>"
				+ "<par><img src=\"a.png\"/><text src=\"a.txt\"/></par>"
				+ "<par><text src=\"v1.0/b.txt\"/><img src=\"logo\"/></par></body></smil>").getBytes("UTF-8"));
		write("a.png", PNG);
		write("a.txt", UTF8_TEXT);
		// 1023 ASCII bytes plus two three-byte characters gives 1029 bytes, with the first of
		// those characters in bytes 1023 to 1025, across the 1024 mark.
		byte[] longText = ("x".repeat(1023) + "\u4e2d\u6587").getBytes("UTF-8");
		write("v1.0/b.txt", longText);
		AttachmentPart[] ap = smilParts(folder.getRoot(), "t.smil");
		// Five parts: the SMIL file itself first, then one for each src.
		assertEquals(5, ap.length);
		assertPart(ap[0], "t.smil", "application/smil;charset=US-ASCII;");
		assertPart(ap[1], "a.png", "image/png");
		assertPart(ap[2], "a.txt", "text/plain;charset=UTF-8");
		assertPart(ap[3], "v1.0/b.txt", "text/plain;charset=UTF-8");
		// The missing "logo" file still yields a part, with an empty type.
		assertPart(ap[4], "logo", "");
		assertArrayEquals(PNG, bytes(ap[1]));
		assertArrayEquals(UTF8_TEXT, bytes(ap[2]));
		assertEquals(new String(longText), ap[3].getDataHandler().getContent());
	}

	/**
	 * "../x.png" resolves outside the "sub" folder, so its slot stays null, yet it still counts
	 * toward the array length.
	 */
	@Test
	public void srcOutsideSmilFolderLeavesItsPartEmpty() throws Exception {
		write("x.png", PNG);
		write("sub/t.smil", "<smil><body><par><img src=\"../x.png\"/></par></body></smil>".getBytes("UTF-8"));
		AttachmentPart[] ap = smilParts(new File(folder.getRoot(), "sub"), "t.smil");
		assertEquals(2, ap.length);
		assertNotNull(ap[0]);
		assertNull(ap[1]);
	}

	/**
	 * The handler's own octet-stream type is ignored; the part keeps that same handler but gets a
	 * fixed id and type.
	 */
	@Test
	public void samplePartsUseTheFixedPngName() throws Exception {
		DataHandler handler = new DataHandler(new Object(), "application/octet-stream");
		AttachmentPart part = BuildMMS.getMessageContent(handler);
		assertSame(handler, part.getDataHandler());
		assertPart(part, "d:\\pngtest.png", "image/png");
		AttachmentPart[] sample = BuildMMS.getMessageAttr();
		assertEquals(1, sample.length);
		assertPart(sample[0], "d:\\pngtest.png", "image/png");
	}
}
