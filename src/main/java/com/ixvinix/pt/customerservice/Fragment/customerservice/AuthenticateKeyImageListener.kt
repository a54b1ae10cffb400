/*
 * Image-loading listener bound to a CustomerMailBox_Step2 fragment. Completed loads do nothing,
 * and load starts only run the base behaviour. Any failed load makes the fragment's host activity,
 * cast to CustomActivity, show its error alert with the flag set to true.
 */
package com.ixvinix.pt.customerservice.Fragment.customerservice

import android.graphics.Bitmap
import android.view.View

import com.ixvinix.pt.customerservice.activity.CustomActivity

import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

internal class AuthenticateKeyImageListener(private val step: CustomerMailBox_Step2) :
    SimpleImageLoadingListener() {
    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {}

    override fun onLoadingFailed(
        imageUri: String?,
        view: View?,
        failReason: FailReason?
    ) {
        (step.activity as CustomActivity).errorAlert(true)
    }

    override fun onLoadingStarted(imageUri: String, view: View) {
        super.onLoadingStarted(imageUri, view)
    }
}
