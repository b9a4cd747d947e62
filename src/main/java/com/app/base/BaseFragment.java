package com.app.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. Subclasses handle their clicks and call super.onClick.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
