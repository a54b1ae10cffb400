/*
 * Runs once after layout to rewrap a TextView's text so that no line is wider than the view. It
 * then converts full-width characters to half-width and sets the result. It is registered as a
 * global layout listener and removes itself on the first callback, because the view's width is
 * known only after layout.
 */
package com.ixvinix.pt.customerservice.models;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextWidthFitter implements ViewTreeObserver.OnGlobalLayoutListener {
   TextView textView;

   public TextWidthFitter(TextView textView) {
      this.textView = textView;
   }

   // Converts full-width characters and the ideographic space to their half-width forms.
   public static String toHalfWidth(String text) {
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         char ch = chars[index];
         // For example, full-width Ａ (U+FF21) minus 65248 (0xFEE0) becomes A (U+0041). The range
         // U+FF01 to U+FF5E maps onto U+0021 to U+007E, and other characters are left as they are.
         if (ch == 12288) {
            chars[index] = 32;
         } else if (ch > '＀' && ch < '｟') {
            chars[index] = (char)(ch - 65248);
         }
      }

      return new String(chars);
   }

   // Inserts line breaks wherever a line would exceed the view's content width.
   private String wrapText(TextView view) {
      String text = view.getText().toString();
      Paint paint = view.getPaint();
      // The available width excludes left and right padding. If the width is still 0, every line
      // breaks after each character.
      float maxWidth = (float)view.getWidth() - (float)view.getPaddingLeft() - (float)view.getPaddingRight();
      // Carriage returns are dropped and the text is split on \n. String.split discards trailing
      // empty strings, so trailing newlines do not add empty lines here.
      String[] lines = text.replaceAll("\r", "").split("\n");
      StringBuilder builder = new StringBuilder();
      int lineCount = lines.length;
      int lineIndex = 0;

      while(true) {
         if (lineIndex >= lineCount) {
            // Every line appends a \n, so the last one is removed unless the source text ended
            // with a newline. Empty text gives one empty line and then an empty result.
            if (!text.endsWith("\n")) {
               builder.deleteCharAt(builder.length() - 1);
            }

            return builder.toString();
         }

         String line = lines[lineIndex];
         if (paint.measureText(line) <= maxWidth) {
            builder.append(line);
         } else {
            float lineWidth = 0.0F;

            for(int index = 0; index != line.length(); ++index) {
               char ch = line.charAt(index);
               float charWidth = paint.measureText(String.valueOf(ch));
               lineWidth += charWidth;
               // The second condition keeps at least one character on each line, so a glyph wider
               // than the view cannot loop forever. On a break, index steps back so the same
               // character starts the next line. For example, with a width of 100 and 30-pixel
               // characters, the fourth character reaches 120, so a newline goes in and that
               // character is measured again from 0.
               if (lineWidth > maxWidth && lineWidth > charWidth) {
                  builder.append("\n");
                  --index;
                  lineWidth = 0.0F;
               } else {
                  builder.append(ch);
               }
            }
         }

         builder.append("\n");
         ++lineIndex;
      }
   }

   @Override
   public void onGlobalLayout() {
      // The listener is removed first, so the layout triggered by setText below does not call it
      // again.
      this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      String wrapped = this.wrapText(this.textView);
      // An empty result leaves the view's text unchanged.
      if (!TextUtils.isEmpty(wrapped)) {
         this.textView.setText(toHalfWidth(wrapped));
      }

   }
}
