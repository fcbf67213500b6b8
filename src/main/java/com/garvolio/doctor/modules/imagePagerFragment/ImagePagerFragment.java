/*
 * Fragment that pages through image Uris full screen. On view creation it calls the presenter's
 * subscribe, and showImageList builds a pager adapter that makes one ImageView per page, loads the
 * Uri into it with Picasso and then jumps to the tapped page.
 */
package com.garvolio.doctor.modules.imagePagerFragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.garvolio.doctor.R;

import java.util.List;

/**
 * Shows images full screen, one page each; the presenter must be set before the view is made.
 */
public class ImagePagerFragment extends Fragment implements ImagePagerContract.View {

    private ImagePagerContract.Presenter presenter;

    private ViewPager vpImages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_pager, container, false);
        vpImages = (ViewPager) view.findViewById(R.id.vp_images);
        // vpImages must be assigned before any call to showImageList, which dereferences it, so
        // subscribe comes after the lookup.
        presenter.subscribe();
        return view;
    }

    @Override
    public void setPresenter(ImagePagerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showImageList(List<Uri> imageUriList, int clickedPosition) {
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUriList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, which instantiateItem returns after adding it
                // to the container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // fit with centerInside scales each image to the page's size while keeping the
                // whole picture and its aspect ratio visible.
                Picasso.with(container.getContext())
                        .load(imageUriList.get(position))
                        .fit()
                        .centerInside()
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, because the pager can only move to a position the new adapter
        // holds; for a list of 3, clickedPosition 2 opens the last image.
        vpImages.setCurrentItem(clickedPosition);
    }
}
