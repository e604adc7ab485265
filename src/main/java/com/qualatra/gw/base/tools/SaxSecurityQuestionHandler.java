/*
 * SAX handler that fills the caller's list with one TSPSecurityQuestionBean per dict element,
 * copying the text of its content, questionId and type children into that bean. The constructor
 * keeps the caller's list itself, so the caller reads the results from it once parsing ends.
 */
package com.qualatra.gw.base.tools;

import com.qualatra.gw.bean.TSPSecurityQuestionBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxSecurityQuestionHandler extends DefaultHandler{

	private TSPSecurityQuestionBean currentQuestion;
	private ArrayList<TSPSecurityQuestionBean> questions;
	private String currentText;
	
	public SaxSecurityQuestionHandler(ArrayList<TSPSecurityQuestionBean> questions) {
		super();
		this.questions = questions;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Collects every chunk of text, which is read when the enclosing element ends.
		currentText = currentText == null ? new String(ch,start,length) : currentText + new String(ch,start,length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Matching uses localName, which SAX fills only when the parser does namespace processing;
		// content, questionId and type must sit inside a dict, because currentQuestion is created
		// only at a dict start tag.
		if("content".equals(localName)){//<content></content>
			currentQuestion.setContent(currentText);
		}else if("questionId".equals(localName)){//<questionId></questionId>
			currentQuestion.setQuestionId(currentText);
		}else if("type".equals(localName)){//<type></type>
			currentQuestion.setType(currentText);
		}else if("dict".equals(localName)){//</dict>
			questions.add(currentQuestion);
		}
		
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Resetting at every start tag means a leaf's text is only what arrived after its own
		// start tag, gathered across however many chunks characters receives.
		currentText = "";
		if("dict".equals(localName)){//<dict>
			currentQuestion = new TSPSecurityQuestionBean();
		}
	}

}
