/*
 * Plain mutable holder with unchecked getters and setters; the tests fill name and path for the
 * SMIL type and only the list for the no-SMIL type, so the type decides which fields a reader
 * uses.
 */
package com.bribetor.sag.entity;

import java.util.List;

/**
 * 彩信信息：smil类型、smil文件名、smil所在路径url，无smil页面时为附件文件路径list
 */
public class Smil {

	private String smilType;
	private String smilName;
	private String smilPath;
	/**
	 * Raw list; the tests put file path strings in it, in the order the parts should come out.
	 */
	private List list;

	public String getSmilType() {
		return smilType;
	}

	public void setSmilType(String smilType) {
		this.smilType = smilType;
	}

	public String getSmilName() {
		return smilName;
	}

	public void setSmilName(String smilName) {
		this.smilName = smilName;
	}

	public String getSmilPath() {
		return smilPath;
	}

	public void setSmilPath(String smilPath) {
		this.smilPath = smilPath;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
