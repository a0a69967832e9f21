/*
 * Builds the home screen. It inflates the layout, starts loading the banner ad, and wires two
 * buttons that open the level list and the rules screen as new activities on top of the host. Both
 * menu callbacks empty the options menu, so the toolbar shows no items while this fragment is
 * shown.
 */
package com.apps.imagequiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.doublea.imagequizXXX.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends Fragment {

    Button startButton, rulesButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView_start);
        // A default request with no targeting; the ad loads asynchronously and the view stays
        // empty until it arrives.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        startButton = (Button) rootView.findViewById(R.id.button_start);
        rulesButton = (Button) rootView.findViewById(R.id.button_rules);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting activity is the Context for both intents.
                Intent intent = new Intent(getActivity(), LevelActivity.class);
                startActivity(intent);
            }
        });

        rulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RulesActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing before the super call removes any items the host or another fragment added,
        // each time the menu is prepared for display.
        menu.clear();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

}
