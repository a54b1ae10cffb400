package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.lifecycle.ViewModelStoreOwner

/** Owner lambda — the owner producer's result as a [ViewModelStoreOwner]. */
internal class ViewModelStoreOwnerLambda(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> { override fun invoke() = ownerProducer() as ViewModelStoreOwner }
