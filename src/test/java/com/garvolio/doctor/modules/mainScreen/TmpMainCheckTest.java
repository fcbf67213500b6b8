package com.garvolio.doctor.modules.mainScreen;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.aboutAppScreen.AboutAppActivity;
import com.garvolio.doctor.modules.userAgreementScreen.UserAgreementActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TmpMainCheckTest {
    @Test
    public void screens() {
        TestSupport.reset();
        AboutAppActivity a = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("О приложении", ((TextView) a.findViewById(R.id.tv_toolbar_title)).getText().toString());
        UserAgreementActivity u = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals(3, ((LinearLayout) u.findViewById(R.id.ll_scroll_content)).getChildCount());
        android.databinding.DataBindingUtil.setContentView(a, R.layout.activity_about_app);
    }
}
