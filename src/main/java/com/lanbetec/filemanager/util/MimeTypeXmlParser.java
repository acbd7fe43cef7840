/*
 * Builds a MimeTypeRegistry by walking an XML pull parser. Callers go through parse, which stores
 * the parser that parseMimeTypes and readEntry read from.
 */
package com.lanbetec.filemanager.util;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MimeTypeXmlParser{
	private XmlPullParser parser;
	private MimeTypeRegistry registry;

	/**
	 * Reads the current start tag's "extension" and "mimetype" attributes (no namespace) and adds
	 * them to the registry being built.
	 */
	private void readEntry() {
		String extension = parser.getAttributeValue(null, "extension");
		String mimetype = parser.getAttributeValue(null, "mimetype");
		registry.addMapping(extension, mimetype);
	}

	/**
	 * Starts a new registry on every call and walks every event until the end of the document.
	 * Each "type" start tag adds one mapping. "MimeTypes" tags change nothing. Needs parser
	 * already set by parse.
	 */
	public MimeTypeRegistry parseMimeTypes() throws IOException,
			XmlPullParserException {
		registry = new MimeTypeRegistry();
		int eventType = parser.getEventType();
		while (eventType != XmlResourceParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (eventType) {
			case XmlResourceParser.START_TAG:
				if (!name.equals("MimeTypes")) {
					if (name.equals("type")) {
						readEntry();
					}
				}
				break;
			case XmlResourceParser.END_TAG:
				if (name.equals("MimeTypes")) {

				}
				break;
			}
			eventType = parser.next();
		}
		return registry;
	}
	

	public MimeTypeRegistry parse(XmlResourceParser xmlparser)
			throws IOException, XmlPullParserException {
		this.parser = xmlparser;
		return parseMimeTypes();
	}

}
