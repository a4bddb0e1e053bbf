/*
 * Hosts a store's online-ordering site in a WebView and wraps it with a native toolbar, a
 * cart/checkout button bar and a payment progress overlay. setupLocations picks the current store,
 * builds the browse or custom-page URL with the customer's access token and loads it. The
 * WebViewClient then injects styling, switches the bottom button between view cart and place
 * order, and schedules any loyalty or reorder script once. From onResume, a 500 ms poll calls
 * refresh, which asks the page to report its cart total, store name and cart-drawer state through
 * the "Droid" JavaScript interface. sendData watches the page's request payloads to show progress
 * text and to detect the completed-order page. The static flags isFirstLoad, isOptionSelected and
 * clearWebCache are shared by every instance.
 */
package store.dpos.com.v1.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.realm.Realm;

import store.dpos.com.R;
import store.dpos.com.v1.utils.FirebaseLoggingUtil;
import store.dpos.com.v2.OOApplication;
import store.dpos.com.v2.model.StoreLocation;
import store.dpos.com.v2.model.customer.Customer;
import store.dpos.com.v2.model.web.WebConstants;
import store.dpos.com.v2.ui.activity.MainActivity;
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment;
import store.dpos.com.v2.util.CurrentLocationMgr;
import store.dpos.com.v2.util.TempDataMgr;

public class NewWebViewFragment extends Fragment {
    private static final String TAG = "NewWebViewFragment";
    private static final String ARG_IS_REORDER = "ADD_REORDER";
    private static final String ARG_AUTH_TOKEN = "AUTH_TOKEN";
    private static final String ARG_CLIENT_ID = "CLIENT_ID";
    private static final String ARG_ORDER_ID = "ORDER_ID";
    private static final String ARG_CUSTOM_PAGE = "CUSTOM_PAGE";
    private static final String ARG_ADD_LOYALTY = "ADD_LOYALTY";
    private static final String ARG_LOYALTY_IDS = "ARG_LOYALTY_IDS";
    /**
     * Template with three placeholders: element id, property and tag. For example,
     * format(jsFormat, "cartTotal", "innerText", "CART") gives
     * Droid.setData(document.getElementById('cartTotal').innerText, 'CART'), which makes the page
     * call setData with that text.
     */
    private static final String jsFormat = "Droid.setData(document.getElementById('%s').%s, '%s')";
    /**
     * Static, so only the first executeAjax call across all instances gets the extra 5000 ms
     * delay. sendData sets it back to true when an order completes.
     */
    private static boolean isFirstLoad = true;
    /**
     * Set by clearCacheLater and consumed in setupLocations, which clears the cache once before
     * its next load and then resets the flag.
     */
    public static boolean clearWebCache;
    private static final int MY_SCAN_REQUEST_CODE = 4000;
    /**
     * Static. While it is false, setupLocations appends order_type from the pickup/delivery
     * choice. It becomes true on the first finished non-custom page and false again after a
     * completed order.
     */
    public static boolean isOptionSelected = false;
    private View checkoutView;
    private View paymentLoader;
    private View zeusLoader;
    private ProgressBar progressBar;
    private WebView mWebView;
    private Toolbar toolbar;
    private TextView storeTV;
    private String storeTitle;
    private TextView txtCartTotal, txtYourCart, txtLoadingState;
    private ImageView txtClose, imgMenu, imgLogo, imgBackground;
    private boolean jsInjected = false;
    /**
     * Stays an empty string when no customer is logged in, so the built URLs then carry
     * "Authorization=" with no value.
     */
    public String authToken = null;
    /**
     * isInitiallyLoaded gates toggleButton until the first page finishes. isCartShown mirrors the
     * page's cart drawer for onBackPressed. isLastPageShown is set once sendData detects the
     * completed order, after which the checkout bar stays hidden.
     */
    private boolean isInitiallyLoaded, isCartShown,
            isLastPageShown;

    private MainActivity mainActivity;
    private AppCompatButton btnViewCart;

    public static NewWebViewFragment newInstance() {
        return new NewWebViewFragment();
    }

    /**
     * The loyalty ids are kept until the first onPageFinished, which schedules the loyalty script
     * with them.
     */
    public static NewWebViewFragment newInstanceWithLoyalty(String loyaltyIds) {
        OOApplication.Companion.logToCrashlytics(TAG, "Creating instance with loyalty: " + loyaltyIds);
        NewWebViewFragment fragment = new NewWebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ADD_LOYALTY, true);
        args.putString(ARG_LOYALTY_IDS, loyaltyIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order id is passed to the reorder script after the first page finishes. Ids below 1 are
     * skipped in executeReorderJS.
     */
    public static NewWebViewFragment newInstanceWithReorder(int orderId) {
        OOApplication.Companion.logToCrashlytics(TAG, "Creating instance with reorder: " + orderId);
        NewWebViewFragment fragment = new NewWebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_REORDER, true);
        args.putInt(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both scripts are scheduled from the same onPageFinished, each through its own executeAjax
     * delay.
     */
    public static NewWebViewFragment newInstanceWithReorderAndLoyalty(int orderId,
                                                                      String loyaltyIds) {
        OOApplication.Companion.logToCrashlytics(TAG, "Creating instance with order: " + orderId + " and loyalty: " + loyaltyIds);
        NewWebViewFragment fragment = new NewWebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_REORDER, true);
        args.putInt(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_ADD_LOYALTY, true);
        args.putString(ARG_LOYALTY_IDS, loyaltyIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to 0 when no argument was given, which executeReorderJS treats as nothing to
     * reorder.
     */
    private int orderId;
    /**
     * isLoyaltyAdded and isReorderProcessed make sure each script is scheduled only once, even
     * though onPageFinished fires on every navigation.
     */
    private boolean isLoyaltyAdded;
    private String loyaltyIds;
    private boolean isAddLoyalty, isReorder, isReorderProcessed;
    private String customPage;
    private StoreLocation currentStore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relaxes the StrictMode policy of the calling thread so that disk reads do not trigger
        // it.
        StrictMode.allowThreadDiskReads();

        // Reset before the lookup, so a guest always gets an empty token rather than a value from
        // an earlier instance.
        authToken = "";
        if (TempDataMgr.INSTANCE.getCurrentCustomer() != null) {
            authToken = TempDataMgr.INSTANCE.getCurrentCustomer().getAccessToken();
            OOApplication.Companion.logToCrashlytics(TAG, "Customer is logged in");
        }
        // newInstance() sets no arguments. All flags then stay false and customPage stays null,
        // which isCustomPage treats as false.
        if (getArguments() != null) {
            isAddLoyalty = getArguments().getBoolean(ARG_ADD_LOYALTY, false);
            customPage = getArguments().getString(ARG_CUSTOM_PAGE, "");
            loyaltyIds = getArguments().getString(ARG_LOYALTY_IDS, "");
            isReorder = getArguments().getBoolean(ARG_IS_REORDER, false);
            orderId = getArguments().getInt(ARG_ORDER_ID, 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity stays null when the host is another activity. Several methods return early
        // in that case.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the 500 ms polling loop; onPause stops it, so one chain runs at a time.
        refreshHandler.postDelayed(mRunnable, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending poll so that refresh stops while the fragment is paused. onResume
        // starts a new chain.
        refreshHandler.removeCallbacks(mRunnable);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = rootView.findViewById(R.id.webView);
        // Appends an app marker and the version name to the default user agent string, placed
        // directly after the existing text.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "DPOSANDROID " + OOApplication.Companion.getVersionName());
        Log.d(TAG, "UA: " + mWebView.getSettings().getUserAgentString());
        progressBar = rootView.findViewById(R.id.progressBar);
        toolbar = rootView.findViewById(R.id.webViewToolbar);
        storeTV = rootView.findViewById(R.id.headStoreName);
        txtCartTotal = rootView.findViewById(R.id.txtCartTotal);
        btnViewCart = rootView.findViewById(R.id.btnViewCart);
        checkoutView = rootView.findViewById(R.id.checkoutView);
        txtClose = rootView.findViewById(R.id.txtClose);
        imgMenu = rootView.findViewById(R.id.imgMenu);
        imgLogo = rootView.findViewById(R.id.imgLogo);
        imgBackground = rootView.findViewById(R.id.imgBackground);
        btnViewCart.setOnClickListener(viewCartListener);

        // Closes the cart drawer. The native state is set to closed, and the page's 'active' class
        // on #wrap is toggled so that the page and the native views flip together.
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButton("false");
                executeJS("$('#wrap').toggleClass('active')");
            }
        });
        // This icon acts as a back button. updateViewsIfCheckout shows it only on the checkout
        // page.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A custom page never shows the cart/checkout bar.
        if (isCustomPage()) {
            checkoutView.setVisibility(View.GONE);
        }

        ((MainActivity) getActivity()).setupFragmentToolbar(toolbar);
        ((MainActivity) getActivity()).getSupportActionBar();
        progressBar.setMax(100);
        zeusLoader = rootView.findViewById(R.id.zeusLoader);
        zeusLoader.setVisibility(View.GONE);
        txtYourCart = rootView.findViewById(R.id.txtYourCart);
        paymentLoader = rootView.findViewById(R.id.paymentLoader);
        txtLoadingState = rootView.findViewById(R.id.txtLoadingState);
        updateTheme();
        WebViewClient webViewClient = new WebViewClient() {

            // Styling is injected as soon as the page becomes visible. onPageFinished calls
            // fireCommonJs again, so the style script can run twice per page.
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                Log.d(TAG, "onPageCommitVisible() called with: view = [" + view + "], url = [" + url + "]");
                Log.i(TAG, "onLoadResource: Loading JS");

                fireCommonJs(url);
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "onPareStarted URL : " + url);
                // Registers a jQuery ajaxSend hook so that every ajax request from the page calls
                // handlePostData, which triggers refresh. refresh also re-injects its own ajaxSend
                // script on each poll.
                executeJS("$( document ).ajaxSend(function() { console.log('POSTING DATA'); Droid.handlePostData('POST'); });");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                // The loyalty and reorder scripts are scheduled on the first finished page only,
                // because the flags they set stop any repeat.
                if (isAddLoyalty && !isLoyaltyAdded) {
                    executeLoyaltyJS();
                }
                if (isReorder && !isReorderProcessed) {
                    executeReorderJS();
                }
                // On the first finished non-custom page, marks the load as done. It also sets the
                // static isOptionSelected so that later URLs omit order_type, and shows the
                // checkout bar.
                if (!isInitiallyLoaded && !isCustomPage()) {
                    isInitiallyLoaded = true;
                    isOptionSelected = true;
                    checkoutView.setVisibility(View.VISIBLE);
                }

                fireCommonJs(url);
                // A page finishing while the payment overlay is up ends the overlay. The checkout
                // bar comes back unless the completed-order page was reached, and side-menu
                // swiping is re-enabled.
                if (paymentLoader != null) {
                    if (paymentLoader.getVisibility() == View.VISIBLE) {
                        runInMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                paymentLoader.setVisibility(View.GONE);
                                checkoutView.setVisibility(isLastPageShown ? View.GONE : View.VISIBLE);
                                updateSideMenuSwipe(true);
                            }
                        });
                    }
                }

            }

            // A URL containing page=login is blocked by returning true, and the native login
            // prompt is shown instead. Any other URL loads in the WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overriddenUrl = false;
                if (url.contains("page=login")) {
                    overriddenUrl = true;
                    showLoginDialog();
                }
                return overriddenUrl;
            }
        };
        mWebView.setWebViewClient(webViewClient);
        // Progress runs from 0 to 100 on the bar. At 100 it also calls refresh, so the cart values
        // update immediately instead of waiting for the next poll.
        WebChromeClient webChromeClient = new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    refresh();
                }
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        // The name "Droid" must match the object used in jsFormat, the ajaxSend hook and the WRAP
        // check.
        mWebView.addJavascriptInterface(new WebViewJavascriptInterface(), "Droid");
        // Uses a hardware layer from KitKat on and a software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Remote WebView debugging is turned on only when the app is built as debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (rootView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Runs last because it uses mWebView, checkoutView and storeTV, which must already be
        // found.
        setupLocations();
        return rootView;
    }

    /**
     * Does nothing when there is no MainActivity or the fragment is detached. Continue sends the
     * user to the activity's guest-login flow.
     */
    private void showLoginDialog() {
        if (mainActivity == null || isDetached()) return;
        AlertDialog alertDialog = new AlertDialog.Builder(mainActivity)
                .setMessage(R.string.login_to_continue)
                .setPositiveButton(R.string.continue_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mainActivity.showMainActivityForGuestLogin();
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        alertDialog.show();
    }

    /**
     * Runs on both page-visible and page-finished events so that the styling and the button mode
     * follow every navigation.
     */
    private void fireCommonJs(String url) {
        executeJS(getStyleJS());
        updateViewsIfCheckout(url);
    }

    /**
     * Chooses the button mode from the URL. A URL containing page=checkout shows the back icon,
     * turns the button into place order and hides the total. Any other URL, including null,
     * restores view cart and the total.
     */
    private void updateViewsIfCheckout(String url) {
        if (url != null && url.contains("page=checkout")) {
            imgMenu.setVisibility(View.VISIBLE);
            btnViewCart.setOnClickListener(placeOrderListener);
            btnViewCart.setText(R.string.place_order);
            txtCartTotal.setVisibility(View.GONE);
        } else {
            imgMenu.setVisibility(View.GONE);
            btnViewCart.setOnClickListener(viewCartListener);
            btnViewCart.setText(R.string.view_cart);
            txtCartTotal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only raises the static flag. The cache is cleared by the next setupLocations in any
     * instance.
     */
    public static void clearCacheLater() {
        clearWebCache = true;
    }

    /**
     * Asks for confirmation in a non-cancelable dialog and then clicks the page's #pay element.
     * Cancel leaves the page untouched.
     */
    View.OnClickListener placeOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final AlertDialog alertDialog = new AlertDialog.Builder(mainActivity)
                    .setCancelable(false).setTitle(R.string.confirm_action)
                    .setMessage(R.string.continue_place_order).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeJS("$('#pay').click();");
                        }
                    }).create();
            alertDialog.show();
        }
    };
    /**
     * Opens the cart drawer. The native state is marked open and the page's #wrap class is toggled
     * to match.
     */
    View.OnClickListener viewCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleButton("true");
            executeJS("$('#wrap').toggleClass('active')");
        }
    };

    /**
     * Resolves a store in order: the current location, then the logged-in customer's client id if
     * it is above 0, then the first StoreLocation saved in Realm. With no store, it shows a toast,
     * logs out if attached, and returns without loading anything.
     */
    private void setupLocations() {
        currentStore = CurrentLocationMgr.INSTANCE.getCurrentLocation();
        if(currentStore==null){
            OOApplication.Companion.logToCrashlytics(TAG, "Store is null, will set if possible");
            Customer customer = TempDataMgr.INSTANCE.getCurrentCustomer();
            if(customer!=null && customer.getClientId()>0){
                OOApplication.Companion.logToCrashlytics(TAG, "Customer is logged in with clientId: " + customer.getClientId());
                CurrentLocationMgr.INSTANCE.setCurrentLocationById(customer.getClientId());
            } else {
                OOApplication.Companion.logToCrashlytics(TAG, "Customer is guest, will check for saved stores");
                StoreLocation storeLocation = Realm.getDefaultInstance().where(StoreLocation.class).findFirst();
                if(storeLocation!=null){
                    OOApplication.Companion.logToCrashlytics(TAG, "Store found, will set");
                    CurrentLocationMgr.INSTANCE.setCurrentLocation(storeLocation);
                }
            }

            // Re-read after the setters, because those only change the manager's state.
            currentStore = CurrentLocationMgr.INSTANCE.getCurrentLocation();
            if(currentStore==null) {
                OOApplication.Companion.logToCrashlytics(TAG, "Current store is still null");
                if(mainActivity!=null && !isDetached()) {
                    OOApplication.Companion.logToCrashlytics(TAG, "Will logout for now");
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.no_store_available), Toast.LENGTH_LONG).show();
                    mainActivity.logout();
                }
                return;
            } else {
                OOApplication.Companion.logToCrashlytics(TAG, "Will set new store: " + currentStore.getStoreName());
                if(mainActivity!=null && !isDetached()) {
                    mainActivity.updateTheme();
                }
            }
        } else {
            OOApplication.Companion.logToCrashlytics(TAG, "Store[" + currentStore.getStoreName()+"] is not null, proceeding");
        }
        // The scheme is forced to https. Browse then appends ?page=browse&Authorization=<token>,
        // plus &order_type=pickup or &order_type=delivery while isOptionSelected is false. A
        // custom page appends ?page=<customPage>&Authorization=<token> instead.
        String url = currentStore.getClientUrl().replace("http:", "https:");
        if (isCustomPage()) {
            url = String.format("%s?page=%s&Authorization=%s", url, customPage, authToken);
            checkoutView.setVisibility(View.GONE);
            storeTV.setText(R.string.payment_method_camel);
        } else {
            url = String.format("%s?page=browse&Authorization=%s", url, authToken);
            if (!isOptionSelected) {
                url = String.format("%s&order_type=%s", url, PickupDeliveryFragment.Companion.isPickup() ? "pickup" : "delivery");
            }
        }
        // The token is masked in the log: everything after Authorization= up to the next & becomes
        // ***.
        Log.d(TAG, "url: " + url.replaceAll("Authorization=[^&]*", "Authorization=***"));
        // Cache clearing happens before loadUrl so that the new page is not served from the old
        // cache.
        if (clearWebCache) {
            clearCache();
            clearWebCache = false;
        }
        mWebView.loadUrl(url);
    }

    /**
     * Does nothing when there is no store or no logged-in customer. Otherwise it refreshes
     * authToken from the customer and loads the checkout page directly.
     */
    public void gotoCheckout() {
        if (!(currentStore == null || TempDataMgr.INSTANCE.getCurrentCustomer() == null)) {
            authToken = TempDataMgr.INSTANCE.getCurrentCustomer().getAccessToken();
            String url = String.format("%s?page=checkout&Authorization=%s", currentStore.getClientUrl().replace("http:", "https:"), authToken);
            mWebView.loadUrl(url);
        }
    }

    /**
     * A null WebView makes this a no-op. From KitKat on, the script is evaluated directly and its
     * result is ignored. Older releases post a javascript: URL load onto the view's queue instead.
     */
    private void executeJS(final String js) {
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(js, null);
            } else {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(String.format("javascript: %s", js));
                    }
                });
            }
        }
    }

    /**
     * The flag is set at scheduling time, before the delayed script actually runs.
     */
    private void executeLoyaltyJS() {
        executeAjax(getLoyaltyJS());
        isLoyaltyAdded = true;
    }

    private void executeReorderJS() {
        if (orderId < 1) return;
        executeAjax(getReOrderJS());
        isReorderProcessed = true;
    }

    /**
     * The base delay is 3000 ms, and the first call since isFirstLoad was last set adds 5000 ms.
     * For a reorder-with-loyalty instance on a first load, loyalty is scheduled at 8000 ms and
     * reorder at 3000 ms, so the reorder script runs about 5 seconds earlier. The Handler binds to
     * the calling thread's looper, which is the main thread here because onPageFinished runs on
     * it.
     */
    private void executeAjax(final String jsAjax) {
        int delay = 3000;
        if (isFirstLoad) {
            delay += 5000;
            isFirstLoad = false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                executeJS(jsAjax);
            }
        }, delay);
    }

    /**
     * handlePostData calls this from the JavaScript bridge thread, so the work is posted to the
     * main looper, where WebView calls are allowed. Each call asks the page to report cart total,
     * estimated time, store name and drawer state. It also re-injects the ajaxSend and pay
     * scripts.
     */
    @UiThread
    private void refresh() {
        Log.d(TAG, "refresh() called");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeJS(String.format(jsFormat, "cartTotal", "innerText", "CART"));
                executeJS(String.format(jsFormat, "estTime", "value", "EST"));
                executeJS(String.format(jsFormat, "storeName", "value", "STORE"));

                String wrapCheck = "$('#wrap').hasClass('active')";
                executeJS("Droid.setData(" + wrapCheck + ",'WRAP')");

                final String ajaxSend = getAjaxSendJS();
                executeJS(ajaxSend);

                executeJS(getPayJS());
            }
        });
    }

    /**
     * Created with the fragment and bound to the looper of the thread that constructs it.
     * onResume, onPause and onDetach use it to start and stop the poll.
     */
    private Handler refreshHandler = new Handler();
    /**
     * Polls the page every 500 ms from onResume until onPause removes it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // refresh runs first, and then the runnable reposts itself, giving one call about
            // every 500 ms until its callbacks are removed.
            refresh();
            if (refreshHandler != null) {
                refreshHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Passing true to clearCache also deletes disk files. Only session cookies are removed, so
     * persistent cookies remain.
     */
    public void clearCache() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
        }
    }

    /**
     * Its methods are called from page scripts as Droid.<name> on a background thread. Each UI
     * change is therefore posted to the main looper.
     */
    private class WebViewJavascriptInterface {

        @JavascriptInterface
        public void startScan() {
        }

        /**
         * The payload is only logged. Any page ajax request simply triggers a refresh of the
         * native values.
         */
        @JavascriptInterface
        public void handlePostData(final String data) {
            Log.d(TAG, "handlePostData() called with: data = [" + data + "]");
            refresh();

        }

        /**
         * Tracks the payment flow from page payloads. While the overlay is hidden, a payload with
         * client_id but no ordertype or order_type opens it. While it is shown, step text follows
         * the payload keywords until a completion or notice payload closes it.
         */
        @JavascriptInterface
        public void sendData(final String data) {
            Log.d(TAG, "sendData() called with: data = [" + data + "]");
            if (paymentLoader != null) {
                if (paymentLoader.getVisibility() == View.VISIBLE) {
                    // Progress branch. It excludes a payload containing "undefined" right after
                    // one containing order_id, as well as any "<b>Notice</b>" payload. The
                    // following else-if is exactly the opposite condition.
                    if ((!data.contains("undefined") || !lastState.contains("order_id")) && !data.contains("<b>Notice</b>")) {
                        lastState = data;
                        // Keyword precedence is client_id, then payment_type, then order_id. A
                        // payload matching none leaves state empty, so the visible text is
                        // unchanged.
                        String state = "";
                        if (data.contains("client_id")) {
                            state = "Checking if store is online...";
                        } else if (data.contains("payment_type")) {
                            state = "Processing payment...";
                        } else if (data.contains("order_id")) {
                            state = "Checking store for order...";
                        }
                        final String finalState = state;
                        if (!state.isEmpty()) {
                            runInMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    txtLoadingState.setText(finalState);
                                }
                            });
                        }
                    } else if ((data.contains("undefined") && lastState.contains("order_id")) || data.contains("<b>Notice</b>")) {
                        // Completion. If the previous payload held order_id and this one holds
                        // "undefined", the order is treated as placed. For example, a previous
                        // payload of "order_id=5" followed by "undefined" lands here, while
                        // "undefined" after "client_id=…" goes to the progress branch instead.
                        if (data.contains("undefined") && lastState.contains("order_id")) {
                            isLastPageShown = true;
                            // Resetting these statics gives the next executeAjax the long delay
                            // again, and makes the next browse URL include order_type.
                            isFirstLoad = true;
                            isOptionSelected = false;
                            PickupDeliveryFragment.Companion.resetSelection();

                            if (mainActivity != null && mainActivity.presenter != null) {
                                mainActivity.presenter.checkLoyalty();
                            }

                            FirebaseLoggingUtil.logEvent(getContext(), FirebaseLoggingUtil.LogType.SUCCESSFUL_ORDER, TempDataMgr.INSTANCE.getCurrentCustomer());
                        }

                        // Recorded for both completion and notice payloads before the overlay is
                        // closed.
                        lastState = data;
                        runInMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                paymentLoader.setVisibility(View.GONE);
                                updateSideMenuSwipe(true);
                            }
                        });
                    }
                } else {
                    // Only the first store check opens the overlay. Payloads that still carry an
                    // order type do not start it.
                    if (data.contains("client_id")) {
                        if (!data.contains("ordertype") && !data.contains("order_type")) {
                            runInMainLooper(new Runnable() {
                                @Override
                                public void run() {
                                    paymentLoader.setVisibility(View.VISIBLE);
                                    checkoutView.setVisibility(View.GONE);
                                    updateSideMenuSwipe(false);
                                }
                            });
                        }

                    }
                }
            }
        }

        /**
         * Tags select the target: CART sets the total, STORE sets the toolbar title, and WRAP
         * syncs the drawer state. Anything else is ignored.
         */
        @JavascriptInterface
        public void setData(final String data, final String tag) {
            Log.d(TAG, "setData() called with: data = [" + data + "], tag = [" + tag + "]");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if ("CART".equals(tag)) {
                        // Prefixes a dollar sign only when it is missing, so "12.50" becomes
                        // "$12.50" while "$12.50" is kept as is.
                        String price = data;
                        if (!price.contains("$"))
                            price = "$" + price;
                        txtCartTotal.setText(price);
                    }
                    // The store name is taken only while the checkout bar is not GONE and the page
                    // is not custom, so the cart title and payment title are not overwritten.
                    if ("STORE".equals(tag) && checkoutView.getVisibility() != View.GONE && !isCustomPage()) {
                        storeTV.setText(data);
                        storeTitle = data;
                    }
                    if ("WRAP".equals(tag)) {
                        if (data != null) {
                            // Receives "true" or "false" from the hasClass check, so the native
                            // views follow the page's drawer even when the page itself opened it.
                            toggleButton(data);
                        }

                    }
                }
            });
        }
    }

    /**
     * Skipped when there is no MainActivity or the fragment is detached.
     */
    private void updateSideMenuSwipe(boolean isEnabled) {
        if(mainActivity==null || isDetached()) return;
        mainActivity.updateMenuSwipe(isEnabled);
    }

    /**
     * Acts only after the first load, before the completed-order page and outside custom pages.
     * "true" means the cart is open: it locks the drawer, shows close and "your cart", and hides
     * the bar and store name. Any other string restores the closed layout. Because refresh polls
     * WRAP every 500 ms, this is re-applied on each poll.
     */
    private void toggleButton(final String data) {
        if (isInitiallyLoaded && !isLastPageShown && !isCustomPage()) {
            if (mainActivity == null) return;
            isCartShown = data.equals("true");
            if (data.equals("true")) {
                mainActivity.updateDrawer(false);
                txtClose.setVisibility(View.VISIBLE);
                checkoutView.setVisibility(View.GONE);
                storeTV.setVisibility(View.GONE);
                txtYourCart.setVisibility(View.VISIBLE);
            } else {
                mainActivity.updateDrawer(true);
                storeTV.setVisibility(View.VISIBLE);
                txtYourCart.setVisibility(View.GONE);
                txtClose.setVisibility(View.GONE);
                checkoutView.setVisibility(View.VISIBLE);
            }
        } else if (isLastPageShown) {
            checkoutView.setVisibility(View.GONE);
        }
    }

    private void runInMainLooper(Runnable runnable) {
        // Posting, even from the main thread, defers the runnable to a later loop pass. Callers on
        // the bridge thread rely on it to reach the UI thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the poll before destroying the WebView so that no refresh runs against the
        // destroyed view.
        if (mWebView != null && refreshHandler != null) {
            refreshHandler.removeCallbacks(mRunnable);
            mWebView.destroy();
        }
    }

    /**
     * Opens the card.io scanner, requiring expiry and CVV. The result comes back through
     * onActivityResult under MY_SCAN_REQUEST_CODE.
     */
    public void startCreditCardScan() {
        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a null intent or a missing scan result are ignored.
        if (requestCode == MY_SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            String creditCardNumber = scanResult.getFormattedCardNumber();
            String expiry = "";
            String cvv = "";
            if (scanResult.isExpiryValid()) {
                // The expiry is built from the integer fields without zero padding, so month 3
                // gives "3/" followed by the year.
                expiry = scanResult.expiryMonth + "/" + scanResult.expiryYear;
            }
            if (scanResult.cvv != null) {
                cvv = scanResult.cvv;
            }
            // An invalid expiry or a null CVV is sent as an empty string, which clears that page
            // field.
            executeJS(getShowCreditCardDataJS(creditCardNumber, expiry, cvv));
        }
    }

    public boolean isCustomPage() {
        // A null or empty customPage counts as the normal browse flow.
        return customPage != null && !customPage.isEmpty();
    }

    public boolean isLastPageShown() {
        return isLastPageShown;
    }

    /**
     * Returns true when the caller should handle back itself. If the cart is open, it is closed
     * and the event is consumed. From checkout it returns to browse, from browse it returns true,
     * and any other page goes back in the WebView's history.
     */
    public boolean onBackPressed() {
        boolean result = false;
        // A custom page or the completed-order page returns true, so the caller handles back.
        if (isCustomPage() || isLastPageShown) {
            result = true;
        } else {
            // An open cart is closed in both the native views and the page, and false is returned,
            // so the event is consumed.
            if (isCartShown) {
                toggleButton("false");
                executeJS("$('#wrap').toggleClass('active')");
                return result;
            }
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    String url = mWebView.getUrl();
                    if (url != null) {
                        if (url.contains("page=checkout")) {
                            String newURL = currentStore.getClientUrl().replace("http:", "https:");
                            mWebView.loadUrl(String.format("%s?page=browse", newURL));
                        } else if (url.contains("page=browse")) {
                            result = true;
                        } else {
                            mWebView.goBack();
                        }
                    } else {
                        // Without a URL the WebView's history is used as well.
                        mWebView.goBack();
                    }
                } else result = true;
            }
        }
        return result;
    }

    /**
     * Applies the current store's theme to the background, logo, texts, button bar and icons. It
     * runs in onCreateView before setupLocations, using whichever store is current at that moment.
     */
    private void updateTheme() {
        CurrentLocationMgr mgr = CurrentLocationMgr.INSTANCE;
        mgr.setMainBackground(mainActivity, imgBackground);
        mgr.setLogoImage(mainActivity, imgLogo);
        mgr.setTextViewTheme(txtLoadingState);
        mgr.setCartTextViewColorTheme(txtCartTotal);
        mgr.setTextViewTheme(storeTV);
        mgr.setViewButtonTheme(checkoutView);
        mgr.setButtonTextColorTheme(btnViewCart);
        mgr.setTextViewTheme(txtYourCart);

        mgr.setImageViewTheme(imgMenu);
        mgr.setImageViewTheme(txtClose);
    }

    private String getPayJS() {
        return WebConstants.INSTANCE.payJS();
    }

    /**
     * Builds a click on #order-type-bt-pickup or #order-type-bt-delivery from the current
     * pickup/delivery choice, and logs the script.
     */
    private String getOptionJS() {
        String orderType = PickupDeliveryFragment.Companion.isPickup() ? "pickup" : "delivery";
        Log.d(TAG, "JS: $('#order-type-bt-" + orderType + "').click();");
        return "$('#order-type-bt-" + orderType + "').click();";
    }

    /**
     * Fills the page's card number, expiration and cvv inputs. Each value is placed inside single
     * quotes in a jQuery val call.
     */
    private String getShowCreditCardDataJS(final String ccNumber, final String expiry, final String cvv) {
        String js = "$('#credit-card-number').val('%s');\n$('#expiration').val('%s');\n$('#cvv').val('%s');\n";
        return String.format(js, ccNumber, expiry, cvv);
    }

    private String getScanButtonJS() {
        // Unbinds any existing #cc-camera handlers first, so that repeated injection leaves one
        // handler that calls Droid.startScan.
        return "$('#cc-camera').unbind();\n$('#cc-camera').click(function(){Droid.startScan();})";
    }

    private String getAjaxSendJS() {
        return WebConstants.INSTANCE.ajaxSendJS();
    }

    private String getRemoveButtonJS() {
        return WebConstants.INSTANCE.removeButtonJS();
    }

    private String getStyleJS() {
        return WebConstants.INSTANCE.styleJS();
    }

    private String getLoyaltyJS() {
        // String.valueOf turns a null loyaltyIds into the text "null". When arguments exist, it is
        // the given ids or "".
        return WebConstants.INSTANCE.loyaltyJS(String.valueOf(loyaltyIds));
    }

    private String getReOrderJS() {
        return WebConstants.INSTANCE.reorderJS(orderId);
    }

    /**
     * The previous payload handled by sendData. It starts empty, and its containing order_id is
     * what marks a following "undefined" payload as order completion.
     */
    private String lastState = "";
}
