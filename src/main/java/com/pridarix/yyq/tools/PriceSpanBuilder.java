/*
 * Builds one styled line from prompt, original price and selling price joined by single spaces.
 * The prompt and its trailing space are black. The original price is struck through in the primary
 * colour. The selling price uses the secondary text colour.
 */
package com.pridarix.yyq.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.pridarix.yyq.R;

public class PriceSpanBuilder {
    public static SpannableString buildPriceSpan(String promptMsg, String originalPrice, String sellingPrice, Context context) {
        String finalMsg = promptMsg + " " + originalPrice + " " + sellingPrice;
        SpannableString spannableString = new SpannableString(finalMsg);
        // The +1 covers the space after the prompt; e.g. prompt "Price" and original "99" give
        // spans 0–6 and 6–8, leaving index 8, the space before the selling price, unstyled.
        int promptMsgEndIdx = promptMsg.length() + 1;
        int originalPriceEndIdx = promptMsgEndIdx + originalPrice.length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, promptMsgEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), promptMsgEndIdx, originalPriceEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_color)), promptMsgEndIdx, originalPriceEndIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The selling-price span is measured back from the end of the string.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text_color)), (finalMsg.length()-sellingPrice.length()), finalMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
