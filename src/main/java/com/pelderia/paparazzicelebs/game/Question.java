package com.pelderia.paparazzicelebs.game;

/**
 * One row of the question table (F1010). correctIndex is the 1-based QAID of the right answer.
 */
public class Question {
	public int id;
	public String text;
	/**
	 * Compared directly with an answer's answerIndex to find the right one, so both must use the
	 * same 1-based numbering.
	 */
	public int correctIndex;
	public int level;
	public String imageName;
	public String secondImageName;

	public Question(int id, String text, int correctIndex, int level, String imageName, String secondImageName){
		
		this.id = id;
		this.text = text;
		this.correctIndex = correctIndex;
		this.level = level;
		this.imageName = imageName;
		this.secondImageName = secondImageName;
		
	}
}
