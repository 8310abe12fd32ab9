/*
 * Builds the parts for the SMIL given on the command line and prints each one's id and type. It
 * then turns a sample map into an XML message with XmlHelper and parses it back into a map.
 */
package com.bribetor.sag.util;

import java.util.HashMap;

import org.apache.axis.attachments.AttachmentPart;

import com.bribetor.sag.entity.Smil;

/**
 * README示例：打印smil彩信各附件的content id和类型，再打印XML消息及其map
 * 参数：smil所在路径url（以/结尾） smil文件名
 */
public class Example {
	public static void main(String[] args) {
		Smil smil = new Smil();
		smil.setSmilType((String) PropertiesHelper.getProperty("smiltype"));
		smil.setSmilPath(args[0]);
		smil.setSmilName(args[1]);
		for (AttachmentPart part : BuildMMS.getAttPartByType(smil)) {
			// A null slot is printed as a placeholder; this happens, for example, when a src
			// points outside the SMIL folder.
			System.out.println(part == null ? "(empty part)" : part.getContentId() + " " + part.getContentType());
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER", "13800000000");
		map.put("CODE", Constants.SUCCESS);
		String xml = XmlHelper.getXML(Constants.MMS_TYPE, map);
		System.out.println(xml);
		System.out.println(XmlHelper.xmlToMap(xml));
	}
}
