/*
 * Draws an alert as plain composables rather than a Dialog window: a Box filling its parent
 * centres a white rounded card holding the title, the message and a button row. The message goes
 * through createIndentedBulletedString first, so bullet lines get a hanging indent. onDismiss is
 * called by the dismiss button after onDismissClick, and by the confirm button only when onConfirm
 * keeps its default.
 */
package com.ixvinix.pt.customerservice.compose.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.ixvinix.pt.customerservice.compose.ui.theme.DescriptionTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryColor
import com.ixvinix.pt.customerservice.compose.ui.theme.TitleTextColor

/**
 * Alert card centred over the screen: a title, a message (bulleted lines keep their wrapped lines
 * indented), and one or two buttons. An omitted onConfirm falls back to onDismiss; the dismiss
 * button and its spacer are shown only when dismissButtonText is given. (Source form of the
 * decompiled CommonAlertDialogKt.java.)
 */
@Composable
fun CommonAlertDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    confirmButtonText: String,
    onConfirm: () -> Unit = onDismiss,
    dismissButtonText: String? = null,
    onDismissClick: () -> Unit = {},
) {
    // The Box only centres the card and draws no scrim, so any dimming behind the card must come
    // from the caller.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The padding order sets two insets. The first 16 dp keeps the card away from the screen
        // edges, the white rounded background is drawn inside it, and the second 16 dp pads the
        // content within the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = TitleTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The extra 12 dp of horizontal padding makes the message narrower than the title,
            // which spans the card's full content width.
            Text(
                text = createIndentedBulletedString(message),
                modifier = Modifier.padding(horizontal = 12.dp),
                style = TextStyle(
                    color = DescriptionTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 24.sp,
                    letterSpacing = 0.sp
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a dismissButtonText, both buttons have weight(1f) and split the row equally
                // around the 8 dp spacer. Without it, the confirm button takes the whole row.
                if (dismissButtonText != null) {
                    // Runs the dismiss button action, then closes the dialog
                    Button(
                        onClick = {
                            onDismissClick()
                            onDismiss()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.White,
                            contentColor = PrimaryColor
                        ),
                        border = BorderStroke(1.dp, PrimaryColor)
                    ) {
                        DialogButtonLabel(dismissButtonText, PrimaryColor)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Only onConfirm runs here. A caller that passes its own onConfirm must hide the
                // dialog itself, because onDismiss is not called.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)
                ) {
                    DialogButtonLabel(confirmButtonText, Color.White)
                }
            }
        }
    }
}

/**
 * Shared label style for both buttons. The caller picks the colour: PrimaryColor on the outlined
 * button and white on the filled one.
 */
@Composable
private fun DialogButtonLabel(label: String, color: Color) {
    Text(
        text = label,
        style = TextStyle(
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * With any line starting with "•", every line gets a trailing "\n" and the lines with a bullet
 * get a paragraph style whose wrapped lines are indented by 1.5em. Without a bulleted line the text
 * is used as is.
 */
private fun createIndentedBulletedString(text: String): AnnotatedString {
    // Splitting on "\n" keeps empty lines, so blank lines between bullets stay as empty entries
    // and are appended as bare newlines.
    val lines = text.split("\n")
    // Example: "Note\n• a\n• b" has bulleted lines and is rebuilt below, while "Note\nplain" has
    // none and is returned unchanged as one AnnotatedString.
    if (lines.none { it.startsWith("\u2022") }) {
        return AnnotatedString(text)
    }
    return buildAnnotatedString {
        for (line in lines) {
            if (!line.startsWith("\u2022")) {
                // Lines without a bullet get no paragraph style and wrap from the left margin.
                append(line + "\n")
            } else {
                // TextIndent(0.sp, 1.5.em) leaves the first line at the margin where the bullet
                // sits and indents the wrapped lines. At the message's 16 sp font size, 1.5 em is
                // 24 sp.
                withStyle(ParagraphStyle(textIndent = TextIndent(0.sp, 1.5.em))) {
                    append(line + "\n")
                }
            }
        }
    }
}

