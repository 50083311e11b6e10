/*
 * PagerAdapter over a fixed list of views inflated in advance. Each page object is the view
 * itself, so a page is added to the pager when instantiated, removed when destroyed, and matched
 * by identity.
 */
package com.solmetia.pokehelper.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IntroPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public IntroPagerAdapter(List<View> list) {
        this.viewList = list;
    }

    @Override
    public int getCount() {
        return this.viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = this.viewList.get(position);
        // The same view instance is reused whenever a page comes back. addView throws if the view
        // still has a parent, so the pager must destroy a page before instantiating it again.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
