/*
 * Builds JavaScript source strings for the web screens to run on the ordering page. Each function
 * returns a new string. The two that take data concatenate it straight into a quoted JavaScript
 * literal. The scripts call jQuery ($), the page's get_cart_total, PNotify and a bridge object
 * named Droid, so they only work on a page where these exist.
 */
package store.dpos.com.v2.model.web

/**
 * The scripts the web screens run on the ordering page, taking their data as arguments.
 */
object WebConstants {

    /**
     * Hides the page's own header, footer and pay button and tightens its layout for the app.
     */
    fun styleJS(): String {
        // The CSS sits inside one single-quoted JavaScript string, so a single quote in any rule
        // would end that string early. The !important flags let these rules override the page's
        // own stylesheet.
        return "var styleTag = document.createElement(\"style\");\n" +
                "styleTag.textContent = '.jqimessage { font-size: 10pt } " +
                "div.office-info, .navbar.navbar-inverse.navbar-fixed-top, .fbTitle, .footerWrap, #pay {display:none !important;} " +
                "#wrap{padding-top:0px;} " +
                "#main-content { margin-top: 0 !important; } " +
                ".followMeBar.fixed { top: 0 !important; }" +
                ".payment-method-item .payment-method-action a{background:#d9534f !important;border-radius:5px;padding:10px 10px !important;color:#fff !important;text-decoration:none !important}" +
                "#credit_cards.tab-pane{background:#fff}" +
                "#credit_cards.tab-pane p{padding:15px 15px}" +
                "ul.payment-method-view li.payment-method-item{padding:10px 15px !important}" +
                ".payment-method-desc{display:block;line-height:0;margin-top:-5px;margin-bottom:10px;margin-left:52px} " +
                ".remove-button{display:block !important;} " +
                "#float-box{ padding-top: 0px !important; }';\n" +

                "document.documentElement.appendChild(styleTag);"
    }

    /**
     * Redeems the given loyalty tokens (comma-separated ids) into the cart.
     */
    fun loyaltyJS(loyaltyIds: String): String {
        // The ids land inside the quoted 'tokens' value, e.g. "12,15" gives 'tokens':'12,15'. On
        // success the script clears the loading bar, recomputes the cart total and reloads the
        // basket panel before the notice shows.
        return "$.ajax({\n" +
                "    url: 'trunk/ajax/redeem_stamp.php',\n" +
                "    type: 'POST',\n" +
                "    data: {\n" +
                "        'redeem':1,\n" +
                "        'tokens':'" + loyaltyIds + "'\n" +
                "    },\n" +
                "    success: function(data) {\n" +
                "       $('#loading_bar').html('');\n" +
                "       get_cart_total();\n" +
                "       $('#view-basket').load('trunk/mybasket.php?page=browse');\n" +
                "       new PNotify({\n" +
                "           text: 'Added Loyalty to order.',\n" +
                "           width: '220px',\n" +
                "           delay: 3000,\n" +
                "           type: 'success'\n" +
                "       });\n" +
                "    }\n" +
                "});"
    }

    /**
     * Adds the items of the given order to the cart.
     */
    fun reorderJS(orderId: Int): String {
        // Concatenation turns the Int into text, so 42 becomes 'order_id':'42' and the server
        // receives a string. The success steps match loyaltyJS.
        return "$.ajax({\n" +
                "    url: 'trunk/ajax/reorder.php',\n" +
                "    type: 'POST',\n" +
                "    data: {\n" +
                "        'order_id':'" + orderId + "'\n" +
                "    },\n" +
                "    success: function(data) {\n" +
                "       $('#loading_bar').html('');\n" +
                "       get_cart_total();\n" +
                "       $('#view-basket').load('trunk/mybasket.php?page=browse');\n" +
                "       new PNotify({\n" +
                "           text: 'Added order items.',\n" +
                "           width: '220px',\n" +
                "           delay: 3000,\n" +
                "           type: 'success'\n" +
                "       });\n" +
                "    }\n" +
                "});"
    }

    /**
     * Puts an icon span inside each remove button, then takes those icon classes off the button
     * itself, so only the inner span carries them.
     */
    fun removeButtonJS(): String {
        return "$('.remove-button').html('<span class=\"glyphicon glyphicon-remove-circle\"></span>');\n" +
                "$('.remove-button').removeClass('glyphicon glyphicon-remove-circle')"
    }

    /**
     * Sends every jQuery AJAX body to the page bridge's sendData, which follows the order flow.
     */
    fun ajaxSendJS(): String {
        // ajaxSend fires before each request goes out, so the body reaches sendData whether or not
        // the request later succeeds.
        return "$( document ).ajaxSend(function( event, request, settings )  {\nDroid.sendData(settings.data);\n});"
    }

    /**
     * Sets an inline display:none, while styleJS hides the same element with an !important
     * stylesheet rule.
     */
    fun payJS(): String {
        return "$('#pay').hide();"
    }
}
