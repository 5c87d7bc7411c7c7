/*
 * Seasons that pick themed resources; NRM is the default.
 */
package it.melrotec.almanacco;

enum Season
{
	NRM,
	HALLOWEEN,
	NATALE;
}
