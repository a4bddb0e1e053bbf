/*
 * Plain stand-in for Google Play services' PlaceAutocompleteFragment
 * (com.google.android.gms.location.places.ui), written for this project from the way its code
 * calls it; not the maker's code. The places service is not rebuilt: the fragment is a platform
 * fragment holding one EditText (id R.id.place_autocomplete_search_input, in a LinearLayout).
 * When the search action is pressed in it, the text is looked up with the platform Geocoder and the
 * first address with coordinates (in the filter's country, if one is set) is reported to the
 * listener as the selected place; no such address reports onError.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import store.dpos.com.R;

public class PlaceAutocompleteFragment extends Fragment {
    /** Status code reported when no place matches the text. */
    private static final int NO_PLACE_FOUND = 9012;

    private EditText input;
    private AutocompleteFilter filter;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        input.setId(R.id.place_autocomplete_search_input);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        layout.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        input.setText(text);
    }

    private void search(String text) {
        if (listener == null) {
            return;
        }
        String country = filter == null ? null : filter.getCountry();
        try {
            List<Address> addresses = new Geocoder(getActivity()).getFromLocationName(text, 5);
            for (Address address : addresses) {
                if (address.hasLatitude() && address.hasLongitude()
                        && (country == null || country.equalsIgnoreCase(address.getCountryCode()))) {
                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                    listener.onPlaceSelected(() -> latLng);
                    return;
                }
            }
        } catch (IOException e) {
            // reported as no place found below
        }
        listener.onError(new Status(NO_PLACE_FOUND));
    }
}
