/*
 * ViewModel that exposes one fixed text through LiveData, keeping the mutable holder private and
 * handing callers a read-only view.
 */
package com.solnezo.siswasekolahonline1a.ui.absen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AbsenViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AbsenViewModel() {
        mText = new MutableLiveData<>();
        // Uses setValue, which MutableLiveData only allows on the main thread, so this ViewModel
        // has to be created there.
        mText.setValue("This is absen fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
