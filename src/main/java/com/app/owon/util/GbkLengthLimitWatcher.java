/*
 * Keeps an EditText's text within a byte limit measured in GBK. After each edit it measures the
 * text and, if it is too long, cuts it at the limit without splitting a two-byte character, writes
 * it back and restores the cursor.
 */
package com.app.owon.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class GbkLengthLimitWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;
    private boolean selfChanging = false;

    public GbkLengthLimitWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (selfChanging) {
            return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChanging) {
            return;
        }

        Editable newText = editText.getText();
        int ctextLength = newText.length();
        int cursorBgnPos = Selection.getSelectionEnd(newText);
        String tempStr = newText.toString();
        int len = 0;

        try {
            len = tempStr.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (len > maxLength) {
        	String text = null;
        	try {
				text = truncateToBytes(tempStr, maxLength);
			} catch (IOException e) {
				e.printStackTrace();
			}
        	// Raised around setText because setText fires this watcher again; the nested call then
        	// returns at once instead of measuring and setting the text a second time.
        	selfChanging = true;
            editText.setText(text.toString());
            selfChanging = false;
            newText = editText.getText();
            // The cut text may end before the old cursor position, so the cursor is clamped to the
            // new end.
            if (cursorBgnPos > newText.length()) {
                cursorBgnPos = newText.length();
            }
            Selection.setSelection(newText, cursorBgnPos);
        }
    }
    
    /**
     * 保留gbk编码的字节数为n
     * @param original
     * @param n 截断字节数
     * @return
     * @throws UnsupportedEncodingException
     */
    public String truncateToBytes(String original, int n) throws UnsupportedEncodingException {
        // Counts the run of bytes with the high bit set that ends at byte n - 1, treating them as
        // halves of two-byte characters. An odd run means the last kept byte begins a split
        // character, so it is dropped. For example, "a中" with n = 2 keeps only "a".
        byte arr[] = original.getBytes("gbk");
        int num = 0; //连续汉子
        //连续汉子取双数个次，否则舍弃最后一个越界字节
        for (int i = n - 1; i >= 0; i--) {
            if (arr[i] < 0) {
                num++;
            }else {
            	break;
            }
        }
        if (num % 2 == 0) {
        	 return new String(arr, 0, n, "gbk");
        } else {
        	 return new String(arr, 0, n - 1, "gbk");
        }
    }
}
