/*
 * Subclasses supply the pages. This base class keeps a position-to-fragment map in step with the
 * pager's create and destroy calls, so callers can reach the fragment of a live page.
 */
package ir.daldara.ayinnameh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

// Remembers the fragments currently instantiated, by position
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The base instantiateItem may return a fragment that already exists instead of a new one;
        // recording whatever it returns keeps the map pointing at the fragment actually in use.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class destroys the fragment, so the map never holds
        // a fragment that is gone.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null for any position that is not currently instantiated, such as pages beyond
        // the pager's offscreen limit.
        return registeredFragments.get(position);
    }
}
