package tools.db;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds one field value as text and converts it only when read, so a bad value fails at the asX
 * call, not when it is stored.
 */
public class Cast implements Serializable{

	
	private static final long serialVersionUID = 1082636998236761076L;
	private String  value;

	public Cast(){}
	public  Cast(String value){
		this.setValue(value);
	}
	
	/*
	 * Colocando el valor en un Cast para luego poder recuperarlo en sus distintas presentaciones
	 * para no perder los caracteres
	 * */
	public void setValue(String value){
		this.value = value;	
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo fecha
	 * */
	    public Date asDate(String patron){
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat(patron);
        Date fecha = null;
        try {
                // Any failure here, including a null value, is printed and the method returns null
                // instead of throwing.
                fecha = formatoDelTexto.parse(value);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return fecha;
	    }
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo cadena
	 * */
	public String asString(){
		return this.value;
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo integer
	 * */
	public int asInteger(){
		// Throws when the text does not parse, which includes an empty value and the text "null"
		// that DataSet stores for a SQL NULL.
		return Integer.parseInt(this.value);
	}
	/*
	 * Presentacion del valor del Cast como un valor de tipo long
	 * */
	public long asLong(){
		return Long.parseLong(this.value);
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo boolean
	 * */
	public boolean asBoolean(){
		boolean resp = false;
		// Only "true" or "1", after trimming and compared case-sensitively, give true; "TRUE"
		// gives false.
		if ((this.value.trim().equals("true")) || (this.value.trim().equals("1"))){
			resp = true;
		}
		return resp;
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo double
	 * */
	public double asDouble(){
		return Double.parseDouble(this.value);
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo float
	 * */
	public float asFloat(){
		return Float.parseFloat(this.value);
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo caracter
	 * */
	public char asChar(){
		// An empty value throws StringIndexOutOfBoundsException.
		return this.value.charAt(0);
	}
	
	/*
	 * Presentacion del valor del Cast como un valor de tipo byte
	 * */
	public byte asByte(){
		return Byte.parseByte(this.value);
	}
	
}
