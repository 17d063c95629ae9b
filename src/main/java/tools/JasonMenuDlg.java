package tools;

//--------------- Esta clase genera las opciones del menu de dialogo. Está diseñada como un objeto tipo BUILDER.
//--------------- El uso recomendado es crear primero la estructura (JasonGenerator) a la que 
//--------------- se le suministran los datos conforme se crean.
public class JasonMenuDlg 
{
    private String idPanelMenu;
    private String level;
    private String captions[];
    private String subMenues[];
    private String icons[];
    private String enableOption[];
    private String functs[];
    private String parentMenu;
    private String parentOpc;
    private String name;
    private JasonGenerator jg;
    public final int TYPE_MENU_DLG = 0;
    public final int TYPE_SUBMENU_DLG = 1;    

    public JasonMenuDlg()
    {
        jg = new JasonGenerator();
    }
    
    //Esta función  fija el parametro idPanelMenu.
    public JasonMenuDlg setIdPanelMenu(int value)
    {
        this.idPanelMenu=value+"";
        return this;
    }    
    
    //Esta función  fija el parametro level.
    public JasonMenuDlg setLevel(int value)
    {
        this.level=value+"";
        return this;
    }    
    
    //Esta función  fija el parametro caption, el cual al ser JSON,
    //se le adicionan las comillas simples aqui.
    public JasonMenuDlg setCaptions(String...value)
    {
        for(int i=0; i<value.length; i++)
            value[i]=jg.singleQuotMark(value[i]);
        this.captions=value;
        return this;
    }  
    
    //Esta función  fija el parametro subMenues.
    public JasonMenuDlg setSubMenues(int ...value)
    {
        this.subMenues = new String[value.length];
        for(int i=0; i<value.length; i++)
        {
            this.subMenues[i] = value[i]+"";
        }
        return this;
    }  
    
    //Esta función  fija el parametro functs.
    public JasonMenuDlg setFuncts(String... value)
    {
        this.functs = new String[value.length];
        for(int i=0; i<value.length; i++)
        {
            this.functs[i] = "\""+value[i]+"\"";
        }
        return this;
    }  
    
    //Esta función  fija el parametro icons, el cual al ser JSON,
    //se le adicionan las comillas simples aqui.
    public JasonMenuDlg setIcons(String... value)
    {
        for(int i=0; i<value.length; i++)
            value[i]=jg.singleQuotMark(value[i]);
        icons=value;        
        return this;
    }      
    
    //Esta función  fija el parametro enableoption, el cual al ser JSON.
    public JasonMenuDlg setEnableOption(boolean... value)
    {
        this.enableOption = new String[value.length];
        for(int i=0; i<value.length; i++)
        {
            if(value[i])
                this.enableOption[i] = "true";
            else
                this.enableOption[i] = "false";
        }
        return this;
    }      
    
    public JasonMenuDlg setParentMenu(String value)
    {
        this.parentMenu=value;
        return this;
    }
    
    public JasonMenuDlg setParentOpc(int value)
    {
        this.parentOpc=value+"";
        return this;
    }    
    
    //Esta función asigna el nombre con el cual se incluira el objeto JS.
    public JasonMenuDlg setJasonName(String name)
    {
        this.name = name;
        return this;
    }
    
    //este metodo genera al sructura JASON a partir de sus componentes que
    //son pasados como variables en sus respectivos tipos de dato.
    public String getJasonMenuDlg(int type)
    {
        jg.setJasonName(this.name);
        jg.addProperties(    "idPanelMenu", this.idPanelMenu).
           addProperty(           "level", this.level).
           addProperty(        "captions", jg.getJSArray(this.captions)).
           addProperty(       "subMenues", jg.getJSArray(this.subMenues)).
           addProperty(         "functs", jg.getJSArray(this.functs)).
           addProperty(           "icons", jg.getJSArray(this.icons)).
           addProperty(   "enableOption", jg.getJSArray(this.enableOption)); 
        if(type == TYPE_SUBMENU_DLG)
        {   
           jg.addProperty(   "parentMenu", this.parentMenu).
              addProperty(    "parentOpc", this.parentOpc);
        }
        return jg.generateJason();
    }

}
