/*
 * Holds one answer row. While indentText is true, the constructor stores the text with four
 * leading spaces, so the displayed text differs from the database value.
 */
package com.pelderia.paparazzicelebs.game;

public class Answer {
	public int id;
	public int flag;
	public int questionId;
	public int answerIndex;
	public String text;

	boolean indentText = true;
	
	public Answer(int id, int flag, int questionId, int answerIndex, String text){
		
		this.id = id;
		this.flag = flag;
		this.questionId = questionId;
		this.answerIndex = answerIndex; 
		
		if(indentText){
			this.text = "    " + text;
		} else {
			this.text = text;
		}
		
	}
}
