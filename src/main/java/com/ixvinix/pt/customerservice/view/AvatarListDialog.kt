package com.ixvinix.pt.customerservice.view

import android.content.Context
import android.view.View
import com.ixvinix.pt.customerservice.AlertBottomSheet
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar
import com.ixvinix.pt.customerservice.member.presentation.ui.AvatarAdapter

/**
 * Bottom sheet that lists the user's avatars (AvatarAdapter) under a title, with the sheet's
 * buttons below. The row the user picks is kept; before any pick it is the current avatar's row,
 * and -1 when there is none.
 */
class AvatarListDialog(context: Context) {

    /**
     * which is the index of the button pressed.
     */
    interface OnAvatarClickListener {
        fun action(v: View?, which: Int)
    }

    private val sheet = AlertBottomSheet(context)
    private var selected = -1

    fun setTitle(title: String) {
        sheet.setDialogTitle(title)
    }

    /**
     * generatingIconUrl is the picture shown for avatars that are still being modelled.
     */
    fun setAvatars(avatars: List<MyMojiAvatar>?, currentAvatar: MyMojiAvatar?, generatingIconUrl: String?) {
        selected = avatars?.indexOfFirst { it.id == currentAvatar?.id } ?: -1
        sheet.setAdapter(AvatarAdapter(avatars, currentAvatar, generatingIconUrl ?: "") { position, _ ->
            selected = position
        })
    }

    fun setButtonTexts(texts: Array<String>) {
        sheet.setButtonTexts(texts)
    }

    fun setButtonClickListener(listener: OnAvatarClickListener) {
        sheet.setButtonClickListener { v, which -> listener.action(v, which) }
    }

    fun selectedIndex(): Int = selected

    fun show() {
        sheet.show()
    }
}
