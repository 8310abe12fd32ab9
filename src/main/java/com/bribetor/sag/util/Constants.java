/*
 * Shared String constants: record status flags, capability request and change states, negative
 * result codes and a success code, plus a call-method name and an XML namespace. Every value is a
 * String, so comparisons need equals; some values repeat across groups, such as "1" for both
 * NORMAL and CAPABILITY_NORMAL.
 */
package com.bribetor.sag.util;

/**
 * 一些静态常量
 */
public class Constants {
	
	 /**
	  * 常量
	  */
     public static final String  NORMAL = "1";
     public static final String  INVALID = "0";

     public static final String   MMS_TYPE="2";
     // 开通请求状态
     public static final String   CAPABILITY_AUDIT="5";
     public static final String   CAPABILITY_DEPLOY="6";
     //开通变更状态         
     public static final  String  CAPABILITY_NORMAL = "1";
     public static final  String  CAPABILITY_STOP = "2";
     public static final  String  CAPABILITY_CANCLE = "4";
     public static final  String  CAPABILITY_RELEASE = "0";
     
     /**
      * 返回代码值
      */
     public static final String PARAM_INCOMPLETE = "-1001";
     /**
      * Result codes are negative strings from -1001 to -1010, with -9999 for any other business
      * error.
      */
     public static final String INBLANK_LIST = "-1002";
     public static final String CAPABILITY_INVALID = "-1003";
     public static final String SI_PRODUCT_INVALID = "-1004";
     public static final String MESSAGE_INVALID = "-1005";
     public static final String SUBSCRIPT_INVALID = "-1006";
     public static final String USER_NOT_AUTH = "-1007";
     public static final String SLA_ILLEGAL = "-1008";
     public static final String SI_AUTH = "-1009";
     public static final String MMS_ATTRACH = "-1010";
     public static final String OTHER_BIZ_ERROR = "-9999";
     
	 public static final String SUCCESS = "00000";
	 public static final String CAPABILITY_CALL_METHOD = "exeCapabilityCall";
	 public static final String NAME_SPACE="http://www.bnet.cn/v3.0/";
}
