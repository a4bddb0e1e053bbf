package store.dpos.com.v2.model.web

import android.os.Parcel
import android.os.Parcelable
import store.dpos.com.v2.ui.fragment.WebFragment

/**
 * What the web screen opens with: the kind of page and its extra data (the loyalty token ids, the
 * order id to reorder, or the custom page's URL).
 */
class OOWebBundle(var type: WebFragment.Type, var extraData: String?) : Parcelable {

    /**
     * Read order must match writeToParcel exactly: the type's name, then extraData.
     */
    constructor(parcel: Parcel) : this(WebFragment.Type.valueOf(parcel.readString()!!), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written by enum name, so renaming a WebFragment.Type constant makes valueOf throw on
        // bundles written under the old name.
        parcel.writeString(type.name)
        parcel.writeString(extraData)
    }

    override fun describeContents(): Int {
        // The parcel holds no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OOWebBundle> = object : Parcelable.Creator<OOWebBundle> {
            override fun createFromParcel(parcel: Parcel): OOWebBundle = OOWebBundle(parcel)
            override fun newArray(size: Int): Array<OOWebBundle?> = arrayOfNulls(size)
        }
    }
}
