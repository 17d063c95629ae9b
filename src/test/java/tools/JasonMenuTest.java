/*
 * Checks the text that JasonMenuDlg and JasonMenuDesktop write from values set through their
 * chained setters. Captions and icons are single-quoted, functions are double-quoted, and a
 * submenu or desktop menu adds its bare parent reference and option number.
 */
package tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JasonMenuTest
{

  /**
   * Builds a menu dialog with two options, the second disabled.
   */
  private JasonMenuDlg dlg()
  {
    JasonMenuDlg m = new JasonMenuDlg();
    m.setJasonName("menuDLG").setIdPanelMenu(0).setLevel(1).setCaptions("Archivos", "edit").setSubMenues(0, 2);
    m.setFuncts("alert('1')", "alert('2')").setIcons("images\\icon1", "images\\icon2");
    m.setEnableOption(true, false).setParentMenu("menu").setParentOpc(3);
    return m;
  }

  @Test
  public void menuAndSubMenuDialogs()
  {
    // The functions are double-quoted because they contain single quotes, and each backslash of an
    // icon path is doubled in the output.
    String menu = "var menuDLG = \n{\n  idPanelMenu : 0,\n  level : 1,\n  captions : ['Archivos','edit'],\n"
        + "  subMenues : [0,2],\n  functs : [\"alert('1')\",\"alert('2')\"],\n  icons : ['images\\\\icon1','images\\\\icon2'],\n"
        + "  enableOption : [true,false]";
    JasonMenuDlg m = dlg();
    assertEquals(menu + "\n}\n", m.getJasonMenuDlg(m.TYPE_MENU_DLG));
    // A newly built dialog is used for the second rendering, so its result does not depend on the
    // first call.
    m = dlg();
    // TYPE_SUBMENU_DLG appends parentMenu and parentOpc, both unquoted.
    assertEquals(menu + ",\n  parentMenu : menu,\n  parentOpc : 3\n}\n", m.getJasonMenuDlg(m.TYPE_SUBMENU_DLG));
  }

  @Test
  public void desktopMenu()
  {
    JasonMenuDesktop m = new JasonMenuDesktop();
    m.setJasonName("menuDesktop").setIdPanelMenu(0).setLevel(1).setCaptions("Archivos").setLinkIdPanel(4);
    m.setFuncts("go()").setIcons("i1").setEnableOption(true).setParentStruct("menu").setParentOpc(0);
    // The value set by setParentOpc is written as parentOption. The property order is fixed by the
    // class, not by the order of the setter calls.
    assertEquals("var menuDesktop = \n{\n  idPanelMenu : 0,\n  level : 1,\n  captions : ['Archivos'],\n"
        + "  functs : [\"go()\"],\n  linkIdPanel : [4],\n  icons : ['i1'],\n  enableOption : [true],\n"
        + "  parentStruct : menu,\n  parentOption : 0\n}\n", m.getJasonMenuDesktop());
  }
}
