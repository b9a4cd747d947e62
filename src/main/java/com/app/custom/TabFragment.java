package com.app.custom;

import android.support.v4.app.Fragment;

/**
 * Page fragment of the money screen's pager; the screen only declares an array of them.
 */
public class TabFragment extends Fragment {
}
