/*
 * Kinds of reminder card a PromoBanner can show. NO means the card is hidden.
 */
package it.melrotec.almanacco;

enum PromoKind { 
	NO, 
	COMPRA, 
	VOTA, 
	SUGGERISCI,  
	PROVERBI, 
	CONDIVIDI,
	NEED_DATI, 
	NEED_UPGRADE 
}
