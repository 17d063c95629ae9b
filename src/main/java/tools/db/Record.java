package tools.db;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Each field is stored twice, by 1-based position and by column name, and both entries share one
 * Cast. With duplicate column names, lookup by name returns the one added last.
 */
public class Record implements Serializable{

	
	private static final long serialVersionUID = 1345841144526192691L;
	private HashMap<Integer, Cast> position;
	private HashMap<String, Cast> name;

	/*
	 * Contructor que instancia el registro
	 * */
	public Record(){
		position = new HashMap<Integer, Cast>();
		name     = new HashMap<String, Cast>();
	}

	/*
	 * Agrega un campo al registro con su respectiva informaci&oacute;n
	 * */
	public void addField(String value, int pos, String columnName){
		Cast c = new Cast(value);
		position.put( pos , c);
		name.put(columnName, c);
	}

	/*
	 * Obtiene un campo del registro con su respectiva informaci&oacute;n a partir
	 * de su posici&oacute;n
	 * */
	public Cast field(int pos){
		return position.get(pos);
	}

	/*
	 * Obtiene un campo del registro con su respectiva informaci&oacute;n a partir
	 * de su nombre
	 * */
    public Cast  field(String n){
		return name.get(n);
	}
    
}
