/*
 * Turns an MMS description into Axis attachment parts. getAttPartByType chooses by SMIL type:
 * local file paths go through getAttPart, while a SMIL page is fetched by URL in getSmil and
 * parsed by XmlHelper. Each src the page lists is then fetched from the same directory once
 * isUnderBase approves it, and placed after the SMIL part itself. getAP gives every part its name
 * as content ID and a content type taken from the file extension.
 */
package com.bribetor.sag.util;

import com.bribetor.sag.entity.Smil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.log4j.Logger;
import org.jdom.Element;

public class BuildMMS {
	
	private static Logger logger = Logger.getLogger(BuildMMS.class.getName());
	/**
	 * 根据彩信标识获取消息内容
	 * @param smil 彩信信息，按其smil类型区分无smil页面和有smil页面
	 * @return
	 */
	public static AttachmentPart[] getAttPartByType(Smil smil){
		AttachmentPart[] ap = null;
		String smilType = smil.getSmilType();

		// getProperty returns an Object, so a match needs a String property with the same text; a
		// missing property gives null and never matches. The two checks are independent, and if
		// neither matches the result is null.
		if(smilType.equals(PropertiesHelper.getProperty("nosmiltype"))){//无smil页面
			ap =getAttPart(smil.getList());
		} 
		if (smilType.equals(PropertiesHelper.getProperty("smiltype"))){//有smil页面
			ap =getSmil(smil.getSmilName(),smil.getSmilPath());
		}
		return ap;
	}
	/**
	 * 生成smil文件内容
	 * @param smilname smil文件名
	 * @param smilpath smil文件所在路径url
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static AttachmentPart[] getSmil(String smilname,String smilpath){
		AttachmentPart[] ap =null;
		DataHandler dh= null;
		// Path and name are joined with no separator, so smilpath must already end in a slash;
		// each src below is resolved the same way.
		String strurl = smilpath +smilname;
		Element element =null;
		try {
			URL url = new URL(strurl);//对smil的资源进行远程获取
			dh =new DataHandler(url);
			element =XmlHelper.parserXML(dh.getInputStream());//解析smil文件
			List list =getSrc(element);
			System.out.println("smil src数量:"+list.size());		
			// Slot 0 holds the SMIL document and slot i+1 the resource at list index i, e.g. three
			// src values give four parts.
			ap = new AttachmentPart[list.size()+1];
			ap[0]= getAP(dh, smilname);//把smil包装
			for (int i = 0; i < list.size(); i++) {
				DataHandler fileHandler= null;
				String src = list.get(i).toString();
				URL fileUrl =new URL(smilpath +src);
				if(!isUnderBase(new URL(smilpath), fileUrl)){
					throw new IOException("smil资源路径超出所在目录:"+src);
				}
				// Takes everything from the last dot, or the whole name when there is none;
				// matching is case-sensitive, so a.TXT is not treated as text.
				String extension = src.substring(Math.max(src.lastIndexOf("."), 0), src.length());//判断文件类型
				if(extension.equals(".txt")){//txt文本文件
					DataHandler dhtemp= new DataHandler(fileUrl);
					// is_utf_8 consumes and closes this stream, so the later read calls
					// getInputStream again, which opens the URL anew.
					boolean utf = is_utf_8(dhtemp.getInputStream());
					if(utf){
						System.out.println("utf-8");
						fileHandler= dhtemp;
					}else{
						System.out.println("noutf-8");
						// Without the byte-order mark the bytes are decoded with the platform
						// default charset and wrapped as a String labelled UTF-8.
						fileHandler = new DataHandler(inputStreamToString(dhtemp.getInputStream()),"text/plain;charset=UTF-8");
					}
				} else{
					fileHandler= new DataHandler(fileUrl);
				}
				
				ap[i+1] =getAP(fileHandler, src);
			}
			return ap;
		} catch (IOException e) {
			logger.info("获取smil资源出现异常:"+e.getMessage() + e.getCause(),e);
		}		
		return ap;
	}

	/**
	 * 判断资源地址是否位于smil所在目录下
	 * @param base smil文件所在路径
	 * @param target 资源地址
	 * @return
	 * @throws IOException
	 */
	private static boolean isUnderBase(URL base, URL target) throws IOException{
		if(!base.getProtocol().equalsIgnoreCase(target.getProtocol())){
			return false;
		}
		if(!String.valueOf(base.getAuthority()).equalsIgnoreCase(String.valueOf(target.getAuthority()))){
			return false;
		}
		String basePath = base.getPath();
		String path = target.getPath();
		if(!path.startsWith(basePath)){
			return false;
		}
		// Backslashes become slashes both before and after decoding, so neither a literal nor an
		// encoded backslash can hide a .. segment.
		String rest = path.substring(basePath.length()).replace('\\', '/');
		for(String seg : rest.split("/")){
			String decoded;
			try {
				// Each segment is percent-decoded once; a malformed escape such as %zz makes
				// URLDecoder throw and the target is refused.
				decoded = URLDecoder.decode(seg, "UTF-8").replace('\\', '/');
			} catch (IllegalArgumentException e) {
				return false;
			}
			for(String part : decoded.split("/")){
				if(part.equals("..")){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 把element中的附件src标签拿出转化为list
	 * @param element xml中的Element元素
	 * @return 
	 */
	private static List getSrc(Element element){
		List list =new ArrayList();	
		// Only the first body in the root's namespace is read, so a default SMIL namespace still
		// matches; a document without one throws IndexOutOfBoundsException.
		Element body = (Element)element.getChildren("body", element.getNamespace()).get(0);//获得body元素
		for (int j = 0; j < body.getChildren().size(); j++) {//循环
			Element section = (Element) body.getChildren().get(j);
			for (int i = 0; i < section.getChildren().size(); i++) {//循环section
				Element item = (Element) section.getChildren().get(i);
				String src = item.getAttributeValue("src");
				System.out.println("smil文件src:"+src);
				list.add(src);
			}
		}
		return list;		
	}
	
/**
 * 无smil页面彩信测试
 * @return AttachmentPart[] 包含的各附件
 */
	public static AttachmentPart[] getMessageAttr(){
		
		String fileName1= "d:\\pngtest.png";    
		File file1= new File(fileName1);
	    DataHandler attachmentFile1= new DataHandler(new FileDataSource(file1));  
	    AttachmentPart[] ap= new AttachmentPart[1];
	    AttachmentPart attp=  getAP(attachmentFile1,"d:\\pngtest.png");
	    ap[0] =attp;
		return ap;
	}
	
	public static AttachmentPart getMessageContent(DataHandler attachmentFile1){
				
	   
	    // The content ID is this fixed name whatever the handler holds, so the part is always
	    // typed image/png.
	    AttachmentPart attp=  getAP(attachmentFile1,"d:\\pngtest.png");
		return attp;
	}
	/**
	 * 生成附件
	 * @param list 根据附件信息list组装AttachmentPart[]数组
	 * @return AttachmentPart[]
	 */
	@SuppressWarnings("unchecked")
	public static AttachmentPart[] getAttPart(List  list){
		 AttachmentPart[] ap =null;
		 try {
			 // A null list makes size() throw, which the catch below logs before returning null.
			 ap = new AttachmentPart[list.size()];
			 System.out.println("附件数量:" + list.size());
			 for (int i = 0; i < list.size(); i++) {
				String path = list.get(i).toString();
				ap[i] = getAP(new DataHandler(new FileDataSource(new File(path))), path);
				}				
				return ap;
		} catch (Exception e) {
			logger.info("获取附件资源出现异常:"+e.getMessage()+e.getCause(),e);
		}
		return ap;
	}
	
	/**
	 * 生成AttachmentPart
	 * @param dh
	 * @param fileallname
	 * @return
	 */
	private static AttachmentPart getAP(DataHandler dh,String fileallname){
		AttachmentPart ap = new AttachmentPart(dh);         
		ap.setContentId(fileallname);   
		// The type depends only on the name's extension; an unknown extension yields an empty
		// string.
		String fileType =getContentType(fileallname);
		ap.setContentType(fileType);	
		return ap;
	}
	/**
	 * 判断专用文件类型
	 * @param fileName文件
	 * @return 返回附件类型
	 */
	private static String getContentType(String fileName){
		String fileType ="";
		String extension = fileName.substring(Math.max(fileName.lastIndexOf("."), 0),fileName.length());		
		if(extension.equals(".gif")){
			fileType ="image/gif";
		}else if(extension.equals(".jpg")||extension.equals(".jpeg")){
			fileType ="image/jpeg";
		}else if(extension.equals(".png")){
			fileType ="image/png";
		}else if(extension.equals(".mid")||extension.equals(".midi")){
			fileType ="audio/mid";
		}else if(extension.equals(".txt")){
			fileType ="text/plain;charset=UTF-8";
		}else if(extension.equals(".smil")){
			fileType ="application/smil;charset=US-ASCII;";
		}		
		return fileType;
	}
	
	/**
	 * 二进制转字符串
	 * @param is
	 * @return
	 */
	private static String inputStreamToString(InputStream is){
		try {
			byte[] b = new byte[1024];
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			if(is == null){
				return "";
			}
			int len;
			while((len=is.read(b, 0, 1024))!=-1){
				res.write(b, 0, len);
			}
			is.close();
			return res.toString();
		} catch (Exception e) {
			logger.info("二进制转字符串出现异常:"+e.getMessage() + e.getCause(),e);
			return "";
		}		
	}
	
	/**
	 * 判断是否以utf-8格式保存
	 * @param in
	 * @return
	 * @throws IOException
	 */
	private static boolean is_utf_8(InputStream in)
	throws IOException
	{
		byte[] b3 = new byte[3];
		// Reads at most three bytes in one call and closes the stream, so the content must be read
		// from a fresh stream.
		int count = in.read(b3, 0, 3);
		in.close();
		if (count < 3)
			return false;
		int b0 = b3[0] & 0xff;
		int b1 = b3[1] & 0xff;
		int b2 = b3[2] & 0xff;
		// True only for the UTF-8 byte-order mark EF BB BF; a UTF-8 file without it gives false.
		if (b0 == 0xef && b1 == 0xbb && b2 == 0xbf)
			return true;
		return false;
	}
	
}
