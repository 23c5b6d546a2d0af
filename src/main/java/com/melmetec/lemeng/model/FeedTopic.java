/*
 * Holds a keyword with int start and end positions, plain accessors, and a toString that prints
 * all three values. Nothing checks that start is at most end.
 */
package com.melmetec.lemeng.model;

public class FeedTopic {

	int end;

	String ketWord;

	int start;

	public int getEnd() {
		return end;
	}

	public String getKetWord() {
		return ketWord;
	}

	public int getStart() {
		return start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setKetWord(String ketWord) {
		this.ketWord=ketWord;
	}

	public void setStart(int start) {
		this.start = start;
	}

	@Override
	public String toString() {
		return "FeedTopic [ketWord=" + ketWord + ", start=" + start + ", end="
				+ end + "]";
	}


}
