/*
 * Holds one student row for a chat picker, with an isSelected flag, and lets Android pass it
 * between components by writing and reading its four fields in one fixed order.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.data

import android.os.Parcel
import android.os.Parcelable

data class StudentData(
    val image:String,
    val name:String,
    val parents_user_id:String,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, and isSelected is stored as
     * the int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(parents_user_id)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StudentData> {
        override fun createFromParcel(parcel: Parcel): StudentData {
            // Any nonzero int read back restores isSelected as true.
            return StudentData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StudentData?> {
            return arrayOfNulls(size)
        }
    }
}
