/*
 * Converts between flat String maps and simple XML using JDOM. getXML and toXML write a ROOT
 * document carrying a DATEINFO timestamp and one MAIN child per non-null map entry. xmlToMap reads
 * such a document back, flattening at most two levels into name-to-text pairs. Both parserXML
 * overloads turn off external entities and external DTD loading and return the root element, or
 * null after printing the error.
 */
package com.bribetor.sag.util;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XmlHelper {
	/**
	 * 根据输入参数取得 XML非结构化消息内容
	 * @param Type 消息类型
	 * @param map
	 * @return String
	 */
	public static String getXML(String Type,HashMap<String, String> map){	
		// The Type argument is not used; the output depends only on the map.
		return toXML(map);	  		
	}
	
	/**
	 * 组装XML
	 * @param map
	 * @return String
	 */
	private static String toXML(HashMap<String, String> map){
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><ROOT>");
		sb.append("<DATEINFO>").append(TimeHelper.getCurrentTime()).append("</DATEINFO>");	
		if(map!=null){
			sb.append("<MAIN>");
			String key = null;
			String value = null;
			// HashMap iteration order is unspecified, so child order under MAIN can differ between
			// runs; a null map omits MAIN entirely.
			for (Iterator i = map.keySet().iterator(); i.hasNext();){
				key = i.next()+"";
				value = map.get(key);					
				addElement(sb, key, value);
			}
			sb.append("</MAIN>");
		}
		sb.append("</ROOT>");
		return sb.toString();
	}
	
	private static void addElement(StringBuffer sb, String element, String value){
	    	if(value != null){
	    		sb.append("<").append(element).append(">");
				// & is escaped first so the entities added for < and > are not escaped again, e.g.
				// a<b&c becomes a&lt;b&amp;c; element names are written unescaped.
				sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				sb.append("</").append(element).append(">");
	    	}
	    }

	/**
	 * XML转换为HashMap
	 * @param xml
	 * @return HashMap
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String,String> xmlToMap(String xml){
		
		HashMap<String,String> map = new HashMap();	
		try
		{
			Element root = parserXML(xml);
			List eleList = root.getChildren();
			for (int i = 0; i < eleList.size(); i++)	{	
				String name =null;
				String value = null;
				Element element = (Element) eleList.get(i);
				List childList = element.getChildren();
				// Example: <ROOT><DATEINFO>t</DATEINFO><MAIN><A>1</A></MAIN></ROOT> gives
				// {DATEINFO=t, A=1}; a later duplicate name overwrites an earlier one, and deeper
				// descendants fold into getValue text.
				if(childList.size()>0)	{
					for (int j = 0; j < childList.size(); j++){
						
						Element endElement = (Element) childList.get(j);
						name = endElement.getName();
						value = endElement.getValue();
						map.put(name, value);
					}
				}else{	
					name = element.getName();
					value = element.getValue();
					map.put(name, value);
				}				
			}
			return map;
		} catch (Exception e){
			// An unparsable document leaves root null, so the first getChildren call lands here
			// and an empty map is returned.
			e.printStackTrace();
		}
		return map;
		
	}
	
	/**
	 * 解析XML文档
	 * @param XmlStr
	 * @return Element
	 */
	public static Element parserXML(String XmlStr){
		
		Element element = null;
		try	{	
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体和外部DTD
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references are kept as nodes rather than replaced by their text.
			builder.setExpandEntities(false);
			Document doc = builder.build(new StringReader(XmlStr));	
			element = doc.getRootElement();							
		} catch (Exception e)	{
			e.printStackTrace();
		}
		return element;
	}
	
	
	
	public static Element parserXML(InputStream inputStream){
		
		Element element = null;
		try	{	
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体和外部DTD
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			builder.setExpandEntities(false);
			Document doc = builder.build(inputStream);	
			element = doc.getRootElement();							
		} catch (Exception e)	{
			e.printStackTrace();
		}
		return element;
	}
}
