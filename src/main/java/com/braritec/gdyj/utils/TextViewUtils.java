/*
 * Re-wraps a TextView's current text by inserting explicit line breaks wherever a line would
 * overflow the view's padded width, measuring each character with the view's own Paint. When a tag
 * is given, every wrapped continuation line is indented with spaces whose measured width at least
 * matches the tag's. The result is returned and is not set on the view.
 */
package com.braritec.gdyj.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {


    public static String autoSplitText(final TextView tv, String tag) {
        final String rawText = tv.getText().toString(); // 原始文本
        final Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
        // Read from the laid-out width, so call after layout; at width 0 the width is negative and
        // the result holds one character per line.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); // 控件可用宽度

        // 将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        String tagspace = "";
        float spacewidth = 0;
        // 生成与 tag 等宽的空格串，用作换行后的缩进
        if (!android.text.TextUtils.isEmpty(tag)) {
            float tagwidth = tvPaint.measureText(tag);

            // A tag as wide as the view or wider gets no indent, leaving tagspace empty and
            // spacewidth 0.
            if (tagwidth < tvWidth) {
                while (true) {

                    // Adds one space at a time until the spaces measure at least the tag's width,
                    // so spacewidth ends as the indent's real width.
                    spacewidth = tvPaint.measureText(tagspace);
                    if (spacewidth < tagwidth) {

                        tagspace += " ";
                    } else {
                        break;
                    }
                }
            }
        }
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;

                char[] cs = rawTextLine.toCharArray();
                for (int i = 0; i != cs.length; i++) {
                    char c = cs[i];
                    // lineWidth is only ever 0 or a positive sum, so below 0.1 means a freshly
                    // started line.
                    boolean lineStart = lineWidth < 0.1f;
                    if (lineStart) {
                        // The first piece of a raw line is not indented; only continuation lines
                        // are.
                        if (i != 0) {
                            sbNewText.append(tagspace);
                            lineWidth += spacewidth;
                        }
                    }
                    lineWidth += tvPaint.measureText(String.valueOf(c));
                    // A character that overflows a line holding nothing else stays on it, since no
                    // line could take it.
                    if (lineWidth <= tvWidth || lineStart) {
                        sbNewText.append(c);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Steps back so the overflowing character is measured again as the start
                        // of the new line.
                        --i;
                    }
                }
            }

            sbNewText.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Every raw line was followed by a newline, so the last one is dropped; an empty text
            // yields one newline, removed here to give "".
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }
}
