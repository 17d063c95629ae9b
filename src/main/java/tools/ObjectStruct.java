package tools;

import java.io.Serializable;
import java.util.List;

public class ObjectStruct implements Serializable
{
	private String name;
	private char type;
	private int pageSize;
	private List fields;
	private List data;
	
	/**
	 * These are final chars with constant initialisers, so they are compile-time constants and can
	 * serve as case labels in create.
	 */
	public final char BASIC_STRUCT='B';
	public final char EXTEND_STRUCT='E';
	public final char MULTIPLEX_STRUCT='M';
	
	/*
	 * Concatena los elementos de una lista... usando setComa como bandera
	 */
	private String concatList(String name, List l, boolean setComa)
	{
		// Example: ["a","b"] with setComa true gives "fields : ['a','b'],\n". A blank name (a row of
		// data) only indents: "       ['a','b'],\n". A null or empty list gives "fields : [],\n".
		String resp=(name.trim().length()==0 ? name : name+" : ")+"[";
		String auxs="";
		int size=(l==null)?0:l.size();
		
		for(int i=0;i<size;i++)
		{
			auxs=escapeJs(l.get(i));
			if(i==size-1)	//es el ultimo elemento
			{
				if(setComa)
					resp+="'"+auxs+"'],\n";
				else
					resp+="'"+auxs+"']\n";
			}
			else
				resp+="'"+auxs+"',";
		}
		if(size==0)
			resp+=setComa ? "],\n" : "]\n";
		return resp;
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
	
	private String getBasicStruct(String name, char type, List fields, List data)
	{
		// name is not escaped and becomes a script variable name.
		String basic="var "+name+" = \n";
		
		basic+="{\n";
		basic+="type   : 'B',\n";
		
		basic+=concatList("fields",fields,true);
		basic+=concatList("data",data,false);
		
		basic+="}\n";
		return basic;
	}
	
	private String getExtendStruct(String name, char type, int pageSize, List fields, List data)
	{
		String extend="var "+name+" = \n";
				
		extend+="{\n";
		extend+="type     : 'E',\n";
		extend+="pageSize : "+pageSize+",\n";
		extend+="offSetPage: 0,\n";
		extend+="itemPage  : 0,\n";
			
		extend+=concatList("fields",fields,true);	
			
		//Aqui se almacenan los datos a partir de una lista que contiene colecciones de listas
		extend+="data : [";
		// Each element of data is one row list. Only the last row is written without a trailing
		// comma; with no rows the array stays empty.
		for(int i=0;i<data.size()-1;i++)
			extend+=concatList("       ",(List)data.get(i),true);
		//el ultimo lo agregamos sin coma
		if(data.size()>0)
			extend+=concatList("       ",(List)data.get(data.size()-1),false);		
		extend+="]\n";
		
		extend+="}\n";
		return extend;
	}
	
	private String getMultiplexStruct(String name, char type, int pageSize, List fields, List data)
	{
		String multiplex="var "+name+" = \n";
				
		multiplex+="{\n";
		multiplex+="type   : 'E',\n";
		multiplex+="pageSize : "+pageSize+",\n";
		multiplex+="offSetPage: 0,\n";
		multiplex+="itemPage  : 0,\n";
		
		multiplex+=concatList("fields",fields,true);	
			
		//Aqui se almacenan los datos
		multiplex+="data : [";
		List l;
		// data holds columns of row lists, and all of them are flattened into one array. Only the
		// final list of the final column drops the comma.
		for(int i=0;i<data.size();i++)
		{
			l=(List)data.get(i);
			for(int j=0;j<l.size();j++)
			{
				if((j==l.size()-1)&&(i==data.size()-1))
					//Son los datos del ultimo registro
					multiplex+=concatList("       ",(List)l.get(j),false);
				else
					multiplex+=concatList("       ",(List)l.get(j),true);
			}
		}
		multiplex+="]\n";
		
		multiplex+="}\n";
		return multiplex;
	}
	
	/*
	 * Crea la estructura para el registro de datos enviado al cliente..
	 */
	public String create(String name, char type, int pageSize, List fields, List data)
	{
		String result="";
		
		// An unrecognised type yields an empty string.
		switch(type)
		{
			case BASIC_STRUCT: result=getBasicStruct(name,type,fields,data);
								break;
			case EXTEND_STRUCT: result=getExtendStruct(name,type,pageSize,fields,data);
								break;
			case MULTIPLEX_STRUCT: result=getMultiplexStruct(name,type,pageSize,fields,data);
								break;
		}
		
		return result;
	}
	
	public String generateStruct(String name, char type, int pageSize, String fields, String data)
	{
		String str="  var "+name+" = \n";
		str+="  {\n";
		str+="    type   : '"+type+"',\n";
		str+="    pageSize : "+pageSize+",\n";
		str+="    offSetPage: 0,\n";
		str+="    itemPage  : 0,\n";
		// fields and data are inserted verbatim, so the caller must pass valid literal text.
		str+="    fields :"+fields+",\n";
		str+="    data   :"+data+"\n";
		str+="  }\n";
		return str;
	}
	
	public ExtendArrayData getExtendArrayDataObj()
	{
		return new ExtendArrayData();
	}
	
	public MultiplexArrayData getMultiplexArrayDataObj()
	{
		return new MultiplexArrayData();
	}

}
