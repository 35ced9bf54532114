/*
 * Holds a record of string and Int properties plus a nested AreaBean list, and makes it
 * transferable as Serializable and as an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the thirteen properties in exactly the same order, because
 * a Parcel carries no field names. Strings are written directly. Nullable Ints and the list are
 * written after a presence flag. Children go through AreaBean's own writeToParcel and
 * AreaBean.CREATOR, so the two classes must stay in step.
 */
package com.fs.android.lianhe.net.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CityDataBean(
    var Children: List<AreaBean>?,
    var Code: String?,
    var First: String?,
    var ID: Int?,
    var Lat: String?,
    var Level: Int?,
    var Lng: String?,
    var MergerName: String?,
    var Name: String?,
    var PID: Int?,
    var PinYin: String?,
    var ShortName: String?,
    var ZipCode: String?
) : Serializable, Parcelable {
    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that Android
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CityDataBean> {
        override fun createFromParcel(parcel: Parcel): CityDataBean {
            return CityDataBean(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<AreaBean>().apply {
                        // The element count written after the flag tells the loop how many
                        // AreaBean entries to read, and each one reads its own fields from the
                        // same parcel.
                        repeat(parcel.readInt()) {
                            add(AreaBean.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<CityDataBean?> {
            // Lets Parcel allocate typed arrays when reading lists of this bean.
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0
    }
    // Nullable list and Int values are preceded by a flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (Children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list still writes the flag 1 followed by a size of 0, so it reads back as
            // an empty list rather than null.
            parcel.writeInt(Children!!.size)
            Children!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(Code)
        parcel.writeString(First)
        if (ID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is required because ID is a mutable var and cannot be smart-cast; the null
            // check just above covers it.
            parcel.writeInt(ID!!)
        }
        parcel.writeString(Lat)
        if (Level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(Level!!)
        }
        parcel.writeString(Lng)
        parcel.writeString(MergerName)
        parcel.writeString(Name)
        if (PID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(PID!!)
        }
        parcel.writeString(PinYin)
        parcel.writeString(ShortName)
        parcel.writeString(ZipCode)
    }
}
