/*
 * Keeps two lists indexed by page position: the live fragment of each page, or null, and the saved
 * state of each page whose fragment was destroyed. instantiateItem reuses a live fragment, or
 * makes one with getItem and restores its saved state. destroyItem saves the state and clears the
 * slot. Both queue work on one transaction that finishUpdate commits. getItemPosition reports each
 * fragment's current index, so after removeItem shifts the lists the pager moves or drops pages to
 * match.
 */
package jp.nt.xarmy.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * FragmentStatePagerAdapter whose pages can be removed. removeItem drops the page's fragment and
 * saved state, so every later page moves up one position together with its own fragment.
 */
public abstract class DynamicFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Opened by the first add or remove in an update and committed in finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;

    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public DynamicFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * The fragment for a page that has no fragment yet.
     */
    public abstract Fragment getItem(int position);

    /**
     * Called after the page is gone from getCount. A removed fragment leaves the pager through
     * destroyItem, as getItemPosition no longer finds it.
     */
    public void removeItem(int position) {
        // Nothing is stored at positions beyond either list, and the checks keep remove from
        // throwing there.
        if (position < mFragments.size()) {
            mFragments.remove(position);
        }
        if (position < mSavedState.size()) {
            mSavedState.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mFragments.size() > position) {
            Fragment f = mFragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so set works when pages are created out of order, for example page 3
        // before pages 0 to 2.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
        // The fragment goes into the container's id; it is attached only when finishUpdate
        // commits.
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Looked up rather than taken from position, which is stale after a removal.
        int index = mFragments.indexOf(fragment);
        if (index >= 0) {
            while (mSavedState.size() <= index) {
                mSavedState.add(null);
            }
            // A fragment that is not added has no state to save, so its slot gets null and the
            // page's next fragment starts fresh.
            mSavedState.set(index, fragment.isAdded()
                    ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
            mFragments.set(index, null);
        }

        mCurTransaction.remove(fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Committed synchronously, so the added fragments have views by the time the pager
            // matches them in isViewFromObject.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
