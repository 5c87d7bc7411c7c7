/*
 * Plain holder that FeedItem.buildShareInfo and fillShareInfo fill with title, text, tag, url and
 * detail.
 */
package it.melrotec.almanacco;

class ShareInfo {
	String title;
	String text;
	String tag;
	String url;
	String detail;
}
