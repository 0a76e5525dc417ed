/*
 * Checks TextViewUtils.autoSplitText on TextViews that are measured and laid out at a fixed width
 * with native graphics, so measured text widths are real. A long address must wrap into lines no
 * wider than the view, and each later line must start with spaces at least as wide as the tag.
 * Removing the breaks and their leading spaces must give the text back unchanged. Narrow widths
 * still break every glyph onto its own line, and text that already fits keeps its own breaks.
 */
package com.braritec.gdyj.utils;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewUtilsTest {

    private TextView laidOut(String text, int width) {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        tv.setText(text);
        // Uses an exact width and a fixed height of 100, then lays out, so the view's width is set
        // before autoSplitText reads it.
        tv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tv.layout(0, 0, width, 100);
        return tv;
    }

    @Test
    public void wrapsToWidthAndIndentsByTag() {
        TextView tv = laidOut("地址：北京市朝阳区建国路八十八号院三号楼二单元一零一室", 200);
        String result = TextViewUtils.autoSplitText(tv, "地址：");
        String[] lines = result.split("\n");
        assertTrue(lines.length > 1);
        float indent = tv.getPaint().measureText("地址：");
        for (int i = 0; i < lines.length; i++) {
            assertTrue(tv.getPaint().measureText(lines[i]) <= 200);
            if (i > 0) {
                assertTrue(lines[i].startsWith(" "));
                String spaces = lines[i].substring(0, lines[i].length() - lines[i].trim().length());
                assertTrue(tv.getPaint().measureText(spaces) >= indent);
            }
        }
        // Removing each break together with the spaces after it must return the exact text, so no
        // character has been lost or added.
        assertEquals(tv.getText().toString(), result.replaceAll("\n *", ""));
    }

    /** A glyph that fits no line, after the indent or at all, still ends its line. */
    @Test
    public void glyphsWiderThanTheRoomLeftStillWrap() {
        String tag = "地址地址：";
        // The width is the tag's width plus 4, measured with a fresh view's paint, which leaves
        // almost no room after the indent.
        TextView tv = laidOut("北京市朝阳区", (int) laidOut("", 100).getPaint().measureText(tag) + 4);
        assertEquals("北京市朝阳区", TextViewUtils.autoSplitText(tv, tag).replaceAll("\n *", ""));
        // At 5 pixels neither glyph fits, yet each one still gets a line of its own.
        assertEquals("北\n京", TextViewUtils.autoSplitText(laidOut("北京", 5), ""));
    }

    @Test
    public void shortLinesStayAsTheyAre() {
        // Text that is already broken and narrower than 400 pixels keeps its break and gains no
        // new ones.
        assertEquals("一行\n两行", TextViewUtils.autoSplitText(laidOut("一行\n两行", 400), ""));
    }
}
