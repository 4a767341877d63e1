/*
 * Shows two tabs from a FragmentPagerAdapter and reopens the tab that was last selected, which
 * onPause saves in Prefs. It keeps one AdController in the ad field, and showAds runs that
 * controller. Its completion listener calls loadAd, so a new controller replaces the one that was
 * just used. onCreate must assign onComplateListener before the first loadAd, because the builder
 * receives the listener's current value, and at that point the value would otherwise still be
 * null.
 */
package lastapp.guideforyoutubego.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.Utils;
import lastapp.guideforyoutubego.adapters.RecyclerViewAdapter;
import lastapp.guideforyoutubego.ads.AdController;
import lastapp.guideforyoutubego.ads.AdsHelper;
import lastapp.guideforyoutubego.ads.Prefs;
import lastapp.guideforyoutubego.fragments.TabFragment;

/**
 * Two tabs, the guide sections and the videos, each a TabFragment. Rows call showAds before they
 * open their screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i of TAB_TYPES and index i of TAB_TITLES describe the same tab. getItem and
     * getPageTitle both read these arrays at the pager position, so the two arrays must keep the
     * same length and order.
     */
    private static final int[] TAB_TYPES = {RecyclerViewAdapter.LIST_TYPE_CONTENT, RecyclerViewAdapter.LIST_TYPE_LINK};
    private static final int[] TAB_TITLES = {R.string.tab_guide, R.string.tab_videos};
    private ViewPager pager;
    private AdController ad;
    private AdController.OnCompleteListener onComplateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A new controller is built after each completed run, so the next row click has one.
        onComplateListener = new AdController.OnCompleteListener() {
            @Override
            public void onComplate() {
                loadAd();
            }
        };
        loadAd();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TabFragment.newInstance(TAB_TYPES[position]);
            }

            @Override
            public int getCount() {
                return TAB_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        // This runs only after setAdapter, so the pager has its two pages when the saved index is
        // applied.
        pager.setCurrentItem(Prefs.with(this).getSelectedTab());

        Utils.bindMoreAppButton(this, R.id.fab);
        AdsHelper.showRating(this);
        AdsHelper.showUseradDialog(this);
    }

    private void loadAd() {
        // The controller is built without auto-show, so nothing appears until showAds is called.
        // The listener set here builds the next controller once this run completes.
        ad = new AdController.Builder(this)
                .noAutoShow()
                .addAdAudience(getString(R.string.faceb_interstitial_4))
                .setOnComplateListener(onComplateListener)
                .build();
    }

    public void showAds() {
        ad.showAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tab is saved on every pause, so a new MainActivity opens on the same tab.
        Prefs.with(this).setSelectedTab(pager.getCurrentItem());
    }
}
