/*
 * Carries a staff member's profile summary and makes it Parcelable by hand; writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

import android.os.Parcel
import android.os.Parcelable

data class StaffDetail(
    val official_email: String,
    val is_email_verified: Boolean,
    val profile_completion: Int,
    val staff_id: String,
    val staff_image: String,
    val staff_name: String,
    val staff_position: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(official_email)
        // The boolean is written as an int, 1 for true and 0 for false; reading treats any nonzero
        // int as true.
        parcel.writeInt((if (is_email_verified) 1 else 0) )
        parcel.writeInt(profile_completion)
        parcel.writeString(staff_id)
        parcel.writeString(staff_image)
        parcel.writeString(staff_name)
        parcel.writeString(staff_position)
    }

    class Creator : Parcelable.Creator<StaffDetail> {
        /**
         * Reads fields in write order; each !! throws if that string was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = StaffDetail(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<StaffDetail?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffDetail> = Creator()
    }

}
