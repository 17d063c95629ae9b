package tools.db;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;

/**
 * Rows are keyed 1 to n in the order the ResultSet returned them. itemIndex is a 1-based cursor
 * shared by every navigation method.
 */
public class DataSet implements Serializable{

	
	private static final long serialVersionUID = -4809013361961381736L;

	private HashMap<Integer, Record> fila;
	private int columnCount;
	private int itemIndex = 1;

	/*
	 * Contructor para instaciar el dataSet
	 * */
	public DataSet(){
		fila = new HashMap<Integer, Record>();
	}

        /*
	 * Constructor para instanciar el data set construyendolo a partir de un result set
	 * */
	public DataSet(ResultSet rs){
		fila = new HashMap<Integer, Record>();
		build(rs);
	}

	/*
	 * Metodo para obtener el valor del objeto ResultSet dependiendo de su tipo definido
	 * */
	private String getStrValue(int colType, int fieldPos, ResultSet rs){
		// Column types not listed here yield "", and so does any read error. A SQL NULL becomes
		// the text "null" for object getters and a zero or false for primitive ones.
		String value="";
		try{
			switch(colType){
				case Types.VARCHAR:  //12
				case Types.CHAR:  //1
				case Types.LONGNVARCHAR:  //-16
				case Types.DECIMAL:  //3
					value = String.valueOf(rs.getString(fieldPos));
					break;

				case Types.NUMERIC:  //2

					value = String.valueOf(rs.getBigDecimal(fieldPos));
					break;

				case Types.INTEGER:
					value = String.valueOf(rs.getInt(fieldPos));
					break;

				case Types.FLOAT:  //6
				case Types.REAL:  //7
					value = String.valueOf(rs.getFloat(fieldPos));
					break;

				case Types.DOUBLE:  //8
					value = String.valueOf(rs.getDouble(fieldPos));
					break;

				case Types.DATE:  //91
				    value = String.valueOf(rs.getDate(fieldPos));
					break;

				case Types.TIME:  //92
				    value = String.valueOf(rs.getTime(fieldPos));
					break;

				case Types.TIMESTAMP: //93
				    value = String.valueOf(rs.getTimestamp(fieldPos));
					break;

				case Types.TINYINT: //-6
					value = String.valueOf(rs.getByte(fieldPos));
					break;

				case Types.BIGINT: //-5
					value = String.valueOf(rs.getLong(fieldPos));
					break;

				case Types.SMALLINT: //5
					value = String.valueOf(rs.getShort(fieldPos));
					break;

				case Types.BOOLEAN: //16
					value = String.valueOf(rs.getBoolean(fieldPos));
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}

	/*
	 * Construye la estructura del data set, recorriendo cada uno de los cursores del result set,
	 * subdividiendolo por filas y columnas, obteniendo el valor de cada campo dependiendo del tipo de dato
	 * */
	private void build(ResultSet rs){

		try {
		    // If reading fails midway, the rows already stored are kept and the error is only
		    // printed.
		    setColumnCount(rs.getMetaData().getColumnCount());
		    String columnName = "";
		    String val 		  = "";
		    int actRow 		  = 1;

			while(rs.next()) {
				Record r = new Record();
				for(int i = 1; i <= columnCount; i++) {
					columnName = rs.getMetaData().getColumnName(i);
					int columnType = rs.getMetaData().getColumnType(i);
					val = getStrValue(columnType, i, rs);
					r.addField(val,i, columnName);
				}
				fila.put (actRow,r);
				actRow += 1;
			}
			columnName = null;
			val 	   = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Devuelve el registro o fila indicioa por la posición <b>pos</b>.
	 * @param pos Posición de la fila en el DataSet
	 * @return Objeto Record
	 * @see Record
	 */
        public Record row (int pos){
		// Moves the cursor even when pos holds no row; the result is then null.
		itemIndex = pos;
		return fila.get(pos);
	}

	/**
	 * Devuelve el primer registro del dataset de acuerdo al orden definido por la consulta
	 * @return Objeto Record.
	 * @see Record
	 */
	public Record first (){
		itemIndex    = 1;
		return  fila.get(1);
	}

	/**
	 * Avanza en un registro a partir del registro activo
	 * @return Objeto Record
	 * @see Record
	 */
	public Record next (){
		// Stops at the last row and returns it again, so a loop on next() never sees null. On an
		// empty set it returns null.
		if (itemIndex < fila.size()) itemIndex++;
		return row(itemIndex);
	}

	/**
	 * Devuelve el registro o fila del DataSet que se encuentra activo.
	 * @return Objeto Record
	 * @see Record
	 */
	public Record current (){
			return row(itemIndex);
	}

	/**
	 * Devuelve el valor de un campo en el registro actual del DataSet
	 * @param nameField Nombre del campo
	 * @return Objeto Cast que contiene los datos del campo indicado de acuerdo al tipo de dato (String)
	 */
	public Cast field(String nameField){
		// Throws NullPointerException when the cursor is on no row, and returns null for an
		// unknown name.
		return row(itemIndex).field(nameField);
	}

	/**
	 * Retroceder en un registro a partir de la posición activa del DataSet
	 * @return Objeto Record del registro al que se ha movido el puntero
	 */
	public Record prior(){
		if (itemIndex > 1) itemIndex--;
		return row(itemIndex);
	}

	/**
	 * Obtener el último registro del DataSet
	 * @return Objeto Record del último registro, dejando el puntero en el último
	 */
	public Record last (){
		// On an empty set the cursor becomes 0 and null is returned.
		itemIndex = fila.size();
			return fila.get(itemIndex);
	}

	/**
	 * Verifica si el DataSet está conteniendo un registros despues del activo y, si existe, avanza el puntero.
	 * @return true si existe un registro después del actual, de lo contrario false.
	 */
	public boolean hasNext () {
		// hasNext advances the cursor itself. With 3 rows and the cursor at 1, it moves to 2 and
		// returns true, so read the current row before the first call.
		if (itemIndex < fila.size()) {
			itemIndex++;
			return true;
		}
		return false;
	}

    private void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public long rowCount() {
        return fila.size();
    }
}
