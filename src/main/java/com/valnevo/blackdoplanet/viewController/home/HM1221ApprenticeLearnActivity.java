/*
 * Shows one image under a fixed title with the back control enabled, loading into img_ind through
 * Glide whatever getIntentData returns, such as the unquoted URL that HM1220ApprenticeRuleFragment
 * starts it with; initDate does nothing.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.widget.ImageView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.bumptech.glide.Glide;

public class HM1221ApprenticeLearnActivity extends BaseActivity {

    private ImageView img_ind;

    @Override
    public int getLayout() {
        return R.layout.hm1221_apprenticelearn_activity;
    }

    @Override
    public void initView() {
        setTitle("手把手教你");
        setBackVisibily();
        img_ind = (ImageView) findViewById(R.id.img_ind);
        Glide.with(this).load(getIntentData()).into(img_ind);
    }

    @Override
    public void initDate() {

    }
}
