/*
 * Supplies the hosting activity to a Dagger object graph, both as a plain MGPActivityBase and as a
 * Context marked @ForActivity. The one instance passed to the constructor is stored and returned
 * by both provider methods, so every injection from this module sees the same activity. The
 * annotation lists the activities, fragments and view generators that may be injected through it.
 * Setting complete = false lets their other dependencies come from modules added alongside it.
 */
package com.cyritra.android.core.common.injection;

import android.content.Context;

import com.cyritra.android.core.acctlist.AccountListActivity;
import com.cyritra.android.core.category.activity.AddEditCategoryActivity;
import com.cyritra.android.core.category.activity.SelectCategoryActivity;
import com.cyritra.android.core.category.adapter.CategoryEditViewGenerator;
import com.cyritra.android.core.category.adapter.CategoryTreeItemViewGenerator;
import com.cyritra.android.core.common.activity.MGPActivityBase;
import com.cyritra.android.core.common.viewgenerator.BaseViewGenerator;
import com.cyritra.android.core.common.viewgenerator.ListItemViewGenerator;
import com.cyritra.android.core.common.viewgenerator.SingleViewGenerator;
import com.cyritra.android.core.packbuilder.activity.AddEditPackActivity;
import com.cyritra.android.core.packbuilder.activity.AddEditPackItemActivity;
import com.cyritra.android.core.packbuilder.activity.PackBuilderActivity;
import com.cyritra.android.core.packbuilder.activity.PackItemContainerSelectActivity;
import com.cyritra.android.core.packbuilder.adapter.LoadingItemViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.PackEditViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.PackItemEditViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.PackItemTreeViewGenerator;
import com.cyritra.android.core.packbuilder.adapter.PackViewGenerator;
import com.cyritra.android.core.packbuilder.fragment.PackItemSelectFragment;
import com.cyritra.android.core.packbuilder.fragment.PackSelectFragment;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for all activities
 */
@dagger.Module(complete = false,
        library = true,
        injects = { AccountListActivity.class, AddEditPackActivity.class,
                AddEditPackItemActivity.class, PackBuilderActivity.class,
                MGPActivityBase.class, SelectCategoryActivity.class,
                PackItemContainerSelectActivity.class, PackSelectFragment.class,
                PackItemSelectFragment.class, BaseViewGenerator.class,
                ListItemViewGenerator.class, SingleViewGenerator.class,
                LoadingItemViewGenerator.class, PackEditViewGenerator.class,
                PackItemEditViewGenerator.class, PackItemTreeViewGenerator.class,
                PackViewGenerator.class, CategoryTreeItemViewGenerator.class,
                AddEditCategoryActivity.class, CategoryEditViewGenerator.class
        })
public class ActivityModule {

    // Held for the module's lifetime, so a graph built from this module keeps a reference to this
    // activity for as long as the graph itself is kept.
    private final MGPActivityBase activity;

    public ActivityModule(MGPActivityBase handle) {
        activity = handle;
    }

    // The @ForActivity qualifier keeps this Context binding separate from other Context bindings;
    // a field must carry the same qualifier to receive the activity.
    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        return activity;
    }

    // Unqualified, so any injected MGPActivityBase field gets this module's activity.
    @Provides
    @Singleton
    MGPActivityBase provideActivity() {
        return activity;
    }

}
