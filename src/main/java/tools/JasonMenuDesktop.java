package tools;

//--------------- Esta clase genera las opciones de los menues de despeglar la
//--------------- la barra de tareas del escritorio. Está diseñada como un objeto tipo BUILDER.
//--------------- El uso recomendado es crear primero la estructura (JasonGenerator) a la que 
//--------------- se le suministran los datos conforme se crean.
public class JasonMenuDesktop 
{
    private String idPanelMenu;
    private String level;
    private String captions[];
    private String linkIdPanel[];
    private String icons[];
    private String enableOption[];
    private String functs[];
    private String parentStruct;
    private String parentOpc;
    private String name;
    private JasonGenerator jg;

    public JasonMenuDesktop()
    {
        jg = new JasonGenerator();
    }
    
    //Esta función  fija el parametro idPanelMenu.
    public JasonMenuDesktop setIdPanelMenu(int value)
    {
        this.idPanelMenu=value+"";
        return this;
    }    
    
    //Esta función  fija el parametro level.
    public JasonMenuDesktop setLevel(int value)
    {
        this.level=value+"";
        return this;
    }    
    
    //Esta función  fija el parametro caption, el cual al ser JSON,
    //se le adicionan las comillas simples aqui.
    public JasonMenuDesktop setCaptions(String...value)
    {
        for(int i=0; i<value.length; i++)
            value[i]=jg.singleQuotMark(value[i]);
        this.captions=value;
        return this;
    }  
    
    //Esta función  fija el parametro linkIdPanel.
    public JasonMenuDesktop setLinkIdPanel(int ...value)
    {
        this.linkIdPanel = new String[value.length];
        for(int i=0; i<value.length; i++)
        {
            this.linkIdPanel[i] = value[i]+"";
        }
        return this;
    }  
    
    //Esta función  fija el parametro functs.
    public JasonMenuDesktop setFuncts(String... value)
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
    public JasonMenuDesktop setIcons(String... value)
    {
        for(int i=0; i<value.length; i++)
            value[i]=jg.singleQuotMark(value[i]);
        icons=value;        
        return this;
    }      
    
    //Esta función  fija el parametro enableoption, el cual al ser JSON.
    public JasonMenuDesktop setEnableOption(boolean... value)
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
    
    public JasonMenuDesktop setParentStruct(String value)
    {
        this.parentStruct=value;
        return this;
    }
    
    public JasonMenuDesktop setParentOpc(int value)
    {
        this.parentOpc=value+"";
        return this;
    }    
    
    //Esta función asigna el nombre con el cual se incluira el objeto JS.
    public JasonMenuDesktop setJasonName(String name)
    {
        this.name = name;
        return this;
    }
    
    //este metodo genera al sructura JASON a partir de sus componentes que
    //son pasados como variables en sus respectivos tipos de dato.
    public String getJasonMenuDesktop()
    {
        jg.setJasonName(this.name);
        jg.addProperties(    "idPanelMenu", this.idPanelMenu).
                         addProperty(           "level", this.level).
                         addProperty(        "captions", jg.getJSArray(this.captions)).
                         addProperty(         "functs", jg.getJSArray(this.functs)).
                         addProperty(    "linkIdPanel", jg.getJSArray(this.linkIdPanel)).
                         addProperty(           "icons", jg.getJSArray(this.icons)).
                         addProperty(   "enableOption", jg.getJSArray(this.enableOption)).
                         addProperty(   "parentStruct", this.parentStruct).
                         addProperty(    "parentOption", this.parentOpc);
        return jg.generateJason();
    }
}
