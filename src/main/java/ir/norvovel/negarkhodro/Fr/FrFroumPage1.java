/*
 * Shows two tab-like labels that switch between a list of all questions and a list filtered by
 * category, each shown as a child fragment in the frmFroum11 container. _XML draws the
 * all-questions label as selected, with an accent background and white text, and loads
 * FrFroumPage1_1. The click listeners set in _Event swap the two color schemes and replace the
 * child. Each click builds a new child fragment, so its page counter and list start over, even
 * when the label that is already selected is tapped again.
 */
package ir.norvovel.negarkhodro.Fr;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.norvovel.negarkhodro.Base.BaseFragment;
import ir.norvovel.negarkhodro.R;

public class FrFroumPage1 extends BaseFragment {

    TextView txtQustionAll,txtQustionCustom;

    @Override
    public void _XML(Bundle savedInstanceState) {
        // These colors match the all-questions click handler, so the first screen looks the same
        // as it does after that label is tapped.
        txtQustionAll = myView.findViewById(R.id.txtQustionAll);
        txtQustionCustom = myView.findViewById(R.id.txtQustionCustom);



        //SET ALL QUSTION
        txtQustionAll.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        txtQustionAll.setTextColor(Color.WHITE);
        //SET CUSTOM QUSTION
        txtQustionCustom.setTextColor( getResources().getColor(R.color.colorAccent));
        txtQustionCustom.setBackgroundColor(Color.WHITE);

        getChildFragmentManager().beginTransaction().replace(R.id.frmFroum11 , new FrFroumPage1_1()).commit();
    }

    @Override
    public void _Event() {
        txtQustionAll.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                //SET ALL QUSTION
                txtQustionAll.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                txtQustionAll.setTextColor(Color.WHITE);
                //SET CUSTOM QUSTION
                txtQustionCustom.setTextColor( getResources().getColor(R.color.colorAccent));
                txtQustionCustom.setBackgroundColor(Color.WHITE);

                getChildFragmentManager().beginTransaction().replace(R.id.frmFroum11 , new FrFroumPage1_1()).commit();
            }
        });


        // This handler mirrors the one above with the colors reversed. It loads FrFroumPage1_2,
        // which fetches categories before it asks for any questions.
        txtQustionCustom.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                //SET CUSTOM QUSTION
                txtQustionCustom.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                txtQustionCustom.setTextColor(Color.WHITE);
                //SET ALL QUSTION
                txtQustionAll.setTextColor( getResources().getColor(R.color.colorAccent));
                txtQustionAll.setBackgroundColor(Color.WHITE);

                getChildFragmentManager().beginTransaction().replace(R.id.frmFroum11 , new FrFroumPage1_2()).commit();



            }
        });


    }

    @Override
    public int getLayout() {
        return R.layout.fr_froum_page1;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }
}
