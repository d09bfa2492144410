package com.solnezo.siswasekolahonline1a.ui.ujian;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds placeholder text that is set once in the constructor.
 */
public class UjianViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public UjianViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is ujian fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
