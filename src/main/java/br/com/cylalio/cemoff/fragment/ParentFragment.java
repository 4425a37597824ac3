/*
 * Base fragment that, once created, keeps its host activity both cast to MainActivity and as a
 * plain Context for subclasses to use.
 */
package br.com.cylalio.cemoff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.cylalio.cemoff.activity.MainActivity;

public class ParentFragment extends Fragment {

    protected MainActivity actv;
    protected Context ctx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actv = (MainActivity) getActivity();
        ctx  = getActivity();
    }

}
