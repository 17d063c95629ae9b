package tools;

import java.util.ArrayList;
import java.util.Arrays;

public class JasonGenerator 
{
    //----- Clase contenedora para los contenidos de los Metodos de la clase JSON ------------
    public class ContentMethod
    {
        private StringBuffer content = new StringBuffer();
        
        //Esta funcion toma elcontenido que debe utilizar para formar el metodo junto
        //con sus variables y funciones. Cada vez que se invoca, almacena el contenido pasado
        //en un StringBuffer concatenando en cada parada del Array la nueva información 
        public ContentMethod addContent(String cont)
        {
            content.append("    " + cont);
            content.append("\n");
            return this;
        }
        
        //Esta funcion retorna el contenido almacenado para incluirlo dentro del
        //cuerpo de los metodos.
        public StringBuffer getContent()
        {
            return content;
        }
        
        //Esta función limpia los datos almacenados en el contenido del metodo, para
        //poder llenarlo con un nuevo contenido.
        public void clear()
        {
            content.delete(0, content.length());
        }
    }  
    
    //------ Clase contenedora de una tabla que emula la funcionalidad de los arrays de JS. Tales arrays se
    //------ contruyen por medio de corchetes así: 
    //------ var someArray = [["item11","item12",...,"item1N"],...,["itemA1","itemA2",...,"itemAN"],["itemB1","itemB2",...,"itemBN"]];
    //
    // recordSize   = Número de items por cada registro
    //
    // Ejemplo:
    // * Datos en las columnas:
    //  | col1      col2    col3  |
    // 0: firstLeg, noName, Aguila
    // 1: biLeg,    eyes,   Nazca
    // 2: noLeg,    motor,  piton
    //
    //  * Los mismos datos (anteriores) convertidos a un array Javascript:
    //  var someNiceArray = [["firstLeg","biLeg","noLeg"],["noName","eyes","motor"],["Aguila","Nazca","piton"]];
    //
    // Cada fila de la tabla se añade como un registro:
    //
    // addRecord("firstLeg","noName","Aguila");
    // addRecord("biLeg","eyes","Nazca");
    // addRecord("noLeg","motor","piton");
    //
    // y getMultiJSArrayFromRecordArray extrae los datos por columnas.
    public class RecordArray
    {
        private ArrayList<String> recs = new ArrayList<String>();
        private int recordSize;
               
        //Esta funcion adiciona un registro al RecordArray. Si el registro tiene menos
        //items que recordSize, se completa con "+qm+qm".
        public RecordArray addRecord(String... rec)
        {
            int size = rec.length;
            if(size < recordSize)
            {
                rec = Arrays.copyOf(rec, recordSize);
                for(int i=size; i<recordSize; i++)
                {
                    rec[i]="+qm+qm";
                }
            }
            for(int i=0; i<recordSize; i++)
            {
                this.recs.add(rec[i]);
            }    
            
            return this;
        }
               
        //Esta mismo parametro es para añadir los registros como un ArrayList.
        public RecordArray addRecord(ArrayList<String> r)
        {
            recordSize = r.size();
            for(int i=0; i<recordSize; i++)
            {
                this.recs.add(r.get(i));
            }    
            return this;
        }        
        
        //Esta función envia los elementos de un registro en el ArrayList.
        public String[] getRecord(int recNro)
        {
            String[] s = new String[recordSize];
            if(recNro>=0 && recNro<getRecordCount())
            {
                for(int i=0; i<recordSize; i++)
                {
                    s[i]=this.recs.get(recNro*recordSize+i);
                }
                return s;
            }
            else
                return null;
        }
        
        //Esta función envia los elementos de una columna en el ArrayList.
        public String[] getColumnRecord(int col)
        {
            int totRec = this.recs.size()/recordSize;
            String[] s = new String[totRec];            
            if(col<recordSize && col>=0)
            {
                for(int i=0; i<totRec; i++)
                {
                    s[i] = this.recs.get(col+(recordSize*i)); 
                }
                return s;
            }
            return null;
        }
        
        //Esta función envia los elementos de una columna en el ArrayList.
        //convertidos en un solo string.
        public String getStrColumnRecord(int col)
        {
            int totRec = this.recs.size()/recordSize;
            StringBuffer s = new StringBuffer();
            String coma=",";
            if(col<recordSize && col>=0)
            {
                for(int i=0; i<totRec; i++)
                {
                    if(i==totRec-1)
                        coma="";                   
                    s.append(this.recs.get(col+(recordSize*i))+coma); 
                }
                return s.toString();
            }
            return null;            
        }
        
        //Esta funcion fija el tamaño del registro, es decir, cuantos items tiene por cada registro.
        public void setRecordSize(int recordSize)
        {
            this.recordSize = recordSize;
        }
        
        //Esta función retorna el tamaño del registro.
        public int getRecordSize()
        {
            return recordSize;
        }
        
        //Esta función retorna el número de registros que tiene el array.
        public int getRecordCount()
        {
            return this.recs.size()/recordSize;
        }
        
        //Esta función envia el recrdArray generado por la funcion createRecodArray, prsta para 
        //mandarlo como parametro a un metodo.
        public RecordArray getRecordArray()
        {
            return this;
        }
    }    
    
    private String jasonName;
    private ArrayList<String> propName;
    private ArrayList<String> propValue;
    private ArrayList<String> methodName;
    private ArrayList<String> methodParams;
    private ArrayList<ArrayList<String>> jsArray;
    private ArrayList<StringBuffer> methodContent;
    private ArrayList<String> paramArray;
    
    public JasonGenerator()
    {
        jasonName="";
        propName = new ArrayList<String>();
        propValue = new ArrayList<String>();
        methodName = new ArrayList<String>();
        methodParams = new ArrayList<String>();
        jsArray = new ArrayList<ArrayList<String>>();
        methodContent = new ArrayList<StringBuffer>();
        paramArray = new ArrayList<String>();
    }
    
    //Esta función retorna un RecordArray con el tamaño del registro fijado por el parametro.
    public RecordArray createRecordArray(int sizeRec)
    {
        RecordArray r = new RecordArray();
        r.setRecordSize(sizeRec);
        return r;
    }
    
    //Esta función crea un array para con los contenidos que tendran los metodos del objeto
    //la nomina de dichas variables las entrega en forma de string la función generateJason.
    public ContentMethod createContentMethod()
    {
        return new ContentMethod();
    }
    
    //------------ Esta función se encarga de reconocer los caracteres especiales dentro del 
    //------------ String y para cada caracter los cancela para pasar el string como un dato
    //------------ literal.
    public String filterString(String cad)
    {
        String newCad="";
        for(int i=0; i<cad.length(); i++)
        {
            switch(cad.charAt(i))
            {
                case '\n':
                    newCad += "\\n";
                    break;
                    
                case '\r':
                    newCad += "\\r";
                    break;
                    
                case '\"':
                    newCad += "\\\"";
                    break;
                    
                case '\'':
                    newCad += "\\\'";
                    break;
                    
                case '\\':
                    newCad += "\\\\";
                    break;
                    
                case '<':
                    newCad += "\\x3C";
                    break;
                    
                case '\u2028':
                    newCad += "\\u2028";
                    break;
                    
                case '\u2029':
                    newCad += "\\u2029";
                    break;
                    
                default:
                    newCad += cad.charAt(i);
                    break;
            }
        }
        return newCad;
    }
    
    //------------ Esta función toma todos sus elementos y los convierte en un String con su representación
    //------------ de contenido en un array unidimensional.
    //------------ ej:   array = ["noName",CR,"physical","mind","soul"];
    public String getJSArray(ArrayList<String> props)
    {
        StringBuffer bs = new StringBuffer();
        int tam = props.size();
        String coma="";
        bs.append("[");
        for(int i=0; i< tam; i++)
        {
            if(i==tam-1)
                coma="";
            else
                coma=",";
            bs.append(props.get(i)+coma);
        }
        bs.append("]");
        return bs.toString();
    }
    
    //---- Esta función convierte los elementos enviados por parametro a un array JS.
    public String getJSArray(String... items)
    {
        StringBuffer bs = new StringBuffer();
        int tam = items.length;
        String coma="";
        bs.append("[");
        for(int i=0; i< tam; i++)
        {
            if(i==tam-1)
                coma="";
            else
                coma=",";
            bs.append(items[i]+coma);
        }
        bs.append("]");
        return bs.toString();        
    }    
    
    //---- Esta función genera una cadena en la forma [[x][x][x][x][x][x][x]...[x][x][x][x][x][x]]
    //---- otra forma: [[sublista1],[sublista2],[sublista3],[sublista4],...,[sublistaN]]
    //---- donde cada sublista es todo un array como :
    //---- [":::p1",":p2",...":pn"]
    public String getMultiJSArrayFromJSListArray()
    {
        StringBuffer sb = new StringBuffer();
        int tot = jsArray.size();
        sb.append("[");
        for(int i=0; i<tot; i++)
        {
            if(i != tot-1)
                sb.append(getJSArray(getOneJSListArray(i))+ ",");
            else
                sb.append(getJSArray(getOneJSListArray(i)));
        }
        sb.append("]");
        return sb.toString();
    }
    
    //--------- Esta función toma el contenido de un registro data generado con RecordArray y lo reparte en mulitples arrays,
    //--------- uno por columna, concadenndo un array global con ellos.
    //--------- La estructura en memoria del datarecord tiene la siguiente forma: 
    //---------
    //--------- | 0 | 1 | 2 | 3 | 4 | 5 |
    //       R0     ara, cn , ech, 3.5, ro2 , asu
    //      R1      pa, pa  , pa  , a  , a   , a
    //------- La función resultante debe arrojar: 
    //------- [[ara,pa],[cn,pa],[ech,pa],[3.5,a],[ro2,a],[asu,a]]
    // Esto se logra extrayendo los elementos del registro data por columnas.
    public String getMultiJSArrayFromRecordArray(RecordArray r)
    {
        StringBuffer sb = new StringBuffer();
        int cols = r.recordSize;
        sb.append("[");
        for(int i=0; i<cols; i++)
        {
            if(i==cols-1)
                sb.append(getJSArray(r.getStrColumnRecord(i)));
            else
                sb.append(getJSArray(r.getStrColumnRecord(i))+",");
        }
        sb.append("]");            
        return sb.toString();
    }    
    //---- Esta función toma el parametro s y lo retorna encerrado entre comillas simples,
    //---- con sus caracteres especiales cancelados por filterString.
    public String singleQuotMark(String s)
    {
        return "'"+(s == null ? s : filterString(s))+"'";
    }
    
    public JasonGenerator addJSArray(ArrayList<String> lista)
    {
        jsArray.add(new ArrayList<String>(lista));
        return this;
    }
    
    public ArrayList<String> getOneJSListArray(int position)
    {
        return jsArray.get(position);
    }
    
    public void clearJSArray()
    {
        jsArray.clear();
    }
    
    //esta función asigna el nombre del objeto JS.
    public void setJasonName(String name)
    {
        jasonName = name;
    }
    
    //Esta función agrega las propiedades name:value al objeto
    public JasonGenerator addProperty(String name, String value)
    {
        propName.add(name);
        propValue.add(value);
        return this;
    }
    
    public JasonGenerator addProperties(String... p)
    {
        for(int i=0; i<p.length-1; i++,i++)
        {
            propName.add(p[i]);
            propValue.add(p[i+1]);
        }
        return this;
    }    
    
    public int getTotalProperties()
    {
        return propName.size();
    }
    
    public int getTotalMethod()
    {
        return methodName.size();
    }
    
    //------ Esta función Especifica cada método a incluir en el objeto JSON. El contenido
    //------ y los parametros deben ser especificados uno a uno.
    public JasonGenerator addMethod(String name, String params, StringBuffer content)
    {
        methodName.add(name);
        methodParams.add(params);
        methodContent.add(content);
        return this;
    }
    
    public JasonGenerator addParamToArray(String param)
    {
        paramArray.add(param);
        return this;
    }
    
    //Esta función retorna el array de parametros.
    public ArrayList<String> getArrayParam()
    {
        return paramArray;
    }
    
    public void clearArrayParam()
    {
        paramArray.clear();
    }
    
    public String generateJason()
    {
        int i=0;
        StringBuffer sb = new StringBuffer();
        String coma=",";
        sb.append("var "); sb.append(jasonName); sb.append(" = "); sb.append("\n");
        sb.append("{"); sb.append("\n");

        int totalProps = getTotalProperties();
        int totalMets = getTotalMethod();
        
        if(totalProps>0)
        {
            for(i=0; i<totalProps; i++)
            {
                if(i!=totalProps-1)
                    sb.append("  "+propName.get(i)+" : " + propValue.get(i)+coma+"\n");
                else
                {
                    if(totalMets==0)
                        sb.append("  "+propName.get(i)+" : " + propValue.get(i)+"\n");
                    else
                        sb.append("  "+propName.get(i)+" : " + propValue.get(i)+coma+"\n");
                }                    
            }
        }
        if(totalMets>0)
        {
            String addComa="";
            for(i=0; i<totalMets; i++)
            {
                if(i!=totalMets-1)
                    addComa=",";
                else
                    addComa="";                
                sb.append("  "+methodName.get(i)+" : function("+methodParams.get(i)+")\n");

                sb.append("  {\n");            
                sb.append(methodContent.get(i).toString());
                sb.append("  }"+addComa+"\n");
            }        
        }
        sb.append("}\n");
        return sb.toString();
    }
    
}
