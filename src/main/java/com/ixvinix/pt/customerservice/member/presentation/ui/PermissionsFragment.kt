/*
 * Asks for the permissions listed in CameraPermissions.permissions when the fragment is created,
 * and goes to the camera screen once each listed permission is allowed. If any listed permission
 * is refused, a two-button dialog opens RuntimeMap_Activity or just finishes the host activity.
 * The list is shared mutable state: onCreate extends it on Android 9 and below before
 * hasPermissions or the launcher reads it. The launcher is created as a property so that it is
 * registered before onCreate calls launch, as the Activity Result API requires.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.ixvinix.pt.customerservice.ButtonAlertDialog
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.activity.RuntimeMap_Activity

/**
 * 要求使用者授與執行所需的權限
 */
class PermissionsFragment : Fragment() {
    // 把{@link ActivityResultLauncher}初始化，可以啟動multiple權限要求給{@link ActivityResultCallback}
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            // 檢查所有要求的權限是否都已允許
            var granted = permissions.isNotEmpty()
            // Only keys that appear in the shared list can clear granted, so a refused permission
            // outside the list is ignored.
            for ((key, value) in permissions.entries) {
                if (CameraPermissions.permissions.contains(key) && !value) {
                    granted = false
                }
            }
            // An empty result map, such as from a cancelled request, leaves granted false and does
            // not navigate.
            if (granted) {
                navigateToCamera()
            } else {
                // 權限被拒絕時顯示提示對話框
                val dialog = ButtonAlertDialog(this.activity)
                dialog.setDialogTitle(resources.getString(R.string.app_name) + "訊息")
                dialog.setContent(resources.getString(R.string.run_time_messgae17))
                val buttons =
                    arrayOf(
                        resources.getString(R.string.run_time_messgae7),
                        resources.getString(R.string.cancel)
                    )
                dialog.setButtonTexts(buttons)
                dialog.setCancelable(false)
                // which is the index of the pressed button: 0 is the first text
                // (run_time_messgae7) and starts RuntimeMap_Activity, the cancel button skips
                // that, and both close the host activity.
                dialog.setListener { _, which ->
                    when (which) {
                        0 ->  //回首頁
                            startActivity(Intent(this.activity, RuntimeMap_Activity::class.java))
                    }
                    activity?.finish()
                }
                dialog.show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 安卓9及以下需要外部儲存權限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // The contains check matters because the array outlives each fragment instance, so
            // later calls to onCreate would otherwise add the storage permission a second time.
            CameraPermissions.permissions = CameraPermissions.permissions.toMutableList().apply {
                if (!contains("android.permission.WRITE_EXTERNAL_STORAGE")) add("android.permission.WRITE_EXTERNAL_STORAGE")
            }.toTypedArray()
        }
        // 尚未取得權限時提出要求，否則直接進入相機畫面
        if (!hasPermissions(requireContext())) {
            permissionLauncher.launch(CameraPermissions.permissions)
        } else {
            navigateToCamera()
        }
    }

    /**
     * 所有權限都允許後呼叫，導向相機畫面
     */
    private fun navigateToCamera() {
        // launchWhenStarted holds the navigation until the fragment is at least STARTED, so a call
        // made from onCreate or from the result callback does not navigate too early.
        lifecycleScope.launchWhenStarted {
            Navigation.findNavController(
                requireActivity(), R.id.fragment_container
            ).navigate(PermissionsDirections.actionPermissionsToCamera())
        }
    }

    companion object {
        /** 回傳權限允許的 [true] 否則 [false] */
        fun hasPermissions(context: Context) = CameraPermissions.permissions.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
