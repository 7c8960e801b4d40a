/*
 * Stand-in for the hover SDK's HoverFragmentActivity: a plain androidx FragmentActivity, without
 * the stylus hover effects.
 */
package com.vivo.widget.hover.app;

import androidx.fragment.app.FragmentActivity;

public class HoverFragmentActivity extends FragmentActivity {
}
