package com.cylefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * Base fragment that embeds the window of another Activity as its view. Subclasses only choose
 * which Activity class to host.
 */
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

    /* Tag under which the hosted Activity is registered */
    private static final String ACTIVITY_TAG = "hosted";

    /**
     * 
     * @return The Activity class that will be hosted by this fragment. 
     */
    protected abstract Class<? extends Activity> getActivityClass();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Use the Activity Manager to create the Activity and decorView 
        Intent intent = new Intent(getActivity(), getActivityClass());
        // Every launch uses the same tag, so getHostedActivity can find this Activity later under
        // that tag.
        Window window = getLocalActivityManager().startActivity(ACTIVITY_TAG, intent);
        // A null window gives a null view, and the fragment then shows no UI.
        final View decorView = window != null ? window.getDecorView() : null;

        if (decorView != null) {
            // Remove the decorView from its current parent, if it has one.
            ViewParent parent = decorView.getParent();
            // A View can have only one parent. The decor view may still be attached from an
            // earlier onCreateView, and the fragment's container would throw when adding it.
            if (parent != null) {
                ((ViewGroup) parent).removeView(decorView);
            }

            // Make sure the view handles focus correctly.
            decorView.setVisibility(View.VISIBLE);
            decorView.setFocusableInTouchMode(true);
            // Lets child widgets of the hosted window take focus before the root does.
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }     
        }
        
        return decorView;
    }
    
    /**
     * Use this to get a pointer to the hosted Activity.
     */
    public Activity getHostedActivity() {
        // Returns null until onCreateView has started the Activity under ACTIVITY_TAG.
        return getLocalActivityManager().getActivity(ACTIVITY_TAG);
    }
}
