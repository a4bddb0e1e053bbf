package store.dpos.com.v2.model.customer

/*
{
	"addresses": [
        {
            "address1":"<street address>",
            "zip":"<zip code>"
        }
    ]
}
 */

data class CustomerDetails(
        val addresses: List<CustomerAddress>
)
