package com.valtenix.awwequiz740;

public class Question {

	private String text;
	private String[] answers;
	private int rightAnswer;
	
	public Question(String text, String[] answers, int rightAnswer)
	{
		this.text = text;
		this.answers = answers;
		this.rightAnswer = rightAnswer;
	}
	
	public String getText() {return this.text;}
	public String[] getAnswers() {return this.answers;}
	/** The number, from 1, of the answer that scores a point. */
	public int getRightAnswer() {return this.rightAnswer;}
}
