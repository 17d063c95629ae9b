package tools;

import java.util.ArrayList;
import java.util.List;

public class MultiplexArrayData 
{
	//list es una lista de listas
	private List list;
	
	public MultiplexArrayData()
	{
		list=new ArrayList();
	}
	/*
	 * Crea las dimensiones (columnas) en la lista para agregar datos
	 */
	public void createColumnDimension(int colNum)
	{
		List lista;
		
		// Discards any earlier columns. A colNum of 0 or less leaves no columns.
		list=new ArrayList();
		for(int i=0; i<colNum;i++)
		{
			lista=new ArrayList();
			list.add(lista);
		}
	}
	/*
	 * Setea en una columna una lista de datos
	 */
	public void addDataCol(List extendArrayData)
	{
		// Adds a new column after the existing ones. It does not fill an empty column.
		list.add(extendArrayData);
	}
	/*
	 * Retorna una lista de datos para una columna...col es el indice de la columna
	 */
	public List getMultiplexDataCol(int col)
	{
		// An out-of-range index returns null instead of throwing.
		if((col<list.size())&&(col>-1))
			return (List)list.get(col);
		else
			return null;
	}
	public List getMultiplexArrayData()
	{
		return list;
	}
}
