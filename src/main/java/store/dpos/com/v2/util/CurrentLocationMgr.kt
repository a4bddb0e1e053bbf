/*
 * Keeps the selected store location as process-wide state and turns its theme strings into colour
 * ints, which the set*Theme methods paint onto views. Assigning a non-null location, directly or
 * through setCurrentLocationById, re-parses all eight colours; a null assignment is only logged,
 * so the previous location stays. Each view method except setDisabledButtonTheme returns without
 * touching the view until a location exists, so views keep their layout colours until then. The
 * colour fields are plain shared vars, read at call time, so views styled before a location change
 * keep the old colours until the methods run again.
 */
package store.dpos.com.v2.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.vicpin.krealmextensions.queryFirst

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.extension.cleanString
import store.dpos.com.v2.extension.parseColor
import store.dpos.com.v2.model.StoreLocation

object CurrentLocationMgr {

	val TAG = "CurrentLocationMgrTAG"




	/**
	 * Null values never replace the stored location; they only write a log line.
	 */
	var currentLocation: StoreLocation? = null
		set(value) {
			if (value != null) {
				OOApplication.logToCrashlytics(TAG, "New location is not null, proceed change")
				field = value
				// Recomputing here keeps the colour fields in step with the location that was just
				// stored.
				setColors()
			} else {
				OOApplication.logToCrashlytics(TAG, "New location is null")
			}
		}

	var currentMapLocation: Location? = null

	/**
	 * The getter always reads from the current location and gives 0 when none is set.
	 */
	var clientId: Int = 0
		get() = currentLocation?.clientId ?: 0

	/**
	 * Every colour starts as white and stays white until setColors runs with a location.
	 */
	var mobile_background_colour: Int = Color.WHITE
	var mobile_font_colour: Int = Color.WHITE
	var mobile_header_colour: Int = Color.WHITE
	var mobile_primary_colour: Int = Color.WHITE
	var mobile_secondary_colour: Int = Color.WHITE
	var mobile_label_colour: Int = Color.WHITE
	var mobile_button_colour: Int = Color.WHITE
	var mobile_button_text_colour: Int = Color.WHITE

	/**
	 * Each field comes from the matching theme string; a null location or a null string gives
	 * white, e.g. a null themeHeaderColor makes mobile_header_colour Color.WHITE.
	 */
	fun setColors() {

		mobile_background_colour = currentLocation?.themeBgColor?.parseColor() ?: Color.WHITE
		mobile_font_colour = currentLocation?.themeFontColor?.parseColor() ?: Color.WHITE
		mobile_header_colour = currentLocation?.themeHeaderColor?.parseColor() ?: Color.WHITE
		mobile_primary_colour = currentLocation?.themePrimaryColor?.parseColor() ?: Color.WHITE
		mobile_secondary_colour = currentLocation?.themeSecondaryColor?.parseColor() ?: Color.WHITE
		mobile_label_colour = currentLocation?.themeLabelColor?.parseColor() ?: Color.WHITE
		mobile_button_colour = currentLocation?.themeButtonColor?.parseColor() ?: Color.WHITE
		mobile_button_text_colour = currentLocation?.themeButtonTextColor?.parseColor() ?: Color.WHITE
	}

	/**
	 * Looks up the first stored StoreLocation whose clientId matches; if none matches, the
	 * previous location is assigned again, so the state never becomes null here.
	 */
	fun setCurrentLocationById(clientId: Int) {

		OOApplication.logToCrashlytics(TAG, "Setting current location by ID: $clientId")
		// Captured before the query so that a miss can fall back to it.
		val tempLocation = currentLocation
		currentLocation = StoreLocation().queryFirst {
			equalTo("clientId", clientId)
		} ?: tempLocation

		setColors()
	}


	fun setButtonTheme(view: AppCompatButton?) {

		if (currentLocation == null) return

		view?.let {
			it.setBackgroundColor(mobile_button_colour)
			it.setTextColor(mobile_button_text_colour)
		}
	}

	fun setButtonTextColorTheme(view: AppCompatButton?) {

		if (currentLocation == null) return

		view?.let {
			it.setTextColor(mobile_button_text_colour)
		}
	}

	fun setCartTextViewColorTheme(view: TextView?) {
		if (currentLocation == null) return

		view?.let {

			it.setTextColor(mobile_button_text_colour)
		}

	}

	fun setViewButtonTheme(view: View?) {

		if (currentLocation == null) return

		view?.let {
			it.setBackgroundColor(mobile_button_colour)

		}

	}

	/**
	 * Replaces the background with a rectangle whose fill and 5px stroke are both the button
	 * colour, with text in the button text colour.
	 */
	fun setToggleButtonTheme(view: AppCompatButton?) {

		if (currentLocation == null) return

		view?.let {

			val shape = GradientDrawable()
			shape.shape = GradientDrawable.RECTANGLE
			shape.setStroke(5, mobile_button_colour)
			shape.setColor(mobile_button_colour)
			it.background = shape
			it.setTextColor(mobile_button_text_colour)
		}
	}

	/**
	 * Same shape as setToggleButtonTheme with the two colours swapped, giving the other toggle
	 * state.
	 */
	fun setToggleButtonThemeReversed(view: AppCompatButton?) {

		if (currentLocation == null) return

		view?.let {

			val shape = GradientDrawable()
			shape.shape = GradientDrawable.RECTANGLE
			shape.setStroke(5, mobile_button_text_colour)
			shape.setColor(mobile_button_text_colour)
			it.background = shape
			it.setTextColor(mobile_button_colour)
		}
	}


	fun setNeutralButtonTheme(view: AppCompatButton?) {

		if (currentLocation == null) return

		view?.let {
			it.setBackgroundColor(Color.TRANSPARENT)
			it.setTextColor(mobile_label_colour)
		}
	}

	/**
	 * Has no location check, so it also styles buttons before any location is set, using fixed
	 * greys.
	 */
	fun setDisabledButtonTheme(view: AppCompatButton?) {

		view?.let {

			val shape = GradientDrawable()
			shape.shape = GradientDrawable.RECTANGLE
			shape.setStroke(5, Color.DKGRAY)
			shape.setColor(Color.GRAY)
			it.background = shape
			it.setTextColor(Color.DKGRAY)
		}
	}


	fun setEditTextTheme(view: EditText?) {

		if (currentLocation == null) return

		view?.let {
			it.setTextColor(mobile_label_colour)
			it.setHintTextColor(mobile_label_colour)
			// SRC_IN recolours the background drawable's visible pixels with the label colour
			// while keeping its shape, which tints the underline.
			it.background.setColorFilter(mobile_label_colour, PorterDuff.Mode.SRC_IN)
		}
	}

	fun setTextViewTheme(view: TextView?) {

		if (currentLocation == null) return

		view?.let {
			it.setTextColor(mobile_label_colour)
			it.setHintTextColor(mobile_label_colour)
		}
	}


	fun setSpinnerTheme(view: AppCompatSpinner?) {

		if (currentLocation == null) return

		view?.let {

		}
	}


	fun setToolbarTheme(view: Toolbar?) {

		if (currentLocation == null) return

		view?.let {
			it.setBackgroundColor(mobile_header_colour)
			it.setTitleTextColor(mobile_label_colour)
		}
	}

	fun setNavTheme(nav: NavigationView?) {

		if (currentLocation == null || nav == null)
			return

		nav.setBackgroundColor(mobile_secondary_colour)
		nav.itemTextColor = ColorStateList.valueOf(mobile_label_colour)

	}

	fun setCheckboxTheme(view: AppCompatCheckBox?) {

		if (currentLocation == null) return

		view?.let {
			it.setTextColor(mobile_label_colour)

			// buttonTintList exists only from Lollipop onward; older devices keep the default box
			// tint.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				view.buttonTintList = ColorStateList.valueOf(mobile_label_colour)
			}
		}
	}


	fun setMenuItemTheme(view: MenuItem?) {

		if (currentLocation == null) return

		view?.let {

			val drawable = it.icon

			if (drawable != null) {
				// MULTIPLY multiplies the icon's pixels by the label colour, so a white icon ends
				// up in the label colour.
				drawable.setColorFilter(mobile_label_colour, PorterDuff.Mode.MULTIPLY)
			}
		}
	}

	fun setImageViewTheme(view: ImageView?) {

		if (currentLocation == null) return

		view?.let {
			it.setColorFilter(mobile_label_colour)
		}
	}

	fun setImageButtonTheme(view: ImageButton?) {

		if (currentLocation == null) return

		view?.let {

			// SRC_ATOP draws the label colour only over the image's non-transparent pixels.
			val colorFilter = PorterDuffColorFilter(mobile_label_colour, PorterDuff.Mode.SRC_ATOP)
			it.setColorFilter(colorFilter)
		}
	}

	fun setViewTheme(view: View?) {

		if (currentLocation == null) return

		view?.let {
			it.setBackgroundColor(mobile_background_colour)
		}
	}

	fun setViewLineTheme(view: View?) {

		if (currentLocation == null) return

		view?.let {
			it.setBackgroundColor(mobile_label_colour)
		}
	}

	fun setClientNameTextViewTheme(view: TextView?) {

		if (currentLocation == null) return

		view?.let {
			it.setTextColor(mobile_header_colour)
		}
	}

	/**
	 * Chooses a background image URL first; with no URL, the background colour is used, and only
	 * when the location has a colour string; otherwise the view is left alone.
	 */
	fun setMainBackground(context: Context?, imageView: ImageView?) {

		if (currentLocation == null || context == null || imageView == null)
			return

		val urlStr: String = currentLocation?.themeBgImage?.cleanString() ?: ""
		val colorStr: String = currentLocation?.themeBgColor?.cleanString() ?: ""

		// Picasso shows the bundled main_background while loading, and fit plus centerCrop fills
		// the view and crops any overflow.
		if (urlStr.isNotEmpty() && urlStr.isNotBlank()) {
			Picasso
					.with(context)
					.load(urlStr)
					.placeholder(R.drawable.main_background)
					.fit()
					.centerCrop()
					.into(imageView)
		} else if (colorStr.isNotEmpty()) {
			// Uses the already parsed colour, not colorStr, so this matches what setColors
			// computed.
			imageView.setBackgroundColor(mobile_background_colour)
		}
	}

	/**
	 * Loads the logo with the bundled logo as placeholder; centerInside scales it down to show the
	 * whole image without cropping.
	 */
	fun setLogoImage(context: Context?, imageView: ImageView?) {

		if (currentLocation == null || context == null || imageView == null)
			return

		val urlStr: String = currentLocation?.themeLogoImage?.cleanString() ?: ""

		// cleanString trims the logo string, so a blank one is empty here and skipped.
		if (urlStr.isNotEmpty()) {
			Picasso
					.with(context)
					.load(urlStr)
					.placeholder(R.drawable.logo)
					.fit()
					.centerInside()
					.into(imageView)
		}
	}


	fun setHeaderViewColor(view: View?) {

		if (currentLocation == null || view == null)
			return

		view.setBackgroundColor(mobile_header_colour)
	}

	fun setFabTheme(view: FloatingActionButton?) {

		if (currentLocation == null || view == null)
			return

		// The FAB fill comes from its background tint list, and the colour filter tints its icon.
		view.backgroundTintList = ColorStateList.valueOf(mobile_button_colour)
		view.setColorFilter(mobile_button_text_colour)
	}
}
