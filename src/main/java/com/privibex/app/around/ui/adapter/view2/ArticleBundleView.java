/*
 * A contract for a view of article bundles built from Category lists: add a batch, remove all, and
 * report the size.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.Category;

import java.util.ArrayList;

public interface ArticleBundleView {
    void addArticleBundles(ArrayList<Category> categories);

    void removeAll();

    int getSize();
}
