/*
 * Holds toolbar settings given at construction and applies them to the view when subscribe runs.
 * Each constructor registers itself with the view, so the view can call subscribe later.
 */
package com.garvolio.doctor.modules.toolbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

public class ToolbarPresenter implements ToolbarContract.Presenter {

    private ToolbarContract.View view;
    private Integer titleId;
    private String title;
    private boolean shouldShowArrow;
    private Integer actionButtonImageId;
    @Nullable
    private View.OnClickListener btnActionClickListener;

    public ToolbarPresenter(@NonNull ToolbarContract.View view,
                            boolean shouldShowArrow,
                            @Nullable @StringRes Integer titleId,
                            String title,
                            @Nullable @StringRes Integer actionButtonImageId,
                            @Nullable View.OnClickListener btnActionClickListener) {
        this.view = view;
        this.shouldShowArrow = shouldShowArrow;
        this.titleId = titleId;
        this.title = title;
        this.actionButtonImageId = actionButtonImageId;
        this.btnActionClickListener = btnActionClickListener;

        view.setPresenter(this);
    }

    /**
     * The two-argument constructors turn the arrow on and leave the remaining fields null.
     */
    public ToolbarPresenter(@NonNull ToolbarContract.View view, @Nullable @StringRes Integer titleId) {
        this(view, true, titleId, null, null, null);
    }

    public ToolbarPresenter(@NonNull ToolbarContract.View view, String title) {
        this(view, true, null, title, null, null);
    }

    public ToolbarPresenter(@NonNull ToolbarContract.View view, boolean shouldShowArrow, @Nullable @StringRes Integer titleId) {
        this(view, shouldShowArrow, titleId, null, null, null);
    }

    @Override
    public void subscribe() {

        if (shouldShowArrow) {
            view.setToolbarArrow();
        }

        // A non-null titleId takes priority over title. For example, new ToolbarPresenter(view,
        // "Help") leaves titleId null, shows the arrow and calls setTitle("Help"). If both are
        // null, setTitle(String) receives null.
        if (titleId != null) {
            view.setTitle(titleId);
        } else {
            view.setTitle(title);
        }
    }


}
