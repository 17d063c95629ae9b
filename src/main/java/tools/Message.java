/*
 * Message carries the outcome of a remote call, either a success payload or an error description,
 * and renders it as a JavaScript snippet for the client. Callers fill it through a constructor,
 * msgFactory or the setters, and setNameJSONObj can build up a list of names across calls.
 * getMessageToClient then writes "var stsResponse = {...}" in a success or an error layout chosen
 * by sts, and afterwards nulls every reference field, so a second render sees only nulls.
 */
package tools;

import java.io.Serializable;

public class Message implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Selects the layout: true gives the success layout, false the error layout; the no-argument
	 * constructor sets true.
	 */
	private boolean sts;
	
	/**
	 * msgType codes; this class only stores the chosen code and writes it into the error layout.
	 */
	public final static int SQL_ERR=0;
	public final static int PROCESS_ERR=1;
	public final static int PROCESS=2;
	public final static int SQL_PROCESS=3;
	public final static int AUDITORIA=4;
	public final static int REPORT=5;
	public final static int PROCESS_DATASET=6;
	
	private String objName;
	private String methodName;
	private String params;
	private String response;
	private String detailErr;
	private int msgType;
	private String detailProcess;
	private Object generalObj;
	private String nameJSONObj;
	private String listNameJSON;
	private String longInfo;
	private String shortInfo;
	private String reportName;
	private char reportFormat;
	private String reportSeparate;
	
	
	public Message()
	{
		sts=true;
	}
	/**
	 * detailMsg is stored as detailErr; longInfo, shortInfo and the name list stay null and render
	 * as the text null.
	 */
	public Message(boolean sts, String detailMsg, String methodName, 
					String objName,	String params,String response)
	{
		this.sts=sts;
		this.detailErr=detailMsg;
		this.methodName=methodName;
		this.objName=objName;
		this.params=params;
		this.response=response;			
	}	
	
	public String getMessageToClient()
	{
		StringBuffer sb=new StringBuffer();
		Utility util=new Utility();
		
		try
		{
			if(this.sts)
			{
				// response is written unescaped ahead of the object, so any declarations it holds
				// come first; a null response prints the word null.
				sb.append(this.response+"\n");
				sb.append("var stsResponse = \n");
				sb.append("{\n");
				sb.append("  sts            : true,\n");
				sb.append("  longInfo       : "+"\""+escapeJs(this.longInfo)+"\",\n");
				sb.append("  shortInfo      : "+"\""+escapeJs(this.shortInfo)+"\",\n");
				// The names go in unquoted, as identifiers, while listName holds them quoted: with
				// names a and b this writes response : [a,b] and listName : ['a','b'].
				sb.append("  response \t: ["+this.nameJSONObj+"],\n");
				sb.append("  timestamp \t: "+"\""+util.getDateTimeFrm("dd-MM-yyyy hh:mm:ss a")+"\",\n");
				sb.append("  listName  \t: ["+this.listNameJSON+"]\n");
				sb.append("}\n");
			}
			else
			{	
				sb.append("var stsResponse = \n");
				sb.append("{\n");
				sb.append("  sts            : false,\n");
				sb.append("  objectName     : "+"\""+escapeJs(this.objName)+"\",\n");
				sb.append("  methodName     : "+"\""+escapeJs(this.methodName)+"\",\n");
				sb.append("  params         : "+"\""+escapeJs(this.params)+"\",\n");
				sb.append("  detailErr      : "+"\""+escapeJs(this.detailErr)+"\",\n");
				sb.append("  detailProccess : "+"\""+escapeJs(this.detailProcess)+"\",\n");
				// The numeric type is written in quotes, so type 1 appears as "1".
				sb.append("  msgType \t: "+"\""+this.msgType+"\",\n");
				sb.append("  timestamp \t: "+"\""+util.getDateTimeFrm("dd-MM-yyyy hh:mm:ss a")+"\",\n");
				sb.append("  longInfo       : "+"\""+escapeJs(this.longInfo)+"\",\n");
				sb.append("  shortInfo      : "+"\""+escapeJs(this.shortInfo)+"\"\n");
				sb.append("}");	
			}
			return sb.toString();
		}
		catch(Exception ex)
		{
			// On any exception the trace is printed and null is returned; the finally block still
			// clears the fields.
			ex.printStackTrace();
			return null;
		}
		finally
		{
			// Runs after both return paths and nulls every reference field. sts, msgType and
			// reportFormat survive, and the next setNameJSONObj call starts a new list.
			sb=null;
			util=null;
			objName=null;
			methodName=null;
			params=null;
			response=null;
			detailErr=null;
			detailProcess=null;
			generalObj=null;
			nameJSONObj=null;
			listNameJSON=null;
			longInfo=null;
			shortInfo=null;
			reportName=null;
			reportSeparate=null;		
		}
	}
	
	private static String escapeJs(Object value)
	{
		String s=String.valueOf(value);
		StringBuilder out=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			if(c=='\\') out.append("\\\\");
			else if(c=='"') out.append("\\\"");
			else if(c=='\'') out.append("\\'");
			else if(c=='\n') out.append("\\n");
			else if(c=='\r') out.append("\\r");
			else if(c<0x20||c=='<'||c=='>'||c=='&'||c==0x2028||c==0x2029)
				out.append(String.format("\\u%04x",(int)c));
			else out.append(c);
		}
		return out.toString();
	}
	
	/**
	 * Fields are assigned directly; longInfo, shortInfo and the name lists stay null.
	 */
	public static Message msgFactory(String objName, String methodName, 
			String params,String resp, String proc, String err, int msgType, boolean sts, Object obj)
	{
		Message m=new Message();
		m.objName=objName;
		m.methodName=methodName;
		m.params=params;
		m.response=resp;
		m.detailErr=err;
		m.msgType=msgType;
		m.sts=sts;
		m.detailProcess=proc;
		m.generalObj=obj;
		
		return m;
	}
	public String getLongInfo() {
		return longInfo;
	}
	public void setLongInfo(String longInfo) {
		this.longInfo = longInfo;
	}
	public String getShortInfo() {
		return shortInfo;
	}
	public void setShortInfo(String shortInfo) {
		this.shortInfo = shortInfo;
	}
	public void setMsgType(int msgType)
	{
		this.msgType=msgType;
	}
	public void setDetailProcess(String detailProcess)
	{
		this.detailProcess=detailProcess;
	}
	public int getMsgType()
	{
		return msgType;
	}
	public String getDetailProcess()
	{
		return detailProcess;
	}
	@Override
	public String toString()
	{
		StringBuilder sb=new StringBuilder();
		sb.append("Object : "+ this.getObjName()+ "\n");
		sb.append(" Method : "+this.getMethodName() +"\n");
		sb.append(" Params : "+this.getParams() +"\n");
		sb.append(" Detail Error : "+this.getDetailErr());
		return sb.toString();
	}
	
	public boolean getSts() {
		return sts;
	}
	public String getDetailErr() {
		return detailErr;
	}
	public String getMethodName() {
		return methodName;
	}
	public String getObjName() {
		return objName;
	}
	public String getParams() {
		return params;
	}
	public String getResponse() {
		return response;
	}
	public void setSts(boolean sts) {
		this.sts = sts;
	}
	public void setDetailErr(String detailErr) {
		this.detailErr = detailErr;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	public void setGeneralObj(Object generalObj) {
		this.generalObj = generalObj;
	}
	public Object getGeneralObj() {
		return generalObj;
	}
	public String getNameJSONObj() {
		return nameJSONObj;
	}
	public void setNameJSONObj(String nameJSONObj) 
	{
		// The first call starts both lists and later calls append: "a" then "b" gives "a,b" and
		// "'a','b'".
		if(this.nameJSONObj==null)
		{
			this.nameJSONObj=nameJSONObj;
			listNameJSON="'"+nameJSONObj+"'";
		}
		else
		{
			this.nameJSONObj+=","+nameJSONObj;
			listNameJSON+=",'"+nameJSONObj+"'";			
		}
	}
	/**
	 * Replaces any earlier names instead of appending. A null array changes nothing, and an empty
	 * array throws at index 0. A single String argument binds to the one-name overload.
	 */
	public void setNameJSONObj(String ...nameJSONObj) 
	{
		int i=0;
		if(nameJSONObj!=null)
		{
			this.nameJSONObj=nameJSONObj[0];
			listNameJSON="'"+nameJSONObj[0]+"'";
			for(i=1; i<nameJSONObj.length;i++)
			{
				this.nameJSONObj+=","+nameJSONObj[i];
				listNameJSON+=",'"+nameJSONObj[i]+"'";
			}
		}
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public char getReportFormat() {
		return reportFormat;
	}
	public void setReportFormat(char reportFormat) {
		this.reportFormat = reportFormat;
	}
	public String getReportSeparate() {
		return reportSeparate;
	}
	public void setReportSeparate(String reportSeparate) {
		this.reportSeparate = reportSeparate;
	}

}
