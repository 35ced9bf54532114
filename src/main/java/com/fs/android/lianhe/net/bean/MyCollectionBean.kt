/*
 * Plain class with no properties, so instances hold no data and compare by identity.
 */
package com.fs.android.lianhe.net.bean

class MyCollectionBean
