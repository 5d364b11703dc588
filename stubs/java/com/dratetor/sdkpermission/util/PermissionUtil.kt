// Stand-in for the maker's permission helper library (com.dratetor.sdkpermission.util): storage permission checks,
// answered through Context.checkSelfPermission.
@file:JvmName("PermissionUtil")

package com.dratetor.sdkpermission.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

fun isHasWriteStoragePermission(context: Context?): Boolean =
    isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

@JvmName("isHasWriteStoragePermissionOf")
fun Context?.isHasWriteStoragePermission(): Boolean = isHasWriteStoragePermission(this)

fun isHasReadStoragePermission(context: Context?): Boolean =
    isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)

private fun isGranted(context: Context?, permission: String): Boolean =
    context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
