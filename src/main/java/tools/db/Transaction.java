package tools.db;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable holder for one SQL statement to run: query name, parameter object, injection vector
 * and flags. It has no logic of its own.
 */
public class Transaction implements Serializable {

    private static final long serialVersionUID = 7594286771536451450L;
    private String queryName;
    private Object strucList;
    private Vector vecInj;
    private boolean returnKey;
    private boolean checkAffectedRow;

    /**
     * Defaults are an empty name, a plain Object as parameter, an empty vector, no key return and
     * affected-row checking on.
     */
    public Transaction() {
        queryName = new String();
        strucList = new Object();
        vecInj = new Vector(0);
        returnKey = false;
        checkAffectedRow = true;
    }
    
    /**
     * Énviar la información para ejecutar una instrucción SQL. Por defecto la verificación de registros afectados es <i>true</i>.
     *
     * @param sqlName   Nombre del método o aplicador SQL a ejecutar
     * @param parameter  Objeto enviado como parámetro para ejecución del SQL, puede ser objeto tipo <i>String</i>, <i>int</i>, <i>boolean</i>, <i>RecordList</i>
     *                   dependiendo de la instrucción SQL, es decir, <i>RecordList</i> define una lista de registros que serán usados para insertar
     *                   o actualizar diversos registros, este objeto puede ser el resultado de la obtención de un <i>Dataset</i> en <i>RecordList</i>
     * @param strIn     Arreglo de tipo <i>String</i> que contienal los campos a inyectar en la instrucción SQL definida
     * @param keyReturn Si es verdadero (true) retorna el ID del registro afectado
     */
    public Transaction(String sqlName, Object parameter, Vector strIn, boolean keyReturn) {
        // The parameter and vector are kept by reference, so later changes the caller makes to
        // them are seen here.
        queryName       = sqlName;
        strucList       = parameter;
        vecInj          = strIn;
        returnKey       = keyReturn;
        checkAffectedRow= true;
    }
    
    /**
     * Énviar la información para ejecutar una instrucción SQL.
     *
     * @param sqlName   Nombre del método o aplicador SQL a ejecutar
     * @param parameter  Objeto enviado como parámetro para ejecución del SQL, puede ser objeto tipo <i>String</i>, <i>int</i>, <i>boolean</i>, <i>RecordList</i>
     *                   dependiendo de la instrucción SQL, es decir, <i>RecordList</i> define una lista de registros que serán usados para insertar
     *                   o actualizar diversos registros, este objeto puede ser el resultado de la obtención de un <i>Dataset</i> en <i>RecordList</i>
     * @param strIn     Arreglo de tipo <i>String</i> que contienal los campos a inyectar en la instrucción SQL definida
     * @param keyReturn Define si se retorna el ID del registro afectado
     * @param chkAffRow Define si se efectua la verificación de registros afectados (true), devuelve mensaje de error cuando no hay registros
     *                  afectados, en caso contrario (false) no se efectua el proceso y no se devuelve mensaje de error
     */
    public Transaction(String sqlName, Object parameter, Vector strIn, boolean keyReturn, boolean chkAffRow) {
        // Same as the constructor above, except the caller chooses whether affected rows are
        // checked.
        queryName       = sqlName;
        strucList       = parameter;
        vecInj          = strIn;
        returnKey       = keyReturn;
        checkAffectedRow= chkAffRow;
   }

    public boolean isReturnKey() {
        return returnKey;
    }

    public void setReturnKey(boolean returnKey) {
        this.returnKey = returnKey;
    }

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public Object getStrucList() {
        return strucList;
    }

    public void setStrucList(Object strucList) {
        this.strucList = strucList;
    }

    public Vector getVecInj() {
        return vecInj;
    }

    public void setVecInj(Vector vecInj) {
        this.vecInj = vecInj;
    }
    
    public void setChkAffRow(boolean checkAffectedRow) {
        this.checkAffectedRow = checkAffectedRow;
    }
    
    public boolean getChkAffRow() {
        return checkAffectedRow;
    }
}
