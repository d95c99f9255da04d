/*
 * Keeps an EditText within a weighted length limit. onTextChanged records the new text, and
 * afterTextChanged cuts it where the running weight first passes the limit, writes it back and
 * puts the cursor at the end. Characters that take three bytes in UTF-8, which covers most CJK
 * text, weigh 2; all others weigh 1.
 */
package com.pridarix.yyq.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class LengthLimitWatcher implements TextWatcher {
    private String text;
    private EditText editText;
    private int maxLength;

    public LengthLimitWatcher(int maxLength, EditText editText) {
        this.editText = editText;
        // The limit is given in double-weight units, e.g. 10 allows ten CJK characters or twenty
        // ASCII letters.
        this.maxLength = maxLength * 2;
    }

    private String truncateToLength(String orignal, int max) {
        int count = 0;
        String s = orignal;

        int len = s.length();
        for (int i = 0; i < len; i++) {
            String tmp = s.substring(i, i + 1);

            try {
                if (tmp.getBytes("utf-8").length == 3) {
                    count += 2;
                } else {
                    count += 1;
                }
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }

            // Example: with max 4 and text "ab" plus two CJK characters, the count runs 1, 2, 4,
            // 6, so the cut at index 3 keeps "ab" and one CJK character.
            if (count > max) {
                s = s.substring(0, i);
                break;
            }
        }

        return s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(text)) {
            String shortTxt = truncateToLength(text, maxLength);
            // Writing back only when the text changed stops setText, which fires this watcher
            // again, from looping; an empty result is never written.
            if (!TextUtils.isEmpty(shortTxt) && !shortTxt.equals(text)) {
                editText.setText(shortTxt);
                editText.setSelection(shortTxt.length());
            }
        }
    }
}
