/*
 * Runs one quiz session against DataSource. startGame must come first: it reads the level, creates
 * the GameState and builds the question list qs, where qNumber is the one-based position of
 * currentQuestion. For each question the caller gets choices from getAnswers, may call
 * useLifeline, and then passes the chosen Answer to submitAnswer. submitAnswer scores the answer,
 * sets nextState, and either advances to the next question or ends the level or the game. When a
 * level or game ends, the served questions are marked shown in the database and the high score
 * flag is computed.
 */
package com.pelderia.paparazzicelebs.game;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

public class GameServer {
	
	/**
	 * qNumber restarts at firstQuestion for every game and level, and each game starts with
	 * maxLives lives.
	 */
	final int firstQuestion = 1, maxLives = 2;
	final int topScoreCount = 10, startingPoints = 0;
	final boolean debugMode = false; 
	
	/**
	 * Points added for each correct answer; the field is static, so the value applies to every
	 * server.
	 */
	public static int pointsPerCorrect = 100;
	
	Context context;
	DataSource dataSource;
	
	GameState gs;
	/**
	 * qs is the current level's question list. ans caches the current question's choices, and
	 * wrongAnswers holds the wrong ones among them that lifelines can still remove. submitAnswer
	 * clears both caches so getAnswers rebuilds them.
	 */
	ArrayList qs;
	ArrayList ans;
	ArrayList wrongAnswers;
	
	Question currentQuestion;
	/**
	 * advanceQuestion sets this to the question just answered, which the previous-image getters
	 * return.
	 */
	Question previousQuestion;
	int qNumber = firstQuestion, startLevel;

	public GameServer(Context context){
		this.context = context;
	
		GameManager.log("GameServer", "Creating DataSource...");
		
		dataSource = new DataSource(this.context);
		
		GameManager.log("GameServer", "Opening Database...");
		
		dataSource.openDatabase();

	}
	
	/**
	 * Fills the list up to the level's maxQuestions with unshown questions first, then tops it up
	 * with questions already shown. Example: maxQuestions 10 with 7 unshown and 8 shown ends the
	 * first loop at i=7, so maxQ drops to 3 and three shown questions follow, 10 in all. With
	 * fewer questions than the limit, the list is shorter and only a log entry records it. Reads
	 * gs.level, so gs must be set first.
	 */
	private ArrayList buildQuestionList(int levelId){
		
		GameManager.log("GameServer.getQuestions", "Invoked for level=" + levelId);
		
		ArrayList qNotShown = dataSource.getQuestions(levelId, false);
		ArrayList qShown = dataSource.getQuestions(levelId, true);
		
		qNotShown = Utilities.shuffle(qNotShown);
		qShown = Utilities.shuffle(qShown);
		
		ArrayList qResult = new ArrayList();
		
		int maxQ = gs.level.maxQuestions;

		GameManager.log("GameServer.getQuestions", "Sizes: qNotShown=" + (qNotShown==null? 0 : qNotShown.size()) + ", qShown=" + (qShown==null? 0 : qShown.size()) + ", maxQ=" + maxQ + " for level=" + levelId);
		
		int i=0;
		if(qNotShown != null) {
			for(i=0; i<qNotShown.size(); i++){
				// When this break fires, i equals maxQ, so the shown pool adds nothing.
				if(i>=maxQ){
					break;
				} 
				
				qResult.add(qNotShown.get(i));
	
			} 
		}
		
		maxQ -= i;
		
		GameManager.log("GameServer.getQuestions", "Adding from qNotShown ended with i=" + i + " and so we need " + maxQ + " more questions.");

		int j=0;
		if(qShown != null) {
			for(j=0; j<qShown.size(); j++){
				
				if(j>=maxQ){
					break;
				} 
				
				qResult.add(qShown.get(j));
	
			}
		}
		
		GameManager.log("GameServer.getQuestions", "Adding from qNotShown ended with j=" + j);
		
		if((i + j)<gs.level.maxQuestions){
			GameManager.log("GameServer.getQuestions", "Found " + (i+j) + " questions instead of required amount of " + gs.level.maxQuestions + ", (max questions of level " +  levelId +")");
		}
		GameManager.log("GameServer.getQuestions", "qResult size=" + qResult.size());
		
		return qResult;
	}
	

	/**
	 * maxQ is the last index to mark, inclusive: passing 2 marks the first three questions. Once
	 * the level has no unshown questions left, every question of the level is reset to not shown,
	 * so the next round starts over from the full pool.
	 */
	private void markQuestionsShown(int levelId, int maxQ, ArrayList questions){
		
		int i;
		for(i=0; i<=maxQ; i++){
			
			GameManager.log("GameServer.updateQuestions", "Setting visibility flag on question '" + ((Question)questions.get(i)).text + "'");						
			boolean test = dataSource.setQuestionVisibility((Question)questions.get(i), true);
			GameManager.log("GameServer.updateQuestions", "Setting visibility flag on question '" + ((Question)questions.get(i)).text + "' with result=" + test);	

		}
		
		ArrayList qNotShown = dataSource.getQuestions(levelId, false);
		if(qNotShown==null || qNotShown.size()==0){
			
			GameManager.log("GameServer.updateQuestions", "Setting visibility flag on all questions of level=" + levelId);						
			dataSource.setLevelVisibility(levelId, false);
		} else {
			GameManager.log("GameServer.updateQuestions", "NOT setting visibility flag on all questions as there are " + qNotShown.size() + " questions not shown yet.");
		}
		
	}
	
	/**
	 * Re-reads the level row, so a changed gs.level.id loads that level. It then moves the current
	 * question into previousQuestion and picks qs[qNumber-1], because qNumber counts from 1.
	 */
	private void advanceQuestion(){
		
		GameManager.log("GameServer", "Querying Level with ID=" + gs.level.id);
		gs.level = dataSource.getLevel(gs.level.id);
		
		GameManager.log("GameServer", "Querying Question with ID=" + (qNumber - 1));
		previousQuestion = currentQuestion;
		currentQuestion = (Question)qs.get(qNumber-1);
		
	}
	
	/**
	 * getTopHighscores fills slots from 0 and leaves trailing nulls, so scanning down from the
	 * last slot finds the lowest listed score. Example: stored scores 900, 500 and 300 put the
	 * last entry in slot 2, and a game with 300 points or more counts as a high score. With no
	 * stored scores, any positive total counts; zero points never counts.
	 */
	private void updateHighscoreFlag(){
		
		int foundScores = -1;
		HighscoreEntry[] hs = dataSource.getTopHighscores(topScoreCount);
		
		GameManager.log("GameServer.handleHighscore", "Received call");
				
		for(int i=topScoreCount-1; hs != null && i>=0; i--){
			
			if(hs[i]!=null){
				
				foundScores = i;
				
				GameManager.log("GameServer.handleHighscore", hs.toString());
				break;
				
			} else {
				GameManager.log("GameServer.handleHighscore", "Item at " + i + " is null");
			}
			
		}
		
		if(foundScores == -1){
			
			if(gs.points>0){
				gs.isHighScore = true;	
			} else {
				gs.isHighScore = false;
			}
				
		} else {
			
			GameManager.log("GameServer.handleHighscore", "Item at " + foundScores + " is " + hs[foundScores].toString());
			GameManager.log("GameServer.handleHighscore", "Player's points=" + gs.points);
			
			if(hs[foundScores].points<=gs.points && gs.points > 0){
				gs.isHighScore = true;		
			} else {
				gs.isHighScore = false;
			}
			
		}
		
		GameManager.log("GameServer.handleHighscore", "Setting isHighScore=" + gs.isHighScore);
	}
	
	/**
	 * Resets qNumber for the new game; pStartLevel is only stored in startLevel. The level needs
	 * at least one question, because the first one is read straight from qs.
	 */
	public GameState startGame(int pStartLevel, int levelId){
		
		GameManager.log("GameServer", "Received startGame call...");
		
		qNumber = firstQuestion; 
		startLevel = pStartLevel;
			    	
		GameManager.log("GameServer", "Querying Level...");
		
		Level level = dataSource.getLevel(levelId);
		
		GameManager.log("GameServer", "Creating GameState...");
		
		// next state 3, response state 0 (correct), all lifelines available
		gs = new GameState(level, maxLives, startingPoints, 3, 0, true, true, true);
		
		GameManager.log("GameServer", "Querying Questions...");
		
		qs = buildQuestionList(levelId);		
		currentQuestion = (Question)qs.get(qNumber - 1);
		
		return gs;
	}
	
	/**
	 * answerIndex (the QAID column) is compared with the question's correctIndex. On a wrong
	 * answer with no lives left, the game ends at once: the questions served so far are marked
	 * shown, and advanceQuestion re-reads the same question, so previousQuestion then holds the
	 * one that was missed.
	 */
	public GameState submitAnswer(Answer answer) {
		
		GameManager.log("GameServer", "setResponse:Got answer " + answer.text + " to question " + currentQuestion.text);	
		
		if(currentQuestion.correctIndex == answer.answerIndex){
			GameManager.log("GameServer", "setResponse:CORRECT so increment points and set responseState to CORRECT and nextState to NEWQUESTION temporarily");
			gs.points+=pointsPerCorrect;
			gs.responseState = 0; // correct
			gs.nextState = 1; // new question
		} else {
			gs.lives--;
			GameManager.log("GameServer", "setResponse:WRONG so decrement lives to " + gs.lives + " and set responseState to WRONG temporarily and nextState to NEWQUESTION temporarily");
			gs.responseState = 1; // wrong
			gs.nextState = 1; // new question
			if(gs.lives < 1){
				GameManager.log("GameServer", "setResponse:set nextState to GAMEOVER since " + gs.lives + " less than 1");					
				gs.nextState = 4; // game over
				// qNumber-1 is the index of the question just answered, so that question and all
				// earlier ones are marked.
				markQuestionsShown(gs.level.id, qNumber-1, qs);
				updateHighscoreFlag();
				ans = null;
				wrongAnswers = null;
				advanceQuestion();
				
				return gs;
			} 
		}
		
		qNumber++; 
		// Clearing both caches makes getAnswers build fresh choices for the next question.
		ans = null;
		wrongAnswers = null;
		
		GameManager.log("GameServer", "setResponse:Incremented questionID to " + qNumber);					
		
		// The list holds at most maxQuestions, so passing its end also covers passing the maximum.
		if(qNumber>qs.size()){				
			GameManager.log("GameServer", "setResponse:set nextState to NEWLEVEL since questionID exceeds maxQuestions (" + gs.level.maxQuestions + ")");						
			gs.nextState = 3; // new level
			// qNumber has already been incremented past the last question, so qNumber-2 is its
			// index.
			markQuestionsShown(gs.level.id, qNumber - 2, qs);
			gs.level.id++;
			qNumber = firstQuestion;
			GameManager.log("GameServer", "setResponse:incremented levelID to " + gs.level.id);	
			if(gs.level.id>1){
				GameManager.log("GameServer", "setResponse:set nextState to GAMECOMPLETED since levelID exceeds LEVELS (1)");
				gs.nextState = 5; // game completed
				// qs.size()-1 is the last index, so every question of the finished level is
				// marked.
				markQuestionsShown(gs.level.id-1, qs.size()-1, qs);
				updateHighscoreFlag();
				previousQuestion = currentQuestion;
				
				return gs;
			} else {
				GameManager.log("GameServer", "setResponse: Load list of questions for the new level");
				qs = buildQuestionList(gs.level.id);
			}
		}
		
		// Makes qs[qNumber-1] current; after a level change qNumber is 1 again and gs.level is
		// re-read for the new id.
		advanceQuestion();
		
		return gs;
	}
	
	
	/**
	 * Example: the third question with the text Who is this? gives 3. Who is this?
	 */
	public String getQuestionLabel(){
		
		StringBuilder sb = new StringBuilder();
		sb.append(qNumber).append(". ")
		  .append(currentQuestion.text);
		
		return sb.toString();
		
	}


	/**
	 * Every lifeline removes at most one wrong answer, taken from wrongAnswers, so getAnswers must
	 * run first or wrongAnswers is null. Returns null when nothing was removed, for example when the
	 * lifeline was already used.
	 */
	public ArrayList useLifeline(int currentLifeline) {
	
		int eliminations = 0;
		
		// -1: friend, -2: audience, -3: fifty-fifty
		if (currentLifeline == -1
				&& gs.hasFriendLifeline) {

			gs.hasFriendLifeline = false;
			eliminations = 1;

		} else if (currentLifeline == -2
				&& gs.hasAudienceLifeline) {

			gs.hasAudienceLifeline = false;
			eliminations = 1;

		} else if (currentLifeline == -3
				&& gs.hasFiftyLifeline) {

			gs.hasFiftyLifeline = false;
			eliminations = 1;
		}
		
		// Capping at the list size means a lifeline with no wrong answers left returns null, and
		// nextInt is never called with a bound of zero.
		if (eliminations > wrongAnswers.size()) {
			eliminations = wrongAnswers.size();
		} 
		
		ArrayList toEliminate =  new ArrayList();
		
		Random random = new Random();
		for (int i = 1; i <= eliminations; i++) {
			int j = random.nextInt(wrongAnswers.size());
			toEliminate.add(wrongAnswers.get(j));
			// Removing the pick stops a later lifeline on the same question from eliminating it
			// again.
			wrongAnswers.remove(j);
		}
		
		if(toEliminate.size()<1){
			toEliminate = null;
		}

		return toEliminate;

	}
	
	
	public void loadHighscoresAsync(Handler downloadObserver){
		
		HighscoreWebService hws = new HighscoreWebService();
		ScoreSynchronizer.startSync(hws, dataSource, topScoreCount, downloadObserver);
		
	}

	public void saveHighscore(String playerName, String playerLocation) {

		GameManager.log("GameServer.saveHighscore", "Calling ds.setHighscore with playerName=" + playerName);
		GameManager.log("GameServer.saveHighscore", "Calling ds.setHighscore with points=" + gs.points);
		
		// The entry gets id 0 and the current game's points; DataSource replaces any row with the
		// same name, location and score.
		HighscoreEntry hs = new HighscoreEntry(0, playerName, playerLocation, gs.points);
		dataSource.saveHighscore(hs);
	}
	
	/**
	 * Builds the four choices once per question, then returns the cached list until submitAnswer
	 * clears it. The correct answer sits at correctIndex-1 in the database list, and three more
	 * are drawn at random from the rest and also kept in wrongAnswers. Example: five answers with
	 * correctIndex 2 take element 1, then three of the remaining four, so one wrong answer is
	 * never shown. A question needs at least four answers, because nextInt rejects a bound of
	 * zero.
	 */
	public ArrayList getAnswers(){
		
		if(ans==null){
			
			ArrayList all = dataSource.getAnswers(currentQuestion.id, currentQuestion.level);
			
			ArrayList choices = new ArrayList();
			Random random = new Random();
				
			int i = currentQuestion.correctIndex - 1; // position on the array is one less than the correctIndex property
	
			GameManager.log("GameServer","getAnswers: Index to Correct Answer=" + i);
			choices.add(all.get(i));
			all.remove(i);
			
			GameManager.log("GameServer","getAnswers: Loop start: ans count=" + all.size() + " wrongAnswers count=" + choices.size());
				
			// the wrong answers shown are kept in wrongAnswers so lifelines can eliminate them
			wrongAnswers = new ArrayList();
			for(i = 1; i <= 3; i++){
				
				int i1 = random.nextInt(all.size());				
				choices.add(all.get(i1));
				wrongAnswers.add(all.get(i1));
				all.remove(i1);
				
				GameManager.log("GameServer","getAnswers: Looping: ans count=" + all.size() + " wrongAnswers count=" + choices.size() +  " i=" + i + " i1=" + i1);
			}
			
			ans = Utilities.shuffle(choices);
			
		}
		
		return ans;
	}
	
	public GameState getGameState(){
		
		return gs;
	}
	
	/**
	 * Returns the previous question's first image name, or null before any question has been
	 * answered.
	 */
	public String getPreviousQuestionImage() {
		
		String text = null;
		if(previousQuestion !=null ){
			
			text = previousQuestion.imageName;
			
		} else {			
			GameManager.log("GameServer", "Could not find a previous question");			
		}
		return text;
		
	}
	
	
	public String getPreviousQuestionSecondImage(){
		
		String nameImg = null;
		if(previousQuestion !=null ){
			
			nameImg = previousQuestion.secondImageName;
			
		} else {			
			GameManager.log("GameServer", "Could not find a previous question");			
		}
		return nameImg;	
	}
	
	
	public String getCurrentQuestionImage(){
		
		String text = null;
		
		if(currentQuestion !=null ){
			
			text = currentQuestion.imageName;

		} else {			
			GameManager.log("GameServer", "Could not find a previous question");			
		}
		
		return text;
	}
	
	public HighscoreEntry[] getHighscores(){
		
		return dataSource.getTopHighscores(topScoreCount);
	}
	
	public ArrayList getLevels(){
		
		return dataSource.getLevels();
	}
	
	/**
	 * GameManager.shutdown calls this before dropping the instance; dataSource is null afterwards,
	 * so the server can no longer query.
	 */
	public void close(){
		
		dataSource.closeDatabase();
		dataSource = null;
		
	}
	
}
