/*
 * Holds one area record, including its nested DistrictBean list, and can be passed as Serializable
 * or Parcelable. writeToParcel emits the fields in declaration order and the private constructor
 * reads them back in that same order. Any field that is added, removed or reordered must therefore
 * change in both places together. CREATOR hands incoming parcels to that constructor.
 */
package com.fs.android.lianhe.net.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AreaBean(
    var Children: List<DistrictBean>?,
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
):Serializable,Parcelable{
    // Nullable values are preceded by a 0/1 presence flag
    private constructor(source: Parcel) : this(
        if (source.readInt()==0) null else {
            // The size written by writeToParcel sets how many DistrictBean records are read. Each
            // record must consume exactly what DistrictBean.writeToParcel wrote, or every later
            // field is read from the wrong position.
            val size = source.readInt()
            ArrayList<DistrictBean>(size).apply {
                repeat(size) { add(DistrictBean.CREATOR.createFromParcel(source)) }
            }
        }, //List<DistrictBean>?,
        source.readString(),   //Code: String?,
        source.readString(),  //First: String?,
        if (source.readInt()==0) null else source.readInt(), //ID: Int?,
        source.readString(),  //Lat: String?,
        if (source.readInt()==0) null else source.readInt(), //Level: Int?,
        source.readString(),  //Lng: String?,
        source.readString(),   //MergerName: String?,
        source.readString(),  //Name: String?,
        if (source.readInt()==0) null else source.readInt(), //PID: Int?,
        source.readString(), //PinYin: String?,
        source.readString(), //ShortName: String?,
        source.readString() //ZipCode: String?
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only flag 0. Otherwise it writes 1, then the size, then each element,
        // so an empty list writes 1,0 and reads back as empty rather than null.
        if(Children == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(Children!!.size)
            Children!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(Code)   //Code: String?,
        parcel.writeString(First)  //First: String?,
        // For example, ID 12 writes 1,12 while a null ID writes only 0. Level and PID follow the
        // same pattern.
        if (ID == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(ID!!)
        }
        parcel.writeString(Lat)  //Lat: String?,
        if (Level == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(Level!!)
        }
        parcel.writeString(Lng)  //Lng: String?,
        parcel.writeString(MergerName)  //MergerName: String?,
        parcel.writeString(Name)  //Name: String?,
        if (PID == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(PID!!)
        }

        parcel.writeString(PinYin) //PinYin: String?,
        parcel.writeString(ShortName) //ShortName: String?,
        parcel.writeString(ZipCode) //ZipCode: String?
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AreaBean> = object : Parcelable.Creator<AreaBean> {
            override fun createFromParcel(source: Parcel): AreaBean {
                return AreaBean(source)
            }

            override fun newArray(size: Int): Array<AreaBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
