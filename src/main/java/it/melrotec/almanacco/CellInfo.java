package it.melrotec.almanacco;

class CellInfo
{
	/**
	 * The owner is fixed, while index and length may change after construction.
	 */
	final ShareDialog owner;
	int index;
	int length;
	
	CellInfo(ShareDialog owner, int index, int length)
	{
		this.owner = owner;
		this.index = index;
		this.length = length;
	}
}
