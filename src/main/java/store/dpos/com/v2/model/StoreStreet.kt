/*
 * Holds a street and suburb for a client id as a Realm record that Android can also pass between
 * components as a Parcelable, with CREATOR rebuilding instances through the Parcel constructor.
 */
package store.dpos.com.v2.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class StoreStreet : RealmObject, Parcelable {

    var client_id : Int = 0

    var street : String? = ""

    var suburb : String? = ""

    /**
     * Reads the fields in the exact order that writeToParcel writes them: the int first, then the
     * two strings.
     */
    constructor(parcel: Parcel) : super() {
        client_id = parcel.readInt()
        street = parcel.readString()
        suburb = parcel.readString()
    }

    constructor() : super(){

        street = ""

        suburb = ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(client_id)
        parcel.writeString(street)
        parcel.writeString(suburb)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreStreet> {
        override fun createFromParcel(parcel: Parcel): StoreStreet {
            return StoreStreet(parcel)
        }

        override fun newArray(size: Int): Array<StoreStreet?> {
            return arrayOfNulls(size)
        }
    }
}
