/*
 * Draws modal dialogs in Compose from one shared frame. Each public dialog passes its rows to
 * DialogCard, which wraps them in a padded white rounded Surface inside a window-wide Dialog. The
 * rows are built from DialogTitle, DialogContent and the buttons. The dialog keeps no visible flag
 * of its own: it shows while the caller composes it, and the caller hides it by no longer
 * composing it, usually from inside onDismiss or onConfirm. PrimaryColor fills the buttons and
 * colours the outlined button's border and label.
 */
package com.ixvinix.pt.customerservice.compose.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ixvinix.pt.customerservice.compose.ui.theme.DescriptionTextColor
import com.ixvinix.pt.customerservice.compose.ui.theme.PrimaryColor
import com.ixvinix.pt.customerservice.compose.ui.theme.TitleTextColor

/**
 * Dialogs with a message and a confirm button (and optionally a cancel button). A back press or a
 * touch outside does nothing: only the buttons act. (Source form of the decompiled
 * CustomDialogKt.java.)
 */
@Composable
fun CustomDialog(
    title: String,
    content: String,
    cancelText: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Vertical order is title, a 16dp gap, the centred message, another 16dp gap, then the button
    // row.
    DialogCard {
        DialogTitle(title)
        Spacer(modifier = Modifier.height(16.dp))
        DialogContent(content, TextAlign.Center)
        Spacer(modifier = Modifier.height(16.dp))
        // spacedBy(12.dp) plus weight(1f) on both buttons splits the row evenly: a 300dp row
        // leaves 288dp after the gap, so each button gets 144dp.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With DialogCard ignoring dismiss requests, this button and the confirm button are
            // the only ways out of this dialog.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, PrimaryColor),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = PrimaryColor),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = cancelText, color = PrimaryColor, fontSize = 16.sp)
            }
            // Zero content padding keeps the 16sp label from being squeezed by default button
            // padding inside the fixed 44dp height.
            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(text = confirmText, color = Color.White, fontSize = 16.sp)
            }
        }
    }
}

/**
 * Message and a single confirm button.
 */
@Composable
fun CustomDialogConfirmOnly(
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    // This overload has no title row, so the message sits directly under the card's top padding.
    DialogCard {
        DialogContent(message, TextAlign.Center)
        Spacer(modifier = Modifier.height(16.dp))
        DialogConfirmButton(confirmText, onConfirm)
    }
}

/**
 * Title, a left-aligned message and a single confirm button.
 */
@Composable
fun CustomDialogConfirmOnly(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    // This overload differs from the message-only one by the title row and a start-aligned
    // message, which suits longer text.
    DialogCard {
        DialogTitle(title)
        Spacer(modifier = Modifier.height(16.dp))
        DialogContent(message, TextAlign.Start)
        Spacer(modifier = Modifier.height(16.dp))
        DialogConfirmButton(confirmText, onConfirm)
    }
}

/**
 * onDismissRequest is a no-op, so a back press or outside tap has no effect even though those
 * dismiss properties are enabled. usePlatformDefaultWidth = false lets the card span the window
 * minus 16dp each side.
 */
@Composable
private fun DialogCard(body: @Composable () -> Unit) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .wrapContentHeight(),
            shape = RoundedCornerShape(8.dp),
            color = Color.White
        ) {
            // body emits plain composables, and this Column stacks them inside a 16dp inset.
            Column(modifier = Modifier.padding(16.dp)) {
                body()
            }
        }
    }
}

@Composable
private fun DialogTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        color = TitleTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun DialogContent(content: String, align: TextAlign) {
    // heightIn(min = 60.dp) keeps a one-line message at 60dp tall. wrapContentHeight then centres
    // the shorter text vertically in that band, while longer text simply grows the row.
    Text(
        text = content,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .wrapContentHeight(),
        color = DescriptionTextColor,
        fontSize = 16.sp,
        textAlign = align
    )
}

@Composable
private fun DialogConfirmButton(confirmText: String, onConfirm: () -> Unit) {
    // This is the full-width counterpart of the confirm button in CustomDialog, with the same 44dp
    // height, shape and fill.
    Button(
        onClick = onConfirm,
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(text = confirmText, color = Color.White, fontSize = 16.sp)
    }
}
