/*
 * Holds one region record with all-nullable fields and an optional list of CityDataBean children,
 * and can be passed as Serializable or as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order. Nullable Int fields and the Children list are
 * preceded by a 1/0 presence flag, while Strings are written directly. Children are written by
 * each CityDataBean's own writeToParcel and read back through CityDataBean.CREATOR.
 */
package com.fs.android.lianhe.net.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DistrictBean(

        var Children: List<CityDataBean>?,
        var Code: String?,//行政区域编号
        var First: String?,
        var ID: Int?,
        var Lat: String?,
        var Level: Int?,
        var Lng: String?,
        var MergerName: String?,
        var Name: String?,//地区名称
        var PID: Int?,
        var PinYin: String?,
        var ShortName: String?,
        var ZipCode: String?
) : Serializable, Parcelable {
        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<DistrictBean> {
                        override fun createFromParcel(parcel: Parcel): DistrictBean {
                                // A flag of 0 means Children was null. Otherwise a size follows,
                                // then that many entries. For example, two children arrive as 1,
                                // 2, child, child.
                                val Children = when (parcel.readInt()) {
                                        0 -> null
                                        else -> {
                                                val size = parcel.readInt()
                                                val list = ArrayList<CityDataBean>(size)
                                                for (index in 0 until size) {
                                                        list.add(CityDataBean.CREATOR.createFromParcel(parcel))
                                                }
                                                list
                                        }
                                }
                                // readString returns null where writeString wrote null, so String
                                // fields need no presence flag.
                                val Code = parcel.readString()
                                val First = parcel.readString()
                                // Uses the same flag scheme as Children. An ID of 42 arrives as 1
                                // then 42, and a lone 0 becomes null, so an ID of 0 still survives
                                // as 1, 0.
                                val ID = when (parcel.readInt()) {
                                        0 -> null
                                        else -> parcel.readInt()
                                }
                                val Lat = parcel.readString()
                                val Level = when (parcel.readInt()) {
                                        0 -> null
                                        else -> parcel.readInt()
                                }
                                val Lng = parcel.readString()
                                val MergerName = parcel.readString()
                                val Name = parcel.readString()
                                val PID = when (parcel.readInt()) {
                                        0 -> null
                                        else -> parcel.readInt()
                                }
                                val PinYin = parcel.readString()
                                val ShortName = parcel.readString()
                                val ZipCode = parcel.readString()
                                // The arguments follow the constructor's declaration order, which
                                // is also the parcel order.
                                return DistrictBean(Children, Code, First, ID, Lat, Level, Lng, MergerName, Name, PID, PinYin, ShortName, ZipCode)
                        }

                        override fun newArray(size: Int): Array<DistrictBean?> = arrayOfNulls(size)
                }
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
                // let returns the block's Unit result, which is never null, so the elvis branch
                // writes 0 only when Children itself is null.
                Children?.let {
                        out.writeInt(1)
                        out.writeInt(it.size)
                        it.forEach {
                                // Each child is written inline with the same flags, so the reader
                                // must consume every child fully before reading Code.
                                it.writeToParcel(out, flags)
                        }
                } ?: out.writeInt(0)
                // Any field added or reordered here must be changed identically in
                // createFromParcel, or every later read shifts.
                out.writeString(Code)
                out.writeString(First)
                ID?.let {
                        out.writeInt(1)
                        out.writeInt(it)
                } ?: out.writeInt(0)
                out.writeString(Lat)
                Level?.let {
                        out.writeInt(1)
                        out.writeInt(it)
                } ?: out.writeInt(0)
                out.writeString(Lng)
                out.writeString(MergerName)
                out.writeString(Name)
                PID?.let {
                        out.writeInt(1)
                        out.writeInt(it)
                } ?: out.writeInt(0)
                out.writeString(PinYin)
                out.writeString(ShortName)
                out.writeString(ZipCode)
        }
}
