/*
 * Fragment version of the weekday schedule screen. onCreateView inflates fragment_jadwal and finds
 * the pager and tab strip. onActivityCreated then reads user name and class id from the arguments
 * and fills a TabAdapter with five MondayFragment pages titled Mon to Fri. No schedule listener is
 * registered on these pages, so history clicks do not come back to this fragment.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.ui.days.MondayFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

public class JadwalFragment extends Fragment {
    private Button btnLive;
    private MaterialEditText roomIdEdt, userIdEdt, userNameEdt, streamIdEdt;
    private String name = "";
    private int id = 1;

    private JadwalViewModel jadwalViewModel;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The ViewModel is scoped to this fragment, so it is kept across configuration changes
        // while the fragment lives.
        jadwalViewModel =
                ViewModelProviders.of(this).get(JadwalViewModel.class);
        View root = inflater.inflate(R.layout.fragment_jadwal, container, false);

        viewPager = root.findViewById(R.id.viewPager);
        tabLayout = root.findViewById(R.id.tabLayout);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must not be null. A missing user_name becomes "noname" here, whereas
        // JadwalFragmentArgs.fromBundle would give "testing"; a missing class id becomes 1 in both
        // places.
        name = getArguments().getString("user_name", "noname");
        id = getArguments().getInt("user_id_class", 1);

        Log.i("TESTING_JADWAL", "onActivityCreated: " + getArguments().getString("user_name") +
                                                        getArguments().getInt("user_id_class") +
                                                        getArguments());

        // The pages are nested inside this fragment, so they belong to its child fragment manager
        // and their state is saved and destroyed together with this fragment.
        adapter = new TabAdapter(getChildFragmentManager());
        // Day indexes 0 to 4 go with the titles in the same order, matching the activity's
        // Senin-to-Jum'at loop.
        adapter.addFragment(MondayFragment.newInstance(name, id, 0), "Mon");
        adapter.addFragment(MondayFragment.newInstance(name, id, 1), "Tue");
        adapter.addFragment(MondayFragment.newInstance(name, id, 2), "Wed");
        adapter.addFragment(MondayFragment.newInstance(name, id, 3), "Thu");
        adapter.addFragment(MondayFragment.newInstance(name, id, 4), "Fri");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);



    }

    /**
     * Same rule as the activity's version: inputs are checked in order, and only the first empty
     * one gets an error before true is returned.
     */
    private boolean isEmpty(){
        if(roomIdEdt.getText().toString().isEmpty()){
            roomIdEdt.setError("Room Id is empty");
            return true;
        }
        if(userIdEdt.getText().toString().isEmpty()){
            userIdEdt.setError("User Id is Empty");
            return true;
        }
        if(userNameEdt.getText().toString().isEmpty()){
            userNameEdt.setError("Username is Empty");
            return true;
        }
        if(streamIdEdt.getText().toString().isEmpty()){
            streamIdEdt.setError("Stream Id is Empty");
            return true;
        }

        return false;
    }
}
