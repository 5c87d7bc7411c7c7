/*
 * Holds the data of one category row shown by ChoiceAdapter.
 */
package it.melrotec.almanacco;

class ChoiceItem
{
	final SceltaDod owner;
	int choiceId;
	String label;
	ChoiceItem(SceltaDod owner, int id, String label)
	{
		this.owner = owner;
		this.choiceId = id;
		this.label = label;
	}
}
