/*
 * Builds conversation or vocabulary objects from XML through SAX callbacks, and the xmlType given
 * to the constructor chooses which element names are handled. startElement creates a fresh object
 * for each opening element and keeps it in a field. characters appends text to tempVal. endElement
 * attaches the finished object to its parent, which is held in another field. Each child is
 * therefore linked into the object of its kind most recently opened above it, and finished
 * top-level objects are added to the shared lists in AppConstant.
 */
package com.selrivia.practiceapp.xmlhandler;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserXmlHandler extends DefaultHandler {
	public static ArrayList<BaseBean> mScnList;
	private String TAG = "PARSER_XML_HANDLER";
	private LLogger mELogger = null;
	
	/**
	 * These hold the current object at each nesting level. endElement reads them to link a closed
	 * child into its parent, so each must already have been set by the matching opening element.
	 */
	private Conversation mConversation = null;
	private ConversationUnit mConversationUnit = null;
	private RenderUnitData mRenderQues = null, mRenderAns = null;
	private RenderText mRenderText = null;
	private TextSegment mTSegment = null;
	private RenderClick mRenderClick = null;
	
	private Vocabulary mVocabulary=null;
	private VocabUnit mVocabUnit=null;
	
	/**
	 * Text collected by characters(). It is reset to "" only when simple, vocabId, value, play or
	 * tag opens, so the value read when one of them closes holds just that element's text.
	 */
	private String tempVal = null;
	/**
	 * xmlType picks the element set: 6 and 8 share the conversation branch and 10 uses the
	 * vocabulary branch. Any other value only logs an error for every element.
	 */
	private int xmlType = -1;
	/**
	 * Set by the last question or answer opened. text, play and tag use it to choose whether
	 * mRenderQues or mRenderAns receives their value.
	 */
	private boolean isQuestion = false;
	
	public ParserXmlHandler(int xmlType) {
		super();
		this.xmlType = xmlType;
		mELogger = LLogger.getInstance();
		if (mELogger != null)
			mELogger.setTag(TAG);
	}//end constructor.
	
	/**
	 * Checks only for a missing logger; msg itself is not written anywhere.
	 */
	public void logDebug(String msg) {
		if (mELogger == null) {
			System.out.print("Inside logDebug() : mELogger is null.");
			return ;
		}//end if.
	}//end logDebug.
	
	public void logError(String msg) {
		if (mELogger == null) {
			System.out.print("Inside logError() : mELogger is null.");
			return ;
		}//end if.
		// Every error is prefixed with the course name and code from AppConfig.
		mELogger.error("APPNAME_"+ AppConfig.COURSE_NAME +"_"+AppConfig.COURSE_CODE+" : "+msg);
	}//end logError.
	
	//event handlers...
	public void startElement(String uri, String elementName, String qName, Attributes attributes) throws SAXException
	{
		switch (xmlType) {
		case 6: case 8 : {
			if (elementName.equalsIgnoreCase("conversation")) {
				//If it is a conversation then create a new conversation object.
				try {
					// The object is created before idealTime is parsed. If the attribute is
					// missing or is, for example, "abc", the exception is logged and this
					// conversation is still used, just without setIdealTime having been called.
					mConversation = new Conversation();
					mConversation.setIdealTime(Integer.parseInt(attributes.getValue("idealTime")));
				} catch (Exception e) {
					logError("Inside SCN_PRACTICE_XML : Exception : "+e);
                }//end catch.
			} else if (elementName.equalsIgnoreCase("unit")) {
				//If it is a Conversation unit, create a new Conversation unit.
				mConversationUnit = new ConversationUnit();
            } else if (elementName.equalsIgnoreCase("question")) {
            	//if it is the question part create the render question.
            	isQuestion = true;
            	mRenderQues = new RenderUnitData();
            } else if (elementName.equalsIgnoreCase("answer")) {
            	//if it is the answer part create the render answer.
            	isQuestion = false;
            	mRenderAns = new RenderUnitData();
            } else if (elementName.equalsIgnoreCase("text")) {
            	mRenderText = new RenderText();
            } else if (elementName.equalsIgnoreCase("segment")) {
            	mTSegment = new TextSegment();
            } else if (elementName.equalsIgnoreCase("simple")) {
            	tempVal = "";
            } else if (elementName.equalsIgnoreCase("click")) {
            	mRenderClick = new RenderClick();
            } else if (elementName.equalsIgnoreCase("vocabId")) {
            	tempVal = "";
            } else if (elementName.equalsIgnoreCase("value")) {
            	tempVal = "";
            } else if (elementName.equalsIgnoreCase("play")) {
            	tempVal = "";
            } else if (elementName.equalsIgnoreCase("tag")) {
            	tempVal = "";
            }
			break;
		}
		case 10 : {
			logDebug("Inside startElement() : VOCAB_PRACTICE_XML");
			if (elementName.equalsIgnoreCase("vocabulary")) {
				//If it is a vocabulary then create a new vocabulary object.
				mVocabulary = new Vocabulary();
			} else if (elementName.equalsIgnoreCase("unit")) {
				//If it is a Vocabulary unit, create a new Vocabulary unit.
				mVocabUnit = new VocabUnit();
				mVocabUnit.setWord(attributes.getValue("word"));
				mVocabUnit.setVocabId(attributes.getValue("vocabId"));
				mVocabUnit.setMeaning(attributes.getValue("meaning"));
				mVocabUnit.setPronunciation(attributes.getValue("pronunciation"));
				mVocabUnit.setPartOfSpeech(attributes.getValue("partOfSpeech"));
				mVocabUnit.setEtymologies(attributes.getValue("etymologies"));
				mVocabUnit.setUsage(attributes.getValue("usage"));
				mVocabUnit.setVocabAudioPath(attributes.getValue("vocabAudioPath"));
				// getIndex returns -1 when the attribute is absent, and an empty string is stored
				// in that case. The attributes above receive null from getValue when they are
				// missing.
				if (attributes.getIndex("vocabImagePath") >= 0)
					mVocabUnit.setVocabImagePath(attributes.getValue("vocabImagePath"));
				else
					mVocabUnit.setVocabImagePath("");
			}
			break;
		}
		default: {
			logError("Inside startElement() : xmlType not match.");
		}
		}
	}//end startElement.
	
	public void characters(char[] caracters, int start,int lenght) throws SAXException
	{
		// A SAX parser may deliver one element's text over several calls, so the pieces are
		// appended rather than assigned.
		tempVal = tempVal+ new String(caracters,start,lenght);
	}

	public void endElement(String uri, String element, String qName) throws SAXException
	{
		switch (xmlType) {
		case 6: case 8 : {
			if (element.equalsIgnoreCase("conversation")) {
				//If it is a conversation then add it to the conversation list.
				if (AppConstant.mConversationList == null) {
					logError("Inside SCN_PRACTICE_XML endElement() : AppConstant.mConversationList is null.");
					return ;
				}//end if.
				// The whole conversation tree is published only when conversation closes. If the
				// shared list is null, the method returns and this conversation is dropped.
				AppConstant.mConversationList.add(mConversation);
			} else if (element.equalsIgnoreCase("unit")) {
				// Units, questions and answers are linked when they close, after all their
				// children have already been attached to them.
				mConversation.getmConvUnitList().add(mConversationUnit);
			} else if (element.equalsIgnoreCase("question")) {
				mConversationUnit.getmQuestion().add(mRenderQues);
			} else if (element.equalsIgnoreCase("answer")) {
				mConversationUnit.getmAnswer().add(mRenderAns);
			} else if (element.equalsIgnoreCase("text")) {
				// For example, a text inside an answer is stored on mRenderAns, because opening
				// answer set isQuestion to false.
				if (isQuestion)
					mRenderQues.setmRenderText(mRenderText);
				else
					mRenderAns.setmRenderText(mRenderText);
			} else if (element.equalsIgnoreCase("segment")) {
				mRenderText.getmSegList().add(mTSegment);
			} else if (element.equalsIgnoreCase("simple")) {
				mTSegment.setSimpleStr(tempVal);
			} else if (element.equalsIgnoreCase("click")) {
				mTSegment.setmRClick(mRenderClick);
			} else if (element.equalsIgnoreCase("vocabId")) {
				mRenderClick.setVocabId(tempVal);
			} else if (element.equalsIgnoreCase("value")) {
				mRenderClick.setValue(tempVal);
			} else if (element.equalsIgnoreCase("play")) {
				if (isQuestion)
				mRenderQues.setVideo(tempVal);
				else
				mRenderAns.setVideo(tempVal);
			} else if (element.equalsIgnoreCase("tag")) {
				if (isQuestion)
				mRenderQues.setTag(tempVal);
				else
				mRenderAns.setTag(tempVal);
			}
			break;
		}
		case 10 : {
			logDebug("Inside endElement() : VOCAB_PRACTICE_XML ");
			if (element.equalsIgnoreCase("vocabulary")) {
				//If it is a vocabulary then add it to the vocabulary list.
				if (AppConstant.mVocabularyList == null) {
					logError("Inside endElement() : AppConstant.mVocabularyList is null.");
					return ;
				}//end if.
				// As with conversations, a vocabulary is added only when it closes, and it is
				// dropped if the shared list is null.
				AppConstant.mVocabularyList.add(mVocabulary);
			} else if (element.equalsIgnoreCase("unit")) {
				// Each unit already has all its fields filled from attributes when it opened, so
				// it is complete when added here.
				mVocabulary.getmVocabUnitList().add(mVocabUnit);
			} 
			break;
		}
		default: {
			logError("Inside endElement() : xmlType not match.");
		}
		}
	}
}
