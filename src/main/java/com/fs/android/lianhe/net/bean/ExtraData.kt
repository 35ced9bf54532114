/*
 * Data holder with one field, TeachMaterialPackVersion, kept as a nullable string.
 */
package com.fs.android.lianhe.net.bean

data class ExtraData(var TeachMaterialPackVersion: String?)
