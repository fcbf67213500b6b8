/*
 * Toolbar view and presenter pair: the view offers a back arrow and a title, set either by string
 * resource or by literal text.
 */
package com.garvolio.doctor.modules.toolbar;

import android.support.annotation.StringRes;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ToolbarContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {

        void setToolbarArrow();

        void setTitle(@StringRes Integer titleId);

        void setTitle(String title);
    }
}
