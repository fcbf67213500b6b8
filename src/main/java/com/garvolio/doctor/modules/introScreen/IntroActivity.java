/*
 * Intro screen: the presenter supplies the pages, and showIntroItems turns them into a pager
 * adapter that inflates one page layout per item with its background, title and description. The
 * next button passes the current page index to the presenter, which either moves the pager with
 * showIntroPage or opens the main screen, and the page change listener updates the button label as
 * pages change.
 */
package com.garvolio.doctor.modules.introScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.BaseActivity;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.IntroItem;
import com.garvolio.doctor.modules.mainScreen.MainActivity;

import java.util.List;

/**
 * Swipeable intro pages with a button that leads through them to the main screen.
 */
public class IntroActivity extends BaseActivity implements IntroContract.View {

    private IntroContract.Presenter presenter;

    private ViewPager vpIntro;
    private Button btnNext;

    /**
     * Reads the pager's current item at tap time, so a page reached by swiping counts the same as
     * one reached by the button.
     */
    private View.OnClickListener btnNextClickListener = v -> presenter.onBtnNextClicked(vpIntro.getCurrentItem());

    /**
     * The last page's button says "start" instead of "next".
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // With 3 pages, position 2 gets the start text and positions 0 and 1 the next text;
            // the adapter must already be set, which showIntroItems does.
            btnNext.setText(position == vpIntro.getAdapter().getCount() - 1 ? R.string.intro_start : R.string.intro_next);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        vpIntro = (ViewPager) findViewById(R.id.vp_intro);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(btnNextClickListener);
        vpIntro.addOnPageChangeListener(pageChangeListener);

        // The presenter's constructor calls setPresenter, so presenter is ready for subscribe,
        // which sends the items to showIntroItems.
        new IntroPresenter(this, Injection.provideAppStateRepository(this));
        presenter.subscribe();
    }

    @Override
    public void setPresenter(IntroContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showIntroItems(List<IntroItem> introItems) {
        vpIntro.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return introItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                IntroItem introItem = introItems.get(position);
                // Inflated with the container as parent for layout parameters but not attached,
                // since the page is added by hand below.
                View page = LayoutInflater.from(IntroActivity.this).inflate(R.layout.intro_page_item, container, false);
                page.setBackgroundResource(introItem.getBackgroundId());
                ((TextView) page.findViewById(R.id.tv_intro_title)).setText(introItem.getTitleId());
                ((TextView) page.findViewById(R.id.tv_intro_description)).setText(introItem.getDescriptionId());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem returned, the same object
                // isViewFromObject compares.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void showIntroPage(int position) {
        // Selecting a new page fires onPageSelected, so the button label updates too.
        vpIntro.setCurrentItem(position);
    }

    /**
     * Finishes so that back from the main screen does not return to the intro.
     */
    @Override
    public void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
