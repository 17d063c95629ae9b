/*
 * A command-line demo that builds several JavaScript-style object strings and prints each to
 * standard output. It first uses JasonGenerator, JasonGrid, JasonMenuDlg and JasonMenuDesktop with
 * literal data, feeding them rows, columns or option arrays in several ways. Inside the try block
 * it then fetches a DataSet twice over CORBA through CorbaAccess and renders it once as a combo
 * with JasonCombo and once as a grid with JasonGrid. Any exception from that part, including a
 * remote timeout, is printed and ends the run.
 */
package tools;

import java.util.ArrayList;

import tools.db.DataSet;

public class CliJasonGenerator
{

  public static void main(String[] args)
  {
    JasonGenerator jg = new JasonGenerator();
    JasonGenerator.RecordArray ra = jg.createRecordArray(3);
    ra.addRecord(jg.singleQuotMark("juan"), jg.singleQuotMark("Garcia"), jg.singleQuotMark("123"));
    // This row writes the quotes into the literals by hand, where the rows around it pass each
    // value through singleQuotMark.
    ra.addRecord("'pedro'", "'ruiz'", "'456'");
    ra.addRecord(jg.singleQuotMark("pablo"), jg.singleQuotMark("paz"), jg.singleQuotMark("789"));
    jg.setJasonName("jasonTest");
    jg.addProperties(
            "offsetPage", "0",
            "itemPage", "0"
    );
    jg.addProperties("pageSize", "5");
    // addProperties returns the generator, so the data property can be chained onto the same
    // statement.
    jg.addProperties(
            "fields", jg.getJSArray(jg.singleQuotMark("nombre"), jg.singleQuotMark("apellido"), jg.singleQuotMark("cedula"))
    ).addProperties("data", jg.getMultiJSArrayFromRecordArray(ra));
    System.out.println(jg.generateJason());
    JasonGenerator g = new JasonGenerator();
    ArrayList<String> data = new ArrayList<>();
    data.add("juan2");
    data.add("pedro2");
    data.add("pablo2");
    g.addJSArray(data);
    data.clear();
    data.add("garcia2");
    data.add("ruiz2");
    data.add("paz2");
    g.addJSArray(data);
    data.clear();
    data.add("2123");
    data.add("2456");
    data.add("2789");
    g.addJSArray(data);
    g.setJasonName("jasonTest2");
    // Here the data property comes from g itself, after the three addJSArray calls, rather than
    // from a RecordArray as in the first object.
    g.addProperty("offsetPage", "0").addProperty("itemPage", "0").addProperty("pageSize", "5").addProperty("fields", g.getJSArray("nombre2", "apellido2", "cedula2")).addProperty("data", g.getMultiJSArrayFromJSListArray());
    JasonGenerator.ContentMethod cm = g.createContentMethod();
    cm.addContent("return p1+p2+p3;");
    g.addMethod("myNewMethod", "p1,p2,p3", cm.getContent());
    System.out.println(g.generateJason());
    JasonGrid jsg = new JasonGrid();
    jsg.setName("jasonGrid1");
    jsg.setPointersPages(0, 0, 10);
    jsg.addFields(true, "nombre", "apellido", "cedula");
    // The first grid is filled row by row and rendered with USE_RECORD_DATA; the next one is
    // filled column by column and rendered with USE_COLUMN_DATA.
    jsg.addDataRecord(true, "julio", "marquez", "123").addDataRecord(true, "juan", "mavarez", "456").addDataRecord(true, "jhon", "paz", "789");
    System.out.println(jsg.getJasonGrid(jsg.USE_RECORD_DATA));
    JasonGrid j = new JasonGrid();
    j.setName("jasonGrid2");
    j.setPointersPages(0, 0, 10);
    j.addFields(true, "nombre", "apellido", "cedula");
    j.addColumn(true, "julio", "juan", "jhon").addColumn(true, "marquez", "mavarez", "paz").addColumn(true, "123", "456", "789");
    System.out.println(j.getJasonGrid(j.USE_COLUMN_DATA));
    ArrayList<String> dat = new ArrayList<>();
    JasonGrid jgrd = new JasonGrid();
    jgrd.setName("jasonGrid3");
    // This grid gets its columns as lists whose strings already carry their quotes, instead of the
    // boolean flag the addFields and addColumn calls take.
    dat.add("'juan3'");
    dat.add("'pedro3'");
    dat.add("'pablo3'");
    jgrd.addColumn(dat);
    dat.clear();
    dat.add("'garcia3'");
    dat.add("'ruiz3'");
    dat.add("'paz3'");
    jgrd.addColumn(dat);
    dat.clear();
    dat.add("'1'");
    dat.add("'2'");
    dat.add("'3'");
    jgrd.addColumn(dat);
    jgrd.setPointersPages(0, 0, 10);
    jgrd.addFields(true, "nombre", "apellido", "cedula");
    System.out.println(jgrd.getJasonGrid(jgrd.USE_COLUMN_DATA));
    JasonMenuDlg jmdlg = new JasonMenuDlg();
    jmdlg.setJasonName("menuDLG").setIdPanelMenu(0).setLevel(1).setCaptions("Archivos", "edit").setSubMenues(0, 0);
    jmdlg.setFuncts("alert('1')", "alert('2')").setIcons("images\\icon1", "images\\icon2");
    jmdlg.setEnableOption(true, false).setParentMenu("menu").setParentOpc(0);
    System.out.println(jmdlg.getJasonMenuDlg(jmdlg.TYPE_SUBMENU_DLG));

    try
    {
      JasonMenuDesktop jmd = new JasonMenuDesktop();
      jmd.setJasonName("menuDesktop").setIdPanelMenu(0).setLevel(1).setCaptions("Archivos", "edit").setLinkIdPanel(0, 0);
      jmd.setFuncts("alert('1')", "alert('2')").setIcons("images\\icon1", "images\\icon2");
      jmd.setEnableOption(true, false).setParentStruct("menu").setParentOpc(0);
      System.out.println(jmd.getJasonMenuDesktop());
      JasonCombo jc = new JasonCombo();
      // CorbaAccess needs this order: resolve the object name, create the request with
      // setMethodName, add the arguments in call order, then call remoteCall.
      CorbaAccess ca1 = new CorbaAccess();
      ca1.setObjectInterfaceName("DbObject#1");
      ca1.setMethodName("getDataSet");
      ca1.addParam("querysDemoProductos.xml");
      ca1.addParam("q1");
      ca1.addParam("");
      ca1.addParam("P01");
      ca1.setTimeOutInSeconds(120);
      Message mx = ca1.remoteCall();

      // A failed status is only printed; execution goes on and still casts getGeneralObj to a
      // DataSet.
      if (!mx.getSts())
      {
        System.out.println("ERROR...");
      }
      DataSet ds1 = (DataSet) mx.getGeneralObj();
      // With two flags, JasonCombo quotes every field only when the data set has exactly two
      // columns; for any other column count it writes all fields raw.
      jc.setQuotationMarkArray(true, true);
      System.out.println(jc.getJasonCombo("org", ds1));
      // A new CorbaAccess is used because invoke drops its request after each call, so ca1 could
      // not run remoteCall again without a new setMethodName.
      CorbaAccess ca = new CorbaAccess();
      ca.setObjectInterfaceName("DbObject#1");
      ca.setMethodName("getDataSet");
      ca.addParam("querysDemoProductos.xml");
      ca.addParam("q1");
      ca.addParam("");
      ca.addParam("P01");
      ca.setTimeOutInSeconds(120);
      Message m = ca.remoteCall();

      if (!m.getSts())
      {
        System.out.println("ERROR...");
      }
      DataSet ds = (DataSet) m.getGeneralObj();
      JasonGrid jGrid = new JasonGrid();
      jGrid.setQuotationMarkArray(true, true);
      System.out.println(jGrid.createJasonGrid("myJasonGrid", 0, 0, 3, ds, "'item'", "'producto'"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
