package it.melrotec.almanacco;

class CellInfo
{
	/**
	 * The owner is fixed, while actionId and iconId may change after construction.
	 */
	final ShareDialog owner;
	int actionId;
	int iconId;
	
	CellInfo(ShareDialog owner, int actionId, int iconId)
	{
		this.owner = owner;
		this.actionId = actionId;
		this.iconId = iconId;
	}
}
