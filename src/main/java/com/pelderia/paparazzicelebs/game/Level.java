package com.pelderia.paparazzicelebs.game;

/**
 * One row of the level table (F1001). The level number is its id, the only number the table
 * gives; the image name is not kept, as nothing reads it.
 */
public class Level {
	public int id;
	public int number;
	public String title;
	public String description;
	public int maxQuestions;

	/**
	 * imageName is accepted but dropped, so reading the image of a level needs a field added here.
	 */
	public Level(int id, String title, String description, int maxQuestions, String imageName){
		
		this.id = id;
		// number always equals id here; nothing keeps the two in step if either is changed later.
		this.number = id;
		this.title = title;
		this.description = description;
		this.maxQuestions = maxQuestions;
		
	}
}
