/*
 * Carries an optional id and an optional int array through a Parcel. The write order in
 * writeToParcel must match the read order in CREATOR.
 */
package auth

import android.os.Parcel
import android.os.Parcelable

class ParcelableIds(val primaryId: Int? = null, val secondaryIds: IntArray? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val id = primaryId
        // A leading flag marks whether the optional id follows
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeIntArray(secondaryIds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableIds> {
            // Kotlin evaluates arguments left to right, so this reads the flag, then the id if the
            // flag is non-zero, then the array. For example, primaryId 5 is written as 1, 5.
            override fun createFromParcel(source: Parcel) =
                ParcelableIds(if (source.readInt() == 0) null else source.readInt(), source.createIntArray())
            override fun newArray(size: Int) = arrayOfNulls<ParcelableIds>(size)
        }
    }
}
