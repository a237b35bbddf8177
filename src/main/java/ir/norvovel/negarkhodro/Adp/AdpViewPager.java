/*
 * Serves a fixed list of fragments to a ViewPager, giving the fragment at each position, with the
 * page count equal to the list size.
 */
package ir.norvovel.negarkhodro.Adp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AdpViewPager extends FragmentPagerAdapter {

    ArrayList<Fragment> frm;

    public AdpViewPager(FragmentManager fm, ArrayList<Fragment> frm) {
        super(fm);
        this.frm = frm;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
        return frm.get(position);
    }

    @Override
    public int getCount() {
        return frm.size();
    }
}
