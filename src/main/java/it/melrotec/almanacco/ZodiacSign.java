/*
 * Lists the twelve Chinese zodiac animals in cycle order, each with its Italian article. getLabel
 * joins the article and the bold constant name, for example "della <b>tigre</b>".
 */
package it.melrotec.almanacco;

enum ZodiacSign {
	topo("del"), toro("del"), tigre("della"), coniglio("del"), drago("del"), serpente(
			"del"), cavallo("del"), capra("della"), scimmia("della"), gallo(
			"del"), cane("del"), maiale("del");

	private String article;

	ZodiacSign(String article) {
		this.article = article;
	}

	public String getLabel() {
		return article + " <b>" + super.toString() + "</b>";
	}

}
