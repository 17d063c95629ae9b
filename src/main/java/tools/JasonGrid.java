package tools;

import java.util.ArrayList;

import tools.db.DataSet;

//--------------- Esta clase genera los archivos JSON que actuan de puente entre las tablas
//--------------- y el objeto grid. Funciona bajo el principio de que los campos
//--------------- de las tablas se agrupan o generan a partir de registros (record) o por 
//--------------- grupos de columnas (columns). El objeto acepta las dos formas pero los datos
//--------------- manejados por el objeto JasonGrid determinan la forma en que se agregan.
public class JasonGrid 
{
     private int itemPage;
     private int pageSize;
     private int offsetPage;
     private String name;
     private String[] fields;
     private int sizeColumns;
     private JasonGenerator jg;
     private JasonGenerator.RecordArray recArray;
     private boolean[] qm;
     public final int USE_RECORD_DATA = 0;
     public final int USE_COLUMN_DATA = 1;
     
     public JasonGrid()
     {
         sizeColumns = 0;
         jg = new JasonGenerator();
         recArray = jg.createRecordArray(1);
         qm = new boolean[0];
     }
     
     //permite usar un array booleano para designar a que campos se debe adicionar la 
     //comilla simple. El set debe tener el mismo número de elementos que las columnas
     //del DataSet usado en createJasonGrid.
     public void setQuotationMarkArray(boolean...qma)
     {
         qm = qma;
     }
     
     public int getItemPage() {
         return itemPage;
     }
     
     //Esta función fija el número de columnas del RecordArray usado por addDataRecord.
     public void setSizeColumnsJSArray(int size)
     {
         this.sizeColumns = size;
         recArray.setRecordSize(size);
     }
 
     public void setItemPage(int itemPage) {
         this.itemPage = itemPage;
     }

     public int getPageSize() {
         return pageSize;
     }

     public void setPageSize(int pageSize) {
         this.pageSize = pageSize;
     }

     public int getOffsetPage() {
         return offsetPage;
     }

     public void setOffsetPage(int offsetPage) {
         this.offsetPage = offsetPage;
     }

     public String getName() {
         return name;
     }

     public void setName(String name) {
         this.name = name;
     }
     
     public void setPointersPages(int itemPagePointer, int offsetPagePointer, int pageSizePointer)
     {
         this.setItemPage(itemPagePointer);
         this.setOffsetPage(offsetPagePointer);
         this.setPageSize(pageSizePointer);
     }
     
     //funcion para definir el título de los grupos del objeto grid.
     public void addFields(boolean addQM, String...f)
     {
         if(addQM)
             for(int i=0; i<f.length; i++)
                 f[i]=jg.singleQuotMark(f[i]);
         
         this.fields = f;
     }
     
     //Esta funcion comporta un registro (columna) dentro del RecordArray que almacena
     //los datos por columnas.
     public JasonGrid addDataRecord(boolean addQM, String...record)
     {
         if(addQM)
             for(int i=0; i<record.length; i++)
                 record[i]=jg.singleQuotMark(record[i]);
         if(sizeColumns < record.length)
             sizeColumns = record.length;
        this.recArray.setRecordSize(sizeColumns);
        this.recArray.addRecord(record);
        return this;
     }
         
     //Esta función adiguna una columna a la tabla usada como fuente de datos. La información
     //de las columnas debe añadirse en un orden consecutivo partiendo desde la posición 0.
     //El número de columnas creadas depende del incremente.
     public JasonGrid addColumn(boolean addQM, String... col)
     {
         ArrayList<String> l = new ArrayList<String>();        
         for(int i=0; i<col.length; i++)
         {
             if(addQM)
                 col[i]=jg.singleQuotMark(col[i]);
             l.add(col[i]);
         }
         jg.addJSArray(l);
         return this;
     }
     
     //crea una columna a partir de un arraylist y lo agrega al array JS.
     public JasonGrid addColumn(ArrayList<String> col)
     {
         jg.addJSArray(col);
         return this;
     }
     
     //Esta función busca el nombre asignado a los datos y los construye con base en el nombre
     //y configuración entragada mediante las diferentes funciones de los objetos del Grid.
     //crea el objeto JS con sus respectivas propiedades niveladas.
     public String getJasonGrid(int dataOrg)
     {
         jg.setJasonName(name);
         jg.addProperties("itemPage",itemPage +"",
                          "pageSize",pageSize +"",
                          "offsetPage",offsetPage +"");
         jg.addProperty("fields", jg.getJSArray(fields));
         switch(dataOrg)
         {
             case USE_RECORD_DATA:
                 jg.addProperty("data", jg.getMultiJSArrayFromRecordArray(recArray));
                 break;
             case USE_COLUMN_DATA:
                 jg.addProperty("data", jg.getMultiJSArrayFromJSListArray());
                 break;
             default:
                 break;
         }
         
         return jg.generateJason();
     }
     
     //Este metodo crea un objeto JSON de grid a partir de los datos de un DataSet.
     public String createJasonGrid(String name, int itemPageJG, int offsetPageJG, int pageSizeJG, DataSet ds, String...fieldsJG)
     {         
         JasonGenerator mjg = new JasonGenerator();
         mjg.setJasonName(name);
         mjg.addProperties("itemPage", itemPageJG+"",
                           "pageSize", pageSizeJG+"",
                        "offsetPage",offsetPageJG+"");
         mjg.addProperty("fields", mjg.getJSArray(fieldsJG));
         JasonGenerator.RecordArray ra = mjg.createRecordArray(ds.getColumnCount());
         int tf = (int)ds.rowCount();
         int tc = ds.getColumnCount();
         for(int f=1; f<=tf; f++)
         {
            ArrayList<String> cols = new ArrayList<String>();
            for(int c=1; c<=tc; c++)
            {
               if(tc == this.qm.length)
               {
                   if(this.qm[c-1])
                       cols.add(mjg.singleQuotMark(ds.row(f).field(c).asString()));
                   else
                       cols.add(ds.row(f).field(c).asString());
               }
               else
                   cols.add(ds.row(f).field(c).asString());
            }
            ra.addRecord(cols);
         }        
         mjg.addProperty("data", mjg.getMultiJSArrayFromRecordArray(ra));
         return mjg.generateJason();          
     }
}
