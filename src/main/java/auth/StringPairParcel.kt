/*
 * Carries two nullable strings through a Parcel. createFromParcel must read them in the order
 * writeToParcel writes them.
 */
package auth

import android.os.Parcel
import android.os.Parcelable

class StringPairParcel(val first: String? = null, val second: String? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(first)
        out.writeString(second)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StringPairParcel> {
            // Arguments are evaluated left to right, so the first string read fills first.
            override fun createFromParcel(source: Parcel) = StringPairParcel(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<StringPairParcel>(size)
        }
    }
}
