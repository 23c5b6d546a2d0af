/*
 * Reformats a card number as the user types so its digits fall into groups of four separated by
 * spaces. The three TextWatcher callbacks run in order for each edit and share state through the
 * fields. beforeTextChanged records the old length and space count. onTextChanged copies the new
 * text into digits and decides whether to reformat. afterTextChanged rebuilds the spaced text,
 * writes it back and moves the cursor past any newly added spaces.
 */
package com.melmetec.lemeng.mine.tool;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 格式化银行卡号
 * 
 */
final class CardNumberWatcher implements TextWatcher {
	private final EditText editText;
	private int lastLength;
	private int currentLength;
	private boolean formatting;
	private int cursor;
	private StringBuffer digits;
	private int spaceCount;
	private char[] chars;

	CardNumberWatcher(EditText editText) {
		this.editText = editText;
		lastLength = 0;
		currentLength = 0;
		formatting = false;
		cursor = 0;
		digits = new StringBuffer();
		spaceCount = 0;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The check on formatting stops recursion: setText below runs the callbacks again, the
		// nested onTextChanged sees formatting already true and clears it, and the nested
		// afterTextChanged then does nothing.
		if (formatting) {
			cursor = editText.getSelectionEnd();
			// Strips every existing space so regrouping starts from bare digits; the index only
			// advances when no character was removed.
			int i = 0;
			while (i < digits.length()) {
				if (digits.charAt(i) == ' ') {
					digits.deleteCharAt(i);
				} else {
					i++;
				}
			}
			// Spaces go in while the buffer grows, so each group holds four digits: 16 digits get
			// spaces at 4, 9 and 14, giving 1234 5678 1234 5678, and at most four spaces are
			// added.
			int number = 0;
			for (int j = 0; j < digits.length(); j++) {
				if (j == 4 || j == 9 || j == 14 || j == 19) {
					digits.insert(j, ' ');
					number++;
				}
			}
			// Moves the cursor over spaces that were added: typing a fifth digit turns 12345 into
			// 1234 5, so the cursor goes from 5 to 6.
			if (number > spaceCount) {
				cursor += (number - spaceCount);
			}
			chars = new char[digits.length()];
			digits.getChars(0, digits.length(), chars, 0);
			String result = digits.toString();
			// Clamps the cursor into 0 to the new text length, because setSelection needs a
			// position inside the text.
			if (cursor > result.length()) {
				cursor = result.length();
			} else if (cursor < 0) {
				cursor = 0;
			}
			editText.setText(result);
			Editable etable = editText.getText();
			Selection.setSelection(etable, cursor);
			formatting = false;
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Runs first for each edit; it empties the buffer that onTextChanged fills and records the
		// spaces before the edit for the cursor shift.
		lastLength = s.length();
		if (digits.length() > 0)
			digits.delete(0, digits.length());
		int count2 = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ')
				count2++;
		}
		spaceCount = count2;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		currentLength = s.length();
		digits.append(s.toString());
		// Only reformats when the length changed and is at least 4, so shorter input and
		// same-length edits are left alone.
		if (currentLength != lastLength && currentLength > 3 && !formatting) {
			formatting = true;
		} else {
			formatting = false;
		}
	}
}
