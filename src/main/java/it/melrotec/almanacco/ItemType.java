/*
 * Kinds of rows in the list; the ordinal is used as the view-type index, so reordering the
 * constants changes those indices.
 */
package it.melrotec.almanacco;

public enum ItemType
{
	TEXT,
	HEADER,
	FOTO,
	DIVIDER,
	SIDEIMG;
	
	public int getTypeIndex()
	{
		return ordinal();
	}
}
