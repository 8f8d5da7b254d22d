/*
 * Base fragment whose onCreate stores the host activity in mContext and the shared
 * RemoteDataManager instance in public fields, for subclasses to use after that call.
 */
package com.synolix.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synolix.student.model.RemoteDataManager;

public class BaseFragment extends Fragment {

	public Context mContext;
	public RemoteDataManager remoteDataManager;

	public BaseFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		remoteDataManager = RemoteDataManager.getInstance();
	}

}
