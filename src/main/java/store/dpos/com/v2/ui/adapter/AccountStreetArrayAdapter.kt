package store.dpos.com.v2.ui.adapter

import android.content.Context
import android.widget.ArrayAdapter
import store.dpos.com.v2.model.StoreStreet

/**
 * An ArrayAdapter of the account's streets.
 */
class AccountStreetArrayAdapter<T : StoreStreet>(context: Context, streets: List<T>) :
        ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, streets)
