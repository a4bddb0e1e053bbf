package store.dpos.com.v2.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import store.dpos.com.v2.model.StoreStreet

/**
 * An ArrayAdapter of the account's streets, each shown as "street, suburb".
 */
class AccountStreetArrayAdapter<T : StoreStreet>(context: Context, streets: List<T>) :
        ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, streets) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        getItem(position)?.let { view.text = "${it.street}, ${it.suburb}" }
        return view
    }
}
